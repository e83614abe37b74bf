/*
 * Binds one service comment per list row, including its rating, author, text, photos, replies and
 * a like button, and commentType, fixed at construction, chooses which fields appear. Tapping the
 * like icon sends an async request through ServerTask with this adapter as the callback. The
 * holder and comment ride along as appendParams and come back in onServerSuccess. On success,
 * startAnimation updates the model, and also the views if the row still shows that comment; then a
 * broadcast under ACTION carries the order product id. buildItem must run before any like request,
 * since it lazily creates the activity, ServerTask, animation and tips.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ImageUtils;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.ServiceComment;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;
import com.google.gson.Gson;

import java.util.HashMap;

public class ItemServiceCommentsAdapter extends ListViewItemBuilderAdapter implements ServerTask.ServerCallBack{
    
    /**
     * Captured from the list on the first buildItem call and null until then; the like request and
     * sendBroadcastReceiver both depend on it.
     */
    private Activity activity;
    //评论列表类型，决定显示哪些字段
    private int commentType;
    /**
     * Holds only the builder for the replies of the most recently bound row; each bind that has
     * replies replaces it.
     */
    private ListViewBuilder replyBuilder;

    private ServerTask serverTask;
    //动画及提示信息
    private Animation animation;
    private String tips;
    
    /**
     * Intent action for the broadcast sent after a successful like; receivers must register for
     * this exact string.
     */
    public static final String ACTION = "com.renvarel.topvogue.activity.ItemServiceCommentsAdapter";
    
    public ItemServiceCommentsAdapter(int commentType){
        this.commentType = commentType;
    }

    /**
     * Sends the liked order product id under the extra key orderProductId so other screens can
     * react to the change.
     */
    private void sendBroadcastReceiver(int orderProductId) {
        Intent intent = new Intent();
        intent.setAction(ItemServiceCommentsAdapter.ACTION);
        intent.putExtra("orderProductId", orderProductId);
        activity.sendBroadcast(intent);
    }
    
    /**
     * Receives the Object[]{holder, comment} passed with the like request. The model is updated
     * first, so the new count and liked flag survive even if the row has since been scrolled away.
     */
    private void startAnimation(Object[] obj){
        final ViewHolder vh = (ViewHolder) obj[0];
        final ServiceComment comment = (ServiceComment) obj[1];

        comment.praise_num++;
        comment.is_product_praise = 1;
        // Views are recycled, so the holder may now be bound to another comment. buildItem tags
        // the icon with its current comment, and an identity mismatch means only the toast is
        // shown and the unrelated row is left untouched.
        if(vh.praiseIcon.getTag() != comment){
            ToastUtil.showShortToastCenter(R.string.plus_fine_success);
            return;
        }
        vh.praiseIcon.setSelected(true);
        vh.praiseIcon.setEnabled(false);
        vh.praiseNum.setText("" + comment.praise_num);
        vh.praiseNum.setSelected(true);
        vh.praiseAnimation.setVisibility(View.VISIBLE);
        vh.praiseAnimation.startAnimation(animation);
        // Hides the burst view again 1000 ms after it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vh.praiseAnimation.setVisibility(View.GONE);
            }
        }, 1000);
        
        ToastUtil.showShortToastCenter(R.string.plus_fine_success);
    }

    /**
     * Records an analytics event, then posts the like. orderProductId is passed as the request id,
     * which onServerSuccess gets back as id and casts to int for the broadcast; the holder and
     * comment go as the extra params.
     */
    private void updateProductCommentPraise(long orderId, int orderProductId, ViewHolder holder, ServiceComment comment){
        UmAnalystUtils.onEvent(activity, "comment_praise_count");
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("order_id", orderId);
        maps.put("order_product_id", orderProductId);
        maps.put("imei", Utils.getIMEI());
        // account_id is sent only when an account is logged in; the device IMEI is sent in every
        // case.
        if(Constants.currentAccount != null){
            maps.put("account_id", Constants.currentAccount.ids);
        }
        serverTask.asyncJson("updateProductCommentPraise", maps, 153, "my", false, orderProductId, new Object[]{holder, comment});
    }
    
    @Override
    public void buildItem(IListView parent, View view, final Object obj, final int pos) {
        
        // Lazy setup on the first bind, because the adapter is built with only commentType and has
        // no context until then.
        if(activity == null){
            activity = parent.getActivity();
            serverTask = new ServerTask(activity, this);
            animation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation);
            tips = parent.getRes().getString(R.string.plus_fine_tips);
        }
        
        final ViewHolder vh = (ViewHolder) getViewHolder(view);
        final ServiceComment comment = (ServiceComment) obj;
        
        if(comment.is_highlight == 1){
            vh.highlightIcon.setVisibility(View.VISIBLE);
        }else{
            vh.highlightIcon.setVisibility(View.GONE);
        }
        
        // A count of zero shows the tips text instead of a number; for example, praise_num 5 shows
        // "5".
        vh.praiseNum.setText(comment.praise_num == 0 ? tips : "" + comment.praise_num);
        // The tag records which comment this icon currently shows, and startAnimation compares
        // against it.
        vh.praiseIcon.setTag(comment);
        vh.praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProductCommentPraise(comment.order_id, comment.order_product_id, vh, comment);
            }
        });
        
        // Both branches set every state because a recycled row may still carry the previous
        // comment's liked look. A liked comment's icon is disabled to block a second like.
        if(comment.is_product_praise == 1){
            vh.praiseIcon.setSelected(true);
            vh.praiseIcon.setEnabled(false);
            vh.praiseNum.setSelected(true);
        }else{
            vh.praiseIcon.setSelected(false);
            vh.praiseIcon.setEnabled(true);
            vh.praiseNum.setSelected(false);
        }
        
        float product_score = comment.product_score;//项目评分
        //类型149显示发廊评分
        float score = commentType == 149 ? comment.salon_score : product_score;
        
        vh.ratingBar.setRating(score);
        String nickName = "匿名";
        String headImageUrl = "";
        // Anonymous comments keep the placeholder name and an empty image url, so the default
        // portrait is shown.
        if(comment.is_anonymous == 0){
            nickName = comment.account_name;
            // With no account name, a name is built from the last four characters of the trimmed
            // phone, which therefore must have at least four characters; for example,
            // "13800001234" yields the prefix plus "1234".
            if(TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(comment.account_phone)){
               int len = comment.account_phone.trim().length();
               nickName = "头等用户xx" + comment.account_phone.trim().substring(len - 4, len);
            }
            headImageUrl = comment.account_photo;
        }
        vh.accountName.setText(nickName);
        ImageLoadUtil.setImage(vh.headIcon, headImageUrl, Constants.portrait, R.drawable.user_portrait);
        
        //评论
        String content = comment.content;
        
        // Null content becomes empty so the salon remark can be appended to it.
        content = TextUtils.isEmpty(content) ? "" : content;
        
        // A salon remark goes on a new line after the comment text, under a fixed label. The
        // content view is hidden only when both parts are empty.
        if(!TextUtils.isEmpty(comment.salon_comment)){
            content = content + "\r\n【关于发廊】" + comment.salon_comment;
        }
        vh.content.setText(content);
        
        if(TextUtils.isEmpty(content)){
            vh.content.setVisibility(View.GONE);
        }else{
            vh.content.setVisibility(View.VISIBLE);
        }
        
        // Types 143 and 154 reuse the barber-name view for the product name and show only the
        // date. Every other type shows the stylist, who opens a barber page when tapped.
        if(commentType != 143 && commentType != 154){
            if(!TextUtils.isEmpty(comment.nickname)){
                vh.barberName.setVisibility(View.VISIBLE);
                vh.barberName.setText("发型师:" + comment.nickname);
              
                vh.barberName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                        BarberPageActivity.startActivity(activity, comment.stylist_account_id);
                    }
                });
                
            }else{
                vh.barberName.setVisibility(View.GONE);
            }
            // Type 134 puts the first ten characters of createtime where the product name would
            // go, so createtime must be at least that long. Other types show the product name and
            // the full time.
            if(commentType == 134){
                vh.productName.setText(comment.createtime.substring(0,10));
            }else{
                vh.productName.setText("项目:" + comment.product_name);
                vh.dateTime.setText(comment.createtime);
            }
            // Type 149 hides the like count and icon entirely.
            if(commentType == 149){
                vh.praiseNumLayout.setVisibility(View.GONE);
                vh.praiseIcon.setVisibility(View.GONE);
            }
        }else{
            if(commentType == 154){
                vh.praiseNumLayout.setVisibility(View.GONE);
                vh.praiseIcon.setVisibility(View.GONE);
                vh.dateTime.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(comment.product_name)){
                vh.barberName.setVisibility(View.VISIBLE);
                vh.barberName.setText("项目:" + comment.product_name);
            }else{
                vh.barberName.setVisibility(View.GONE);
            }
            vh.productName.setText(comment.createtime.substring(0, 10));//只显示年月日
        }
        ImageUtils.setImage(activity, vh.pics, comment.photoList);
        
        // The reply area is cleared and rebuilt on every bind, so a recycled row never keeps
        // another comment's replies.
        if(comment.replyList != null && comment.replyList.size() > 0){
            vh.replyLayout.removeAllViews();
            vh.replyLayout.setVisibility(View.VISIBLE);
        
            replyBuilder = new ListViewBuilder(activity, vh.replyLayout, comment.replyList, R.layout.show_comment_layout_part, new ItemReplyAdapter());
            replyBuilder.notifyDataSetChanged(false);
        }else{
            vh.replyLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Child views of one comment row, filled once by buildViewHolder and read back through
     * getViewHolder in buildItem.
     */
    public class ViewHolder extends ListViewItemHolder {
        public ImageView headIcon;
        public RatingBarView ratingBar;
        public TextView barberName;
        public TextView productName;
        public TextView accountName;
        public TextView dateTime;
        public TextView content;
        public ViewGroup pics;
        public LinearLayout replyLayout;
        public View bottomLine;
        public View highlightIcon;
        public TextView praiseNum;
        public View praiseNumLayout;
        public ImageView praiseIcon;
        public View praiseAnimation;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.headIcon = (ImageView) view.findViewById(R.id.head);
        vh.ratingBar = (RatingBarView) view.findViewById(R.id.rating_bar);
        
        vh.barberName = (TextView) view.findViewById(R.id.tv_barber_name);
        vh.productName = (TextView) view.findViewById(R.id.tv_product_name);
        vh.accountName = (TextView) view.findViewById(R.id.tvAccountName);
        vh.dateTime = (TextView) view.findViewById(R.id.tvDate);
        vh.content = (TextView) view.findViewById(R.id.tvContent);
        vh.pics = (ViewGroup) view.findViewById(R.id.ivs_photos);
        vh.replyLayout = (LinearLayout) view.findViewById(R.id.reply_layout);
        vh.bottomLine = view.findViewById(R.id.bottom_line);
        vh.highlightIcon = view.findViewById(R.id.highlight_icon);
        vh.praiseNum = (TextView) view.findViewById(R.id.praise_num);
        vh.praiseNumLayout = view.findViewById(R.id.praise_num_layout);
        vh.praiseIcon = (ImageView) view.findViewById(R.id.praise_icon);
        vh.praiseAnimation = (View) view.findViewById(R.id.praise_animation);
        return vh;
    }

    @Override
    public void onServerError(int statusCode, long id, Object appendParams) {
        
    }

    /**
     * Parses the response as BaseData, and only a successful result triggers the UI update and
     * broadcast. id is the orderProductId given in updateProductCommentPraise.
     */
    @Override
    public void onServerSuccess(int statusCode, String json, long id, Object appendParams)
            throws Exception {
        Gson gson = new Gson();
        BaseData obj = gson.fromJson(json, BaseData.class);
        if(obj.isSuccess()){
            Object[] objs = (Object[]) appendParams;
            startAnimation(objs);
            sendBroadcastReceiver( (int) id);
        }
    }
}
