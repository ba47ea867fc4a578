/*
 * Lets the user move one roster member, passed in the intent, to another department, to the
 * unassigned group, or out of the company. On start it requests the department tree, flattens it
 * depth-first into RosterBean rows and shows them in the list. Tapping a row sends an edit request
 * with that department's id. The two remove buttons record mSelectType and open a confirm dialog:
 * removing from a department is an edit to department "0", while removing from the company sends a
 * group quit request and, when that succeeds, a camera user "delete" update. Every successful
 * change closes the activity with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.biz.GroupQuitOrJoinBiz;
import com.app.xmmj.oa.adapter.RosterAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OADeleteMemberBiz;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改部门界面
 */
public class RosterChangeDepartmentActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback
        , OAEditMemberBiz.OnEditListener, OADeleteMemberBiz.OnDeleteListener {
    //权限
    private boolean mPermission = false;
    private int mTitleType;
    private TextView mRemoveForCompanytv, mRemoveForDepartmenttv;
    private BelowView mBelowView;
    private ListView mListView;
    private RosterAdapter mAdapter;
    private ArrayList<RosterBean> mList;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OAEmptyView mEmptyView;
    private NewRosterPeopleSortModel mPeople;
    private int mDefaultDepart;
    private OAEditMemberBiz mEditMemberBiz;
    private OADeleteMemberBiz mDeleteMemberBiz;//删除
    /**
     * Origin value read from the intent; after any rewrite in initialize it is passed to the
     * camera user update.
     */
    private String fromtype;

    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    private int mSelectType;//区分是移除公司还是部门
    private int mGroupStatus;

    private ListView mPopupList;

    /**
     * Sets the layout and a title bar whose left image sends its clicks to this activity's
     * onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_roster_change_department);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("选择部门").setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        // initialize sets text on the company button and attaches the adapter to mListView, so
        // these views must already be found when it runs.
        mRemoveForCompanytv = (TextView) findViewById(R.id.remove_people_for_company);
        mRemoveForDepartmenttv = (TextView) findViewById(R.id.remove_people_for_department);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mRemoveForCompanytv.setOnClickListener(this);
        mRemoveForDepartmenttv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mTitleType = intent.getIntExtra("extra:title", 0);
            mGroupStatus = intent.getIntExtra("extra:orginze_company_group", 1);
            fromtype = intent.getStringExtra("extra:from_where");
            mPeople = (NewRosterPeopleSortModel) intent.getParcelableExtra("people");
            // A value of "4" is forwarded as "3" and only changes the company button's label. Any
            // other value is kept as it is.
            if (fromtype.equals("4")) {
                fromtype = "3";
                mRemoveForCompanytv.setText("移出社会组织");
            } else {
                mRemoveForCompanytv.setText("移出公司");
            }
        }
        // mList must exist before the request below, because the results are added to it in
        // onSuccess.
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        // The department tree comes back asynchronously through onSuccess or onFailure.
        mDepartmentAndMemberBiz.request();
        mEmptyView = new OAEmptyView(this);
        mAdapter.setDefaultExpandLevel(0);
        mEditMemberBiz = new OAEditMemberBiz(this);
        mDeleteMemberBiz = new OADeleteMemberBiz(this);

        // Removing from the company takes two requests: this quit request first, then on success
        // the camera user update built below.
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                // mGetCameraUserUpdataBiz is assigned further down. This callback only runs after
                // the quit request sent from the dialog, which happens after initialize has
                // finished.
                mGetCameraUserUpdataBiz.request(mPeople.id + "", DaoSharedPreferences.getInstance().getCompanyId(), "delete", fromtype);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(RosterChangeDepartmentActivity.this, msg);
            }
        });

        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(RosterChangeDepartmentActivity.this, msg);
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFail(String msg, int errorNo) {
                // The member was already removed by the quit request, so a failed camera update
                // still closes the screen with RESULT_OK and shows no message.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.remove_people_for_company:
                // Stored in a field because the dialog's positive button reads it later to choose
                // the action.
                mSelectType = 0;
                showDialog();
                break;
            case R.id.remove_people_for_department:
                if (mPeople != null) {
                    // A department_id of "0" marks an unassigned member, who has no department to
                    // leave. If mPeople is null, this check is skipped.
                    if (!TextUtils.isEmpty(mPeople.department_id) && mPeople.department_id.equals("0")) {
                        ToastUtil.show(RosterChangeDepartmentActivity.this, "此用户是未分配人员，不能再移除部门，请选择移除公司");
                        return;
                    }
                }
                mSelectType = 1;
                showDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows built from a bean id of 0 carry 16777215 (16777215 + 0), so that row maps back to
        // department "0". Other rows send their own id. The member's name, phone and tag are
        // resent unchanged.
        RosterBean bean = (RosterBean) adapterView.getItemAtPosition(position);
        if (bean.id == 16777215) {//编辑到未分配人员
            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name, mPeople.phone, "0", mPeople.tag);
        } else {//编辑部门

            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name, mPeople.phone, String.valueOf(bean.id), mPeople.tag);
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> beanList) {
        //清空数据
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        // A null list shows the empty view. An empty but non-null list hides it and clears the
        // adapter.
        if (beanList != null) {
            mEmptyView.setVisible(false);
            for (DepartmentAndMemberBean bean : beanList) {
                RosterBean rosterBean = new RosterBean();
                // Ids that are not positive are shifted. For example, 0 becomes 16777215 and -2
                // becomes 16777213. onItemClick maps only the first of these back to "0".
                if (bean.id > 0) {
                    int id = bean.id;
                    rosterBean.id = id;
                } else {
                    int id = bean.id;
                    rosterBean.id = 16777215 + id;
                }
                rosterBean.parent_id = bean.parent_id;
                rosterBean.charger_id = bean.charger_id;
                rosterBean.title = bean.title;
                rosterBean.parent_name = bean.parent_name;
                rosterBean.charger = bean.charger;
                // Every row describes a department, so the member fields are set to "none" values.
                rosterBean.member_id = -1;
                rosterBean.member_name = null;
                rosterBean.member_phone = null;
                rosterBean.member_avatar = null;
                rosterBean.isMember =0;
                rosterBean.isCharger = 0;
                mList.add(rosterBean);

                if (bean.sub != null && bean.sub.size() > 0) {
                    // Children are added right after their parent, so the list is in pre-order
                    // (parent first, then its subtree).
                    ergodic(bean.sub);
                }
            }
            // The adapter is updated once, after the whole tree has been flattened.
            mAdapter.updateList(mList);
        } else {
            mEmptyView.setVisible(true).setFirstText("没有数据了");
        }
    }

    @Override
    public void onFailure(String msg, int errorNo) {
        // Retrying repeats the request. onSuccess clears the old rows first, so a retry does not
        // duplicate them.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDepartmentAndMemberBiz.request();
            }
        });
        ToastUtil.show(this, msg);
    }

    /**
     * Applies the same id mapping and field copying as onSuccess to one level of sub-departments.
     * It recurses once per nesting level and appends to the shared mList.
     */
    private void ergodic(List<DepartmentAndMemberBean> departmentBeanList) {
        for (DepartmentAndMemberBean bean : departmentBeanList) {
            RosterBean rosterBean = new RosterBean();
            if (bean.id > 0) {
                int id = bean.id;
                rosterBean.id = id;
            } else {
                int id = bean.id;
                rosterBean.id = 16777215 + id;
            }
            rosterBean.parent_id = bean.parent_id;
            rosterBean.charger_id = bean.charger_id;
            rosterBean.title = bean.title;
            rosterBean.parent_name = bean.parent_name;
            rosterBean.charger = bean.charger;
            rosterBean.member_id = -1;
            rosterBean.member_name = null;
            rosterBean.member_phone = null;
            rosterBean.member_avatar = null;
            rosterBean.isMember =0;
            rosterBean.isCharger = 0;
            mList.add(rosterBean);
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String msg, int errorNo) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteFailure(String msg, int errorNo) {
        ToastUtil.show(this, msg);
    }

    private void showDialog() {
        // The message follows mSelectType: 0 for the company, 1 for the department.
        String msg = mSelectType == 0 ? "是否将该成员移出此公司" : "是否将改成员移出此部门，移出该成员后，该成员将属于未分配成员";
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mSelectType == 0) {
                            // Compares the logged-in user's member_id string with the target's id,
                            // so users cannot remove themselves from the company.
                            if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(String.valueOf(mPeople.id))) {//不能将自己移出
                                ToastUtil.show(RosterChangeDepartmentActivity.this, "无法将自己移出");
                            } else {
                                // Sends the company id and the member id. Success continues in the
                                // quit listener, which starts the camera user update.
                                mGroupQuitOrJoinBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), String.valueOf(mPeople.id), 2);
                            }
                        } else {
                            // Sends the same edit as choosing the unassigned row: the member keeps
                            // name, phone and tag but moves to department "0".
                            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name, mPeople.phone, "0", mPeople.tag);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
