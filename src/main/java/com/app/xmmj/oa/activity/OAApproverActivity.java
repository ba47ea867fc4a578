/*
 * Lets the user pick approvers from the company member list, grouped by department, and returns
 * the chosen members to the calling screen. initialize requests the members, and onSuccess turns
 * the response into group titles, per-group member lists and matching checked-state arrays, with
 * members lacking a department put into a final "其他" group. Child and group taps flip those states
 * and push them to the adapter. Selecting a member opens a confirmation popup, whose sure button
 * gathers every checked member into the result intent under "extra:list".
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAApproverAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproverActivity extends BaseActivity implements OAMemberListBiz.OnCallbackListener, View.OnClickListener, ExpandableListView.OnChildClickListener, OAApproverAdapter.onGroupItemListener {

    private PullToRefreshExpandableListView mListView;
    private OAApproverAdapter mAdapter;
    private FrameLayout mBtnSearch;
    private OAMemberListBiz mMemberListBiz;
    private TextView mTitleTv;
    private TextView mPayCancelTv;
    private TextView mPaySureTv;

    /**
     * Group titles; a title's index is its group position in the list and in both state arrays.
     */
    private ArrayList<String> mGroupList;
    /**
     * mChildList.get(g) holds the members of group g, kept parallel to mGroupList.
     */
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    /**
     * Last tapped member, used for the popup title.
     */
    private OAMemberListBean bean;
    private PopupView mSureView;
    private EditText mReasonEdt;
    /**
     * Group checkbox state keyed by group position; after a child tap it is true only when every
     * child of that group is checked.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Per-group child states keyed by group position, each inner array keyed by child position;
     * onSuccess appends keys 0..n-1 densely, so the size-bounded loops in onClick reach every
     * entry.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_select_dept_member);
        new TitleBuilder(this).setTitleText("审批人").setLeftText(R.string.back).setLeftOnClickListener(this).build();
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
        mAdapter = new OAApproverAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);
        // Must run before any child tap, because onChildClick writes to mTitleTv and shows
        // mSureView.
        initSureView();
        mMemberListBiz = new OAMemberListBiz();
        mAdapter.setOnGroupItemListener(this);
        // The listener is registered before the request so the response reaches onSuccess or
        // onFailure.
        mMemberListBiz.setOnCallbackListener(this);
        mMemberListBiz.requestCompanyMember("100000", 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel:
                mSureView.dismissView();
                break;
            case R.id.sure:
                // Gathers the checked members of all groups, including the "其他" group, by walking
                // the dense keys of each state array.
                ArrayList<OAMemberListBean> list = new ArrayList<>();
                for (int i = 0; i < mChildState.size(); i++) {
                    for (int j = 0; j < mChildState.get(i).size(); j++) {
                        if (mChildState.get(i).get(j)) {
                            list.add(mChildList.get(i).get(j));
                        }
                    }
                }
                // With nothing checked, a toast is shown and the popup stays open.
                if (list.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // The launching intent is reused as the result, so its original extras go back
                // along with the list.
                Intent data = getIntent();
                data.putParcelableArrayListExtra("extra:list", list);
                setResult(RESULT_OK, data);
                mSureView.dismissView();
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        // Each response rebuilds all four structures from scratch, which drops any earlier
        // selections.
        mGroupList.clear();
        mChildList.clear();
        mGroupState.clear();
        mChildState.clear();
        ArrayList<OAMemberListBean> otherList = new ArrayList<>();
        for (OAMemberListBean bean : list) {
            // TextUtils.isEmpty is true for null or "", so members without a department go to
            // otherList instead of a group.
            if (!TextUtils.isEmpty(bean.department_title)) {
                mGroupList.add(bean.department_title);
            } else {
                otherList.add(bean);
            }
        }
        // Removes duplicate titles and keeps first-seen order; for example, titles [A, B, A]
        // become [A, B].
        mGroupList = removeSameItem(mGroupList);
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList<OAMemberListBean> childList = new ArrayList<>();
            SparseBooleanArray childState = new SparseBooleanArray();
            // Every group scans the full list, and each child's state key is its index in
            // childList; with A, B, A, group A gets two children with keys 0 and 1.
            for (OAMemberListBean bean : list) {
                if (mGroupList.get(i).equals(bean.department_title)) {
                    childState.append(childList.size(), false);
                    childList.add(bean);
                }
            }
            mChildList.add(childList);
            mGroupState.append(i, false);
            mChildState.append(i, childState);
        }
        // The "其他" group goes last, and its state key is mGroupList.size() taken before the title
        // is added, which is the index it will occupy.
        if (otherList.size() > 0) {
            mGroupState.append(mGroupList.size(), false);
            SparseBooleanArray childState = new SparseBooleanArray();
            for (int i = 0; i < otherList.size(); i++) {
                childState.append(i, false);
            }
            mChildState.append(mGroupList.size(), childState);
            mGroupList.add("其他");
            mChildList.add(otherList);
        }

        mAdapter.setData(mGroupList, mChildList);
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public void onFailure(String error, int resCode) {
        ToastUtil.show(this, error);
    }

    /**
     * Uses a contains check on the growing list, so the cost is quadratic in the number of titles,
     * but order is kept.
     */
    private ArrayList<String> removeSameItem(ArrayList<String> sourceList) {
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            String item = sourceList.get(i);
            if (!newList.contains(item)) {
                newList.add(item);
            }
        }
        return newList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        //选中后状态取反
        boolean state = mChildState.get(groupPosition).get(childPosition);
        bean = mChildList.get(groupPosition).get(childPosition);
        String userId = DaoSharedPreferences.getInstance().getUserId();
        // Tapping the current user is rejected with a toast, and no state changes.
        if (bean.id.equals(userId)) {
            ToastUtil.show(this, "审批人不能选择自己");
            return false;
        }
        // SparseBooleanArray.append on an existing key replaces the value, so this flips the
        // tapped child.
        mChildState.get(groupPosition).append(childPosition, !state);
        // The group is marked checked only when all its children are; with 3 children and 2
        // checked it is false, and checking the third makes it true.
        int count = 0;
        for (int i = 0; i < mChildState.get(groupPosition).size(); i++) {
            if (mChildState.get(groupPosition).get(i)) {
                count++;
            }
        }
        if (mChildState.get(groupPosition).size() == count) {
            mGroupState.append(groupPosition, true);
        } else {
            mGroupState.append(groupPosition, false);
        }
        // Every permitted tap that selects a member opens the confirmation popup; confirming
        // submits all currently selected members, not just the one tapped.
        if (!state) {
            mTitleTv.setText("是否确认提交给" + bean.name);
            mSureView.showView(parent);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onGroupItem(int position) {
        //选中后状态取反
        boolean state = mGroupState.get(position);
        // Flips the group and sets every child to the group's new value; for example, an unchecked
        // group with children [true, false] becomes all true.
        mGroupState.append(position, !state);
        SparseBooleanArray array = mChildState.get(position);
        for (int i = 0; i < array.size(); i++) {
            array.append(i, !state);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    /**
     * Builds the popup once from the refuse-reason layout and hides the reason input, leaving only
     * the title, cancel and sure controls.
     */
    private void initSureView() {
        View addView = LayoutInflater.from(this).inflate(R.layout.oa_item_approve_refuse, null);
        mSureView = new PopupView(this, addView);
        mTitleTv = (TextView) addView.findViewById(R.id.operate_title);
        mPayCancelTv = (TextView) addView.findViewById(R.id.cancel);
        mPaySureTv = (TextView) addView.findViewById(R.id.sure);
        mReasonEdt = (EditText) addView.findViewById(R.id.edit_refuse_reason);
        mReasonEdt.setVisibility(View.GONE);
        mPayCancelTv.setOnClickListener(this);
        mPaySureTv.setOnClickListener(this);
        // Any touch on the popup's root view dismisses it; returning false leaves the event
        // unconsumed.
        addView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSureView.dismissView();
                return false;
            }
        });
    }

}
