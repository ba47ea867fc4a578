/*
 * Lets the user tick several members from the department-and-member roster and hands them back to
 * the caller. initialize reads the preset members and the show-self flag from the launch extras,
 * then requests the roster. onSuccess flattens the returned department tree into mList, drops
 * preset members and, unless allowed, the current user, and passes the list to the adapter. Item
 * clicks toggle a row and spread the checked state down to descendants and up to ancestors through
 * the beans' children and parent links. The confirm button turns checked member rows into
 * OAMemberListBean objects and finishes with RESULT_OK under extra:list.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.SelectMemberAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选成员
 */
public class SelectMemberMultiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        DepartmentAndMemberBiz.Callback {
    private ListView mListView;
    /**
     * Members passed in under extra:list; their rows are hidden from the roster in onSuccess, not
     * pre-checked.
     */
    private ArrayList<OAMemberListBean> mTemp;
    /**
     * Flat roster in ergodic order: each department row, then its member rows, then its
     * sub-departments' rows. It is reused across responses by clearing it.
     */
    private ArrayList<RosterBean> mList;
    private SelectMemberAdapter mAdapter;
    /**
     * When false, the row whose member_id equals mUserId is removed in onSuccess.
     */
    private boolean isshowme = false;// 是否显示自己
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("请选择")
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mTemp = new ArrayList<>();
        if (bundle != null) {
            ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
            if (list != null && list.size() > 0) {
                mTemp.addAll(list);
            }
            // Defaults to false, so the current user is hidden unless the caller asks otherwise.
            isshowme = bundle.getBoolean("extra:is_self", false);
        }
        mList = new ArrayList<>();
        mAdapter = new SelectMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mUserId = DaoSharedPreferences.getInstance().getUserId();
        // The roster arrives later in onSuccess or onFailure, which use the lists, adapter and
        // mUserId set up above.
        new DepartmentAndMemberBiz(this).request();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.right_tv) {//确定
            ArrayList<OAMemberListBean> temp = new ArrayList<>();
            for (RosterBean bean : mList) {
                // Only member rows count. Department rows are skipped even when the cascade has
                // checked them, so a fully ticked department adds just its members.
                if (bean.isLeaf() && bean.isMember == 1 && bean.isChecked ) {
                    OAMemberListBean b = new OAMemberListBean();
                    b.id = String.valueOf(bean.member_id);
                    b.name = bean.member_name;
                    b.avatar = bean.member_avatar;
                    b.department_title = bean.title;
                    b.parent_title = bean.parent_name;
                    b.department_id = String.valueOf(bean.id);
                    b.phone = bean.member_phone;
                    temp.add(b);
                }
            }
            if (temp.size() > 0) {
                // Reusing the launching intent returns its original extras with the selection;
                // extra:list is overwritten by the chosen members.
                Intent data = getIntent();
                data.putParcelableArrayListExtra("extra:list", temp);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // With nothing selected the screen stays open and only shows a toast.
                ToastUtil.show(SelectMemberMultiActivity.this, "请选择");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // A leaf department row has neither members nor sub-departments, so there is nothing under
        // it to select.
        if (bean.isMember == 0 && bean.isLeaf()) {
            ToastUtil.show(this, "不能选择没有成员的部门");
            return;
        }
        // The notify call comes after the whole cascade, so every changed row is redrawn together.
        setChecked(bean);
        mAdapter.notifyDataSetChanged();
    }

    private void setChecked(RosterBean bean) {
        // Toggles the row, pushes the new state to every descendant, then recomputes each ancestor
        // from its children. For example, unchecking one member of a fully checked department
        // unchecks that department and each department above it.
        boolean b = !bean.isChecked;
        bean.isChecked = b;
        setChildren(bean, b);
        setParent(bean);
    }

    /**
     * 设置所有的子节点的状态
     *
     * @param bean 当前节点
     * @param b    当前节点在设置成b
     */
    private void setChildren(RosterBean bean, boolean b) {
        // Each child takes b directly, and recursion descends into any child with children of its
        // own, so every descendant is reached. A non-leaf bean is expected to have a non-null
        // children list.
        if (!bean.isLeaf()) {
            List<RosterBean> children = bean.children;
            for (RosterBean child : children) {
                child.isChecked = b;
                if (child.children != null && child.children.size() > 0) {
                    setChildren(child, b);
                }
            }
        }
    }

    /**
     * 设置父节点的状态
     *
     * @param bean 当前的节点
     */
    private void setParent(RosterBean bean) {
        // Stops at the root. Checking the last unchecked member of a department checks that
        // department, and the same all-children test then runs for its parent.
        if (!bean.isRoot()) {
            RosterBean parent = bean.parent;
            List<RosterBean> children = parent.children;
            //子节点全部被选中，则父节点被选中，否则父节点不选中
            boolean b = true;
            for (RosterBean child : children) {
                if (!child.isChecked) {
                    b = false;
                    break;
                }
            }
            parent.isChecked = b;
            setParent(parent);
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> response) {
        // Clearing first keeps rows from an earlier response from being added twice.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        // A null response leaves the list empty and the adapter unchanged.
        if (response == null) return;
        ergodic(response);
        if (mTemp != null && mTemp.size() > 0 && mList.size() > 0) {
            // Walks backwards so remove(i) does not shift rows that are still to be visited.
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean != null) {
                    String id = String.valueOf(bean.member_id);
                    for (OAMemberListBean o : mTemp) {
                        if (id.equals(o.id)) {
                            // Stop after the first match so that remove(i) runs once per row,
                            // even if two preset entries share the same id.
                            mList.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        // Because of the break, only the last row with the user's id is removed.
        if (!isshowme && !TextUtils.isEmpty(mUserId) && mList.size() > 0) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean != null) {
                    String id = String.valueOf(bean.member_id);
                    if (mUserId.equals(id)) {
                        mList.remove(i);
                        break;
                    }
                }
            }
        }
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String error, int errorNo) {
        // A failed request only shows the error; the list and adapter keep their earlier contents.
        ToastUtil.show(SelectMemberMultiActivity.this, error);
    }

    /**
     * Flattens the tree depth-first into mList. Department ids above zero are kept; otherwise
     * 16777215 is added. Member rows get id = department id + member id + 16777215 and parent_id =
     * the department row's id. For example, department 5 with member 12 gives row id 16777232 with
     * parent_id 5, and department 0 with member 12 gives 16777227 with parent_id 16777215.
     */
    private void ergodic(List<DepartmentAndMemberBean> response) {
        for (DepartmentAndMemberBean bean : response) {
            RosterBean item = new RosterBean();
            if (bean.id > 0) {
                item.id = bean.id;
            } else {
                item.id = bean.id + 16777215;
            }
            item.parent_id = bean.parent_id;
            item.charger_id = bean.charger_id;
            item.title = bean.title;
            item.parent_name = bean.parent_name;
            item.charger = bean.charger;
            // member_id -1 and isMember 0 mark department rows; onItemClick and the confirm
            // handler test isMember.
            item.member_id = -1;
            item.member_name = null;
            item.member_phone = null;
            item.member_avatar = null;
            item.isMember = 0;
            item.isCharger =0;
            item.isChecked = false;
            mList.add(item);
            if (bean.members != null && bean.members.size() > 0) {
                for (DepartmentAndMemberBean.Members it : bean.members) {
                    RosterBean it_item = new RosterBean();
                    if (bean.id > 0) {
                        it_item.id = bean.id + it.id + 16777215;
                        it_item.parent_id = bean.id;
                    } else {
                        it_item.id = bean.id + it.id + 16777215;
                        it_item.parent_id = bean.id + 16777215;
                    }
                    it_item.charger_id = -1;
                    it_item.title = null;
                    it_item.parent_name = null;
                    it_item.charger = null;
                    it_item.member_id = it.id;
                    it_item.member_name = it.name;
                    it_item.member_phone = it.phone;
                    it_item.member_avatar = it.avatar;
                    it_item.member_friend = it.friend;
                    it_item.isMember = 1;
                    // The member whose id equals the department's charger_id is flagged with
                    // isCharger 1.
                    if(it.id == bean.charger_id){
                        it_item.isCharger = 1;
                    }else{
                        it_item.isCharger = 0;
                    }
                    it_item.isChecked = false;
                    mList.add(it_item);
                }
            }
            // Sub-departments are appended after this department's members, which keeps the
            // depth-first order.
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }
}
