/*
 * Shows every comment on the article in the "extra:article_id" extra in a paged, pull-to-refresh
 * list with a count label, and lets the user post a new comment. Loading goes through
 * CityGetAllCommentsBiz: each page with rows is appended to mComments, advances mPageNum and
 * updates the count, while refresh clears the list and starts again. Posting goes through
 * CityReleaseCommentBiz, whose success reruns the refresh so the new comment is loaded. Leaving by
 * the back key or by the back button sets RESULT_OK for the caller.
 */
package com.app.xmmj.city.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityNewsAllCommentsAdapter;
import com.app.xmmj.city.bean.NewsCommentBean;
import com.app.xmmj.city.biz.CityGetAllCommentsBiz;
import com.app.xmmj.city.biz.CityReleaseCommentBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新闻所有评论页
 */
public class CityNewsAllCommtsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mOrderWaitPayListview;
    private EditText mCommentEt;
    private TextView mCommentCountTv;
    private InputMethodManager imm;
    /**
     * Pages here start at 0: the field defaults to 0, the first request uses it, and refresh
     * resets it to 0.
     */
    private int mPageNum;
    private ArrayList<NewsCommentBean> mComments;
    private CityGetAllCommentsBiz mCityGetAllCommentsBiz;
    private CityNewsAllCommentsAdapter mAdapter;
    private String mArticleId;
    private CityReleaseCommentBiz mCityReleaseCommentBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_news_all_comments_activity);

    }

    @Override
    protected void findView() {

        mCommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        mCommentEt = (EditText) findViewById(R.id.recomment_et);
        findViewById(R.id.sent_rela).setOnClickListener(this);
        findViewById(R.id.back_ibtn).setOnClickListener(this);

        mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitPayListview.setOnRefreshListener(this);
        mOrderWaitPayListview.setOnLastItemVisibleListener(this);
        mOrderWaitPayListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Kept so the keyboard can be hidden after the send button is pressed.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mArticleId = getIntent().getStringExtra("extra:article_id");
        mComments = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new CityNewsAllCommentsAdapter(this);
            mOrderWaitPayListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mCityGetAllCommentsBiz = new CityGetAllCommentsBiz(new CityGetAllCommentsBiz.OnListener() {
            @Override
            public void onSuccess(List<NewsCommentBean> articleNewsList) {
                mOrderWaitPayListview.onRefreshComplete();
                // An empty page leaves mPageNum as is, so the next scroll to the end asks for the
                // same page.
                if (!CollectionUtil.isEmpty(articleNewsList)) {
                    mComments.addAll(articleNewsList);
                    mPageNum++;
                    mAdapter.setDataSource(mComments);
                }
                // Shows how many comments are loaded so far, not a server total; after pages of 10
                // and 4 rows it reads 14.
                mCommentCountTv.setText(mComments.size() + "");
            }

            @Override
            public void onFail(String msg, int status) {
                mOrderWaitPayListview.onRefreshComplete();
                ToastUtil.show(CityNewsAllCommtsActivity.this, msg);
            }
        });
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);

        mCityReleaseCommentBiz = new CityReleaseCommentBiz(new CityReleaseCommentBiz.OnReleaseListener() {
            @Override
            public void onSuccess() {
                // onRefresh ignores its argument, so null is enough; it reloads from page 0 so the
                // new comment is fetched.
                onRefresh(null);
                ToastUtil.show(CityNewsAllCommtsActivity.this, "评论发表成功");
            }

            @Override
            public void onFail(String msg, int status) {
                ToastUtil.show(CityNewsAllCommtsActivity.this, msg);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        // Clearing first keeps the reloaded page from being appended after the old comments.
        if (!CollectionUtil.isEmpty(mComments)) {
            mComments.clear();
        }
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);
    }

    @Override
    public void onLastItemVisible() {
        // Loads the page mPageNum points to, which is one past the last page that returned rows.
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_rela:
                // Trimmed first, so input of only spaces counts as empty and is not sent.
                String content = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    mCityReleaseCommentBiz.request(mArticleId, content);
                }
                // The keyboard is hidden whether or not a comment was sent.
                imm.hideSoftInputFromWindow(
                        mCommentEt.getWindowToken(), 0);
                break;
            case R.id.back_ibtn:
                // Same result as the back key, so the caller sees RESULT_OK either way.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
