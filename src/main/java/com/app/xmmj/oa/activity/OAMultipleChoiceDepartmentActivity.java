/*
 * Lets the user pick several departments and returns them to the caller. OADepartmentListBiz loads
 * the departments, and onSuccess puts them all under one synthetic "all departments" group in an
 * ExpandableListView. Group and child taps flip the beans' state flags and keep the group flag
 * consistent with its children. The confirm button collects the checked children of group 0 and
 * returns them as the Parcelable list "extra:list" with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAMultipleChoiceDepartmentAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OADepartmentListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选部门
 */
public class OAMultipleChoiceDepartmentActivity extends BaseActivity
        implements View.OnClickListener, OADepartmentListBiz.OnCallbackListener, OAMultipleChoiceDepartmentAdapter.onGroupItemListener, ExpandableListView.OnChildClickListener {
    //===============  View  =========================
    private ExpandableListView mListView;
    //===============  Adapter  =========================
    private OAMultipleChoiceDepartmentAdapter mAdapter;
    //===============  Bean  =========================
    private ArrayList<OADepartmentListBean> mGroupList;
    /**
     * Parallel to mGroupList: entry i holds the children of group i, and onSuccess only ever
     * builds one group.
     */
    private ArrayList<List<OADepartmentListBean>> mChildList;
    //===============  Biz  =========================
    private OADepartmentListBiz mDepartmentListBiz;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_multipe_choice_department_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setTitleText(R.string.select_department)
                .setLeftOnClickListener(this)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ExpandableListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mAdapter = new OAMultipleChoiceDepartmentAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnGroupItemListener(this);
        mListView.setOnChildClickListener(this);
        mEmptyView = new OAEmptyView(this);
        mDepartmentListBiz = new OADepartmentListBiz(this);
        mDepartmentListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Nothing has loaded yet, so confirm does nothing.
                if (null == mChildList || mChildList.size() < 1) return;
                // Only group 0 is read, since onSuccess builds exactly one group.
                List<OADepartmentListBean> list = mChildList.get(0);
                ArrayList<OADepartmentListBean> beans = new ArrayList<>();
                for (OADepartmentListBean department : list) {
                    if (department.state) {
                        beans.add(department);
                    }
                }
                // At least one department must be checked before returning.
                if (beans.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }

                // Reuses the launching Intent, so the caller's original extras come back together
                // with the selection.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", beans);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> list) {
        // Only a non-empty result replaces the lists; a null or empty result leaves the current
        // data and empty view untouched.
        if (null != list && !list.isEmpty() && list.size() > 0) {
            mGroupList.clear();
            mChildList.clear();
            if (list.size() > 0) {
                mEmptyView.setVisible(false);
                // The synthetic parent, titled "all departments", starts unchecked; its state
                // drives select-all in onGroupItem.
                OADepartmentListBean parent = new OADepartmentListBean();
                parent.title = "全体部门";
                parent.state = false;
                mGroupList.add(parent);
                ArrayList<OADepartmentListBean> children = new ArrayList<>();
                // The department beans themselves are shared, so the state flags toggled later
                // live on the objects returned by the request.
                children.addAll(list);
                mChildList.add(children);
            } else {
                mEmptyView.setVisible(true);
            }
            mAdapter.setDataSource(mGroupList, mChildList);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onGroupItem(int position) {
        // Flips the group and sets every child to the group's new value; an unchecked group checks
        // all its children.
        boolean state = mGroupList.get(position).state;
        mGroupList.get(position).state = !state;
        List<OADepartmentListBean> children = mChildList.get(position);
        for (OADepartmentListBean bean : children) {
            bean.state = !state;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles one child, then marks the group checked only if all children are checked. With 3
        // children and 2 checked the group stays false; checking the third gives 3 == 3, so it
        // becomes true.
        List<OADepartmentListBean> list = mChildList.get(groupPosition);
        boolean state = list.get(childPosition).state;
        list.get(childPosition).state = !state;
        int num = 0;
        for (OADepartmentListBean bean : list) {
            if (bean.state) {
                num++;
            }
        }
        mGroupList.get(groupPosition).state = num == list.size();
        mAdapter.setDataSource(mGroupList, mChildList);

        // Returning false reports the click as unhandled, so the list's default click handling
        // still runs.
        return false;
    }
}
