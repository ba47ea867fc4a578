/*
 * Shows the company's members grouped by department in an expandable list with check states, and
 * returns the checked members to the caller. Ids passed in under "extra:list" are dropped when the
 * member request answers in onSuccess. onSuccess then rebuilds the group titles, child lists and
 * both state maps together, all indexed in step so that group i's title, members and flags share
 * index i. onGroupItem and onChildClick edit the state maps and push them to the adapter, and the
 * confirm button walks the child flags to collect the result.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OACompanyMemberListAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OACompanyMemberListActivity extends BaseActivity implements OAMemberListBiz.OnCallbackListener,
        ExpandableListView.OnChildClickListener, View.OnClickListener, OACompanyMemberListAdapter.onGroupItemListener {
    private ExpandableListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Ids of members that must not be offered, read from the launching intent; empty when none
     * were passed.
     */
    private ArrayList<String> mList;
    private ArrayList<String> mGroupList;
    private OACompanyMemberListAdapter mAdapter;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Checked flag per group index; a group becomes true when it is toggled on or when every one
     * of its children is checked.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Per group index, a map from child index to checked flag; keys run 0..n-1 with no gaps, which
     * onClick relies on when it reads by index.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_company_member_list);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.member_list).setRightText(R.string.sure)
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ExpandableListView) findViewById(R.id.list);
        mListView.setOnChildClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<String> list = bundle.getStringArrayList("extra:list");
            if (list != null && list.size() > 0) {
                mList.addAll(list);
            }
        }

        mEmptyView = new OAEmptyView(this);

        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();

        mAdapter = new OACompanyMemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnGroupItemListener(this);

        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);
        // Results arrive through onSuccess or onFailure, registered as the listener on the line
        // above.
        mMemberListBiz.requestCompanyMember("100000", 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.right_tv) {
            // Collects checked members in group order, then child order; because keys are
            // contiguous from 0, the loop counters serve as keys into mChildState and as indices
            // into mChildList.
            ArrayList<OAMemberListBean> data = new ArrayList<>();
            for(int i = 0; i < mChildState.size(); i++){
                for(int j = 0; j < mChildState.get(i).size(); j++){
                    if(mChildState.get(i).get(j)){
                        data.add(mChildList.get(i).get(j));
                    }
                }
            }
            // With nothing checked the screen stays open and prompts instead of returning an empty
            // result.
            if (data.size() < 1) {
                ToastUtil.show(this, R.string.please_choose);
                return;
            }
            // Reuses the launching intent, so the result carries the same "extra:list" key, now
            // holding member beans instead of ids.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("extra:list", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        if (list != null && list.size() >= 1) {
            // Walks backwards so that removing an element does not shift the indices still to be
            // visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (mList.contains(list.get(i).id)) {
                    list.remove(i);
                }
            }
            // The empty view reflects what is left after excluding the passed-in ids, even when
            // the server returned members.
            if (list.size() < 1) {
                mEmptyView.setVisible(true).build();
            } else {
                mEmptyView.setVisible(false).build();
            }

            // Clears all four structures before rebuilding so a repeated callback does not append
            // duplicate groups.
            mGroupList.clear();
            mChildList.clear();
            mGroupState.clear();
            mChildState.clear();
            ArrayList<OAMemberListBean> otherList = new ArrayList<>();
            // Members with an empty or null department title are held back for a trailing
            // catch-all group.
            for (OAMemberListBean bean : list) {
                if (!TextUtils.isEmpty(bean.department_title)) {
                    mGroupList.add(bean.department_title);
                } else {
                    otherList.add(bean);
                }
            }
            // Titles were added once per member, so this keeps one entry each in first-seen order.
            mGroupList = removeSameItem(mGroupList);
            //生成数据
            for (int i = 0; i < mGroupList.size(); i++) {
                // Example: members A(X), B(Y), C(X) and D(no title) give groups [X, Y, 其他] with
                // children [[A, C], [B], [D]] and all flags false.
                ArrayList<OAMemberListBean> childList = new ArrayList<>();
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                for (OAMemberListBean bean : list) {
                    if (mGroupList.get(i).equals(bean.department_title)) {
                        // The flag's key is the child's index in childList, taken before the add.
                        sparseBooleanArray.append(childList.size(), false);
                        childList.add(bean);
                    }
                }
                mChildList.add(childList);
                mGroupState.append(i, false);
                mChildState.append(i, sparseBooleanArray);
            }
            if (otherList.size() > 0) {
                // The catch-all group's index equals the current title count, so it sits last,
                // after every department group.
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                for (int i = 0; i < otherList.size(); i++) {
                    sparseBooleanArray.append(i, false);
                }
                mChildState.append(mGroupList.size(), sparseBooleanArray);
                mGroupList.add("其他");
                mChildList.add(otherList);
            }
            mAdapter.setData(mGroupList, mChildList);
            mAdapter.setState(mGroupState, mChildState);
        } else {
            mEmptyView.setVisible(true).build();
        }
    }

    /**
     * Returns a new list without repeated strings, keeping the first occurrence of each; the
     * contains check makes it quadratic in list size.
     */
    private ArrayList<String> removeSameItem(ArrayList<String> alterList) {
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < alterList.size(); i++) {
            String string = alterList.get(i);
            if (!newList.contains(string)) {
                newList.add(string);
            }
        }
        return newList;
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onGroupItem(int position) {
        // SparseBooleanArray.append with a key not above the largest existing key falls back to
        // put, so this overwrites the existing entry.
        boolean b = mGroupState.get(position);
        mGroupState.append(position, !b);
        // Checking or unchecking a group sets every child in it to the same new value.
        SparseBooleanArray sparseBooleanArray = mChildState.get(position);
        for (int j = 0; j < sparseBooleanArray.size(); j++) {
            sparseBooleanArray.append(j, !b);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles the tapped child, then re-derives the group flag: true only when every child in
        // that group is checked.
        boolean b = mChildState.get(groupPosition).get(childPosition);
        mChildState.get(groupPosition).append(childPosition, !b);
        int j = 0;
        for(int i = 0; i < mChildState.get(groupPosition).size(); i++){
            if(mChildState.get(groupPosition).get(i)){
                j++;
            }
        }
        if(mChildState.get(groupPosition).size() == j){
            mGroupState.append(groupPosition, true);
        }else{
            mGroupState.append(groupPosition, false);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
