/*
 * Lets the user choose which jobs a roster member holds: it loads the company's job list,
 * pre-marks the jobs the member already has (passed in by the caller), and on confirm sends the
 * selected job ids together with the member id. The adapter keeps the selection state, and a
 * successful change returns RESULT_OK to the caller and closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OARosterSelectOfficeAdapter;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.PermissionJobListBean;
import com.app.xmmj.oa.biz.ChangeRosterMemberOfficeBiz;
import com.app.xmmj.oa.biz.GetOfficePermissionListBiz;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OARosterSelectOfficeListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;
    /**
     * Member whose jobs are edited, taken from the extra:member_id extra.
     */
    private String memberid;
    private OARosterSelectOfficeAdapter mOfficePermissionAdapter;
    private ChangeRosterMemberOfficeBiz mChangeRosterMemberOfficeBiz;
    private boolean isPermission = false;
    /**
     * Jobs the member already holds. It is replaced in initialize by the caller's extra, so it
     * becomes null if that extra is absent, which the match step checks for.
     */
    private List<OAPermissionJobListBean.MyjobclassBean> checklist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.acitivity_oa_roster_select_office);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setTitleText("编辑职位").setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mOfficePermissionAdapter = new OARosterSelectOfficeAdapter(this);
        mRecyclerView.setAdapter(mOfficePermissionAdapter);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        //已有职位
        checklist = getIntent().getParcelableArrayListExtra("extra:info");

        memberid = getIntent().getStringExtra("extra:member_id");
        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> list) {
                //比对赋值
                if (checklist != null && checklist.size() > 0 && list != null && list.size() > 0) {
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean : checklist) {
                        for (PermissionJobListBean permissionBean : list) {
                            if (permissionBean.getId() == (myjobclassBean.getId())) {
                                if (permissionBean.getName().equals(myjobclassBean.getName())) {
                                    permissionBean.isselect = true;
                                }
                            }
                        }
                    }
                }
                // The list goes to the adapter whether or not any marking was done.
                mOfficePermissionAdapter.setData(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, msg);
            }
        });
        //请求职位
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
        mChangeRosterMemberOfficeBiz = new ChangeRosterMemberOfficeBiz(new ChangeRosterMemberOfficeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // Only a successful change reports RESULT_OK; a failure shows a toast and leaves
                // the screen open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, msg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv://确定
                List<PermissionJobListBean> permissionlist = new ArrayList<>();
                permissionlist = mOfficePermissionAdapter.getselectlist();

                // Joins the selected ids with commas: for example, ids 3 and 7 give "3,7," and the
                // trailing comma is cut below to leave "3,7".
                StringBuilder stringBuilder = new StringBuilder();
                if (permissionlist != null && permissionlist.size() > 0) {
                    for (PermissionJobListBean permissionListBean : permissionlist) {
                        stringBuilder.append(permissionListBean.getId() + ",");
                    }
                }

                // With nothing selected the builder is empty and "" is sent as the id list, so
                // confirm always sends a request.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    String ids = stringBuilder.substring(0, stringBuilder.length() - 1);
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), ids, memberid);
                } else {
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "", memberid);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list again on every resume, and each reply is matched against the same
        // checklist from the intent.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }
}
