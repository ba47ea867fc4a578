/*
 * Lets the user pick members from a department tree and returns the picks to the caller as a
 * parcelable list under "extra:permission_office". initialize reads the extras and calls
 * DepartmentAndMemberBiz.request; onSuccess(List) then copies the whole tree (manager flag) or
 * keeps only the user's departments via fillter into templist, and ergodic flattens templist into
 * mList, which feeds OAAttentionAddPeopleAdapter. The confirm button takes the adapter's checked
 * rows and merges them into mhasPeopleList with no repeated member_id before finishing with
 * RESULT_OK. Tapping a row instead returns that row as a department bean under "extra:bean".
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
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAttentionAddPeopleAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAAddPeopleRosterBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OATaskAddAttentionBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员列表界面
 */
public class OAOfficePermissionAddPeopleActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        DepartmentAndMemberBiz.Callback, OATaskAddAttentionBiz.OnCallbackListener {
    private ListView mListView;
    private OAEmptyView mEmptyView;

    private OAAttentionAddPeopleAdapter mAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    /**
     * Flat rows shown by the adapter: each department row is followed by its member rows, and
     * sub-departments come after that; ergodic rebuilds it on every load.
     */
    private ArrayList<OAAddPeopleRosterBean> mList;        // 数据源
    /**
     * Read from "extra:is_member"; true shows the whole tree, false keeps only departments the
     * current user is charger of.
     */
    private boolean mIsManager;    //判断是不是负责人
    /**
     * Stays -1 only when the intent has no extras at all; a bundle without "extra:index" gives 0
     * from getInt.
     */
    private int index = -1;
    /**
     * People already chosen, passed in by the caller; rows whose member_id matches an entry start
     * checked, and confirmed picks are appended here, so the result holds old and new picks
     * together.
     */
    private ArrayList<OALogIndexBean> mhasPeopleList = new ArrayList<>();
    /**
     * Checked rows from the last confirm; the no-argument onSuccess also reads it, so it has to be
     * set before that callback arrives.
     */
    private List<OAAddPeopleRosterBean> fixlist;
    /**
     * Departments to flatten; fillter fills it, and only the manager branch of onSuccess clears it
     * first.
     */
    private List<DepartmentAndMemberBean> templist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_select_department_activity);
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
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mIsManager = getIntent().getBooleanExtra("extra:is_member", false);
        mhasPeopleList = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        //得到传入的数据index
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            // getInt yields 0 when the key is absent, so only an explicit 1 switches the adapter
            // to level 1.
            index = bundle.getInt("extra:index");
        }
        mList = new ArrayList<OAAddPeopleRosterBean>();
        mAdapter = new OAAttentionAddPeopleAdapter(this);
        if (index == 1) {
            mAdapter.setLevel(1);
        }
        mListView.setAdapter(mAdapter);
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        // The result comes back through onSuccess(List) or onFailure.
        mDepartmentAndMemberBiz.request();

        mEmptyView = new OAEmptyView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (null == mAdapter) {
                    ToastUtil.show(OAOfficePermissionAddPeopleActivity.this, "请选择要添加的人");
                    return;
                }
                // Returns the checked row beans, not bare ids.
                fixlist = mAdapter.getCheckMemberId();
                if (fixlist.isEmpty()) {
                    ToastUtil.show(OAOfficePermissionAddPeopleActivity.this, "请选择要添加的人");
                } else {
                    sendAddQuest(fixlist);
                }
                break;
        }
    }

    /**
     * Each checked row becomes an OALogIndexBean and is appended only if no entry already has the
     * same member_id. For example, with existing [5] and picks [5, 7] the result is [5, 7].
     * Because each new bean joins the list being checked, duplicates among the picks are also
     * dropped. A null or empty list is replaced by a new list holding the first pick.
     */
    private void sendAddQuest(List<OAAddPeopleRosterBean> fixlist) {
        StringBuilder sb = new StringBuilder();
        for (OAAddPeopleRosterBean bean : fixlist) {
            sb.append(String.valueOf(bean.member_id));
            sb.append(",");
        }
        for (OAAddPeopleRosterBean bean : fixlist) {
            OALogIndexBean bean1 = new OALogIndexBean();
            bean1.id = bean.id;
            bean1.avatar = bean.member_avatar;
            bean1.member_id = bean.member_id;
            bean1.member_name = bean.member_name;
            bean1.friend = bean.friend;
            boolean isRepeat = false;
            if (null != mhasPeopleList && mhasPeopleList.size() > 0) {
                for (OALogIndexBean b : mhasPeopleList) {
                    if (b.member_id == bean1.member_id) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    mhasPeopleList.add(bean1);
                }
            } else {
                mhasPeopleList = new ArrayList<>();
                mhasPeopleList.add(bean1);
            }
        }

        Intent intent = new Intent();
        // The caller reads the merged list from "extra:permission_office".
        intent.putParcelableArrayListExtra("extra:permission_office", mhasPeopleList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        // Clearing first keeps a repeated callback from appending rows a second time.
        if (mList.size() > 0) {
            mList.clear();
        }
        // A null tree leaves mList empty and the adapter is not updated.
        if (null == list) {
            return;
        }
        if (mIsManager) {
            templist.clear();
            templist.addAll(list);
        } else {
            // The stored user id is parsed as an int charger id; when it is null or empty, no
            // filtering runs and templist keeps whatever it already holds.
            String str = DaoSharedPreferences.getInstance().getUserId();
            if (null != str && !str.isEmpty()) {
                int charger_id = Integer.valueOf(str);
                fillter(list, charger_id);
            }
        }
        ergodic(templist);
        // With no rows, the empty view asks the user to add a department first.
        if (null != mList && mList.size() >= 1) {
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setVisible(true).setFirstText("请先添加部门...");
        }
        mAdapter.updateList(mList);
    }

    /**
     * 办公权限设置添加成员
     */
    @Override
    public void onSuccess() {
        // Does the same merge by member_id as sendAddQuest, over the fixlist saved by the last
        // confirm, then finishes with RESULT_OK.
        for (OAAddPeopleRosterBean bean : fixlist) {
            OALogIndexBean bean1 = new OALogIndexBean();
            bean1.id = bean.id;
            bean1.avatar = bean.member_avatar;
            bean1.member_id = bean.member_id;
            bean1.member_name = bean.member_name;
            bean1.friend = bean.friend;
            boolean isRepeat = false;
            if (null != mhasPeopleList && mhasPeopleList.size() > 0) {
                for (OALogIndexBean b : mhasPeopleList) {
                    if (b.member_id == bean1.member_id) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    mhasPeopleList.add(bean1);
                }
            } else {
                mhasPeopleList = new ArrayList<>();
                mhasPeopleList.add(bean1);
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra:permission_office", mhasPeopleList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        // Only a toast is shown; mList and the adapter stay as they were.
        ToastUtil.show(OAOfficePermissionAddPeopleActivity.this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped department's fields into an OADepartmentListBean, turning the numeric
        // ids into strings.
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        OADepartmentListBean oaDepartmentListBean = new OADepartmentListBean();
        oaDepartmentListBean.id = String.valueOf(bean.id);
        oaDepartmentListBean.parent_id = String.valueOf(bean.parent_id);
        oaDepartmentListBean.title = bean.title;
        oaDepartmentListBean.charger_id = String.valueOf(bean.charger_id);
        oaDepartmentListBean.charger = bean.charger;
        oaDepartmentListBean.parent_name = bean.parent_name;

        // The launching intent is reused, so its original extras go back to the caller along with
        // "extra:bean".
        Intent intent = this.getIntent();
        intent.putExtra("extra:bean", oaDepartmentListBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 筛选我管理的的数据
     */
    private void fillter(List<DepartmentAndMemberBean> templist, int charger_id) {
        // The parameter shadows the field: reads come from the templist argument, writes go to
        // this.templist. A department the user charges is added unless this.templist already has
        // an entry whose id equals its id or its parent_id. For example, with A (charger 9) → B
        // (charger 5) and user 5, A is added as a copy, A' with sub [B]. When the recursion
        // reaches B, A'.id equals B.parent_id, so B is not added again and its subtree stays under
        // A'.
        for (DepartmentAndMemberBean bean : templist) {
            if (bean.charger_id == charger_id) {
                if (null != this.templist && this.templist.size() > 0) {
                    boolean isRepeat = false;
                    for (DepartmentAndMemberBean b : this.templist) {
                        if (b.id == bean.id) {
                            isRepeat = true;
                        } else if (b.id == bean.parent_id) {
                            isRepeat = true;
                        }
                    }
                    if (!isRepeat) {
                        this.templist.add(bean);
                    }
                } else {
                    this.templist.add(bean);
                }
            } else {
                // A department the user doesn't charge and that has no subs is dropped together
                // with its members.
                if (null != bean.sub && bean.sub.size() > 0) {
                    DepartmentAndMemberBean departmentAndMemberBean = new DepartmentAndMemberBean();
                    departmentAndMemberBean.id = bean.id;
                    departmentAndMemberBean.parent_id = bean.parent_id;
                    departmentAndMemberBean.charger_id = bean.charger_id;
                    departmentAndMemberBean.title = bean.title;
                    departmentAndMemberBean.parent_name = bean.parent_name;
                    departmentAndMemberBean.charger = bean.charger;
                    // The copy gets fresh lists: it keeps only the direct subs the user charges,
                    // and its members are empty, so its own members are never listed.
                    departmentAndMemberBean.sub = new ArrayList<DepartmentAndMemberBean>();
                    departmentAndMemberBean.members = new ArrayList<DepartmentAndMemberBean.Members>();
                    for (DepartmentAndMemberBean bean1 : bean.sub) {
                        if (bean1.charger_id == charger_id) {
                            departmentAndMemberBean.sub.add(bean1);
                        }
                    }
                    //判断departmentAndMemberBean的id是不是重复
                    if (null != this.templist && this.templist.size() > 0) {
                        boolean isRepeat = false;
                        for (DepartmentAndMemberBean b : this.templist) {
                            if (b.id == departmentAndMemberBean.id) {
                                isRepeat = true;
                            }
                        }
                        if (!isRepeat) {
                            this.templist.add(departmentAndMemberBean);
                        }
                    } else {
                        this.templist.add(departmentAndMemberBean);
                    }
                    // Recursion runs over the unfiltered subs, so a charged department deeper down
                    // is still found; the charged branch above does not recurse.
                    fillter(bean.sub, charger_id);
                }
            }
        }
    }

    /**
     * 遍历整理数据
     */
    private void ergodic(List<DepartmentAndMemberBean> list) {
        // Departments with neither members nor subs are skipped. Department rows keep a positive
        // id; otherwise 16777215 is added. Member row ids are dept id + member id + 16777215. For
        // example, dept 3 and member 40 give row id 16777258 with parent_id 3. Dept 0 gives the
        // department row 16777215, and member 40 under it gets 16777255 with parent_id 16777215.
        for (DepartmentAndMemberBean bean1 : list) {
            if ((null != bean1.members && bean1.members.size() > 0)
                    || (null != bean1.sub && bean1.sub.size() > 0)) {
            } else {
                continue;
            }
            OAAddPeopleRosterBean addPeopleRoster = new OAAddPeopleRosterBean();
            if (bean1.id > 0) {
                addPeopleRoster.id = bean1.id;
            } else {
                addPeopleRoster.id = bean1.id + 16777215;
            }
            addPeopleRoster.parent_id = bean1.parent_id;
            addPeopleRoster.charger_id = bean1.charger_id;
            addPeopleRoster.title = bean1.title;
            addPeopleRoster.parent_name = bean1.parent_name;
            addPeopleRoster.charger = bean1.charger;
            // Department rows carry member_id -1, so the check below marks one checked only if the
            // chosen list holds an entry with member_id -1.
            addPeopleRoster.member_id = -1;
            addPeopleRoster.member_name = null;
            addPeopleRoster.member_phone = null;
            addPeopleRoster.member_avatar = null;
            addPeopleRoster.isMember = 0;
            addPeopleRoster.isCharger = 0;
            if (null != mhasPeopleList && mhasPeopleList.size() > 0) {
                for (OALogIndexBean b : mhasPeopleList) {
                    if (b.member_id == addPeopleRoster.member_id) {
                        addPeopleRoster.setChecked(true);
                    }
                }
            }

            if (null != bean1.members && bean1.members.size() > 0) {
                for (DepartmentAndMemberBean.Members m : bean1.members) {
                    OAAddPeopleRosterBean addPeopleRosterT = new OAAddPeopleRosterBean();
                    if (bean1.id > 0) {
                        addPeopleRosterT.id = bean1.id + m.id + 16777215;
                        addPeopleRosterT.parent_id = bean1.id;
                    } else {
                        addPeopleRosterT.id = bean1.id + m.id + 16777215;
                        addPeopleRosterT.parent_id = bean1.id + 16777215;
                    }
                    addPeopleRosterT.charger_id = -1;
                    addPeopleRosterT.title = null;
                    addPeopleRosterT.parent_name = null;
                    addPeopleRosterT.charger = null;
                    addPeopleRosterT.member_id = m.id;
                    addPeopleRosterT.member_name = m.name;
                    addPeopleRosterT.member_phone = m.phone;
                    addPeopleRosterT.member_avatar = m.avatar;
                    addPeopleRosterT.isMember = 1;
                    addPeopleRosterT.friend = m.friend;
                    // Marks the member row that is this department's charger.
                    if (m.id == bean1.charger_id) {
                        addPeopleRosterT.isCharger = 1;
                    } else {
                        addPeopleRosterT.isCharger = 0;
                    }
                    if (null != mhasPeopleList && mhasPeopleList.size() > 0) {
                        for (OALogIndexBean b : mhasPeopleList) {
                            if (b.member_id == addPeopleRosterT.member_id) {
                                addPeopleRosterT.setChecked(true);
                            }
                        }
                    }
                    //当前用户自己不加入列表，只在部门还有其他内容时保留部门项addPeopleRoster
                    String str = DaoSharedPreferences.getInstance().getUserId();
                    if (String.valueOf(addPeopleRosterT.member_id).equals(str)) {
                        if (bean1.members.size() == 1 && (null == bean1.sub || bean1.sub.isEmpty())) {
                        } else {
                            if (null != mList && mList.size() > 0) {
                                // The same addPeopleRoster object is reused for every member of
                                // this department, so contains keeps the department row from being
                                // added more than once.
                                if (mList.contains(addPeopleRoster)) {
                                } else {
                                    mList.add(addPeopleRoster);
                                }
                            } else {
                                mList.add(addPeopleRoster);
                            }
                        }
                    } else {
                        if (null != mList && mList.size() > 0) {
                            if (mList.contains(addPeopleRoster)) {
                            } else {
                                mList.add(addPeopleRoster);
                            }
                        } else {
                            mList.add(addPeopleRoster);
                        }

                        // The member row goes right after its department row; the current user's
                        // own row is never added.
                        mList.add(addPeopleRosterT);
                    }
                }
            }
            // A department with subs but no members gets its row here, because the member loop
            // never added it; its subtree is then flattened after it.
            if (null != bean1.sub && bean1.sub.size() > 0) {
                if (null == bean1.members || bean1.members.isEmpty()) {
                    mList.add(addPeopleRoster);
                }
                ergodic(bean1.sub);
            }
        }
    }
}
