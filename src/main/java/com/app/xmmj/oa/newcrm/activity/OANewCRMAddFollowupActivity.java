/*
 * Collects one follow-up record for a CRM business entry and sends it through
 * AddNewCRMFollowupBiz. The user picks the current and next follow-up times with a time picker,
 * picks a type and a status from bottom wheel lists, types the content, and attaches pictures and
 * files through two embedded upload fragments. Submitting validates the fields, asks for
 * confirmation, then calls the biz request, guarded by a flag that the biz callbacks clear. On
 * success the activity returns RESULT_OK and closes; on failure it shows the error and stays open.
 * Leaving by back or by the title arrow asks for confirmation first.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.newcrm.biz.AddNewCRMFollowupBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMAddFollowupActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mAddTimetv;
    private TextView mAddTypetv;
    private TextView mAddStatustv;
    private TextView mAddNextTimetv;
    private EditText mEtContent;
    private TextView mSubmittv;
    /**
     * Status and type codes sent to the server are the chosen wheel position plus one, so each
     * stays 0 until the user picks from its dialog.
     */
    private int mstatusid;
    private int mTypeid;
    /**
     * Id of the business this record belongs to, read from the "extra:id" intent extra and passed
     * unchanged to the request.
     */
    private String mBusinessID;
    private AddNewCRMFollowupBiz mAddFollowupBiz;
    /**
     * True while a submit request is in flight. It is set in the confirm handler and cleared in
     * both biz callbacks, so repeated taps on the dialog's yes button cannot send a second
     * request.
     */
    private boolean isrequest=false;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The layout is set here so that findView can look up its views, and the title's left
        // arrow is routed to onClick through this activity as listener.
        setContentView(R.layout.activity_oa_new_crm_add_followup);
        new TitleBuilder(OANewCRMAddFollowupActivity.this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText("跟进记录").build();
    }

    @Override
    protected void findView() {
        mAddTimetv = (TextView) findViewById(R.id.add_followup_time_tv);
        mAddTypetv = (TextView) findViewById(R.id.add_followup_type_tv);
        mAddStatustv = (TextView) findViewById(R.id.add_followup_status_tv);
        mAddNextTimetv = (TextView) findViewById(R.id.add_followup_next_time_tv);
        findViewById(R.id.add_followup_time_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_type_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_status_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_next_time_rl).setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.add_followup_et_content);
        // Caps the follow-up text at 5000 characters as it is typed, so the submit path never
        // checks length.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBusinessID = getIntent().getStringExtra("extra:id");
        mPictureFragment = UploadPictureFragment.newInstance();
        // The two fragments hold the selected pictures and attachments, and submit reads them back
        // with getList.
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_picture,mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_annex,mAnnexFragment).commit();
        // Both callbacks clear isrequest. Only success sets RESULT_OK and finishes, so the caller
        // can tell a saved record from a cancelled screen.
        mAddFollowupBiz = new AddNewCRMFollowupBiz(new AddNewCRMFollowupBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isrequest=false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errorMsg, int flag) {
                isrequest=false;
                ToastUtil.show(OANewCRMAddFollowupActivity.this,errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_followup_time_rl:
                AppUtil.hideSoftInput(OANewCRMAddFollowupActivity.this);
                // This pattern must match the one used in the submit check, because the displayed
                // text is parsed back with it to compare the two times.
                Util.alertTimerPicker(OANewCRMAddFollowupActivity.this, TimePickerView.Type.ALL,"yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        mAddTimetv.setText(time);
                        mAddTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });
                break;
            case R.id.add_followup_type_rl:
                showTypeDialog();
                break;
            case R.id.add_followup_status_rl:
                showStatusDialog();
                break;
            case R.id.add_followup_next_time_rl:
                AppUtil.hideSoftInput(OANewCRMAddFollowupActivity.this);
                Util.alertTimerPicker(OANewCRMAddFollowupActivity.this, TimePickerView.Type.ALL,"yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        mAddNextTimetv.setText(time);
                        mAddNextTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });
                break;
            // The title arrow goes through onBackPressed so that it shows the same discard
            // confirmation as the system back key.
            case R.id.left_iv:
                onBackPressed();
                break;

            case R.id.submit_tv:
                // The checks run in a fixed order: the time comparison first, then content,
                // current time, type and status. The first failing check shows a toast and returns
                // without opening the confirm dialog.
                final String content=mEtContent.getText().toString().trim();
                String nextTime = mAddNextTimetv.getText().toString();
                String currentTime = mAddTimetv.getText().toString();
                // the placeholder text means no next time was chosen
                final String nexttimestr = nextTime.equals("请选择") ? "" : nextTime;
                // The times are compared only when a next time was chosen. Equal times are refused
                // too: if both pickers show the same minute, nexttm equals currtm and the toast is
                // shown.
                if(!TextUtils.isEmpty(nexttimestr)&&!TextUtils.isEmpty(currentTime)){
                    long currtm= OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd HH:mm");
                    long nexttm=OATimeUtils.getLongTime(nexttimestr, "yyyy-MM-dd HH:mm");
                    if(nexttm<=currtm){
                        ToastUtil.show(OANewCRMAddFollowupActivity.this,"下次跟进时间不能小于当前跟进时间");
                        return;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(OANewCRMAddFollowupActivity.this, R.string.please_enter_the_content);
                    return;
                }
                if (TextUtils.isEmpty(mAddTimetv.getText().toString())) {
                    ToastUtil.show(OANewCRMAddFollowupActivity.this, "请选择本次跟进时间！");
                    return;
                }
                // The current-time view may hold either an empty string or the placeholder, so
                // both count as not chosen.
                if (mAddTimetv.getText().toString().equals("请选择")){
                    ToastUtil.show(OANewCRMAddFollowupActivity.this, "请选择本次跟进时间！");
                    return;
                }
                if (TextUtils.isEmpty(mAddTypetv.getText().toString())) {
                    ToastUtil.show(OANewCRMAddFollowupActivity.this, "请选择跟进类型！");
                    return;
                }
                if (TextUtils.isEmpty(mAddStatustv.getText().toString())) {
                    ToastUtil.show(OANewCRMAddFollowupActivity.this, "请选择跟进状态！");
                    return;
                }
                // The lists are fetched before the dialog opens and passed as captured to the
                // request when the user confirms.
                final ArrayList picIds=mPictureFragment.getList();
                final ArrayList annexIds=mAnnexFragment.getList();


                String pic1="";
                if(picIds!=null&&picIds.size()>0){
                    if(!TextUtils.isEmpty((String)picIds.get(0)))
                        pic1=(String)picIds.get(0);
                }

                new CustomDialog.Builder(OANewCRMAddFollowupActivity.this).setTitle("提示")
                        .setMessage("提交后无法修改，是否确认提交？").setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(!isrequest){
                                    isrequest=true;
                                    // The current time is read from the view again when yes is
                                    // pressed, while the content and next time were captured
                                    // before the dialog opened.
                                    mAddFollowupBiz.request(mBusinessID,content,mTypeid,mstatusid,mAddTimetv.getText().toString(),nexttimestr,picIds,annexIds);
                                }
                                // The dialog is dismissed even when a request is already running,
                                // so a second confirm only closes it.
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                break;
        }
    }


    private void showStatusDialog() {
        // The order of these entries fixes the status codes: position 0 becomes 1, so picking the
        // fourth entry at position 3 stores mstatusid 4. Reordering the list changes what the
        // server receives.
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
        AppUtil.hideSoftInput(OANewCRMAddFollowupActivity.this);
        Util.alertBottomWheelCustomOption(OANewCRMAddFollowupActivity.this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddStatustv.setText(itemlist.get(postion));
                mAddStatustv.setTextColor(getResources().getColor(R.color.blue_txt));
                mstatusid = postion + 1;
            }
        }, 0);
    }


    private void showTypeDialog() {
        // Same scheme as the statuses: the code is position plus one, so the third entry at
        // position 2 sends type 3.
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("电话");
        itemlist.add("微信");
        itemlist.add("QQ");
        itemlist.add("拜访");
        itemlist.add("邮件");
        itemlist.add("其他");
        AppUtil.hideSoftInput(OANewCRMAddFollowupActivity.this);
        Util.alertBottomWheelCustomOption(OANewCRMAddFollowupActivity.this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddTypetv.setText(itemlist.get(postion));
                mAddTypetv.setTextColor(getResources().getColor(R.color.blue_txt));
                mTypeid = postion + 1;
            }
        }, 0);
    }

    @Override
    public void onBackPressed() {
        // Confirming finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and nothing entered on this screen is kept.
        new CustomDialog.Builder(OANewCRMAddFollowupActivity.this).setTitle("提示")
                .setMessage("返回将清空内容，是否确认？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
