/*
 * Lets a shop owner reply to one buyer comment passed in as "extra:my_shop_appraise": the list
 * shows the comment with its replies, and the send button posts the trimmed text with the
 * comment's order id through MyShopReplyCommentBiz. On success the reply is appended locally with
 * the current time instead of being reloaded, and a flag records the change. Leaving by the back
 * button or system Back goes through updateEvaluation, which broadcasts REPLY_BUYER only if a
 * reply was sent, then finishes.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyShopReplyBuyerAdapter;
import com.app.xmmj.shop.bean.MyShopComment;
import com.app.xmmj.shop.bean.ShopReplay;
import com.app.xmmj.shop.biz.MyShopReplyCommentBiz;
import com.app.xmmj.utils.KeyboardUtil;
import com.app.xmmj.utils.TimeUtil;

/**
 * 商家回复评论
 */
public class MyShopReplyBuyerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private EditText mReplyET;
    private ListView mReplyListview;
    private MyShopComment mShopComment;
    private MyShopReplyCommentBiz mBiz;
    /**
     * Trimmed text from the latest send, read by the success callback to build the local reply
     * entry.
     */
    private String mComment;
    private MyShopReplyBuyerAdapter mAdapter;
    private boolean bChangeData = false;// 列表是否发生变化，false：未变化，true：变化了。

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.myshop_reply_buyer_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mReplyET = (EditText) findViewById(R.id.reply_et);
        mReplyListview = (ListView) findViewById(R.id.reply_listView);

        findViewById(R.id.back_ibtn).setOnClickListener(this);
        findViewById(R.id.sent_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // mShopComment may be null here, yet sending a reply dereferences it, so this screen
        // depends on the caller supplying the comment.
        mShopComment = getIntent().getParcelableExtra("extra:my_shop_appraise");
        if (mShopComment != null) {
            mTitleTv.setText(mShopComment.nickname);
        }
        mAdapter = new MyShopReplyBuyerAdapter(this, mShopComment);
        mReplyListview.setAdapter(mAdapter);

        mBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopReplyBuyerActivity.this, "评论成功");
                String sysytemCurrentTime = TimeUtil.getSystemCurrentTime();
                ShopReplay shopReplay = new ShopReplay();
                shopReplay.add_time = sysytemCurrentTime;
                shopReplay.comment = mComment;
                // This adds to the reply list of the passed-in comment object that the adapter
                // also shows, then hands it back to the adapter and redraws.
                mShopComment.reply.add(shopReplay);
                mAdapter.setData(mShopComment);
                mAdapter.notifyDataSetChanged();
                mReplyET.setText("");
                KeyboardUtil.closeKeybord(mReplyET, MyShopReplyBuyerActivity.this);
                // Marks the list as changed, so leaving later sends the REPLY_BUYER broadcast.
                bChangeData = true;
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopReplyBuyerActivity.this, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        updateEvaluation();
    }

    private void updateEvaluation() {
            if (bChangeData){
                BaseUtils.sendBroadcast(this, BroadCastCode.REPLY_BUYER);
            }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ibtn:
                updateEvaluation();
                break;
            case R.id.sent_btn:
                mComment = mReplyET.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast, so no request
                // is made.
                if (TextUtils.isEmpty(mComment)) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    mBiz.request(mShopComment.order_id, mComment);
                }

                break;
        }
    }


}
