/*
 * Edits an existing policy, identified by the "extra:id" intent extra. It adds picture and
 * attachment upload fragments, loads the details to prefill the title, content and date, and
 * offers save and delete. Save checks that the title and content are not blank, then sends the
 * modify request with the fragments' current lists. Modify and delete both report success through
 * the same no-argument onSuccess, which sets RESULT_OK and closes the screen; every failure is
 * shown as a toast.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;
import com.app.xmmj.oa.biz.OAPolicyDeleteBiz;
import com.app.xmmj.oa.biz.OAPolicyDetailsBiz;
import com.app.xmmj.oa.biz.OAPolicyModifyBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 修改公司章程
 */
public class OAPolicyEditActivity extends BaseFragmentActivity
        implements View.OnClickListener, OAPolicyDetailsBiz.OnCallbackListener,
        OAPolicyModifyBiz.OnCallbackListener, OAPolicyDeleteBiz.OnCallbackListener {

    // 修改公司章程
    private OAPolicyModifyBiz mPolicyModifyBiz;

    // 公司章程 id
    private String mId;

    // 删除公司章程
    private OAPolicyDeleteBiz mPolicyDeleteBiz;

    // 详情接口
    private OAPolicyDetailsBiz mPolicyDetailsBiz;

    private EditText mEtTitle, mEtContent;
    private TextView mTvTime;
    private TextView mBtnDelete;

    // 图片
    private UploadPictureFragment mPictureFragment;
    // Fragment 管理器
    private FragmentManager mFragmentManager;

    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;
    private UnScrollGridView mGridPicture;

    // 附件
    private UploadAnnexFragment mAnnexFragment;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAAnnexAdapter mAnnexAdapter;
    private UnScrollListView mListAnnex;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_policy_edit);

        // The left text and right text both route to onClick, where they are matched by the
        // left_tv and right_tv ids.
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.company_system_editor)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mTvTime = (TextView) findViewById(R.id.policy_time);
        mBtnDelete = (TextView) findViewById(R.id.policy_btn_delete);

        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // 图片上传
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // The fragments are placed into the layout containers, and at save time their getList()
        // supplies the pictures and attachments that are sent.
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();

        // 附件上传
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();

        // 获取编辑的公司章程id
        mId = getIntent().getExtras().getString("extra:id");

        // 获取公司章程详情
        mPolicyDetailsBiz = new OAPolicyDetailsBiz(this);
        // When the request succeeds, onSuccess(bean) fills the fields. Until then the fields stay
        // as the layout defines them.
        mPolicyDetailsBiz.request(mId);

        // 修改公司章程
        mPolicyModifyBiz = new OAPolicyModifyBiz(this);

        // 删除公司章程
        mPolicyDeleteBiz = new OAPolicyDeleteBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.right_tv:
                // Text is trimmed, so a whitespace-only title or content counts as empty and stops
                // the save with a toast.
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(OAPolicyEditActivity.this, R.string.please_enter_a_title);
                    return;
                }

                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(OAPolicyEditActivity.this, R.string.please_enter_the_content);
                    return;
                }
                // The pictures and attachments sent come from the upload fragments, not from the
                // loaded details.
                ArrayList<String> picList = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexList = mAnnexFragment.getList();

                mPolicyModifyBiz.request(mId, title, content, picList, annexList);
                break;

            case R.id.policy_btn_delete: // 删除
                // The delete request is sent at once on tap.
                mPolicyDeleteBiz.request(mId);
                break;
        }
    }

    @Override
    public void onSuccess(OAPolicyDetailsBean bean) {
        // 标题
        String title = bean.title;
        // An empty title leaves the field as it was. Otherwise the cursor is placed at the end of
        // the text, and content is handled the same way.
        if (!TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
            mEtTitle.setSelection(title.length());
        }

        // 内容
        String content = bean.content;
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
        }

        // 时间
        mTvTime.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
    }

    @Override
    public void onSuccess() {
        // Reached after either a modify or a delete succeeds, so the caller gets RESULT_OK in both
        // cases.
        ToastUtil.show(this, "操作成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // The string concatenation makes a null message display as "null".
        ToastUtil.show(this, "" + msg);
    }
}
