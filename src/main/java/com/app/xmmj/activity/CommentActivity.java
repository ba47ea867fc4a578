/*
 * Collects a text comment and a star rating for one order and submits them through CommentBiz. The
 * order id is read from the extra:orderId intent extra at start-up. The confirm button checks the
 * text, then either sends the request or, when the user is not logged in, opens LoginActivity.
 * Success sets RESULT_OK and closes the screen; failure only shows the returned message.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.CommentBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.widget.ClearEditText;

/**
 * 评论
 *
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mCommentEt;

    private CommentBiz mCommentBiz;

    private String mOrderId;

    private RatingBar mRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.comment_activity);
    }

    @Override
    protected void findView() {
        mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        mRatingBar = (RatingBar) findViewById(R.id.score_rb);
    }

    @Override
    protected void initialize() {
        // Null if the caller passed no extra:orderId; it is sent as it is.
        mOrderId = getIntent().getStringExtra("extra:orderId");
        mCommentBiz = new CommentBiz(new CommentBiz.OnCommentListener() {

            @Override
            public void onCommentSuccess(String msg) {
                ToastUtil.show(CommentActivity.this, "评论成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCommentFail(String msg, int lastId) {
                ToastUtil.show(CommentActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // Blank or whitespace-only text is rejected, but the text sent below is the
                // untrimmed original.
                if (mCommentEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请填写评论！");
                } else{
                    if(App.getInstance().isLogined()){
                        // The rating float is sent in its string form; for example, 4.5 gives
                        // "4.5" and 3 gives "3.0".
                        mCommentBiz.request(mOrderId, mCommentEt.getText().toString(),mRatingBar.getRating()+"");
                    }else{
                        // The entered text and rating stay on screen, so the user can confirm
                        // again after logging in.
                        startIntent(LoginActivity.class);
                    }
                }
                break;
        }

    }
}
