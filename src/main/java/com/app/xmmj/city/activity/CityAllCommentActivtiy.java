/*
 * Shows a shop's comments as a paged pull-to-refresh list and lets the user post a new comment.
 * initialize creates two request objects whose callbacks drive the screen. The list loader appends
 * each non-empty page to mComments, advances mPageNum and pushes the list to the adapter, while a
 * successful post triggers a full reload through onRefresh. Pulling down resets to page 0,
 * reaching the last item asks for page mPageNum, and the send button checks the text before
 * posting. initialize uses mListview, so findView must have run before it.
 */
package com.app.xmmj.city.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.xmmj.city.biz.CityReleaseCommentBiz;
import com.app.xmmj.city.biz.CityReleaseCommentBiz.OnReleaseListener;
import com.app.xmmj.city.biz.CityShopGetAllCommentsBiz;
import com.app.xmmj.city.biz.CityShopGetAllCommentsBiz.OnListener;
import com.app.xmmj.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：全部评论界面
 */
public class CityAllCommentActivtiy extends BaseFragmentActivity implements OnRefreshListener<ListView>,
        OnLastItemVisibleListener, OnItemClickListener, OnClickListener {
    /** 评论产品接口. */
    private CityReleaseCommentBiz mCityReleaseCommentBiz;
    /** 获取全部评论接口. */
    private CityShopGetAllCommentsBiz mCityShopGetAllCommentsBiz;

    /** ListView. */
    private PullToRefreshListView mListview;
    /** Adapter. */
    private CityNetFriendEvaluateAdapter mAdapter;
    /** 键盘显示管理器. */
    private InputMethodManager imm;

    /** 店铺id. */
    private String mStoreId;
    /** 评论编辑界面. */
    private EditText mCommentEt;
    /** 评论数目. */
    private TextView mCommentCountTv;
    /** 分页. */
    private int mPageNum;
    /** 评论集合. */
    private ArrayList<Comment> mComments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_all_comment_activity);
    }

    @Override
    protected void findView() {
        mCommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        mCommentEt = (EditText) findViewById(R.id.recomment_et);
        findViewById(R.id.sent_rela).setOnClickListener(this);

        mListview = (PullToRefreshListView) findViewById(R.id.listview);
        mListview.setOnRefreshListener(this);
        mListview.setOnLastItemVisibleListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shop id comes from the "extra:shop_id" intent extra and is sent with every page
        // request and every posted comment.
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mComments = new ArrayList<Comment>();

        // On a fresh activity mAdapter is null, so the adapter is created and attached here; the
        // else branch only refreshes an adapter that already exists.
        if (mAdapter == null) {
            mAdapter = new CityNetFriendEvaluateAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mCityShopGetAllCommentsBiz = new CityShopGetAllCommentsBiz(new OnListener() {
            @Override
            public void onSuccess(List<Comment> data) {
                // The pull-to-refresh indicator is stopped on both success and failure, so it does
                // not stay spinning after a response.
                mListview.onRefreshComplete();
                // A null or empty page changes nothing: mPageNum is not advanced, so the next
                // scroll to the end asks for the same page again.
                if (!CollectionUtil.isEmpty(data)) {
                    mComments.addAll(data);
                    // The counter shows how many comments have been loaded so far; after two pages
                    // of 10 it reads "20".
                    mCommentCountTv.setText("" + mComments.size());
                    // Advancing only after a non-empty page keeps mPageNum as the index of the
                    // next page to fetch, e.g. 0 becomes 1 after the first load.
                    mPageNum++;
                    mAdapter.setDataSource(mComments);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mListview.onRefreshComplete();
                ToastUtil.show(CityAllCommentActivtiy.this, msg);
            }
        });
        // The first load uses mPageNum's default value of 0.
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);

        mCityReleaseCommentBiz = new CityReleaseCommentBiz(new OnReleaseListener() {
            @Override
            public void onSuccess() {
                // A successful post reloads from page 0 so the new comment shows up among the
                // loaded items.
                onRefresh(null);
                ToastUtil.show(CityAllCommentActivtiy.this, "评论发表成功");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityAllCommentActivtiy.this, msg);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Resetting the page and emptying mComments before the request keeps the next onSuccess
        // from appending page 0 after stale items.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mComments)) {
            mComments.clear();
        }
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);

    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page, whose index onSuccess keeps in mPageNum.
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sent_rela:
            String content = mCommentEt.getText().toString().trim();
            // The text was trimmed first, so input made only of spaces counts as empty and gets a
            // prompt instead of being posted.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(CityAllCommentActivtiy.this, "请输入评论内容");
            } else {
                mCityReleaseCommentBiz.request(mStoreId, content);
            }
            // The keyboard is hidden after every press of send, whether or not a request was made.
            imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
            break;

        default:
            break;
        }
    }
}
