/*
 * Shows departments as the groups of an expandable list and loads each department's members only
 * when its group is clicked. initialize requests the departments, and the success callback
 * replaces mDepartmentDatas, appends a group titled "其他", then passes the list to the adapter. A
 * click on a group that has no stored members requests that department's members and keeps the
 * reply in mMemberDatas under the group's position. Group positions index both mDepartmentDatas
 * and mMemberDatas, so the two must stay aligned. A child click opens OARosterDetailsActivity with
 * the member's id and department text, and the title bar and search frame open the other roster
 * screens.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OARosterAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OADepartmentListBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 * 
 */
public class OARosterActivity extends BaseActivity implements OnClickListener, OnGroupClickListener, OnChildClickListener {

    private FrameLayout mBtnSearch;
    /**
     * 列表控件
     */
    private PullToRefreshExpandableListView mListView;
    /**
     * 适配器
     */
    private OARosterAdapter mAdapter;
    /**
     * 部门获取的数据集合
     */
    private ArrayList<OADepartmentListBean> mDepartmentDatas;
    /**
     * 部门列表Biz类
     */
    private OADepartmentListBiz mDepartmentListBiz;
    /**
     * 人员获取到的数据
     */
    private SparseArray<ArrayList<OAMemberListBean>> mMemberDatas;
    /**
     * Replaced by a new instance on each group click that loads members; the instance made in
     * initialize is not given a listener here.
     */
    private OAMemberListBiz mMemberListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_select_dept_member);
        new TitleBuilder(this).setTitleText(R.string.company_roster).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setRightText(R.string.information).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setOnClickListener(this);
        // Pull gestures are off; the pull-to-refresh widget only wraps the ExpandableListView,
        // which is reached through getRefreshableView.
        mListView.setMode(Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        mAdapter = new OARosterAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        mDepartmentDatas = new ArrayList<OADepartmentListBean>();
        mDepartmentListBiz = new OADepartmentListBiz(new OADepartmentListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OADepartmentListBean> data) {
                // The same list object is kept and emptied, so a second success replaces the
                // groups instead of duplicating them.
                if (mDepartmentDatas == null) {
                    mDepartmentDatas = new ArrayList<OADepartmentListBean>();
                }
                if (mDepartmentDatas.size() > 0) {
                    mDepartmentDatas.clear();
                }
                if (data != null && data.size() > 0) {
                    mDepartmentDatas.addAll(data);
                }
                // The extra group is a new bean whose only field set here is title, and it is
                // always last, so the list has at least one group even when the reply was empty.
                OADepartmentListBean bean = new OADepartmentListBean();
                bean.title = "其他";
                mDepartmentDatas.add(bean);
                mAdapter.setGroupDatas(mDepartmentDatas);
            }

            @Override
            public void onFailure(String error, int errorNo) {
                ToastUtil.show(OARosterActivity.this, error + "");
            }
        });
        // The request is sent only after the callback is built, so its reply always has a
        // listener.
        mDepartmentListBiz.request();

        mMemberListBiz = new OAMemberListBiz();
        // Member lists keyed by group position; a group's list is present only after its request
        // succeeded.
        mMemberDatas = new SparseArray<ArrayList<OAMemberListBean>>();

        // 给列表增加监听器
        mListView.getRefreshableView().setOnGroupClickListener(this);
        mListView.getRefreshableView().setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.btn_search:
                bundle.putString("extra:title", "公司花名册");
                startIntent(OASearchActivity.class, bundle);
                break;
            case R.id.right_tv:
                startIntent(OARosterModifyActivity.class);
            default:
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        // Members are fetched when the group has no stored list or an empty one, so a department
        // that returned no members is requested again on each click.
        if (mMemberDatas.get(groupPosition) == null || mMemberDatas.get(groupPosition).size() < 1) {
            mMemberListBiz = new OAMemberListBiz();
            mMemberListBiz.requestDepartmentMember(mDepartmentDatas.get(groupPosition).id, "1000", "1");
            // Each click uses its own biz and listener, so every reply goes to the listener of
            // the click that made it and is stored under that group's position.
            mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {

                @Override
                public void onSuccess(List<OAMemberListBean> data) {
                    ArrayList<OAMemberListBean> mData = new ArrayList<OAMemberListBean>();
                    mData.addAll(data);
                    // append stores the copied list under the clicked group's position, replacing
                    // any earlier list for that key, and the adapter then gets the whole map
                    // again.
                    mMemberDatas.append(groupPosition, mData);
                    mAdapter.setChildDatas(mMemberDatas);
                }

                @Override
                public void onFailure(String error, int errorNo) {
                    ToastUtil.show(OARosterActivity.this, error + "");
                }
            });
        }
        // Returning false lets the ExpandableListView still expand or collapse the group as usual.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child exists only because this group's members were loaded, so the lookup by group
        // position finds a stored list.
        OAMemberListBean bean = mMemberDatas.get(groupPosition).get(childPosition);
        String department = mDepartmentDatas.get(groupPosition).title;
        //成员所属部门与当前分组不同时，拼接两个部门名称
        if (!department.equals(bean.department_title)) {
        	// For example, a member listed under group "Sales" whose own department_title is
        	// "Support" is passed on as "Sales,Support".
        	department = department + "," + bean.department_title;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        bundle.putString("extra:department", department);
        startIntent(OARosterDetailsActivity.class, bundle);
        // Returning false leaves the click to the list's default handling after the details screen
        // is started.
        return false;
    }

}
