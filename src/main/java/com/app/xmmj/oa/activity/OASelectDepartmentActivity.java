/*
 * Shows the company's departments and returns the chosen one to the caller through setResult under
 * "extra:bean". The "extra:status" value picks the mode. In mode 0 a tap marks one department and
 * the title's right button returns it. In mode 10 a tap returns at once and a remove button
 * returns null. The list comes from OADepartmentListBiz, which reports back to this activity's
 * onSuccess and onFailure.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OADepartmentAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OADepartmentListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**选择部门
 */
public class OASelectDepartmentActivity extends BaseActivity implements View.OnClickListener, OADepartmentListBiz.OnCallbackListener, AdapterView.OnItemClickListener {
    private TitleBuilder mTitleBuilder;
    private ListView mListView;
    private ArrayList<OADepartmentListBean> mDatas;
    private FrameLayout mBtnRemove;
    private OADepartmentAdapter mAdapter;
    private OADepartmentListBiz mDepartmentListBiz;
    private OAEmptyView mEmptyView;

    /**
     * Read once in initialize; it decides both what onItemClick does and which buttons onSuccess
     * shows.
     */
    private int status; //0单选，10点击即返回

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_select_department);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.department_list);
        mBtnRemove = (FrameLayout) findViewById(R.id.department_btn_remove);

        mBtnRemove.setOnClickListener(this);

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setTitleText(R.string.select_department)
                .setLeftOnClickListener(this)
                .build();
        // Bundle.getInt returns 0 when the key is missing, which selects single-choice mode; the
        // launching intent must carry extras.
        status = getIntent().getExtras().getInt("extra:status");
        mDatas = new ArrayList<>();
        mAdapter = new OADepartmentAdapter(this);
        mAdapter.setSelect(status);  //设置是选择  0单选
        mListView.setAdapter(mAdapter);
        mDepartmentListBiz = new OADepartmentListBiz(this);
        mDepartmentListBiz.request();
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.department_btn_remove:
                // Returns the launching intent with a null bean, so the caller receives RESULT_OK
                // without a department.
                Intent resultbtnremove = getIntent();
                resultbtnremove.putExtra("extra:bean", (Parcelable) null);
                setResult(RESULT_OK, resultbtnremove);
                finish();
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Takes the last department whose state is true; reset in onItemClick keeps at
                // most one marked in mode 0.
                OADepartmentListBean bean = null;
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).state) {
                        bean = mDatas.get(i);
                    }
                }
                if (bean == null) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                Intent result = getIntent();
                result.putExtra("extra:bean", bean);
                setResult(RESULT_OK, result);
                finish();
                break;
            default:
                break;
        }
    }

    private void reset() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).state = false;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> list) {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        }
        mAdapter.setDataSource(mDatas);
        // The right button is wired only in mode 0 with a non-empty list, so the right_tv branch
        // in onClick is reachable only then.
        if (mDatas != null && mDatas.size() >= 1) {
            mEmptyView.setVisible(false);
            switch (status) {
                case 0:
                    mBtnRemove.setVisibility(View.GONE);
                    mTitleBuilder.setRightText(R.string.sure).setRightOnClickListener(this);
                    break;
                case 10:
                    mBtnRemove.setVisibility(View.VISIBLE);
                    break;
                default:
                    mBtnRemove.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With no departments the remove button is hidden as well, leaving only back.
            mEmptyView.setVisible(true).setFirstText("请先添加部门...");
            mBtnRemove.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OADepartmentListBean bean = (OADepartmentListBean) parent.getItemAtPosition(position);
        switch (status) {
            case 0:
                // The old flag is saved before reset so that a second tap on the marked department
                // unmarks it. E.g. with A marked, tapping A leaves none marked, and tapping B
                // moves the mark to B.
                boolean flag = bean.state;
                reset();
                bean.state = !flag;
                mAdapter.setDataSource(mDatas);
                break;
            case 10:
                // Reuses the launching intent as the result, so any extras the caller sent come
                // back with the bean.
                Intent result = getIntent();
                result.putExtra("extra:bean", bean);
                setResult(RESULT_OK, result);
                finish();
                break;
            default:
                break;
        }
    }
}
