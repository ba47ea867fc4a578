/*
 * Lets the user change whether an existing news item, identified by the "mid" extra, is shown on
 * the home page. The checkbox starts checked when the "status" extra is "1". The publish button
 * sends the new status through OAEventsChangeBiz only when the checkbox ends up different from its
 * starting state; otherwise it just closes. A successful change returns RESULT_OK and finishes the
 * screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.biz.OAEventsChangeBiz;
import com.app.xmmj.utils.TitleBuilder;

public class OAEventsChangeShowNewsActivity extends BaseActivity implements View.OnClickListener {

    private String mID = null;
    private String mStatus;
    private CheckBox mCheckBox;
    private OAEventsChangeBiz mEventsChangeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oaevents_change_show_news_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.events_details)
                .setRightText("发布").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mCheckBox = (CheckBox) findViewById(R.id.show_company_news_cb);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("mid");
        mStatus = getIntent().getStringExtra("status");
        // Only "1" starts the box checked; any other status starts it unchecked.
        if (mStatus.equals("1")) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so setting the starting state
        // does not count as a user change.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flipped on every toggle, so checking and then unchecking again returns it to
                // false and no request is sent.
                isChange = !isChange;
            }
        });
        mEventsChangeBiz = new OAEventsChangeBiz(new OAEventsChangeBiz.OnEventsListener() {
            @Override
            public void onEventsSuccess() {
                ToastUtil.show(OAEventsChangeShowNewsActivity.this, "发布成功");
                // RESULT_OK lets the caller reload its data.
                OAEventsChangeShowNewsActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String info, int errorId) {
                // On failure the screen stays open with the same selection, so publish can be
                // pressed again.
                ToastUtil.show(OAEventsChangeShowNewsActivity.this, info);
            }
        });
    }

    private boolean isChange = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.right_tv) {
            if (isChange) {
                // With no id, nothing is sent and the screen stays open.
                if (!TextUtils.isEmpty(mID)) {
                    // Maps the box back to the status codes used elsewhere: checked "1", unchecked
                    // "2".
                    if (mCheckBox.isChecked()) {
                        mStatus = "1";
                    } else {
                        mStatus = "2";
                    }
                    mEventsChangeBiz.request(mID, mStatus);
                }
            } else {
                finish();
            }
        }
    }
}
