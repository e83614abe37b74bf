/*
 * Renders a chat list of PrivateMessage items: a received message is shown in the left half of a
 * row with the sender's photo, and a sent message in the right half with the current account's
 * photo, as either text or an image. Rows are recycled, and a ViewHolder kept in the view's tag
 * holds their widgets. A timestamp shows on the first row and on any row that comes more than ten
 * minutes after the row above it. The Context given to the constructor is cast to ResendCallBack
 * when a row or the failed-send icon is tapped, and that cast throws if it does not implement the
 * interface.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ShowImageDetailActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.emoji.EmojiParser;
import com.renvarel.topvogue.emoji.EmojiTextView;
import com.renvarel.topvogue.model.PrivateMessage;
import com.renvarel.topvogue.view.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<PrivateMessage> {
	
	public final static String MESSAGE_id = "message_id";
	/**
	 * Used for inflating rows, loading images, database lookups and the ResendCallBack casts in
	 * the click listeners.
	 */
	private Context mContext;

	/**
	 * Must be implemented by the Context given to the constructor, because getView casts mContext
	 * to this type inside its click listeners.
	 */
	public interface ResendCallBack {
		/**
		 * 重发消息
		 */
		void showResendDialog(PrivateMessage msg);
		
		/**
		 * 隐藏输入键盘
		 */
		void hideKeyBoard();
	}
	
	/**
	 * Holds both halves of one msg_item row. Only one half is visible per message, so getView
	 * resets visibility every time a recycled row is bound.
	 */
	class ViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        EmojiTextView leftMsg;
        EmojiTextView rightMsg;
        ImageView leftImg;
        ImageView rightImg;
        TextView time;
        RoundedImageView barberIconView;
        RoundedImageView myIconView;
        View loadingInverseBar; // 消息发送中
        ImageView sendFailedIcon; // 消息发送失败
    }
	
	/**
	 * The list backs ArrayAdapter, so getItem(position) reads from it. MyURLSpan casts
	 * getContext() to Activity, so link taps need an Activity context.
	 */
	public MessageAdapter(Context context, List<PrivateMessage> objects) {
		super(context, R.layout.msg_item, objects);
		mContext = context;
	}
	
	/**
	 * 设置消息中的链接文字
	 */
	private void setURLSpan(TextView textView) {
		// Only Spannable text is changed. Each URLSpan range is replaced by a MyURLSpan with the
		// same URL and the same start and end. Text that is not Spannable is left untouched.
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) textView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// The copy is cleared, but span positions are still read from the uncleared sp. As a
			// result, the text set back carries only the MyURLSpan ranges and none of the
			// original's other spans.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// 先清除txt中的所有span，
			// A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				// 使得仍然能显示原来的效果。
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			textView.setText(style);
		}
	}
	
	/**
	 * Opens its URL in TdcWebViewActivity instead of the default link handling of URLSpan.
	 */
	class MyURLSpan extends ClickableSpan {

		private String mURL;

		public MyURLSpan(String url) {
			mURL = url;
		}

		@Override
		public void onClick(View widget) {
			TdcWebViewActivity.startActivity((Activity)getContext(), mURL, "\u8be6\u60c5");
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Uses the paint's link colour and an underline, so the span looks like the URLSpan it
			// replaced.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(true);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PrivateMessage message = getItem(position);
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_item, null);
			holder = new ViewHolder();
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.leftMsg = (EmojiTextView) convertView.findViewById(R.id.left_msg);
			holder.rightMsg = (EmojiTextView) convertView.findViewById(R.id.right_msg);
			holder.leftImg = (ImageView) convertView.findViewById(R.id.left_img);
			holder.rightImg = (ImageView) convertView.findViewById(R.id.right_img);
			holder.loadingInverseBar = convertView.findViewById(R.id.sending);
			holder.sendFailedIcon = (ImageView) convertView.findViewById(R.id.send_failed);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.barberIconView = (RoundedImageView) convertView.findViewById(R.id.barber_icon_view);
            holder.myIconView = (RoundedImageView) convertView.findViewById(R.id.my_icon_view);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
        // 点击空白区域时键盘消失
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ResendCallBack) mContext).hideKeyBoard();
			}
		});

        // 首先设置时间
        holder.time.setVisibility(View.GONE);
        // The time is parsed with seconds and shown without them. On a ParseException it is only
        // logged, and the view keeps whatever text it held from a recycled row.
        try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.getTime());
			holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
		} catch (ParseException e) {
			Log4Trace.e(e);
		}

        // The first row always shows its time.
        if (position == 0) {
        	holder.time.setVisibility(View.VISIBLE);
        }
        // 如果当前这条记录和上一条记录的时间相隔10分钟以上 显示时间 否则隐藏
        if (position > 0) {
            // messageFormer is the current item and messageLatter is the one above it.
            PrivateMessage messageFormer = getItem(position);
            PrivateMessage messageLatter = getItem(position - 1);
            String formerStr = messageFormer.getTime();
            String latterStr = messageLatter.getTime();
            try {
                // 600000 ms is ten minutes. For example, 10:00:00 followed by 10:10:01 differs by
                // 601000 ms, so the time is shown; a gap of exactly ten minutes, or a negative
                // gap, keeps it hidden. If parsing fails, the time stays GONE.
                Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                		formerStr);
                Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                        latterStr);
                // 两条消息时间离得如果稍长，显示时间
                if (date1.getTime() - date2.getTime() > 600000L) {
                    holder.time.setVisibility(View.VISIBLE);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            	Log4Trace.e(e);
            }
        }
        // The original path stored for this message id is used if there is one, with false passed
        // to ShowImageDetailActivity. Otherwise the stored content is passed with true.
        holder.leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String picPath = DatabaseHelper.getInstance().getOriginalPathById(mContext, message.getId());
				
				if(TextUtils.isEmpty(picPath))
				{
					picPath = DatabaseHelper.getInstance().getContentById(mContext, message.getId());
					ShowImageDetailActivity.startActivity(mContext, true, picPath);
				}
				else
					ShowImageDetailActivity.startActivity(mContext, false, picPath);
			}
		});
        
        holder.rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String picPath = DatabaseHelper.getInstance().getOriginalPathById(mContext, message.getId());
				
				if(TextUtils.isEmpty(picPath))
				{
					picPath = DatabaseHelper.getInstance().getContentById(mContext, message.getId());
					ShowImageDetailActivity.startActivity(mContext, true, picPath);
				}
				else
					ShowImageDetailActivity.startActivity(mContext, false, picPath);
			}
		});

        // Each of these long-click listeners returns false, so the long press is not consumed.
        holder.leftImg.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        
        holder.rightImg.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        
        holder.leftMsg.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        
        holder.rightMsg.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        
        // Hands the message to the host so it can offer a resend.
        holder.sendFailedIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ResendCallBack) mContext).showResendDialog(message);
			}
        });
        
        // 以消息类型区分显示文字还是显示图片
        if (message.getSendOrReceiveType() == PrivateMessage.MESSAGE_RECEIVE) {
        	// 显示左边布局
        	holder.leftLayout.setVisibility(View.VISIBLE);
        	// For received messages, only a messageType of exactly "text_msg" is drawn as text. A
        	// null type or any other type is drawn as an image.
        	holder.rightLayout.setVisibility(View.GONE);
        	Utility.getInstance().setImage(mContext, holder.barberIconView, message.getFromUserPhoto(), true);
        	if (message.getMessageType() != null
                    && message.getMessageType().equals("text_msg")) {
        		holder.leftMsg.setVisibility(View.VISIBLE);
        		holder.leftImg.setVisibility(View.GONE);
            	holder.leftMsg.setText(EmojiParser.preProccessText(message.getContent()));
            	setURLSpan(holder.leftMsg);
            } else {
            	holder.leftImg.setVisibility(View.VISIBLE);
            	holder.leftMsg.setVisibility(View.GONE);
            	if(message.getThumbPhotoPath() != null) {
            		String picPath = message.getThumbPhotoPath();
            		Utility.getInstance().setImage(mContext, holder.leftImg, picPath, false);
            	} else {
            		// Clears the image and its final_image_key tag, so a recycled row does not
            		// keep showing an earlier picture.
            		holder.leftImg.setTag(R.id.final_image_key, null);
            		holder.leftImg.setImageDrawable(null);
            	}
            }
        } else if (message.getSendOrReceiveType() == PrivateMessage.MESSAGE_SEND) {
        	holder.rightLayout.setVisibility(View.VISIBLE);
        	holder.leftLayout.setVisibility(View.GONE);
        	// The sender's photo comes from Constants.currentAccount, not from the message.
        	Utility.getInstance().setImage(mContext, holder.myIconView, Constants.currentAccount.photo, true);
        	if (message.getMessageType() != null
                    && message.getMessageType().equals("text_msg")) {
        		holder.rightMsg.setVisibility(View.VISIBLE);
        		holder.rightImg.setVisibility(View.GONE);
            	holder.rightMsg.setText(EmojiParser.preProccessText(message.getContent()));
            	setURLSpan(holder.rightMsg);
            } else {
            	holder.rightImg.setVisibility(View.VISIBLE);
            	holder.rightMsg.setVisibility(View.GONE);
            	// 有缩略图时按路径加载，否则把消息内容当作uri加载
                if(message.getThumbPhotoPath() != null) {
                	String picPath = message.getThumbPhotoPath();
                	Utility.getInstance().setImage(mContext, holder.rightImg, picPath, false);
                } else {
                	// Without a thumbnail path, the message content itself is read as an image
                	// URI.
                	Uri uri = Uri.parse(message.getContent());
                	holder.rightImg.setImageURI(uri);
                }
            }
        	
        	// Success hides both indicators, failure shows only the failed icon, and any other
        	// state shows only the sending indicator.
        	if(message.getSendState() == PrivateMessage.TYPE_SEND_SUCCESS) {
        		holder.loadingInverseBar.setVisibility(View.GONE);
        		holder.sendFailedIcon.setVisibility(View.GONE);
        	} else if(message.getSendState() == PrivateMessage.TYPE_SEND_FAILED) {
        		holder.loadingInverseBar.setVisibility(View.GONE);
        		holder.sendFailedIcon.setVisibility(View.VISIBLE);
        	} else {
        		holder.loadingInverseBar.setVisibility(View.VISIBLE);
        		holder.sendFailedIcon.setVisibility(View.GONE);
        	}
        }
		return convertView;
	}
	
}
