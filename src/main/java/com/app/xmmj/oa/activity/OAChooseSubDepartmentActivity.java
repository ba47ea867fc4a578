/*
 * Lets the user pick one sub-department of the department whose id arrives in extra:id, and
 * returns it as extra:bean with RESULT_OK. initBiz requests the full department list, and
 * onSuccess fills mSubDepartmentList with the sub list of each entry whose id equals departmentId.
 * Row taps keep the selection single by resetting every state flag. The confirm button collects
 * the flagged rows and returns the first one, or shows a toast when none is flagged.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OADepartmentAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OADepartmentListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAChooseSubDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private OADepartmentAdapter mAdapter;
    private List<OADepartmentListBean> mSubDepartmentList;
    private OADepartmentListBiz mDepartmentListBiz;
    /**
     * Null when the intent has no extras; no department id then matches, and the list stays empty.
     */
    private String departmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_choose_sub_department_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.select_department).setRightText(R.string.sure).setRightOnClickListener(this);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.sub_department_lv);
    }

    @Override
    protected void initialize() {
        if (getIntent().getExtras() != null) {
            departmentId = getIntent().getExtras().getString("extra:id");
        }
        mListView.setOnItemClickListener(this);
        mSubDepartmentList = new ArrayList<>();
        mAdapter = new OADepartmentAdapter(this);
        mAdapter.setSelect(0);
        mListView.setAdapter(mAdapter);
        initBiz();
    }

    private void initBiz() {
        mDepartmentListBiz = new OADepartmentListBiz(new OADepartmentListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OADepartmentListBean> departmentList) {
                // Clearing before refilling keeps a repeated response from adding the same rows
                // twice.
                if (mSubDepartmentList != null && mSubDepartmentList.size() > 0) {
                    mSubDepartmentList.clear();
                }
                for (int position = 0; position < departmentList.size(); position++) {
                    // Every entry with an exactly matching id adds its sub list, so duplicate ids
                    // would add several lists in order.
                    if (!TextUtils.isEmpty(departmentId) && departmentId.equals(departmentList.get(position).id)) {
                        mSubDepartmentList.addAll(departmentList.get(position).sub);
                    }

                }
                mAdapter.setDataSource(mSubDepartmentList);
            }

            @Override
            public void onFailure(String resultInfo, int resultCode) {
                ToastUtil.show(OAChooseSubDepartmentActivity.this, resultInfo);
            }
        });
        mDepartmentListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                ArrayList<OADepartmentListBean> choosedDepartmentList = new ArrayList<>();
                // Because of onItemClick, at most one row is flagged here, and the first flagged
                // row is the one returned.
                for (int position = 0; position < mSubDepartmentList.size(); position++) {
                    OADepartmentListBean departmentListBean = mSubDepartmentList.get(position);
                    if (departmentListBean.state) {
                        choosedDepartmentList.add(departmentListBean);
                    }
                }
                if (CollectionUtil.isEmpty(choosedDepartmentList)) {
                    ToastUtil.show(this, "请选择部门");
                    return;
                }
                // The starting intent is reused, so the caller receives its own extras back along
                // with extra:bean.
                Intent intent = getIntent();
                // The cast selects the Parcelable overload of putExtra.
                intent.putExtra("extra:bean", (Parcelable) choosedDepartmentList.get(0));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap clears every state and then sets the tapped one, so the last tap is the one
        // returned when the result is chosen.
        for (OADepartmentListBean bean : mSubDepartmentList) {
            bean.state = false;
        }
        // The position indexes mSubDepartmentList directly, because this plain ListView has no
        // header row to offset.
        mSubDepartmentList.get(position).state = true;
        mAdapter.setDataSource(mSubDepartmentList);
    }
}
