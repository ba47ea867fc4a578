/*
 * Lets the user pick company members from a paged list grouped by department, and hands the picked
 * members back to the caller. OAMemberListBiz loads pages of 20. Each page arrives in onSuccess,
 * which merges it with every member already shown and rebuilds the group titles and child lists
 * from scratch. Members with no department go into a trailing "其他" group. The selection lives in
 * each bean's state flag, set by child clicks or by the adapter's group toggle, and the complete
 * button collects the flagged beans. Pull-to-refresh restarts at page 1; reaching the last item
 * asks for the next page only while full pages keep arriving.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OASelectDeptMemberAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 描述：选择公司成员
 */
public class OASelectDeptMemberActivity extends BaseActivity implements View.OnClickListener, OAMemberListBiz.OnCallbackListener,
        ExpandableListView.OnChildClickListener, OASelectDeptMemberAdapter.onGroupItemListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Receives the title list and the child lists together; the title at index i belongs to child
     * list i.
     */
    private OASelectDeptMemberAdapter mAdapter;
    private PullToRefreshExpandableListView mListView;
    /**
     * Department titles, one per group, in order of first appearance, with "其他" appended last when
     * any member has no department.
     */
    private ArrayList<String> mGroupDatas;
    /**
     * Members per group, aligned by index with mGroupDatas. The bean objects are reused across
     * page merges, so their state flags survive loading more pages.
     */
    private List<List<OAMemberListBean>> mChildDatas;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Members whose department_title is empty; this same list object is added as the last child
     * list.
     */
    private ArrayList<OAMemberListBean> mDatas;
    /**
     * Page last requested, starting at 1. onSuccess treats page 1 as a fresh load, and
     * onLastItemVisible uses it to decide whether more pages exist.
     */
    private int mPage = 1;

    private FrameLayout mBtnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_select_dept_member);
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setOnClickListener(this);
        mBtnSearch.setVisibility(View.GONE);
        mListView.getRefreshableView().setOnChildClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText(R.string.member_list)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText(R.string.complete).setRightOnClickListener(this)
                .build();
        mMemberListBiz = new OAMemberListBiz();
        request(mPage);
        mMemberListBiz.setOnCallbackListener(this);
        mGroupDatas = new ArrayList<>();
        mChildDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        mAdapter = new OASelectDeptMemberAdapter(this);
        mAdapter.setOnGroupItemListener(this);
        mListView.getRefreshableView().setAdapter(mAdapter);

    }

    private void request(int page) {
        // Page size sent as a string with the page number; onLastItemVisible relies on the same
        // 20.
        int sPage = 20;
        mMemberListBiz.requestCompanyMember(String.valueOf(sPage), page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                ArrayList<OAMemberListBean> beans = new ArrayList<>();
                // Walks every group, "其他" included, and keeps only beans whose state is true.
                for (int i = 0; i < mChildDatas.size(); i++) {
                    for (int j = 0; j < mChildDatas.get(i).size(); j++) {
                        OAMemberListBean bean = mChildDatas.get(i).get(j);
                        if (bean.state) {
                            beans.add(bean);
                        } // 对state=false的数据进行过滤
                    }
                }
                // With nothing selected the screen stays open and only a toast is shown.
                if (beans.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // The launching intent is reused as the result, so any extras the caller put in
                // come back along with the selected list.
                Intent data = getIntent();
                data.putParcelableArrayListExtra("extra:list", beans);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        // Stops the refresh indicator before anything else, whatever the response holds.
        mListView.onRefreshComplete();
        // A page-1 response replaces everything, so previously loaded members and their selection
        // flags are dropped.
        if (mPage == 1) {
            if (mGroupDatas != null && mGroupDatas.size() > 0) {
                mGroupDatas.clear();
                mChildDatas.clear();
                mDatas.clear();
            }
        }
        // A null or empty page leaves the current groups in place; this is how a request past the
        // last page is absorbed.
        if (list == null || list.size() < 1) {
            mAdapter.setDataSource(mGroupDatas, mChildDatas);
            return;
        }
        // The lists are rebuilt from every member already shown, "其他" members included, plus the
        // new page. E.g. shown 销售 [A, C] and 其他 [B], new page [D 技术, E 销售] gives all = A, C, B, D,
        // E.
        List<OAMemberListBean> all = new ArrayList<>();
        for (List<OAMemberListBean> child : mChildDatas) {
            all.addAll(child);
        }
        all.addAll(list);
        mGroupDatas.clear();
        mChildDatas.clear();
        mDatas.clear();
        list = all;
        // Titles are collected with repeats here; members with an empty title go to mDatas
        // instead.
        for (OAMemberListBean bean : list) {
            if (!TextUtils.isEmpty(bean.department_title)) {
                mGroupDatas.add(bean.department_title); // 获取分组的名字
            } else {
                mDatas.add(bean);         // 获取其他
            }
        }
        // 去除array 中相同的值
        HashSet<String> h = new LinkedHashSet<>(mGroupDatas);
        mGroupDatas.clear();
        mGroupDatas.addAll(h);
        // Keeps the first occurrence of each title in order. The field is replaced by the new list
        // that is returned, which is why the adapter is later given the field rather than an older
        // reference.
        mGroupDatas = removeSameItem(mGroupDatas);
        // Children are matched against all members loaded so far, so a department that reappears
        // on a later page keeps its earlier members.
        for (int i = 0; i < mGroupDatas.size(); i++) {         // 遍历标题
            // For the example above this yields 销售 [A, C, E] and 技术 [D].
            List<OAMemberListBean> childList = new ArrayList<>();
            for (OAMemberListBean bean : list) {
                if (mGroupDatas.get(i).equals(bean.department_title)) {
                    childList.add(bean);
                }
            }
            mChildDatas.add(childList);
        }
        // Ungrouped members, if any, form the final group, so B from the example makes the order
        // 销售, 技术, 其他.
        if (mDatas.size() > 0) {
            mGroupDatas.add("其他");
            mChildDatas.add(mDatas);
        }
        mAdapter.setDataSource(mGroupDatas, mChildDatas);
    }

    /**
     * 去除相同
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        // Uses a linear contains check per element, so cost grows with the square of the title
        // count; first occurrences keep their order.
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            if (!mList.contains(string)) {
                mList.add(string);
            }
        }
        // The cast holds because mList was created as an ArrayList.
        return (ArrayList<String>) mList;
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // Concatenating with "" means a String is always passed, even when message is null.
        ToastUtil.show(this, "" + message);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Flips the clicked member's selection flag in place on the bean.
        mChildDatas.get(groupPosition).get(childPosition).state =      // 点击item将state的状态逆反处理
                !mChildDatas.get(groupPosition).get(childPosition).state;

        // Recomputes the group's checkbox: it is on only when every member of the group is
        // selected, e.g. 2 of 3 selected turns it off.
        int count = 0;
        for (OAMemberListBean bean : mChildDatas.get(groupPosition)) {
            if (bean.state) {
                count++;
            }
        }

        if (count == mChildDatas.get(groupPosition).size()) {        // 判断每组是否全部被选中
            mAdapter.setState(true, groupPosition);
        } else {
            mAdapter.setState(false, groupPosition);
        }
        mAdapter.notifyDataSetChanged();
        // Returning false reports the click as not handled.
        return false;
    }

    @Override
    public void onGroupItem(int groupPosition) {        // groupItem 点击
        // Copies the group state held by the adapter onto every member of that group, so one tap
        // selects or clears a whole department.
        for (OAMemberListBean bean : mChildDatas.get(groupPosition)) {
            bean.state = mAdapter.getState(groupPosition);     // 获取选中的状态
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Restarts paging; onSuccess then sees page 1 and discards the old lists.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        int sPage = 20;
        // Compares the loaded member count with mPage × 20.
        int count = 0;
        for (List<OAMemberListBean> child : mChildDatas) {
            count += child.size();
        }
        // A total below mPage × 20 means the last page was short and nothing more exists. E.g.
        // page 2 with 35 loaded shows the toast, while 40 loaded requests page 3. Members in "其他"
        // are counted too.
        if (count < mPage * sPage) {
            ToastUtil.show(this, "没有更多的数据");
        } else {
            // mPage advances before the request, so the response is merged as a later page.
            ++mPage;
            request(mPage);
        }
    }
}
