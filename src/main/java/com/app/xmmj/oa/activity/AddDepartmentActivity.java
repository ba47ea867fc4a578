/*
 * Lets the user create a department by typing its name and optionally picking a parent department
 * and a leader. Both pickers are separate screens started for a result, and onActivityResult
 * copies their choice into mParent_id or mCharger_id. The complete button sends the name, parent
 * id and leader id through OAAddDepartmentBiz. On success the screen finishes with RESULT_OK; on
 * failure it stays open and shows the message.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAAddDepartmentBiz;
import com.app.xmmj.utils.TitleBuilder;

public class AddDepartmentActivity extends BaseActivity implements View.OnClickListener, OAAddDepartmentBiz.OnAddDepartmentListener {

    /**
     * Parent department id sent with the request; 0 when the launching intent gives none, which is
     * also the case that lets the user pick one.
     */
    private int mParent_id;
    private String mParent_name;
    private EditText mEtName;
    private LinearLayout mBtnParent;
    private LinearLayout mBtnLeader;
    private TextView mTvParent;
    private TextView mTvLeader;
    private OAAddDepartmentBiz mAddDepartmentBiz;
    /**
     * Leader's member id; stays null until a leader is picked, and is sent as null in that case.
     */
    private String mCharger_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_add_department_activity_);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.add_department)
                .setRightText(R.string.complete).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.department_et_name);
        mBtnParent = (LinearLayout) findViewById(R.id.department_btn_parent);
        mBtnParent.setOnClickListener(this);
        mTvParent = (TextView) findViewById(R.id.department_tv_parent);
        mBtnLeader = (LinearLayout) findViewById(R.id.department_btn_leader);
        mBtnLeader.setOnClickListener(this);
        mTvLeader = (TextView) findViewById(R.id.department_tv_leader);
    }

    @Override
    protected void initialize() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mParent_id = mBundle.getInt("extra:parent_id");
            mParent_name = mBundle.getString("extra:parent_name");
            // A caller that supplies a parent (for example parent_id 5) locks the parent row, so
            // the department can only be created under that parent.
            if (mParent_id == 0) {
                mBtnParent.setClickable(true);
            } else {
                mBtnParent.setClickable(false);
            }
            if (!TextUtils.isEmpty(mParent_name)) {
                mTvParent.setText(mParent_name);
            }
            // The request helper is created only when extras are present, and it reports back
            // through onSuccess and onFailure.
            mAddDepartmentBiz = new OAAddDepartmentBiz(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String title = mEtName.getText().toString().trim();
                // A blank or whitespace-only name sends nothing and shows no message.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                mAddDepartmentBiz.request(title, String.valueOf(mParent_id), mCharger_id);
                break;
            case R.id.department_btn_parent://选择部门
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra:index", 1);
                // Index 1 is passed to the picker as it stands, and 259 is the request code that
                // onActivityResult matches.
                startActivityForResult(SelectDepartmentActivity.class, mBundle, 259);
                break;
            case R.id.department_btn_leader://选择领导
                startActivityForResult(SelectChargeActivity.class, ActivityRequestCode.REQUEST_CODE_MEMBER);
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "部门添加成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String text = "";
        switch (requestCode) {
            case 259:
                OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
                // The picked bean's id must be a decimal integer string, because Integer.valueOf
                // throws on anything else; "12" becomes parent id 12.
                mParent_id = Integer.valueOf(bean.id);
                mParent_name = bean.title;
                mTvParent.setText(!TextUtils.isEmpty(mParent_name) ? mParent_name : text);
                break;
            case ActivityRequestCode.REQUEST_CODE_MEMBER:
                OAMemberListBean memberListBean = data.getParcelableExtra("extra:bean");
                mCharger_id = memberListBean.id;
                mTvLeader.setText(!TextUtils.isEmpty(memberListBean.name) ? memberListBean.name : text);
                break;
        }
    }
}
