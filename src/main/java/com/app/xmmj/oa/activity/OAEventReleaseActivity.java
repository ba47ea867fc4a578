/*
 * Form for publishing a news item with a title, content capped at 5000 characters, pictures and
 * attachments from two embedded fragments, and a checkbox for showing it on the home page. Submit
 * validates the text, gathers the fragment lists and sends everything through OAEventsReleaseBiz.
 * isrequest blocks repeat submits until a failure clears it. On success the screen returns
 * RESULT_OK, which makes OAEventActivity reload page 1, and then finishes.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OAEventsReleaseBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发布新闻
 */
public class OAEventReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAEventsReleaseBiz.OnCallbackListener {

    private EditText mEtTitle;
    private EditText mEtContent;
    private CheckBox mShowCb;

    private OAEventsReleaseBiz mEventsReleaseBiz;

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private TextView mSubmittv;

    /**
     * Static and separate from OAEventActivity.institutiontype; set from "extra:type_id" (default
     * 3) in initialize.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_event_release);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("发布新闻").build();
    }

    @Override
    protected void findView() {
        mShowCb = (CheckBox) findViewById(R.id.show_company_news_cb);
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        // The length filter stops typing or pasting beyond 5000 characters, so the content sent
        // never exceeds that.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The fragments fill the picture and attachment containers; their lists are read at submit
        // time.
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.announcement_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.announcement_add_annex, mAnnexFragment).commit();

        mEventsReleaseBiz = new OAEventsReleaseBiz(this);
        if (institutiontype == 2) {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        } else {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        }
    }
    /**
     * Set just before the request and cleared only in onFailure; on success the activity finishes,
     * so it stays set.
     */
    private boolean isrequest = false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_tv) {
            // Both title and content are trimmed, so whitespace-only input is rejected like empty
            // input.
            String title = mEtTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(this, R.string.please_enter_a_title);
                return;
            }
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, R.string.please_enter_the_content);
                return;
            }
            ArrayList<String> datas = mPictureFragment.getList();
            ArrayList<OAAnnexBean> annexDatas = mAnnexFragment.getList();
            // A checked box sends "1", an unchecked one "2".
            String is_show = mShowCb.isChecked() ? "1" : "2";
            // Stays null when there are no pictures; otherwise it takes the first entry, with an
            // empty entry mapped to "". Example: ["a.jpg","b.jpg"] gives imgUrl "a.jpg", and the
            // whole list is still sent as datas.
            String imgUrl = null;
            if (datas != null && datas.size() > 0) {
                imgUrl = TextUtils.isEmpty(datas.get(0)) ? "" : datas.get(0);
            }
            if (!isrequest) {
                isrequest = true;
                mEventsReleaseBiz.request(title, content, datas, imgUrl, annexDatas, is_show);
            }
        } else if (id == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells the calling list screen to reload from page 1.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String info, int errorId) {
        // Re-enables submit so the user can retry after the error toast.
        isrequest = false;
        ToastUtil.show(this, info);
    }

}
