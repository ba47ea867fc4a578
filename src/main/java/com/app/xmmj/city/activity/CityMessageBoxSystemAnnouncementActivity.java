package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxSystemAnnouncementAdpter;
import com.app.xmmj.oa.bean.OASystemAnnouncementListBean;
import com.app.xmmj.oa.biz.OASystemAnnouncementListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告: the platform's announcements to a company ("extra:company_id"), page by page.
 */
public class CityMessageBoxSystemAnnouncementActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxSystemAnnouncementAdpter mAdapter;
    private OASystemAnnouncementListBiz mBiz;
    private final ArrayList<OASystemAnnouncementListBean> mAnnoList = new ArrayList<>();
    private String mCompanyId;
    /** The next page to ask for; it moves on only after a page brought rows. */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_system_announcement_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("系统公告").build();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxSystemAnnouncementAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        mBiz = new OASystemAnnouncementListBiz(new OASystemAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OASystemAnnouncementListBean> list) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    mPageNum++;
                    mAnnoList.addAll(list);
                } else if (!mAnnoList.isEmpty()) {
                    ToastUtil.show(CityMessageBoxSystemAnnouncementActivity.this, "暂无更多");
                }
                mAdapter.setDataSource(mAnnoList);
                findViewById(R.id.emptyLay).setVisibility(mAnnoList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxSystemAnnouncementActivity.this, message);
            }
        });
        mBiz.requestSystemAnno(null, mPageNum + "", mCompanyId);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mAnnoList.clear();
        mPageNum = 1;
        mBiz.requestSystemAnno(null, mPageNum + "", mCompanyId);
    }

    @Override
    public void onLastItemVisible() {
        mBiz.requestSystemAnno(null, mPageNum + "", mCompanyId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
