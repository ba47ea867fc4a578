/*
 * Shows a member list and opens OASignQueryActivity for the member whose row raises onInquire. The
 * intent's extra:status picks where the members come from. Status 1 requests the members of the
 * department in extra:bean through OAMemberListBiz, and status 2 uses the list passed in
 * extra:list; any other value leaves the list empty. Both paths keep mList in the same order as
 * the adapter data, because onInquire looks members up by position in mList and forwards the start
 * and end time extras it received.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OASelectMemberAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAChooseMemberActivity extends BaseActivity implements View.OnClickListener, OASelectMemberAdapter.OnInquireListener {
    private ListView mListView;
    private OAMemberListBiz mMemberListBiz;
    private OASelectMemberAdapter mAdapter;
    private List<OAMemberListBean> mList;
    /**
     * The launching extras are kept so onInquire can forward extra:start_time and extra:end_time.
     */
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_choose_member);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText(R.string.member_list).setLeftText(R.string.back).
                setLeftOnClickListener(this).build();
        mMemberListBiz = new OAMemberListBiz();
        mList = new ArrayList<>();
        mAdapter = new OASelectMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        bundle = getIntent().getExtras();
        // getInt returns 0 when the extra is absent, which matches neither case and leaves the
        // list empty.
        int status = bundle.getInt("extra:status");
        switch (status) {
            case 1:
                mAdapter.setSelected(false);
                OADepartmentListBean mClickBean = bundle.getParcelable("extra:bean");
                // Members are requested with the department's id and the arguments "200" and "1".
                setDepartmentMemberListData(mClickBean.id);
                mAdapter.setOnInquireListener(this);
                break;
            case 2:
                mAdapter.setSelected(false);
                if (mList != null) {
                    mList.clear();
                    ArrayList<OAMemberListBean> member = bundle.getParcelableArrayList("extra:list");
                    mList.addAll(member);
                }
                mAdapter.setDataSource(mList);
                mAdapter.setOnInquireListener(this);
                break;
        }


    }

    private void setDepartmentMemberListData(String department_id) {
        mMemberListBiz.requestDepartmentMember(department_id, "200", "1");
        mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> departmentList) {
                // The adapter shows the response list while mList receives the same items in the
                // same order, so a row position indexes both.
                mAdapter.setDataSource(departmentList);
                if (mList != null) {
                    mList.addAll(departmentList);
                }
            }

            @Override
            public void onFailure(String resultInfo, int resultCode) {
                ToastUtil.show(OAChooseMemberActivity.this, resultInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }

    }

    @Override
    public void onInquire(int position) {
        Bundle bundle = new Bundle();
        // The position from the adapter is used directly as an index into mList.
        bundle.putString("extra:id", mList.get(position).id);
        bundle.putString("extra:title", mList.get(position).name);
        bundle.putString("extra:start_time", this.bundle.getString("extra:start_time"));
        bundle.putString("extra:end_time", this.bundle.getString("extra:end_time"));
        startIntent(OASignQueryActivity.class, bundle);

    }
}
