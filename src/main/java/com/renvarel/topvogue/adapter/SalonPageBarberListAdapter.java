/*
 * Binds barber rows on a salon page. Each row shows a portrait, name, rank, identity label,
 * praise, works and comment counts, and a star rating, plus action buttons that depend on the
 * viewer's role and the barber's roleid. The activity, resources and flip animation are taken from
 * the list on the first bind, because the constructor receives only the delegate and the role.
 * Each action is forwarded to the SalonPageBarberListDelegate along with the barber. Because rows
 * are recycled, each bind resets the visibility and text that an earlier bind may have changed.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class SalonPageBarberListAdapter extends ListViewItemBuilderAdapter {
    private Activity activity;
    private Resources res;
    private SalonPageBarberListDelegate delegate;
    /**
     * buildItem compares this viewer role with 2 to decide which barbers get the expandable menu.
     */
    private int role;
    private AnimFlipHorizontal animFlipHorizontal;      // 向下箭头，旋转180度动画

    public SalonPageBarberListAdapter(SalonPageBarberListDelegate delegate, int role) {
        this.delegate = delegate;
        this.role = role;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.barberInfoLayout = convertView.findViewById(R.id.barber_info_layout);
        viewHolder.line = convertView.findViewById(R.id.line);
        viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
        viewHolder.iconView =  (ImageView) convertView.findViewById(R.id.barber_icon_view);
        viewHolder.barberName = (TextView) convertView
                .findViewById(R.id.barber_name_text);
        viewHolder.barberRank = (TextView) convertView.findViewById(R.id.barber_rank);
        viewHolder.numOfComments = (TextView) convertView
                .findViewById(R.id.number_of_comments);
        viewHolder.numOfPraise = (TextView) convertView.findViewById(R.id.number_of_praise);
        viewHolder.barberIdentity = (TextView) convertView.findViewById(R.id.barber_identity);
        viewHolder.numOfCS = (TextView) convertView.findViewById(R.id.number_of_comments_of_service);
        viewHolder.barberStar = (RatingBarView) convertView.findViewById(R.id.barber_star);
        viewHolder.setLayout1 = (RelativeLayout) convertView.findViewById(R.id.set_layout1);
        viewHolder.setLayout2 = (RelativeLayout) convertView.findViewById(R.id.set_layout2);
        viewHolder.setAdministrator = (ImageView) convertView.findViewById(R.id.set_administrator);
        viewHolder.updateRank = (ImageView) convertView.findViewById(R.id.update_rank);
        viewHolder.cancelAttest = (ImageView) convertView.findViewById(R.id.cancel_attest);
        viewHolder.barrier = (RelativeLayout) convertView.findViewById(R.id.barrier);
        viewHolder.arrowLayout = (RelativeLayout) convertView.findViewById(R.id.arrow_layout);
        return viewHolder;
    }

    @Override
    public void buildItem(IListView parent, final View convertView, final Object data, int index) {
        // Runs only on the first bind; later binds reuse the same activity, resources and
        // animation.
        if (activity == null) {
            activity = parent.getActivity();
            animFlipHorizontal = new AnimFlipHorizontal(activity);
            res = activity.getResources();
        }

        final ViewHolder vh = (ViewHolder) getViewHolder(convertView);
        final BarberInfo info = (BarberInfo) data;

        // Hidden first so that a recycled row never keeps the menu arrow of the barber it showed
        // before.
        vh.arrowLayout.setVisibility(View.GONE);
        // When the viewer role is 2, barbers whose roleid is neither 2 nor 0 get the menu with an
        // enabled button: the remove image for roleid 3 and the set image otherwise. For any other
        // viewer role, only roleid 1 gets the menu, and its button is disabled.
        if (role == 2) {     // 管理员可以设置、取消店长
            if (info.roleid != 2 && info.roleid != 0) {
                vh.arrowLayout.setVisibility(View.VISIBLE);
                vh.setAdministrator.setImageResource(R.drawable.set_administrator_bg);
                if (info.roleid == 3) {
                    vh.setAdministrator.setImageResource(R.drawable.del_administrator_bg);
                }
                vh.setAdministrator.setEnabled(true);
            }
        } else {
            if (info.roleid == 1) {
                vh.arrowLayout.setVisibility(View.VISIBLE);
                vh.setAdministrator.setImageResource(R.drawable.can_not_set_administrator);
                vh.setAdministrator.setEnabled(false);
            }
        }

        // A new listener replaces the old one on each bind, so a tap always acts on this row's
        // views.
        vh.arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animFlipHorizontal.start(vh.arrow);
                float d47 = res.getDimension(R.dimen.d47);
                // The arrow's tag must be set, or toString throws. Boolean.valueOf returns true
                // only for the text true, in any letter case, so any other tag value collapses the
                // menu.
                boolean showMenu = Boolean.valueOf(vh.arrow.getTag(R.id.final_arrow_key).toString());
                if (true == showMenu) {     // 显示菜单
                    // Both branches animate setLayout1 between a height of 0 and the d47
                    // dimension.
                    AnimHeightCompute.expand(vh.setLayout1, 0.0f, d47);
                } else {                    // 隐藏菜单
                    AnimHeightCompute.collapse(vh.setLayout1, 0.0f, d47);
                }
            }
        });

        // A roleid 0 row shows setLayout2 instead of setLayout1. The barrier above it is hidden
        // only on the first row.
        if (info.roleid == 0) {
            vh.setLayout1.setVisibility(View.GONE);
            vh.setLayout2.setVisibility(View.VISIBLE);
            if (index == 0) {
                vh.barrier.setVisibility(View.GONE);
            } else {
                vh.barrier.setVisibility(View.VISIBLE);
            }
        } else {
            vh.setLayout2.setVisibility(View.GONE);
            vh.setLayout1.setVisibility(View.VISIBLE);
        }
        
        vh.barberName.setText((null == info.nickname) ? "" : info.nickname);
        // A non-empty rank_name replaces the rank text set here.
        vh.barberRank.setText((null == info.rank) ? "" : info.rank);
        if(!TextUtils.isEmpty(info.rank_name)){
        	vh.barberRank.setText(info.rank_name);
        }
        
        // Cleared first so that a recycled row loses any old identity label; only roleid 2 and
        // roleid 3 set a new one.
        vh.barberIdentity.setText("");
        if (info.roleid == 2) {
            vh.barberIdentity.setText(R.string.administrator);
        } else if (info.roleid == 3) {
            vh.barberIdentity.setText(R.string.manager);
        }

        // Each count is passed through getDisplayNumber before it is placed into its format
        // string.
        vh.numOfPraise.setText(String.format(
                activity.getResources().getString(R.string.num_of_praise),
                Utility.getInstance().getDisplayNumber(info.praiseNum)));

        vh.numOfComments.setText(String.format(
                activity.getResources().getString(R.string.num_of_comments),
                Utility.getInstance().getDisplayNumber(info.worksNum)));

        vh.numOfCS.setText(String.format(
                activity.getResources().getString(R.string.num_of_comments_of_server),
                Utility.getInstance().getDisplayNumber(info.commentNum)));

        vh.barberStar.setRating(info.rank_score);

        // When the resolved path is empty, the icon view shows the default portrait. The url tag is
        // cleared too, or a later bind back to the previous photo is skipped.
        String intactPath = Utility.getInstance().genPath(info.photo);
        if (!TextUtils.isEmpty(intactPath)) {
            Utility.getInstance().setImage(activity, vh.iconView, intactPath, false);
        } else {
            vh.iconView.setTag(R.id.final_image_key, null);
            vh.iconView.setImageResource(R.drawable.user_portrait);
        }

        vh.barberInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this listener checks for a null delegate. The four listeners below call it
                // directly, so a delegate must be given whenever those buttons can be tapped.
                if (delegate != null) {
                    delegate.onTupleClicked(info);
                }
            }
        });

        vh.setAdministrator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is computed by getIdx from convertView when the button is
                // tapped, not captured from index at bind time.
                delegate.onSetAdministrator(info, getIdx(convertView));
            }
        });

        vh.updateRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onUpdateRankClicked(info, getIdx(convertView));
            }
        });

        vh.cancelAttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCancelAttest(info, getIdx(convertView));
            }
        });

        // On a roleid 0 row, the whole setLayout2 area acts as the pass-attestation button.
        vh.setLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onPassAttest(info, getIdx(convertView));
            }
        });

    }

    /**
     * Holds the row's child views found by buildViewHolder; buildItem retrieves it through
     * getViewHolder.
     */
    public class ViewHolder extends ListViewItemHolder {
        View barberInfoLayout;
        View line;
        TextView barberName;
        TextView numOfComments;
        TextView numOfPraise;
        TextView barberIdentity;
        TextView numOfCS;
        TextView barberRank;
        RatingBarView barberStar;
        ImageView iconView;
        ImageView arrow;
        RelativeLayout setLayout1;
        RelativeLayout setLayout2;
        RelativeLayout arrowLayout;
        ImageView setAdministrator;
        ImageView updateRank;
        ImageView cancelAttest;
        RelativeLayout barrier;
    }

    /**
     * Receives every row action. Each callback except onTupleClicked also gets the row index from
     * getIdx.
     */
    public interface SalonPageBarberListDelegate {
        public void onSetAdministrator(BarberInfo barber, int index);
        public void onUpdateRankClicked(BarberInfo barber, int index);
        public void onCancelAttest(BarberInfo barber, int index);
        public void onPassAttest(BarberInfo barber, int index);
        public void onTupleClicked(BarberInfo barber);
    }

}
