/*
 * Form for creating or editing an archive entry: title, content, pictures and attachments (through
 * two fragments), a level from S to D, a department, a save flag and an optional password lock.
 * The TYPE extra picks the mode (1 home, 2 personal, 3 preset level, 4 modify), and initialize
 * uses it to hide or enable rows and to prefill the form from BEAN. The department picker and the
 * password screen both answer under REQUEST_CODE, told apart by RESULT_CODE and RESULT_CODE_MOD.
 * Submit runs check() and then request or requestEdit, guarded by isrequest until a callback
 * arrives. Success posts a REFRESH_ARCHIVE event and finishes with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAArchiveInfoBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OAAddArchiveBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 上传/修改档案袋内容 请求标识(1:HOME 2:个人 3:S2D,4:修改)
 */
public class OAArchiveUploadActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAAddArchiveBiz.OnCallbackListener {

    //REQUEST CODE

    public static final int REQUEST_CODE = 0x64;
    /**
     * Result code the department picker sets when a department is chosen.
     */
    public static final int RESULT_CODE = 0x65;
    /**
     * Result code under which onActivityResult reads the "PWD" extra.
     */
    public static final int RESULT_CODE_MOD = 0x66;

    public static final String RESULT_DATA = "RESULT_DATA";

    private EditText mEtTitle, mEtContent;
    private TextView mSubmittv;
    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OAAddArchiveBiz addArchiveBiz;
    /**
     * True while a submit call is outstanding; both callbacks reset it, so a failed call allows a
     * retry.
     */
    private boolean isrequest = false;
    private TextView tv_level;

    /**
     * Position last confirmed in the level wheel, 0-based; level is always this plus one when set
     * from the wheel.
     */
    private int selectedIndex;
    private TextView tv_dep;
    private CheckBox cb_save, cb_lock;
    private TextView tv_pwd;
    private static final int HOME = 1;
    private static final int PERSON = 2;
    private static final int S2D = 3;
    private static final int MODIFY = 4;

    /**
     * level 1..5 indexes items as level-1 (1→S, 5→D), and 0 means none chosen. levelOld keeps the
     * level loaded in modify mode.
     */
    private int level, levelOld;
    private int type;
    private String department_id;
    /**
     * -1 in personal mode; otherwise check() sets it from cb_save.
     */
    private int is_save;
    private int is_encrypt;
    /**
     * In modify mode with encryption this holds the placeholder "已设置", so check() passes without a
     * new password; otherwise it holds the PWD value returned.
     */
    private String password;
    private String title = "上传档案袋";
    /**
     * Set only when a new password comes back in modify mode; sent with requestEdit.
     */
    private boolean resetPwd;
    private OAArchiveInfoBean.ArchiveInfoBean bean;
    /**
     * True in modify mode when the bean's is_personal parses to 1; it hides the level and
     * department rows and skips their checks.
     */
    private boolean is_personal;
    /**
     * Either this or originator allows choosing level S or A in dialogSelType.
     */
    private boolean manager34;
    private boolean originator;
    private ArrayList<String> items = new ArrayList<>();
    private RelativeLayout rlPwd;

    /**
     * Carries the bean that modify mode reads in initialize.
     */
    public static void startAct(Context mContext, int type, OAArchiveInfoBean.ArchiveInfoBean bean) {
        Intent intent = new Intent(mContext, OAArchiveUploadActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("BEAN", bean);
        mContext.startActivity(intent);
    }


    public static void startAct(Context mContext, int type) {
        Intent intent = new Intent(mContext, OAArchiveUploadActivity.class);
        intent.putExtra("TYPE", type);
        mContext.startActivity(intent);
    }

    /**
     * Carries LEVEL, which the S2D branch shows as a fixed level.
     */
    public static void startAct(Context mContext, int msg, int level) {
        Intent intent = new Intent(mContext, OAArchiveUploadActivity.class);
        intent.putExtra("LEVEL", level);
        intent.putExtra("TYPE", msg);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_upload_archive);

    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
        cb_save = (CheckBox) findViewById(R.id.cb_save);
        cb_lock = (CheckBox) findViewById(R.id.cb_lock);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_dep = (TextView) findViewById(R.id.tv_dep);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        rlPwd = (RelativeLayout) findViewById(R.id.rlPwd);
        rlPwd.setOnClickListener(this);
        final ScrollView sv = (ScrollView) findViewById(R.id.sv);
        // Checking the lock shows the password row. The scroll is posted so it runs after the row
        // has been laid out; an immediate fullScroll would use the old content height.
        cb_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OAArchiveUploadActivity.this.rlPwd.setVisibility(View.VISIBLE);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    OAArchiveUploadActivity.this.rlPwd.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initialize() {
        // SPUtils.get returns Object, so the result is cast; false is the default when no value is
        // stored.
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);

        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // commit() only schedules the transaction, so the fragments are not attached yet here;
        // modify mode therefore posts its prefill to run later.
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();
        mPictureFragment.setmIsToCrop(false);
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();
        items.clear();
        // Index i matches level i+1, which is why every label uses items.get(level - 1).
        items.addAll(Arrays.asList("S", "A", "B", "C", "D"));

        //请求标识(1:HOME 2:个人 3:S2D 4:修改)
        type = getIntent().getIntExtra("TYPE", 0);
        level = getIntent().getIntExtra("LEVEL", 0);
        // A missing TYPE defaults to 0, which matches no case, so the level and department rows
        // get no click handlers.
        switch (type) {
            case HOME:
                findViewById(R.id.rl_level).setOnClickListener(this);
                findViewById(R.id.rl_dep).setOnClickListener(this);
                break;
            case PERSON:
                is_save = -1;
                title = "上传个人档案";
                mEtTitle.setHint(R.string.please_enter_a_title);
                mEtContent.setHint(R.string.please_enter_the_content);
                findViewById(R.id.rl_level).setVisibility(View.GONE);
                findViewById(R.id.rl_dep).setVisibility(View.GONE);
                findViewById(R.id.rl_save).setVisibility(View.GONE);
                break;
            case S2D:
                // In S2D mode the level row is never made clickable, so the level from the extra
                // cannot change; only the department can be chosen.
                if (level > 0) {
                    tv_level.setText(items.get(level - 1) + "级档案");
                }
                findViewById(R.id.rl_dep).setOnClickListener(this);
                break;
            case MODIFY:
                title = "修改档案内容";
                findViewById(R.id.rl_level).setOnClickListener(this);
                findViewById(R.id.rl_dep).setOnClickListener(this);
                findViewById(R.id.rl_save).setVisibility(View.GONE);
                bean = (OAArchiveInfoBean.ArchiveInfoBean) getIntent().getSerializableExtra("BEAN");
                mEtTitle.setText(bean.getTitle());
                mEtContent.setText(bean.getContent());
                // Integer.valueOf throws NumberFormatException if the bean's is_personal is not
                // numeric; the same holds for level and is_encrypt below.
                if (!TextUtils.isEmpty(bean.getIs_personal()))
                    if (1 == Integer.valueOf(bean.getIs_personal()))
                        is_personal = true;
                if (is_personal) {
                    findViewById(R.id.rl_level).setVisibility(View.GONE);
                    findViewById(R.id.rl_dep).setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(bean.getLevel())) {
                        level = Integer.valueOf(bean.getLevel());
                        levelOld = level;
                        // The guard keeps items.get from receiving index -1 when the stored level
                        // is 0.
                        if (levelOld > 0)
                            tv_level.setText(items.get(level - 1) + "级档案");
                    }
                    department_id = bean.getDepartment_id();

                }

                tv_dep.setText(bean.getDepartment_name());
                if (!TextUtils.isEmpty(bean.getIs_encrypt())) {
                    is_encrypt = Integer.valueOf(bean.getIs_encrypt());
                    if (is_encrypt == 1) {
                        // Checking the box fires the listener above, which shows the password row.
                        cb_lock.setChecked(true);
                        tv_pwd.setText("已设置");
                        password = "已设置";
                    }
                }
                // Posted so it runs after the fragment transactions committed above.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPictureFragment.setShowEdit(bean.getPics());
                        mAnnexFragment.setShowEdit(bean.getFiles());
                    }
                });
                break;
        }

        // Built after the switch because the title text depends on the mode.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();
        addArchiveBiz = new OAAddArchiveBiz(this);
    }

    private void dialogSelType() {
        // Positions 0 and 1 (S, A) need manager34 or originator; without either, a toast appears
        // and the previous choice stays. Picking position 2 sets level 3 and shows "B级档案".
        Util.alertBottomWheelCustomOption(this, "请选择档案级别", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (postion < 2) {
                    if (!manager34 && !originator) {
                        ToastUtil.show(mContext, "您的权限不足");
                        return;
                    }
                }
                selectedIndex = postion;
                level = postion + 1;
                tv_level.setText(items.get(postion) + "级档案");
            }
        }, selectedIndex);
    }

    /**
     * Checks run in form order and stop at the first failure with a toast. As a side effect they
     * set is_save and is_encrypt, which submit then sends.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtil.show(this, R.string.please_enter_a_title);
            return false;
        }
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtil.show(this, R.string.please_enter_the_content);
            return false;
        }
        if (type != PERSON) {
            is_save = cb_save.isChecked() ? 1 : 0;
            // A personal entry in modify mode has no level or department, so both checks are
            // skipped for it.
            if (level == 0 && !is_personal) {
                ToastUtil.show(this, "请选择档案级别");
                return false;
            }
            if (TextUtils.isEmpty(department_id) && !is_personal) {
                ToastUtil.show(this, "请选择部门");
                return false;
            }
        }
        is_encrypt = cb_lock.isChecked() ? 1 : 0;
        // A checked lock needs a password from the password screen, or the placeholder set in
        // modify mode.
        if (is_encrypt == 1 && TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请设置密码");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.rlPwd:
                // Both variants use REQUEST_CODE, under which onActivityResult reads the password.
                if (type == MODIFY)
                    OAArchivesPwdActivity.startAct(this, bean.getIs_encrypt(), bean.getId(), REQUEST_CODE);
                else
                    OAArchivesPwdActivity.startAct(this, REQUEST_CODE);
                break;
            case R.id.rl_level:
                dialogSelType();
                break;
            case R.id.rl_dep:
                // The chosen department returns to onActivityResult under RESULT_CODE.
                Intent intent = new Intent(mContext, OAArchiveSelectDepActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.submit_tv:
                if (check()) {
                    ArrayList<String> picturePaths = mPictureFragment.getList();
                    ArrayList<OAAnnexBean> annexPaths = mAnnexFragment.getList();
                    // Ignores taps while a request is pending, so a double tap cannot send two
                    // uploads.
                    if (!isrequest) {
                        isrequest = true;
                        // Edits send the entry id and resetPwd; new entries send is_save instead.
                        if (type == MODIFY) {
                            addArchiveBiz.requestEdit(bean.getId(), mEtTitle.getText().toString().trim(), mEtContent.getText().toString().trim(), picturePaths, annexPaths,
                                    level, department_id, resetPwd, is_encrypt, password);
                        } else {
                            addArchiveBiz.request(mEtTitle.getText().toString().trim(), mEtContent.getText().toString().trim(), picturePaths, annexPaths,
                                    level, department_id, is_save, is_encrypt, password);
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onSuccess() {
        // Clearing the flag first keeps the state consistent before the screen finishes.
        isrequest = false;
        if (type == MODIFY) {
            ToastUtil.show(this, "修改成功");
            // The event payload ("MOD" or "ADD") tells listeners which operation finished.
            Event.REFRESH_ARCHIVE.onNext("MOD");
        } else {
            ToastUtil.show(this, "上传成功");
            Event.REFRESH_ARCHIVE.onNext("ADD");
        }
        // RESULT_OK reaches only callers that started this screen for a result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorType) {
        isrequest = false;
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use REQUEST_CODE, so resultCode decides which reply this is. A cancelled
        // screen matches neither branch, so data is never read and nothing changes.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE) {
                OADepartmentListBean bean = data.getParcelableExtra(RESULT_DATA);
                department_id = bean.id;
                tv_dep.setText(bean.title);
            }
            if (resultCode == RESULT_CODE_MOD) {
                password = data.getStringExtra("PWD");
                // Only modify mode flags a reset, since a new entry always sends its password.
                if (type == MODIFY) {
                    resetPwd = true;
                }
                tv_pwd.setText("已设置");
            }
        }
    }
}
