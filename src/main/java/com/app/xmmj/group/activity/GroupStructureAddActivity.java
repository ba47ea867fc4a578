/*
 * Searches groups by name in pages and, when a result is tapped, asks to link that group to the
 * current one as its parent or as a child. Search responses arrive in GroupAddSearchBiz's
 * listener, which reads currentPage: page 0 replaces the adapter's rows and later pages are added
 * after them. The link request goes through GroupAddStructureBiz with this activity as its
 * listener; on success a toast is shown and the screen closes. Because the listener reads
 * currentPage only when the response arrives, the page must be set before each search call.
 */
package com.app.xmmj.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.group.biz.GroupAddSearchBiz;
import com.app.xmmj.group.biz.GroupAddStructureBiz;
import com.app.xmmj.group.entity.GroupSearchListBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结管理查询添加社会组织
 */
public class GroupStructureAddActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, GroupAddStructureBiz.JoinListener {
    private TitleBuilder mTitleBuilder;
    private SearchAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * Page of the last search sent; the search listener uses it to choose between replacing and
     * appending rows.
     */
    private int currentPage = 0;
    private ImageView button;
    private EditText mSearchet;
    /**
     * Sent with every link request as the id of the current organization.
     */
    private String mOrgnizeid;//自己的id
    private GroupAddSearchBiz mGroupAddSearchBiz;
    private GroupAddStructureBiz mGroupAddStructureBiz;
    private int type;//type 2表示添加上级部门，其他表示添加下级部门

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_group_structure_add);
    }

    @Override
    protected void findView() {
        //关联适配器刷新
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.sear_lv);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new SearchAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        //搜索框
        mSearchet = (EditText) findViewById(R.id.txtfind);
        button = (ImageView) findViewById(R.id.iv_search);
        button.setOnClickListener(this);
        // This is the same view as button, so it registers this listener a second time with the
        // same effect.
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

    }

    /**
     * 页面初始化
     */
    @Override
    protected void initialize() {
        mOrgnizeid = getIntent().getStringExtra("orgnize_id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // If the extra is missing, 2 is used and the screen adds a parent department.
        type = getIntent().getIntExtra("fromtype", 2);
        if (type == 2) {
            mTitleBuilder.setTitleText("添加上级部门");
        } else {
            mTitleBuilder.setTitleText("添加下级部门");
        }
        mGroupAddStructureBiz = new GroupAddStructureBiz(this);
        mGroupAddSearchBiz = new GroupAddSearchBiz(new GroupAddSearchBiz.SearchListener() {
            @Override
            public void onSuccess(List<GroupSearchListBean> groupSearchListBeans) {
                mRefreshListView.onRefreshComplete();
                List<GroupSearchListBean> datas = new ArrayList<>();
                // Example: page 0 returns 10 rows and page 1 returns 5, so the adapter then holds
                // 15 rows in order.
                if (currentPage != 0) {
                    if (currentPage > 0) {
                        List<GroupSearchListBean> source = mAdapter.getDataSource();
                        datas.addAll(source);
                        datas.addAll(groupSearchListBeans);
                    }
                } else {
                    // Page 0 uses the response list itself as the adapter's data.
                    datas = groupSearchListBeans;
                }
                mAdapter.setDataSource(datas);
            }


            @Override
            public void onFailure(String e, int type) {
                mRefreshListView.onRefreshComplete();
                ToastUtil.show(GroupStructureAddActivity.this, e);
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_delete:
                // Once the text is cleared, setRefresh only resets the page and sends no search,
                // so the old rows stay on screen.
                mSearchet.setText(null);//清除文本
                setRefresh();
                break;
            case R.id.iv_search:
                // With an empty box a hint is shown, but the code still reaches setRefresh, which
                // then sends nothing.
                if (TextUtils.isEmpty(mSearchet.getText().toString())) {
                    ToastUtil.show(this, "请输入您要搜索的社会组织");
                }
                AppUtil.hideSoftInput(this);
                setRefresh();

                break;

        }
    }

    public void setRefresh() {
        currentPage = 0;
        // A search goes out only when there is text, with the page set to 0 just before.
        if (TextUtils.isEmpty(mSearchet.getText().toString()) == false) {
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "申请添加成功");
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        ToastUtil.show(this, error);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // This resets the page so the response replaces the list.
        currentPage = 0;
        // With an empty box no request goes out, so the pull header is closed here.
        if (TextUtils.isEmpty(mSearchet.getText().toString()) == false) {
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        } else {
            mRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page goes up only when a request goes out, so pulling up with an empty box skips
        // no page.
        if (TextUtils.isEmpty(mSearchet.getText().toString()) == false) {
            // The page is raised before the call because the listener reads currentPage when the
            // response comes back.
            currentPage++;
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        } else {
            mRefreshListView.onRefreshComplete();
        }
    }

    private class SearchAdapter extends BaseAbsAdapter<GroupSearchListBean> {
        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(R.layout.activity_search_address_item, null);
            }
            TextView mTextTitle = ViewHolder.get(view, R.id.search_item_title);
            TextView mTextAddress = ViewHolder.get(view, R.id.search_item_address);
            final GroupSearchListBean groupbean = getItem(i);
            mTextTitle.setText(groupbean.getOrgnize_name());

            // A new listener is set on each bind and captures that position's bean, so a reused
            // row view sends the request for the row it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped group's name, the own id and the type; the result arrives
                    // in this activity's onSuccess or onFailure.
                    mGroupAddStructureBiz.request(groupbean.getOrgnize_name(), mOrgnizeid, type);
                }
            });
            return view;
        }
    }
}
