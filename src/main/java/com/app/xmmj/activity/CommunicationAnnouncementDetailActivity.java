/*
 * Shows an announcement handed over by the list screen under "extra:announ_item", without any
 * network request. If the extra is missing, the views are left untouched and a toast is shown
 * instead.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Announcement;

/**
 * 公告详情
 */

public class CommunicationAnnouncementDetailActivity extends BaseActivity {

    private TextView mTitleTv, mContentTv;

    private Announcement mAnnouncement;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_announcement_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.anno_title_tv);
        mContentTv = (TextView) findViewById(R.id.anno_content_tv);
    }

    @Override
    protected void initialize() {
        mAnnouncement = getIntent().getParcelableExtra("extra:announ_item");

        if (mAnnouncement != null) {
            // Null or empty fields are shown as ""; unlike the id-based detail screen, the body
            // gets no full-width indent.
            String title = TextUtils.isEmpty(mAnnouncement.title) ? "" : mAnnouncement.title;
            mTitleTv.setText(title);

            String content = TextUtils.isEmpty(mAnnouncement.content) ? "" : mAnnouncement.content;
            mContentTv.setText(content);
        } else {
            ToastUtil.show(this, "请传递正确参数");
        }
    }
}
