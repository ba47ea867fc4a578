/*
 * Shows a red packet sent by someone else, with the sender's name, avatar and message taken from
 * the intent, and claims it when tapped. The packet view plays its entry animation as soon as
 * views are bound. Tapping it sends the accept request and starts the exit animation together. On
 * success the screen opens RongMySendRedDetailActivity with the packet details and closes itself;
 * on failure it only shows the server message and stays open.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.RedPacket;
import com.app.xmmj.biz.AcceptRedPacketBiz;
import com.app.xmmj.widget.CircleImageView;
import com.app.xmmj.widget.RongRedPacketMessage;
import com.app.xmmj.widget.RongRedPacketView;

/**
 * 点击别人发送的红包
 */
public class RongOtherSendRedDetailActivity extends BaseActivity implements View.OnClickListener {

    private RongRedPacketView mRedLayout;
    private TextView mNameTv;
    private CircleImageView mHeadIv;
    private TextView mContentTv;
    private AcceptRedPacketBiz mAcceptRedPacketBiz;
    private RongRedPacketMessage mRongRedPacketMessage;
    private String mUserId;

    private int animInRes = 0, animOutRes = 0;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.rong_other_send_red_detail_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.close_iv).setOnClickListener(this);
        findViewById(R.id.red_layout).setOnClickListener(this);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mHeadIv = (CircleImageView) findViewById(R.id.head_iv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mRedLayout = (RongRedPacketView) findViewById(R.id.red_layout);
        // Both animation resources come from the packet view itself; starting the entry one in
        // findView makes it play as the screen first appears.
        Animation inAnim = AnimationUtils.loadAnimation(mRedLayout.getContext(), mRedLayout.getAnimInRes());
        mRedLayout.startAnimation(inAnim);
    }

    @Override
    protected void initialize() {
        ImageLoader imageLoader = new ImageLoader(this);
        // Three extras are read: the user id is only passed on after a successful claim, the name
        // is shown, and the message object supplies avatar, text and packet id.
        mUserId = getIntent().getStringExtra("extra:user_id");
        mRongRedPacketMessage = getIntent().getParcelableExtra("extra:red_content_item");
        String name = getIntent().getStringExtra("extra:red_name");
        mNameTv.setText(name);
        imageLoader.DisplayImage(mRongRedPacketMessage.getHead(), mHeadIv, null, false, true);
        mContentTv.setText(mRongRedPacketMessage.getDetail());
        // Nothing is sent until the packet is tapped; this only wires the success and failure
        // handling.
        mAcceptRedPacketBiz = new AcceptRedPacketBiz(new AcceptRedPacketBiz.OnAcceptListener() {
            @Override
            public void onAcceptSuccess(RedPacket info) {
                // The next screen gets the text and avatar from the original message but the name
                // and packet id from the server's RedPacket answer.
                Intent intent = new Intent(RongOtherSendRedDetailActivity.this, RongMySendRedDetailActivity.class);
                intent.putExtra("extra:red_msg", mRongRedPacketMessage.getDetail());
                intent.putExtra("extra:user_id", mUserId);
                intent.putExtra("extra:red_name", info.name);
                intent.putExtra("extra:red_head", mRongRedPacketMessage.getHead());
                intent.putExtra("extra:red_id", info.id);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAcceptFail(String msg, int RspCode) {
                ToastUtil.show(RongOtherSendRedDetailActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.red_layout:
                // The request and the exit animation start at the same moment, and the animation
                // does not wait for the server answer.
                mAcceptRedPacketBiz.request(mRongRedPacketMessage.getRedid());
                Animation outAnim = AnimationUtils.loadAnimation(mRedLayout.getContext(), mRedLayout.getAnimOutRes());
                mRedLayout.startAnimation(outAnim);
                break;
        }
    }
}
