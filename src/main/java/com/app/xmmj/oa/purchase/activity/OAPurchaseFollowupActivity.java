/*
 * Shows the follow-up records of one purchase order, identified by the "extra:id" extra, in a
 * pull-to-refresh list loaded 50 rows per page. findView wires the list and its pull handlers.
 * initialize then reads the extras, builds the list request with its callback and loads page 1, so
 * mListView must already exist when initialize runs. mPage and isrequest are shared by the pull
 * handlers, setRequest, the callback and onActivityResult. An OK result from a started screen
 * reloads the list from page 1.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseFollowAdapter;
import com.app.xmmj.oa.purchase.bean.OAPurchaseOrderFollowupListBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseFollowUpListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：跟进记录列表
 */
public class OAPurchaseFollowupActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * 标题
     */
    private TitleBuilder mTitleBuilder;

    /**
     * 标记
     */
    private boolean isrequest = false;

    /**
     * 页码
     */
    private int mPage = 1;

    /**
     * 适配器
     */
    private OAPurchaseFollowAdapter mAdapter;

    /**
     * 跟单id
     */
    private String mBusinessid;

    /**
     * 业务员相关信息
     */
    private boolean istracker;// 是否是业务员

    /**
     * 下拉刷新的listview
     */
    private PullToRefreshListView mListView;

    /**
     * 空页面
     */
    private OAEmptyView mEmptyView;

    /**
     * 权限
     */
    private boolean mPermission = false;

    /**
     * 跟进记录回调
     */
    private GetPurchaseFollowUpListBiz mGetPurchaseFollowUpListBiz;

    /**
     * 数据源
     */
    private List<OAPurchaseOrderFollowupListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_purchase_followup_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.followup_list);
        mListView.setOnItemClickListener(this);
        // 设置上拉下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下拉时从第一页重新请求
                // Reset to page 1 so onSuccess clears the old rows before adding the fresh first
                // page.
                if (!isrequest) {
                    // When a request is already running, mPage is left alone and the setRequest
                    // below returns at once, so the running page's numbering stays intact.
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses mPage, which the callback has already advanced past the last
                // loaded page, so it fetches the next page.
                setRequest(mPage);
            }
        });
    }

    /**
     * 描述：请求
     * @param page 页码
     */
    public void setRequest(int page) {
        // 如果不是异步请求。这发出请求
        if (isrequest) {
            // isrequest stays true until onSuccess or onFail runs, so a second pull or reload
            // during a request is dropped, not queued.
            return;
        }
        // 求改为正在请求数据
        isrequest = true;
        // 获取列表
        mGetPurchaseFollowUpListBiz.request(mBusinessid, 50, page);
    }

    @Override
    protected void initialize() {
        // istracker decides whether the add button is shown; without the extras the flags default
        // to false and the id is null.
        istracker = getIntent().getBooleanExtra("extra:info", false);
        mBusinessid = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("跟进记录").build();
        // 设置add按钮为可见
        if (istracker) {
            findViewById(R.id.head_business_add_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.head_business_add_tv).setOnClickListener(this);
        } else {
            findViewById(R.id.head_business_add_tv).setVisibility(View.GONE);
        }

        mList = new ArrayList<>();
        mAdapter = new OAPurchaseFollowAdapter(this);
        mListView.setAdapter(mAdapter);

        // 初始化
        mGetPurchaseFollowUpListBiz = new GetPurchaseFollowUpListBiz(new GetPurchaseFollowUpListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAPurchaseOrderFollowupListBean> data) {
                // Both the pull animation and the isrequest guard are released first, so they end
                // even when the response is empty.
                mListView.onRefreshComplete();
                // 请求结束
                isrequest = false;
                // 第一页时清空旧数据
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                // mPage only advances when rows arrive, so an empty page is requested again on the
                // next pull-up.
                if (data != null && data.size() > 0) {
                    // 关闭空页面
                    mEmptyView.setVisible(false);
                    // 添加到列表集合
                    mList.addAll(data);
                    // 页码增加
                    mPage++;
                    // 刷新适配器
                    mAdapter.setDataSource(mList);
                } else {
                    // An empty first page shows the empty view; an empty later page only shows a
                    // toast and keeps the rows already listed.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText(
                                "暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(
                                true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OAPurchaseFollowupActivity.this, "暂无更多数据");
                    }
                }
            }

            @Override
            public void onFail(String message, int errcode) {
                // 关闭刷新
                mListView.onRefreshComplete();
                // 请求结束
                isrequest = false;
                // Toast
                ToastUtil.show(OAPurchaseFollowupActivity.this, message);
            }
        });

        // 获取列表
        setRequest(mPage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.head_business_add_tv:
                Intent intent = new Intent(this,
                        OAPurchaseAddFollowUpActivity.class);
                intent.putExtra("extra:id", mBusinessid);
                // The request code is not checked in onActivityResult, where any OK result
                // triggers a reload.
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Resetting to page 1 makes onSuccess replace the list; if a request is still running,
            // setRequest drops this reload.
            mPage = 1;
            setRequest(mPage);
        }
    }

    /**
     * Rows have no click action; the listener registered in findView does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
