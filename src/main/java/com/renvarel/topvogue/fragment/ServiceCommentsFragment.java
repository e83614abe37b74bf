/*
 * Shows up to three comments from a ServiceCommentPage in parent_layout. When the total is above
 * three, it adds a "more" row that opens ServiceCommentsActivity. Clicking that row also registers
 * a broadcast receiver, kept until onDestroy. The receiver raises the praise count of the shown
 * comment whose order product id matches the one in the broadcast.
 */
package com.renvarel.topvogue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ServiceCommentsActivity;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.model.ServiceComment;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.view.list.ListViewBuilder;

public class ServiceCommentsFragment extends BaseFragment {

    private ServiceCommentPage comments;

    private ListViewBuilder listViewBuilder;

    private LinearLayout parentLayout;

    private boolean isRegisterReceiver = false;

    @Override
    protected int getContentView() {
        return R.layout.linearlayout;
    }

    @Override
    protected void initData(int what, Object... params) {
        comments = (ServiceCommentPage) params[0];
        // params[1] must be non-null; its text is the account id passed to
        // ServiceCommentsActivity.
        final String accountId = params[1].toString();
        if (comments != null && comments.totalRow >= 1) {
            // Removes from the end down to index 3, keeping the first three; 10 items lose indices
            // 9 to 3. This changes the list inside the page object the caller passed in.
            for (int i = comments.list.size() - 1; i >= 3; i--) {
                comments.list.remove(i);
            }

            listViewBuilder = new ListViewBuilder(activity, parentLayout, comments.list,
                    R.layout.single_comment_layout, new ItemServiceCommentsAdapter(
                            143));
            listViewBuilder.notifyDataSetChanged(true);
            // totalRow counts every comment, not just the three kept, so the more row appears when
            // the rest exist elsewhere.
            if (comments.totalRow > 3) {
                View view = inflater.inflate(R.layout.more_layout, parentLayout, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRegisterReceiver();
                        ServiceCommentsActivity.startActivity(activity, accountId, 143);
                    }
                });
                TextView moreText = (TextView) view.findViewById(R.id.more_text);
                moreText.setText(R.string.more_comments);
                parentLayout.addView(view);
            }

        }
    }

    /**
     * The flag makes the receiver register at most once, however often "more" is clicked, and
     * tells onDestroy whether to unregister.
     */
    private void myRegisterReceiver() {
        if (isRegisterReceiver) {
            return;
        }
        isRegisterReceiver = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvarel.topvogue.activity.ItemServiceCommentsAdapter");
        activity.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, so the broadcast is ignored. Only the first comment with a
            // matching order_product_id is updated.
            int orderProductId = intent.getIntExtra("orderProductId", -1);
            if (orderProductId >= 0) {
                int position = 0;
                for (ServiceComment comment : comments.list) {
                    if (comment.order_product_id == orderProductId) {
                        changeCommentDate(position);
                        return;
                    }
                    position++;
                }
            }

        }
    };

    /**
     * Adds one to praise_num, marks is_product_praise as 1, and redraws just that row.
     */
    private void changeCommentDate(int position) {
        comments.list.get(position).praise_num += 1;
        comments.list.get(position).is_product_praise = 1;
        listViewBuilder.updateItemByIdx(position);
    }

    @Override
    protected void initView() {
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, and only when registration happened.
        if(isRegisterReceiver){
            activity.unregisterReceiver(myBroadcastReceiver);
            isRegisterReceiver = false;
        }
        super.onDestroy();
    }
}
