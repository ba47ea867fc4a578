/*
 * Shows the company's departments and their members as one flat roster list, and returns the
 * member the user taps to the caller. initialize reads the ids passed in extra:list, binds the
 * adapter and starts a DepartmentAndMemberBiz request. Its onSuccess flattens the department tree
 * through ergodic, drops each member row whose member_id is among those ids, and hands the rest to
 * the adapter. Tapping a member row puts an OAMemberListBean under extra:bean in the launching
 * intent and finishes with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.RosterAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部转发选择联系人
 */
public class OAForwardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {

    private ListView mListView;
    /**
     * String ids of members to leave out of the list, copied from the extra:list extra; it stays
     * empty when that extra is missing or empty.
     */
    private ArrayList<String> mTemp;
    /**
     * Flattened rows in display order: each department row, then its member rows, then the rows of
     * its sub-departments.
     */
    private ArrayList<RosterBean> mList;
    private RosterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this).setTitleText(R.string.forwarded).setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView()
    {
        mListView = (ListView) this.findViewById(R.id.list);
    }

    @Override
    protected void initialize()
    {
        Bundle bundle = getIntent().getExtras();
        mTemp = new ArrayList<>();
        if (bundle != null) {
            ArrayList<String> list = bundle.getStringArrayList("extra:list");
            if (list != null && list.size() > 0) {
                mTemp.addAll(list);
            }
        }
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The list is filled in onSuccess once this request answers.
        new DepartmentAndMemberBiz(this).request();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list)
    {
        // Clearing first lets a repeated response replace the rows instead of appending to them; a
        // null response then returns early, before the adapter is updated.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list == null) {
            return;
        }
        ergodic(list);

        if (mTemp != null && mTemp.size() > 0) {
            if (mList != null && mList.size() > 0) {
                // Walking backwards keeps the indices of rows not yet visited valid while rows are
                // removed. Department rows carry member_id -1, so only member rows match; with
                // mTemp ["5"], the row for member 5 is dropped.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    RosterBean rosterBean = mList.get(i);
                    if (rosterBean != null) {
                        String id = String.valueOf(rosterBean.member_id);
                        for (String str : mTemp) {
                            if (id.equals(str)) {
                                mList.remove(i);
                            }
                        }
                    }
                }
            }
        }
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String errorMsg, int statusCode)
    {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // Only member rows can be picked; department rows have isMember 0 and end in the error
        // toast.
        if (bean != null && bean.isLeaf() && bean.isMember == 1) {
            OAMemberListBean memberListBean = new OAMemberListBean();
            memberListBean.id = String.valueOf(bean.member_id);
            memberListBean.name = bean.member_name;
            memberListBean.avatar = bean.member_avatar;
            memberListBean.department_title = bean.title;//部门
            memberListBean.parent_title = bean.parent_name;
            memberListBean.department_id = String.valueOf(bean.id);
            memberListBean.phone = bean.member_phone;
            // The launching intent is reused as the result, so its extras, such as extra:list, go
            // back to the caller along with extra:bean.
            Intent intent = getIntent();
            intent.putExtra("extra:bean", memberListBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show(this, "该成员数据异常,请重新选择");
        }
    }

    /**
     * 遍历数据
     */
    private void ergodic(List<DepartmentAndMemberBean> list)
    {
        for (DepartmentAndMemberBean bean : list) {
            RosterBean rosterBean = new RosterBean();
            // Department ids that are zero or negative are shifted by 0xffffff (16777215), so id 0
            // becomes 16777215.
            if (bean.id > 0) {
                rosterBean.id = bean.id;
            } else {
                rosterBean.id = bean.id + 0xffffff;
            }
            rosterBean.parent_id = bean.parent_id;
            rosterBean.charger_id = bean.charger_id;

            rosterBean.title = bean.title;
            rosterBean.parent_name = bean.parent_name;
            rosterBean.charger = bean.charger;

            // Department rows get member_id -1, so the exclusion check in onSuccess never matches
            // them.
            rosterBean.member_id = -1;
            rosterBean.member_name = null;
            rosterBean.member_phone = null;
            rosterBean.member_avatar = null;
            rosterBean.isMember = 0;
            rosterBean.isCharger = 0;
            rosterBean.isChecked = false;
            // 组对象
            mList.add(rosterBean);
            if (bean.members != null && bean.members.size() > 0) {
                for (DepartmentAndMemberBean.Members m : bean.members) {
                    //为了去除与父节点id重复的值,这里将父节点与子节点的id+一个十六进制的值
                    RosterBean rb = new RosterBean();
                    // A member row id is department id plus member id plus 16777215, and parent_id
                    // equals the department row's id. Department 3 with member 5 gives id 16777223
                    // and parent_id 3. Department 0 with member 5 gives id 16777220 and parent_id
                    // 16777215.
                    if (bean.id > 0) {
                        rb.id = bean.id + m.id + 0xffffff;
                        rb.parent_id = bean.id;
                    } else {
                        rb.id = bean.id + m.id + 0xffffff;
                        rb.parent_id = bean.id + 0xffffff;
                    }
                    rb.charger_id = -1;
                    rb.title = null;
                    rb.parent_name = null;
                    rb.charger = null;

                    rb.member_id = m.id;
                    rb.member_name = m.name;
                    rb.member_phone = m.phone;
                    rb.member_avatar = m.avatar;
                    rb.member_friend = m.friend;

                    rb.isMember = 1;
                    // The member whose id equals the department's charger_id is flagged as
                    // charger.
                    if (m.id == bean.charger_id) {
                        rb.isCharger = 1;
                    } else {
                        rb.isCharger = 0;
                    }
                    rb.isChecked = false;
                    // 组里面的用户对象
                    mList.add(rb);
                }
            }
            if (bean.sub != null && bean.sub.size() > 0) {
                // Sub-departments are appended after the parent's own member rows, giving
                // depth-first order in mList.
                ergodic(bean.sub);
            }
        }
    }
}
