/*
 * Shows a pull-to-refresh list of comment messages, loaded page by page through businessReply, and
 * lets the user answer one of them from a bottom input bar. Each non-empty page is appended to
 * mReplyList and moves mPageNum on, while pulling down resets both and reloads page 1. The adapter
 * passes the chosen comment to onShow, which opens the bar and stores the comment so that
 * discussSubmit can send the reply for its order_id.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxBusinessReplyAdpter;
import com.app.xmmj.city.bean.MessageBoxAppraiseComment;
import com.app.xmmj.city.bean.MessageBoxCommentMessageBean;
import com.app.xmmj.city.biz.MessageBoxCommentMessageListBiz;
import com.app.xmmj.shop.bean.ShopReplay;
import com.app.xmmj.shop.biz.MyShopReplyCommentBiz;
import com.app.xmmj.utils.KeyboardUtil;
import com.app.xmmj.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxBusinessReplyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        CityMessageBoxBusinessReplyAdpter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CityMessageBoxBusinessReplyAdpter mAdapter;
    /**
     * Holds every page loaded since the last refresh, and the same list instance is handed to the
     * adapter after each append.
     */
    private List<MessageBoxCommentMessageBean> mReplyList = new ArrayList<>();
    private MessageBoxCommentMessageListBiz mBiz;
    private EditText mGroupDiscussEt;
    private MessageBoxAppraiseComment mMoments;

    /**
     * Number of the next page to ask for, starting at 1, and it only moves forward after a
     * non-empty page arrives.
     */
    private int mPageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_business_reply_activity);
    }


    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mGroupDiscussEt = (EditText) findViewById(R.id.group_discuss_et);

        // The activity is passed both as the context and as the OnShowEditTextListener, so row
        // actions in the adapter reach onShow and onDismiss here.
        mAdapter = new CityMessageBoxBusinessReplyAdpter(this, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnRefreshListener(this);


        mListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {

        mBiz = new MessageBoxCommentMessageListBiz(new MessageBoxCommentMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxCommentMessageBean> ordersList) {
                // Ends the refresh indicator first on both success and failure, so a pull or a
                // scroll does not leave it spinning.
                mListView.onRefreshComplete();

                // Example: page 1 returns 10 items, so mPageNum becomes 2 and the next scroll asks
                // for page 2. An empty page leaves the number at 2 and only shows a "no more"
                // toast.
                if (!CollectionUtil.isEmpty(ordersList)) {
                    mPageNum++;
                    mReplyList.addAll(ordersList);
                    mAdapter.setDataSource(mReplyList);
                } else {
                    ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, error);
            }
        });

        mBiz.businessReply(mPageNum);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts paging by emptying the list and asking for page 1. The adapter is only given
        // the list again when a non-empty reply arrives.
        mReplyList.clear();
        mPageNum = 1;
        mBiz.businessReply(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        mBiz.businessReply(mPageNum);

    }


    @Override
    public void onShow(MessageBoxAppraiseComment moments) {
        mMoments = moments;
        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        mGroupDiscussEt.setFocusableInTouchMode(true);
        mGroupDiscussEt.requestFocus();
    }


    public void discussSubmit(View view) {

        MyShopReplyCommentBiz biz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                // Reads the field again after the server accepts the reply, and it still holds the
                // sent text because it is cleared only further down.
                String contentStr = mGroupDiscussEt.getText().toString().trim();
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, "回复成功");
                String time_current = TimeUtil.getSystemCurrentTime();
                ShopReplay replay = new ShopReplay();
                replay.add_time = time_current;
                replay.comment = contentStr;

                mAdapter.notifyDataSetChanged();
                mGroupDiscussEt.setText("");
                KeyboardUtil.closeKeybord(mGroupDiscussEt, CityMessageBoxBusinessReplyActivity.this);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, error);
            }
        });

        // The text is trimmed before the check, so input made only of spaces gets a prompt and
        // nothing is sent.
        if (TextUtils.isEmpty(mGroupDiscussEt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入回复内容");
        } else {
            // Relies on onShow having stored mMoments earlier, since the reply is tied to that
            // comment's order_id.
            biz.replayBusinessMsg(mMoments.order_id, mGroupDiscussEt.getText().toString().trim());
        }
    }

    @Override
    public void onDismiss() {

    }
}
