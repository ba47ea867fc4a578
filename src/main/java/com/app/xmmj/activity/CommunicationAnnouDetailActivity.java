/*
 * Shows one announcement fetched from the server by id. initialize reads the id from the
 * "extra:announ_id" intent extra and passes it to GetAnnounDetailBiz. On success the callback
 * fills the title and content views through updateUi. On failure it shows the error text as a
 * toast.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.GroupAnnouncementBean;
import com.app.xmmj.biz.GetAnnounDetailBiz;

/**
 * 公告详情
 */

public class CommunicationAnnouDetailActivity extends BaseActivity {

    private TextView mTitleTv, mContentTv, mNumberTv;

    private String mAnnouId;

    private GetAnnounDetailBiz mGetAnnounDetailBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_annou_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);
    }

    @Override
    protected void initialize() {
        // The id may be null if the caller did not pass the extra; it is passed to the request
        // unchanged.
        mAnnouId = getIntent().getStringExtra("extra:announ_id");

        mGetAnnounDetailBiz = new GetAnnounDetailBiz(new GetAnnounDetailBiz.OnListener() {
            @Override
            public void onSuccess(GroupAnnouncementBean bean) {
                // updateUi writes to the views found in findView, so those views must already be
                // bound when this callback runs.
                updateUi(bean);
            }

            @Override
            public void onFail(String error, int errorType) {
                ToastUtil.show(CommunicationAnnouDetailActivity.this, error);
            }
        });

        mGetAnnounDetailBiz.request(mAnnouId);
    }

    private void updateUi(GroupAnnouncementBean bean) {
        // A null or empty title becomes "", which clears the view instead of showing stale text.
        String title = TextUtils.isEmpty(bean.title) ? "" : bean.title;
        mTitleTv.setText(title);

        // 正文前加一个全角空格作为首行缩进
        String content = TextUtils.isEmpty(bean.content) ? "" : "\u3000" + bean.content;
        mContentTv.setText(content);
    }

}
