/*
 * Android screen for composing and submitting a task with a title, content, start and end time,
 * pictures, attachments and three member groups: principal, participants and reviewer. findView
 * binds the views, and initialize (which relies on those bound views) adds the picture and
 * attachment fragments, builds the three avatar grids and creates the time picker. Member pickers
 * are started with request codes 0x122, 0x123 and 0x124, and their results come back through
 * onActivityResult into the three lists. Submit validates the fields in a fixed order, joins
 * member ids, and after a confirm dialog passes everything to OATaskReleaseBiz; its onSuccess and
 * onFailure callbacks reset the isrequest flag. The title back control and the back key both use
 * validEdit to decide whether to ask before discarding input.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAddAvatarAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OATaskReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:发布任务
 */

public class OATaskReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        OATaskReleaseBiz.OnCallbackListener,OnDateSetListener {
    private FragmentManager mFragmentManager;
    private ArrayList<OAAddAvatarFragment> mFragments;
    /**
     * Its getList supplies the picture ids sent on submit, and a non-empty list makes validEdit
     * report unsaved input.
     */
    private UploadPictureFragment mPictureFragment;
    /**
     * Its getList supplies the attachment beans sent on submit, and it is also checked by
     * validEdit.
     */
    private UploadAnnexFragment mAnnexFragment;

    //输入相关
    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mTvStart;
    private TextView mTvEnd;
    /**
     * Built with this activity as its callback listener, so the outcome of request arrives in
     * onSuccess or onFailure.
     */
    private OATaskReleaseBiz mTaskReleaseBiz;
    /**
     * A single dialog serves both time fields; the tag passed to show ("start" or "end") decides
     * which TextView onDateSet fills.
     */
    private OATimePickerDialog mTimePickerDialog;
    //负责人相关
    private RecyclerView mRvPrincipal;
    private OAAddAvatarAdapter mPrincipalAdapter;
    /**
     * Holds at most one member, because the 0x122 result branch clears the list before adding the
     * single returned bean.
     */
    private ArrayList<OAMemberListBean> mPrincipalList;
    //参与人相关
    private RecyclerView mRvParticipant;
    private OAAddAvatarAdapter mParticipantAdapter;
    /**
     * Grows by appending each picker result; members already in any of the three groups are handed
     * to the picker so it can exclude them.
     */
    private ArrayList<OAMemberListBean> mParticipantList;
    //审核人相关
    private RecyclerView mRvReviewer;
    private OAAddAvatarAdapter mReviewerAdapter;
    /**
     * Holds at most one member, like the principal list; if it is empty at submit, the current
     * user's id is sent as the reviewer instead.
     */
    private ArrayList<OAMemberListBean> mReviewerList;
    private TextView mSubmitTv;
    //接口调用
    private boolean isrequest =false;//请求未完成,防止多次请求


    private ArrayList<OAMemberListBean> mSelectList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_task_release);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                              .setTitleText("发起任务").build();
    }

    @Override
    protected void findView() {
        // The start and end TextViews only display values; the separate start and end buttons open
        // the picker.
        mSubmitTv= (TextView) findViewById(R.id.task_btn_submit);
        mEtTitle = (EditText) findViewById(R.id.task_et_title);
        mEtContent = (EditText) findViewById(R.id.task_et_content);
        mTvStart = (TextView) findViewById(R.id.task_tv_start);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end);
        mRvPrincipal = (RecyclerView) findViewById(R.id.task_principal_grid);
        mRvParticipant = (RecyclerView) findViewById(R.id.task_participant_grid);
        mRvReviewer = (RecyclerView) findViewById(R.id.task_reviewer_grid);
        findViewById(R.id.task_btn_start).setOnClickListener(this);
        findViewById(R.id.task_btn_end).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Each fragment is added to its own layout container; their lists are read later at submit
        // time and in validEdit.
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        // The lists must exist before the init methods run, because each adapter receives its list
        // through setData right away.
        mPrincipalList = new ArrayList<>();
        mParticipantList = new ArrayList<>();
        mReviewerList = new ArrayList<>();
        //初始化负责人
        initPrincipal();
        //初始化参与人
        initParticipant();
        //初始化审核人
        initReviewer();
        //请求接口
        mTaskReleaseBiz = new OATaskReleaseBiz(this);

        // Type.ALL with this as the callback means every picked value reaches onDateSet, which
        // formats it to minute precision.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // validEdit returns true when anything has been entered, so the user is asked to
                // confirm before the input is discarded.
                if (!validEdit()) {
                    finish();
                } else {
                    new CustomDialog.Builder(this)
                            .setTitle("清空内容")
                            .setMessage("返回将清空内容，是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                break;
            case R.id.task_btn_submit://提交
                // Fields are checked in order and the first missing one shows a toast and stops;
                // for example, a title of only spaces trims to empty and triggers the name prompt.
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "请填写任务名称");
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请填写任务内容");
                    return;
                }
                // getID returns the ids joined by commas, or null for an empty list, so isEmpty
                // catches a missing principal.
                String charger_id = getID(mPrincipalList);
                if (TextUtils.isEmpty(charger_id)) {
                    ToastUtil.show(this, "请添加负责人");
                    return;
                }
                String partin_ids = getID(mParticipantList);
                // The reviewer is optional; without one, the stored current user id is used.
                String checker_id = getID(mReviewerList);
                if(TextUtils.isEmpty(checker_id)){
                    checker_id =  DaoSharedPreferences.getInstance().getUserId();
                }
                String start_time = mTvStart.getText().toString().trim();
                if (TextUtils.isEmpty(start_time)) {
                    ToastUtil.show(this, "请设置开始时间");
                    return;
                }
                String end_time = mTvEnd.getText().toString().trim();
                if (TextUtils.isEmpty(end_time)) {
                    ToastUtil.show(this, "请设置结束时间");
                    return;
                }
                //判断时间先后
                long stamp = OATimeUtils.getTimestamp(start_time,"yyyy-MM-dd HH:mm");
                long endsmp = OATimeUtils.getTimestamp(end_time,"yyyy-MM-dd HH:mm");
                if (stamp > endsmp ) {
                    ToastUtil.show(this, "开始时间不能大于结束时间");
                    return;
                }
                List<String> picIds = mPictureFragment.getList();//图片id集合
                ArrayList<OAAnnexBean> annexIds = mAnnexFragment.getList();//附件集合
                //进行调接口操作
                if(isrequest){
                    return;
                }
                sendTaskDataDialog( title, content, charger_id, checker_id,  partin_ids, start_time, end_time, picIds,annexIds);

                break;
            case R.id.task_btn_start://开始时间
                // The tag string is what onDateSet compares against to pick the target field.
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.task_btn_end://结束时间
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            default:
                break;
        }
    }

    /**
     * All parameters are final so the anonymous positive-button listener can capture them;
     * cancelling leaves isrequest false, so the user can submit again.
     */
    public void sendTaskDataDialog(final String title,final  String content,final  String charger_id, final String checker_id, final  String partin_ids,final String start_time,final  String end_time,final List<String> picIds,final List<OAAnnexBean> annexIds){
        new CustomDialog.Builder(this)
                .setTitle("确认提交")
                .setMessage("您将提交任务,是否继续？")
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The flag is raised before the request starts, so further submit taps
                        // return early until onSuccess or onFailure clears it.
                        isrequest =true;
                        mTaskReleaseBiz.request(title, content, charger_id, checker_id,  partin_ids, start_time, end_time, picIds,annexIds);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onSuccess() {
        // Clears the flag, reports RESULT_OK to the caller and closes the screen.
        isrequest =false;
        ToastUtil.show(this, "发布成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Clearing the flag re-enables submit; the string concatenation turns a null message into
        // the text "null" instead of passing null to the toast.
        isrequest =false;
        ToastUtil.show(this, "" + msg);
    }
     /*

    选择时间
     */
    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
         // Text is written as "yyyy-MM-dd HH:mm", the same pattern parsed at submit; any tag other
         // than "start" or "end" is ignored.
         String tag = timePickerView.getTag();
        String text = OATimeUtils.getTime(millseconds,  "yyyy-MM-dd HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(text);
        } else if ("end".equals(tag)) {
            mTvEnd.setText(text);
        }
    }

    /*
     初始化负责人
     */
    private void initPrincipal() {
        // Six avatars per row, with vertical scrolling turned off on the grid itself.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(layoutManager);
        // Adding opens the single-member picker with request 0x122 and is_self false; removing
        // drops the given index and pushes the list back to the adapter.
        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(false), 0x122);
            }

            @Override
            public void onRemoveData(int position) {
                mPrincipalList.remove(position);
                mPrincipalAdapter.setData(mPrincipalList);
            }

        },this);

        // Radio mode is set on the principal and reviewer adapters but not on the participant
        // adapter.
        mPrincipalAdapter.setRadio(true);
        mRvPrincipal.setAdapter(mPrincipalAdapter);
        mPrincipalAdapter.setData(mPrincipalList);
    }

    /*
    初始化参与人
     */
    private void initParticipant() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvParticipant.setLayoutManager(layoutManager);
        mParticipantAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // Merges all three groups so the picker sees every member already chosen, sent
                // both as beans ("extra:list") and as bare ids ("otherMemberList").
                ArrayList<OAMemberListBean> list = new ArrayList<>();
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    list.addAll(mPrincipalList);
                }
                if (mParticipantList != null && mParticipantList.size() > 0) {
                    list.addAll(mParticipantList);
                }
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    list.addAll(mReviewerList);
                }
                List<String> alreadyList =new ArrayList<>();
                if(list.size() > 0){
                    for (OAMemberListBean item:list) {
                        alreadyList.add(item.id);
                    }
                }

                Intent intent=new Intent(OATaskReleaseActivity.this,SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                // The cast holds because alreadyList was created as an ArrayList.
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) alreadyList);
                intent.putParcelableArrayListExtra("extra:list",list);
                startActivityForResult(intent, 0x123);
            }

            @Override
            public void onRemoveData(int position) {
                mParticipantList.remove(position);
                mParticipantAdapter.setData(mParticipantList);
            }

        },this);

        mRvParticipant.setAdapter(mParticipantAdapter);
        mParticipantAdapter.setData(mParticipantList);
    }

    /*
     初始化审核人
     */
    private void initReviewer() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReviewer.setLayoutManager(layoutManager);
        mReviewerAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // Unlike the principal picker, this one is opened with is_self true, and its
                // result comes back under request 0x124.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 0x124);
            }

            @Override
            public void onRemoveData(int position) {
                mReviewerList.remove(position);
                mReviewerAdapter.setData(mReviewerList);
            }

        },this);

        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    /*
    获取传参bean
     */
    private Bundle getBundle(boolean isSelf) {
        // The merged list runs principal, then participants, then reviewer, and goes out with the
        // is_self flag chosen by the caller.
        Bundle bundle = new Bundle();
        ArrayList<OAMemberListBean> list = new ArrayList<>();
        if (mPrincipalList != null && mPrincipalList.size() > 0) {
            list.addAll(mPrincipalList);
        }
        if (mParticipantList != null && mParticipantList.size() > 0) {
            list.addAll(mParticipantList);
        }
        if (mReviewerList != null && mReviewerList.size() > 0) {
            list.addAll(mReviewerList);
        }
        bundle.putParcelableArrayList("extra:list", list);
        bundle.putBoolean("extra:is_self", isSelf);
        return bundle;
    }
    /*
    获取id字符串
     */
    private String getID(ArrayList<OAMemberListBean> list) {
        // An empty or null list gives null rather than an empty string, and callers test the
        // result with TextUtils.isEmpty.
        if (list == null || list.size() == 0) {
            return null;

        }
        // Every id is followed by a comma, and the final substring drops the last one; for ids 12
        // and 34, "12,34," (length 6) becomes substring(0, 5) = "12,34".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            OAMemberListBean item = list.get(i);
            ids.append(item.id);
            ids.append(",");
        }
        String strIds = ids.toString().trim();
        if (TextUtils.isEmpty(strIds)) {
            return null;
        }
        return strIds.substring(0, ids.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves all three lists unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x122://负责人
                // The old principal is cleared first, so a new pick replaces it; if no bean comes
                // back, the cleared list is still pushed, leaving the principal empty.
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    mPrincipalList.clear();
                }
                OAMemberListBean bean1 = data.getParcelableExtra("extra:bean");
                if (bean1 == null) {
                    mPrincipalAdapter.setData(mPrincipalList);
                    return;
                }
                mPrincipalList.add(bean1);
                mPrincipalAdapter.setData(mPrincipalList);
                break;
            case 0x123://参与人
                // Participants are appended rather than replaced; an empty or missing result list
                // changes nothing.
                List<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                if (null == list || list.size() == 0) {
                    return;
                }
                mParticipantList.addAll(list);
                mParticipantAdapter.setData(mParticipantList);
                break;
            case 0x124://审核人
                // Cleared first, so a returned bean replaces the previous reviewer instead of
                // adding a second one.
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    mReviewerList.clear();
                }
                OAMemberListBean bean3 = data.getParcelableExtra("extra:bean");
                if (bean3 == null) {
                    return;
                }
                mReviewerList.add(bean3);
                mReviewerAdapter.setData(mReviewerList);
                break;
            default:
                break;
        }
    }



    /**
     * Returns true at the first non-empty input: title, content, pictures, attachments, either
     * time, then the principal, participant and reviewer adapters' lists.
     */
    private boolean validEdit() {
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return true;
        }
        if (mPictureFragment.getList().size() > 0) {
            return true;
        }
        if (mAnnexFragment.getList().size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvStart.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())) {
            return true;
        }
        if (mPrincipalAdapter.getmList() != null && mPrincipalAdapter.getmList().size() > 0) {
            return true;
        }
        if (mParticipantAdapter.getmList() != null && mParticipantAdapter.getmList().size() > 0) {
            return true;
        }
        if (mReviewerAdapter.getmList() != null && mReviewerAdapter.getmList().size() > 0) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same discard check as the title back control; returning true
        // consumes the event, so the default back handling does not close the screen, and other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!validEdit()) {
                finish();
            } else {
                new CustomDialog.Builder(this)
                        .setTitle("清空内容")
                        .setMessage("返回将清空内容，是否继续？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
