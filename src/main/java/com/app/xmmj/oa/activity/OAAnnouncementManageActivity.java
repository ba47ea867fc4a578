/*
 * Composes and publishes an announcement. The title and body are edited in OAEditTextActivity and
 * the target departments are chosen in OAMultipleChoiceDepartmentActivity; each returns through
 * onActivityResult into the title, text and department_ids fields. Send requires a non-empty title
 * and text, then passes them with the department ids and the author label to the release biz.
 * Success shows a toast and closes the screen; failure only shows a toast.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OAAnnouncementReleaseBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 系统公告消息发送
 */
public class OAAnnouncementManageActivity extends BaseActivity implements View.OnClickListener, OAAnnouncementReleaseBiz.OnCallbackListener {
    private OAAnnouncementReleaseBiz mAnnouncementReleaseBiz;
    private LinearLayout mBtnDepartment, mBtnTiele, mBtnText;
    private TextView mTvDepartment, mTvText, mTvTitle, mTvAuthor, mBtnSend;
    /**
     * Request codes for the title and body editors; the department picker uses the shared
     * ActivityRequestCode constant instead.
     */
    private final static int REQUEST_CODE_TITLE = 762, REQUEST_CODE_TEXT = 627;
    /**
     * title and text stay null until their editors return OK. department_ids holds comma-joined
     * ids and is null until at least one department is picked, in which case send passes null.
     */
    private String title = null, text = null, department_ids;
    private ArrayList<OADepartmentListBean> mDepartmentListDatas = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_announcement_manage);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.system_announcement).build();
    }

    @Override
    protected void findView() {
        mBtnDepartment = (LinearLayout) findViewById(R.id.announcement_btn_department);
        mTvDepartment = (TextView) findViewById(R.id.announcement_tv_department);
        mBtnTiele = (LinearLayout) findViewById(R.id.announcement_btn_title);// 标题
        mTvTitle = (TextView) findViewById(R.id.announcement_tv_title);
        mTvAuthor = (TextView) findViewById(R.id.announcement_tv_author);
        mBtnText = (LinearLayout) findViewById(R.id.announcement_btn_text);// 文本
        mTvText = (TextView) findViewById(R.id.announcement_tv_text);
        mBtnSend = (TextView) findViewById(R.id.announcement_btn_send);// 发送
        mBtnDepartment.setOnClickListener(this);// 选择部门
        mBtnTiele.setOnClickListener(this);// 标题
        mBtnText.setOnClickListener(this);// 文本
        mBtnSend.setOnClickListener(this);// 发送
    }

    @Override
    protected void initialize() {
        // The author is pre-filled from the stored user's nickname; an empty nickname leaves the
        // layout's default text. That label's text is what gets sent.
        String author = DaoSharedPreferences.getInstance().getUserInfo().nickname;
        if (!TextUtils.isEmpty(author)) {
            mTvAuthor.setText(author);
        }
        mAnnouncementReleaseBiz = new OAAnnouncementReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.announcement_btn_department:// 选择部门
                startActivityForResult(OAMultipleChoiceDepartmentActivity.class, ActivityRequestCode.REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.announcement_btn_title:// 标题
                bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.please_enter_a_title));
                // Passes the current title back to the editor so that reopening it edits the
                // existing value rather than starting empty.
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("extra:content", title);
                }
                bundle.putInt("extra:status", 0);
                startActivityForResult(OAEditTextActivity.class, bundle, REQUEST_CODE_TITLE);
                break;
            case R.id.announcement_btn_text:// 文本
                bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.please_enter_text));
                if (!TextUtils.isEmpty(text)) {
                    bundle.putString("extra:content", text);
                }
                bundle.putInt("extra:status", 0);
                startActivityForResult(OAEditTextActivity.class, bundle, REQUEST_CODE_TEXT);
                break;
            case R.id.announcement_btn_send:// 发送
                // Title is checked before body, so with both empty only the title prompt is shown.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                } else if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(this, R.string.please_enter_text);
                    return;
                }
                // Pictures and files are not collected here, so null is passed for those slots.
                mAnnouncementReleaseBiz.request(title, text, null, department_ids, null, null, mTvAuthor.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case REQUEST_CODE_TITLE://title
                    // The edited value is stored and displayed. A cancelled editor is filtered out
                    // above and keeps the earlier value.
                    title = data.getStringExtra("extra:content");
                    mTvTitle.setText(title);
                    break;
                case REQUEST_CODE_TEXT://text
                    text = data.getStringExtra("extra:content");
                    mTvText.setText(text);
                    break;
                case ActivityRequestCode.REQUEST_CODE_DEPARTMENT://select department
                    // Titles and ids are each joined with a trailing comma, which the substring
                    // then drops. For example, departments (3, "A") and (7, "B") give "A,B" and
                    // "3,7". A null or empty result keeps the previous selection.
                    mDepartmentListDatas = data.getParcelableArrayListExtra("extra:list");
                    if (mDepartmentListDatas != null && mDepartmentListDatas.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sb2 = new StringBuffer();
                        for (OADepartmentListBean bean : mDepartmentListDatas) {
                            sb.append(bean.title + ",");
                            sb2.append(bean.id + ",");
                        }
                        String department = sb.substring(0, sb.length() - 1).toString().trim();
                        department_ids = sb2.substring(0, sb2.length() - 1).toString().trim();
                        mTvDepartment.setText(department);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setIntent(int requestCode, String string) {
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int statusCode) {
        ToastUtil.show(this, msg + "");
    }
}
