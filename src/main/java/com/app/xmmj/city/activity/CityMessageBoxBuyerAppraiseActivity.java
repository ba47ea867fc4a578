/*
 * Lists buyer appraisal comments page by page through buyerAppraise, with pull-down to reload and
 * scroll-to-end to fetch more, and lets the user reply to one of them from a bottom bar. Loaded
 * pages are appended to ordersList, while mPageNum tracks the next page to request. The adapter
 * reports the chosen comment through onShow, which stores it for discussSubmit. discussSubmit
 * sends the reply with replayBuyyerMsg and, on success, clears the field, closes the keyboard and
 * hides the bar.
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

public class CityMessageBoxBuyerAppraiseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        CityMessageBoxBusinessReplyAdpter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxBusinessReplyAdpter mAdapter;
    /**
     * Accumulates the comment messages of all pages since the last refresh, and it is the list the
     * adapter displays.
     */
    private List<MessageBoxCommentMessageBean> ordersList = new ArrayList<>();
    private MessageBoxCommentMessageListBiz mBiz;

    private EditText mGroupDiscussEt;
    private MessageBoxAppraiseComment mMoments;
    /**
     * One-based number of the next page, raised by one for each non-empty page received.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_buyer_appraise_activity);

    }

    /**
     * Only defers to the base class, and the layout is set in the two-argument onCreate instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mGroupDiscussEt = (EditText) findViewById(R.id.group_discuss_et);

        // Passing this as the listener routes the adapter's row actions to onShow and onDismiss
        // below.
        mAdapter = new CityMessageBoxBusinessReplyAdpter(this, this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxCommentMessageListBiz(new MessageBoxCommentMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxCommentMessageBean> orderListResponse) {
                mPullToRefreshListView.onRefreshComplete();
                // Example: if page 3 brings 5 items, they are appended and mPageNum becomes 4. An
                // empty reply leaves it at 3 and shows a toast, so reaching the end again re-asks
                // for page 3.
                if (!CollectionUtil.isEmpty(orderListResponse)) {
                    mPageNum++;
                    ordersList.addAll(orderListResponse);
                    mAdapter.setDataSource(ordersList);
                } else {
                    ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, error);
            }
        });

        mBiz.buyerAppraise(mPageNum);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Resets to page 1 and drops the loaded rows before asking again, so the next reply starts
        // a fresh list instead of adding to old pages.
        mPageNum = 1;
        if (!CollectionUtil.isEmpty(ordersList)) {
            ordersList.clear();
        }
        mBiz.buyerAppraise(mPageNum);
    }

    @Override
    public void onShow(MessageBoxAppraiseComment moments) {
        mMoments = moments;
        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        // Makes the field focusable by touch before requesting focus, so the user can type
        // straight away.
        mGroupDiscussEt.setFocusableInTouchMode(true);
        mGroupDiscussEt.requestFocus();
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Only calls the base class and adds no behaviour of its own.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last row requests the page that mPageNum points to. The counter advances
        // only in the success callback.
        mBiz.buyerAppraise(mPageNum);

    }

    public void discussSubmit(View view) {

        MyShopReplyCommentBiz biz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                String contentStr = mGroupDiscussEt.getText().toString().trim();
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, "回复成功");
                String time_current = TimeUtil.getSystemCurrentTime();
                ShopReplay replay = new ShopReplay();
                replay.add_time = time_current;
                replay.comment = contentStr;

                // Redraws the rows after a successful reply, and then the field is emptied and the
                // keyboard and bar are put away.
                mAdapter.notifyDataSetChanged();
                mGroupDiscussEt.setText("");
                KeyboardUtil.closeKeybord(mGroupDiscussEt, CityMessageBoxBuyerAppraiseActivity.this);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, error);
            }
        });

        // Text made only of whitespace counts as empty and produces a prompt instead of a request.
        if (TextUtils.isEmpty(mGroupDiscussEt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入回复内容");
        } else {
            // Needs mMoments to have been set by onShow beforehand, because the reply is keyed by
            // its order_id.
            biz.replayBuyyerMsg(mMoments.order_id, mGroupDiscussEt.getText().toString().trim());
        }
    }

}
