/*
 * Lets the user pick people to notify from the company member list, grouped by department, and
 * returns the picks to the caller. onSuccess builds four parallel structures indexed by group
 * position: department names, each department's members, a selected flag per group, and a selected
 * flag per member index within each group. Tapping a group selects or clears the whole department.
 * Tapping a member toggles one person and keeps the group flag in step, and the complete button
 * gathers every selected member into the result intent.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAInformAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知人
 *
 */
public class OAInformActivity extends BaseActivity implements OAMemberListBiz.OnCallbackListener,
        View.OnClickListener, ExpandableListView.OnChildClickListener, OAInformAdapter.onGroupItemListener {
    private FrameLayout mBtnSearch;
    private PullToRefreshExpandableListView mListView;
    private OAMemberListBiz mMemberListBiz;

    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    private OAInformAdapter mAdapter;

    /**
     * Group position to selected; a group is marked selected when all its members are.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Group position to a map of member index to selected flag; keys run 0..n-1 at both levels.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_select_dept_member);

        new TitleBuilder(this)
                .setTitleText(R.string.inform_people)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();

    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);

        mBtnSearch.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();
        mAdapter = new OAInformAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);
        mAdapter.setOnGroupItemListener(this);

        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);
        mMemberListBiz.requestCompanyMember("100000", 1);
    }


    @Override
    public void onSuccess(List<OAMemberListBean> array) {
        // A new response rebuilds everything, so earlier selections are discarded.
        mGroupList.clear();
        mChildList.clear();
        mGroupState.clear();
        mChildState.clear();

        ArrayList<OAMemberListBean> otherList = new ArrayList<>();
        for (OAMemberListBean item : array) {
            // TextUtils.isEmpty treats both null and an empty title as no department; those
            // members go to a trailing "其他" group.
            if (!TextUtils.isEmpty(item.department_title)) {
                mGroupList.add(item.department_title);
            } else {
                otherList.add(item);
            }
        }
        // Names are collected once per member, so duplicates are removed here; first-seen order
        // decides group order.
        mGroupList = removeSameItem(mGroupList);
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList<OAMemberListBean> childList = new ArrayList<>();
            SparseBooleanArray childTemp = new SparseBooleanArray();
            // Each group rescans the whole response, so members keep response order within a
            // department: members x(A), y(no title), z(A) give groups [A, 其他] with children [[x,
            // z], [y]].
            for (OAMemberListBean item : array) {
                if (mGroupList.get(i).equals(item.department_title)) {
                    childTemp.append(childList.size(), false);
                    childList.add(item);
                }
            }
            mChildList.add(childList);
            mGroupState.append(i, false);
            mChildState.append(i, childTemp);
        }

        if (otherList.size() > 0) {
            // The extra group takes position mGroupList.size() before its name is added, so the
            // state keys stay aligned with the list indexes.
            mGroupState.append(mGroupList.size(), false);
            SparseBooleanArray childTemp = new SparseBooleanArray();
            for (int i = 0; i < otherList.size(); i++) {
                childTemp.append(i, false);
            }
            mChildState.append(mGroupList.size(), childTemp);
            mGroupList.add("其他");
            mChildList.add(otherList);
        }


        mAdapter.setData(mGroupList, mChildList);
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public void onFailure(String msg, int taskId) {
        ToastUtil.show(this, msg);
    }

    // 移除重复的部门名
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        // Linear contains check per item, keeping the first occurrence: [A, B, A] gives [A, B].
        List<String> mTempList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String temp = list.get(i);
            if (!mTempList.contains(temp)) {
                mTempList.add(temp);
            }
        }
        return (ArrayList<String>) mTempList;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.right_tv) {
            ArrayList<OAMemberListBean> choose = new ArrayList<>();
            // mChildState's keys are the contiguous group positions, so get(i) by key matches
            // group i in mChildList.
            for (int i = 0; i < mChildState.size(); i++) {
                for (int j = 0; j < mChildState.get(i).size(); j++) {
                    if (mChildState.get(i).get(j)) {
                        choose.add(mChildList.get(i).get(j));
                    }
                }
            }
            // With nothing selected a prompt shows and the screen stays open.
            if (choose.size() < 1) {
                ToastUtil.show(this, R.string.please_choose);
                return;
            }
            // The picks go back in the launching intent under "extra:list" with RESULT_OK.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("extra:list", choose);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onGroupItem(int groupPosition) {
        boolean state = mGroupState.get(groupPosition);
        // SparseBooleanArray.append on an existing key overwrites it, so this flips the flag in
        // place.
        mGroupState.append(groupPosition, !state);
        SparseBooleanArray childState = mChildState.get(groupPosition);
        // Every member is set to the group's new value rather than toggled, so a partly selected
        // group becomes all selected or all cleared.
        for (int i = 0; i < childState.size(); i++) {
            childState.append(i, !state);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        boolean state = mChildState.get(groupPosition).get(childPosition);
        mChildState.get(groupPosition).append(childPosition, !state);
        int count = 0;
        for (int i = 0; i < mChildState.get(groupPosition).size(); i++) {
            if (mChildState.get(groupPosition).get(i)) {
                count++;
            }
        }
        // The group flag follows its members: true only when every member is selected, false as
        // soon as one is not.
        if (mChildState.get(groupPosition).size() == count) {
            mGroupState.append(groupPosition, true);
        } else {
            mGroupState.append(groupPosition, false);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unhandled for the ExpandableListView's own processing.
        return false;
    }
}
