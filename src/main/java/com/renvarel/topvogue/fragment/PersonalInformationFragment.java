/*
 * Fills a stylist's profile screen from a StylistInfo passed to initData: text for work time,
 * rank, WeChat, phone, address and resume, plus an optional interview section. initView binds
 * every view first, and initData relies on those bindings. When an interview is present, its two
 * links are stored as view tags and opened in TdcWebViewActivity on click, and its title and image
 * are filled in.
 */
package com.renvarel.topvogue.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.StylistInfo;
import com.renvarel.topvogue.model.StylistInterview;

public class PersonalInformationFragment extends BaseFragment {
    private TextView mWorkTimeTv;
    private TextView mRankTv;
    private TextView mWechatTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView personalInfo;
    private LinearLayout interviewLayout;
    private RelativeLayout interviewContentLayout;
    private RelativeLayout interviewTitleLayout;
    private TextView interviewTitle;
    private ImageView interviewImage;
    private LinearLayout detail;



    @Override
    protected int getContentView() {
        return R.layout.personal_information_fragment;
    }

    @Override
    protected void initView() {
        // These lookups fill the fields that initData writes to, so initData only works once
        // initView has run.
        mWorkTimeTv = (TextView) findViewById(R.id.work_time);
        mRankTv = (TextView) findViewById(R.id.rank_title);
        mWechatTv = (TextView) findViewById(R.id.wechat);
        mPhoneTv = (TextView) findViewById(R.id.phone);
        mAddressTv = (TextView) findViewById(R.id.address);
        personalInfo = (TextView) findViewById(R.id.personal_info);
        interviewLayout = (LinearLayout) findViewById(R.id.interview_layout);
        interviewContentLayout=(RelativeLayout) findViewById(R.id.interview_content_layout);
        interviewTitleLayout = (RelativeLayout) findViewById(R.id.interview_title_layout);
        interviewTitle = (TextView) findViewById(R.id.interview_title);
        interviewImage = (ImageView) findViewById(R.id.interview_image);
        detail = (LinearLayout) findViewById(R.id.detail);
    }

    @Override
    protected void initData(int loadType, Object... params) {
        // The first extra argument must be a StylistInfo with a non-null stylist; any other type
        // fails the cast, and a missing stylist fails at the first field read.
        StylistInfo info = (StylistInfo) params[0];
        BarberInfo stylist = info.stylist;
        final StylistInterview stylist_interview = info.stylist_interview;
        // Each null field becomes an empty string, so every text view is overwritten, with blank
        // text for a missing value.
        mWorkTimeTv.setText(stylist.eployedtime != null ? stylist.eployedtime : "");
        mRankTv.setText(stylist.rank != null ? stylist.rank : "");
        mWechatTv.setText(stylist.wechat != null ? stylist.wechat : "");
        mPhoneTv.setText(stylist.mobile != null ? stylist.mobile : "");
        mAddressTv.setText(stylist.address != null ? stylist.address : "");
        // The resume check uses isEmpty, which treats null and "" alike and shows both as blank.
        personalInfo.setText(TextUtils.isEmpty(stylist.resume) ? "" : stylist.resume);

        // Without an interview, nothing here touches the interview views, so they keep their
        // layout defaults.
        if (stylist_interview != null) {
            interviewLayout.setVisibility(View.VISIBLE);

            // The link is carried on the view tag and read at click time; a null url leaves the
            // tag null, and the listener then returns without opening anything.
            interviewContentLayout.setTag(stylist_interview.url);
            interviewContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() == null) {
                        return;
                    }
                    String url = view.getTag().toString();
                    TdcWebViewActivity.startActivity(activity, url, "");
                }
            });

            // The detail link works the same way but uses interview_url rather than url.
            detail.setTag(stylist_interview.interview_url);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() == null) {
                        return;
                    }
                    String url = view.getTag().toString();
                    TdcWebViewActivity.startActivity(activity, url, "");
                }
            });


            // This code only ever makes the title row visible, and only when a title exists; it
            // never hides it.
            if(!TextUtils.isEmpty(stylist_interview.title)){
                interviewTitleLayout.setVisibility(View.VISIBLE);
                interviewTitle.setText(stylist_interview.title);
            }

            // The interview picture is loaded from path through ImageLoadUtil.
            ImageLoadUtil.setImage(interviewImage,stylist_interview.path);

        }

    }
}
