/*
 * Shows a camera's leave messages as a plain text list. initialize runs the blocking EZOpenSDK
 * query on a new thread and posts the result back with runOnUiThread, because views can only be
 * changed on the UI thread. show() is the only method that fills the list. Success and failure
 * both end in show(), so the empty-state text always matches the list.
 */
package com.app.xmmj.ezopen.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZLeaveMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息: the messages a camera ("com.videogo.EXTRA_DEVICE_ID") received in the last month, from
 * the camera cloud.
 */
public class EZMessageActivity2 extends BaseActivity implements View.OnClickListener {

    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_ez_message);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("消息").setLeftOnClickListener(this).build();
        mEmptyTv = (TextView) findViewById(R.id.empty_tv);
        // The adapter starts with an empty list, and show() refills it.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.message_lv)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        final String deviceSerial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // The SDK call does network work, which Android does not allow on the main thread, so it
        // runs here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The window runs from one calendar month back up to the moment of the query.
                Calendar start = Calendar.getInstance();
                start.add(Calendar.MONTH, -1);
                Calendar end = Calendar.getInstance();
                try {
                    // Asks for page 0, so at most 20 messages come back even if the month holds
                    // more.
                    final List<EZLeaveMessage> messages = EZOpenSDK.getInstance().getLeaveMessageList(deviceSerial, 0, 20, start, end);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(messages);
                        }
                    });
                } catch (final BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure clears the list and shows the empty text, then reports the
                            // SDK's error code.
                            show(null);
                            ToastUtil.show(EZMessageActivity2.this, "消息获取失败 " + e.getErrorCode());
                        }
                    });
                }
            }
        }).start();
    }

    private void show(List<EZLeaveMessage> messages) {
        // Clearing first makes each call replace the rows instead of adding to them.
        mAdapter.clear();
        if (messages != null) {
            for (EZLeaveMessage message : messages) {
                // Each row shows only the message id after the label.
                mAdapter.add("留言 " + message.getMsgId());
            }
        }
        mEmptyTv.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
