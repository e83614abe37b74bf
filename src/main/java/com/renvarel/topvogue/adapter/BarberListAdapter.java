/*
 * Binds BarberWork items to list rows showing a photo, the stylist's avatar and name, salon, time,
 * style tags, five attribute labels, and like and comment counts. buildViewHolder looks up the
 * row's views once. buildItem refills every one of them on each bind, because row views are
 * reused. Clicks on the photo, avatar, name, salon, like and comment areas pass the bound work to
 * the listener. In my-works mode, salon and time are hidden and a delete button reports the row
 * index instead.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class BarberListAdapter extends ListViewItemBuilderAdapter {

    private OnBarberWorkClickListener onArticleClickListener;
    private Activity activity;
    /**
     * When true, rows show a delete button in place of the salon and time.
     */
    private boolean isMyWorks = false;
    private LayoutInflater inflater;
    /**
     * Refilled from the current item's style on every bind; it holds only the last row's tags.
     */
    private String[] styles;
    private Resources res;

    public static final int MAX_PERSONAL_STYLE = 3;

    /**
     * Callbacks for row clicks. The like callback also receives the row index, and delete receives
     * only the index.
     */
    public interface OnBarberWorkClickListener {
        public void onBarberHeadClick(BarberWork barberWork);

        public void onBarberImageClick(BarberWork barberWork);

        public void onBarberLikeClick(BarberWork barberWork, int i);

        public void onBarberSalonClick(BarberWork barberWork);

        public void onBarberCommentClick(BarberWork barberWork);

        public void onBarberDeleteClick(int id);
    }

    /**
     * The listener is called with no null check in every click handler, so it must be non-null.
     */
    public BarberListAdapter(OnBarberWorkClickListener onArticleClickListener, int currentCityId, boolean isMyWorks) {
        this.onArticleClickListener = onArticleClickListener;
        this.isMyWorks = isMyWorks;
    }

    @Override
    public void buildItem(IListView listView, final View convertView, Object obj, int position) {
        // The activity, inflater and resources are fetched on the first bind only.
        if (null == activity) {
            activity = listView.getActivity();
            inflater = activity.getLayoutInflater();
            res = activity.getResources();
        }
        final BarberWork barberWork = (BarberWork) obj;
        ViewHolder viewHolder = (ViewHolder) getViewHolder(convertView);

        //discount mark
        if (barberWork.discount > 0) {
            viewHolder.discountIcon.setVisibility(ImageView.VISIBLE);
        } else {
            viewHolder.discountIcon.setVisibility(ImageView.GONE);
        }

        //white edge around the avatar
        viewHolder.headView.setWhiteEdge(true);

        //commented state
        viewHolder.commentIcon.setBackgroundResource(barberWork.isComment == 1 ? R.drawable.works_hair_show_comment_selector_bg : R.drawable.works_hair_show_comment_bg);
        // The count text's selected state follows the same isComment == 1 test as the icon
        // background.
        viewHolder.commentNum.setSelected(barberWork.isComment == 1);

        // A positive count is shown as a number; zero or less shows a label string resource.
        if (barberWork.comments > 0) {
            viewHolder.commentNum.setText(barberWork.comments + "");
        } else {
            viewHolder.commentNum.setText(R.string.comment);
        }

        // Both branches set all three visibilities, because a reused row may carry the other
        // mode's state.
        if (isMyWorks) {
            viewHolder.salon.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.salon.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.deleteBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(barberWork.nickname)) {
            viewHolder.name.setText(barberWork.nickname);
        } else {
            // The text is cleared explicitly so a reused row never shows the previous item's name.
            viewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(barberWork.salon)) {
            viewHolder.salon.setText(barberWork.salon);
            // The tag lets the click handler pass the work bound at that moment.
            viewHolder.salon.setTag(barberWork);
            viewHolder.salon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onArticleClickListener.onBarberSalonClick((BarberWork) arg0.getTag());
                }
            });
        } else {
            viewHolder.salon.setText("");
            // Removing the listener stops a reused row without a salon from firing for an earlier
            // item.
            viewHolder.salon.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(barberWork.createtime)) {
            // The server time string is reformatted to the month-day-hour-minute pattern.
            viewHolder.time.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_MM_dd_hh_mm, barberWork.createtime));
        } else {
            viewHolder.time.setText("");
        }

        // The photo count shows only for more than one photo: 3 shows "3", and 1 hides it.
        if (barberWork.photo_number > 1) {
            viewHolder.worksHairNum.setText(barberWork.photo_number + "");
            viewHolder.worksHairNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.worksHairNum.setVisibility(View.GONE);
        }

        viewHolder.likeIcon.setSelected(barberWork.isPraise == 1);
        viewHolder.likeNum.setSelected(barberWork.isPraise == 1);

        // number is a string that is parsed only for the test, and the raw string is displayed:
        // "12" shows 12, while "0" shows the praise label.
        if (Integer.valueOf(barberWork.number) > 0) {
            viewHolder.likeNum.setText(barberWork.number);
        } else {
            viewHolder.likeNum.setText(R.string.praise);
        }

        // Splits on single spaces, so "a b" yields two tags; an empty style still yields one
        // element, so one empty tag is added.
        styles = barberWork.style.split(" ");

        // Tags from the row's previous binding are removed before the new ones are added.
        viewHolder.styleLayout.removeAllViews();
        if (styles.length > 0) {
            for (int i = 0; i < styles.length; i++) {
                View view = inflater.inflate(R.layout.works_hair_tag, viewHolder.styleLayout, false);
                ((TextView) view.findViewById(R.id.tag_text)).setText(styles[i]);
                viewHolder.styleLayout.addView(view);
            }
        }

        // Each code picks one of three fixed labels, and any unmatched value falls to the last
        // one. hair_length and fringe test 1 then 0, h_roll tests 1 then 3, h_divide tests 1 then
        // 2, and h_sex tests 2 then 1.
        viewHolder.tagTv1.setText(barberWork.hair_length == 1 ? "长发" : barberWork.hair_length == 0 ? "中发" : "短发");
        viewHolder.tagTv2.setText(barberWork.h_roll == 1 ? "直发" : barberWork.h_roll == 3 ? "大卷" : "小卷");
        viewHolder.tagTv3.setText(barberWork.h_divide == 1 ? "中分" : barberWork.h_divide == 2 ? "侧分" : "不分");
        viewHolder.tagTv4.setText(barberWork.fringe == 1 ? "长刘海" : barberWork.fringe == 0 ? "中刘海" : "短刘海");
        viewHolder.tagTv5.setText(barberWork.h_sex == 2 ? "男发" : barberWork.h_sex == 1 ? "女发" : "中性");

        viewHolder.imageView.setTag(barberWork);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberImageClick((BarberWork) arg0.getTag());
            }
        });
        viewHolder.name.setTag(barberWork);
        viewHolder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberHeadClick((BarberWork) arg0.getTag());
            }
        });
        viewHolder.headView.setTag(barberWork);
        viewHolder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberHeadClick((BarberWork) arg0.getTag());
            }
        });
        // The delete button carries the row index computed at bind time, not the work, and the
        // listener receives only that index.
        viewHolder.deleteBtn.setTag(getIdx(convertView));
        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int index = (Integer) arg0.getTag();
                onArticleClickListener.onBarberDeleteClick(index);
            }
        });
        viewHolder.likeLayout.setTag(barberWork);
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The like layout, icon and count all report the same work. The row index is
                // computed at click time from the row view.
                onArticleClickListener.onBarberLikeClick((BarberWork) arg0.getTag(), getIdx(convertView));
            }
        });
        viewHolder.likeIcon.setTag(barberWork);
        viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberLikeClick((BarberWork) arg0.getTag(), getIdx(convertView));
            }
        });
        viewHolder.likeNum.setTag(barberWork);
        viewHolder.likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberLikeClick((BarberWork) arg0.getTag(), getIdx(convertView));
            }
        });

        viewHolder.commentLayout.setTag(barberWork);
        // The comment layout and comment icon both forward to the same comment callback.
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberCommentClick((BarberWork) arg0.getTag());
            }
        });
        viewHolder.commentIcon.setTag(barberWork);
        viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onArticleClickListener.onBarberCommentClick((BarberWork) arg0.getTag());
            }
        });

        // The photo and avatar loads are started last, after all text and listeners are set.
        ImageLoadUtil.setImage(viewHolder.imageView, barberWork.photo);
        ImageLoadUtil.setImage(viewHolder.headView, barberWork.stylistPhoto);
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView) {
        // Looks up each child view once for a row view; buildItem then reads them through
        // getViewHolder.
        ViewHolder holder = new ViewHolder();
        holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.like_layout);
        holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
        holder.styleLayout = (LinearLayout) convertView.findViewById(R.id.style_layout);
        holder.name = (TextView) convertView.findViewById(R.id.customer_name);
        holder.salon = (TextView) convertView.findViewById(R.id.salon);
        holder.deleteBtn = (Button) convertView.findViewById(R.id.delete_btn);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.likeIcon = convertView.findViewById(R.id.like_icon);
        holder.commentIcon = convertView.findViewById(R.id.comment_icon);
        holder.discountIcon = convertView.findViewById(R.id.discount_icon);
        holder.tagTv1 = (TextView) convertView.findViewById(R.id.tag_text1);
        holder.tagTv2 = (TextView) convertView.findViewById(R.id.tag_text2);
        holder.tagTv3 = (TextView) convertView.findViewById(R.id.tag_text3);
        holder.tagTv4 = (TextView) convertView.findViewById(R.id.tag_text4);
        holder.tagTv5 = (TextView) convertView.findViewById(R.id.tag_text5);
        holder.worksHairNum = (TextView) convertView.findViewById(R.id.works_hair_num);
        holder.likeNum = (TextView) convertView.findViewById(R.id.like_num);
        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
        holder.imageView = (ImageView) convertView.findViewById(R.id.article_img);
        holder.headView = (RoundedImageView) convertView.findViewById(R.id.head);
        return holder;
    }

    /**
     * Cached child views of one row, filled only by buildViewHolder.
     */
    private class ViewHolder extends ListViewItemHolder {
        private RelativeLayout likeLayout;
        private RelativeLayout commentLayout;
        private ImageView imageView;
        private TextView name;
        private LinearLayout styleLayout;
        private TextView tagTv1;
        private TextView tagTv2;
        private TextView tagTv3;
        private TextView tagTv4;
        private TextView tagTv5;
        private View likeIcon;
        private View commentIcon;
        private TextView worksHairNum;
        private TextView likeNum;
        private TextView commentNum;
        private TextView time;
        private TextView salon;
        private Button deleteBtn;
        private View discountIcon;
        private RoundedImageView headView;
    }

}
