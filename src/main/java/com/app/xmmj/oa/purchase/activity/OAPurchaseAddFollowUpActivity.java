/*
 * Collects one follow-up record for a purchase item and submits it through AddPurchaseFollowupBiz.
 * findView wires the time, type and status rows, the content box and the submit button. initialize
 * reads the item id from the intent, mounts the picture and attachment upload fragments, and
 * builds the request helper. That helper's callbacks either close the screen with RESULT_OK or
 * show the error. Picker callbacks write the chosen times and labels into TextViews and store
 * 1-based type and status ids in fields; submit validates those TextViews, asks for confirmation
 * and sends the fields with the fragments' lists, while the isrequest flag lets only one request
 * run at a time.
 */
package com.app.xmmj.oa.purchase.activity;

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
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.purchase.biz.AddPurchaseFollowupBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;

////采购管理模块-新增跟进记录界面
public class OAPurchaseAddFollowUpActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mAddTimetv;
    private TextView mAddTypetv;
    private TextView mAddStatustv;
    private TextView mAddNextTimetv;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private AddPurchaseFollowupBiz mAddFollowupBiz;
    /**
     * Set when a request is sent and cleared in both helper callbacks; the confirm handler skips
     * sending while it is true, so tapping confirm again cannot post a duplicate record.
     */
    private boolean isrequest = false;
    /**
     * Id of the item this record belongs to, read from the "extra:id" intent extra in initialize
     * and passed as the first request argument.
     */
    private String mBusinessID;
    private EditText mEtContent;
    private TextView mSubmittv;
    /**
     * 1-based position in the status list of showStatusDialog; stays 0 until a status is picked.
     */
    private int mstatusid;
    /**
     * 1-based position in the type list of showTypeDialog; stays 0 until a type is picked.
     */
    private int mTypeid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_purchase_add_followup);
        // The back arrow is routed to the left_iv case in onClick, which calls onBackPressed, so
        // the arrow also asks before discarding input.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("跟进记录").build();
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
        mEtContent = (EditText) findViewById(R.id.add_followup_et_content);//跟进内容
        // Caps the follow-up text at 5000 characters, whether typed or pasted.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});

        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBusinessID = getIntent().getStringExtra("extra:id");
        //添加图片
        mPictureFragment = UploadPictureFragment.newInstance();
        // The upload fragments are kept in fields because submit reads their getList results; each
        // is added once into its own layout container.
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_picture, mPictureFragment).commit();
        //添加附件
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_annex, mAnnexFragment).commit();

        // Success clears isrequest, returns RESULT_OK to the caller and closes; failure only
        // clears isrequest and shows the message, leaving the form filled so the user can retry.
        mAddFollowupBiz = new AddPurchaseFollowupBiz(new AddPurchaseFollowupBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                isrequest = false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                isrequest = false;
                ToastUtil.show(OAPurchaseAddFollowUpActivity.this, message);
            }
        });

    }

    /**
     * v.add_followup_time_rl://点击时间
     * v.add_followup_type_rl://点击个类型
     * v.add_followup_status_rl://点击状态
     * v.add_followup_next_time_rl://跟进时间
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;

            case R.id.add_followup_next_time_rl:
                // The keyboard is hidden first so it does not cover the picker.
                AppUtil.hideSoftInput(this);
                Util.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The picked text uses the yyyy-MM-dd HH:mm pattern, the same one submit
                        // uses to parse it back to milliseconds.
                        mAddNextTimetv.setText(time);
                        mAddNextTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });
                break;
            case R.id.add_followup_status_rl://点击状态

                showStatusDialog();

                break;
            case R.id.add_followup_time_rl://点击时间
                AppUtil.hideSoftInput(this);
                Util.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The current time is stored only as label text; submit reads it back from
                        // this TextView.
                        mAddTimetv.setText(time);
                        mAddTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });

                break;

            case R.id.add_followup_type_rl://点击个类型
                showTypeDialog();

                break;
            case R.id.submit_tv:
                //当前跟进时间
                final String nowtime = mAddTimetv.getText().toString();

                //获取下次跟进时间 如果没获取到就为空
                String nexttime = mAddNextTimetv.getText().toString();
                // The placeholder label means no next time was chosen, so it becomes an empty
                // string; this skips the comparison below and sends an empty next time.
                if (nexttime.equals("请选择"))
                    nexttime = "";
                final String nexttimestr = nexttime;

                // Runs only when both times are present: both are parsed with the picker's
                // pattern, and the next time must be strictly later, so equal values such as 09:30
                // and 09:30 are rejected too.
                if(!TextUtils.isEmpty(nexttimestr)&&!TextUtils.isEmpty(nowtime)) {

                    long getLongTime = OATimeUtils.getLongTime(nowtime, "yyyy-MM-dd HH:mm");
                    long timenext = OATimeUtils.getLongTime(nexttimestr, "yyyy-MM-dd HH:mm");
                    if (timenext <= getLongTime) {
                        ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "下次跟进时间不能小于当前跟进时间");
                        return;
                    }
                }

                // Trimmed, so content made only of spaces counts as empty.
                final String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }
                // The current time is required; an empty label and the placeholder label are both
                // refused with the same message.
                if (TextUtils.isEmpty(mAddTimetv.getText().toString())) {
                    ToastUtil.show(this, "请选择本次跟进时间！");
                    return;
                }
                if (mAddTimetv.getText().toString().equals("请选择")) {
                    ToastUtil.show(this, "请选择本次跟进时间！");
                    return;
                }

                //获取类型 POSION跟进类型（1.电话 2.微信 3.QQ 4.拜访 5.邮件 6.其他） 根据上面的类型来判断

                if (TextUtils.isEmpty(mAddTypetv.getText().toString())) {
                    ToastUtil.show(this, "请选择跟进类型！");
                    return;
                }

                if (TextUtils.isEmpty(mAddStatustv.getText().toString())) {
                    ToastUtil.show(this, "请选择跟进状态！");
                    return;
                }


                //获取上传图片图片
                ArrayList<String> picIds = mPictureFragment.getList();
                // Both lists are read here, before the dialog, and passed as they are to the
                // request.
                ArrayList<OAAnnexBean> annexes = mAnnexFragment.getList();
                //获取图片id集合
                String picid = "";
                // Only the first picture id is kept here, and only when it is non-empty; the
                // request itself is given the full picIds and annexes lists.
                if (picIds != null && picIds.size() > 0 && !TextUtils.isEmpty(picIds.get(0))) {
                    picid = picIds.get(0);
                }
                // Confirmation is needed because a submitted record cannot be edited; the request
                // is sent only from the positive button.
                new CustomDialog.Builder(this).setTitle("提示").setMessage("提交后无法修改，是否确认提交？").setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //发网络 提交跟进内容、类型、状态、时间、图片和附件

                                if (!isrequest) {
                                    isrequest = true;
                                    // The current time is read from its label again at confirm
                                    // time, while type and status are sent as their numeric ids
                                    // rather than the label text.
                                    mAddFollowupBiz.request(mBusinessID, content, mTypeid, mstatusid,
                                            mAddTimetv.getText().toString(), nexttimestr, picIds, annexes);

                                }

                                dialog.dismiss();

                            }
                        }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                break;
        }
    }

    private void showStatusDialog() {
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddStatustv.setText(itemlist.get(postion));
                mAddStatustv.setTextColor(getResources().getColor(R.color.blue_txt));
                // The id is position + 1, matching list order: picking "送货中" at position 2 stores
                // 3.
                mstatusid = postion + 1;
            }
        }, 0);
    }


    //选择类型弹框
    private void showTypeDialog() {
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("电话");
        itemlist.add("微信");
        itemlist.add("QQ");
        itemlist.add("拜访");
        itemlist.add("邮件");
        itemlist.add("其他");

        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddTypetv.setText(itemlist.get(postion));
                mAddTypetv.setTextColor(getResources().getColor(R.color.blue_txt));
                // Picking "QQ" at position 2 gives mTypeid 3, matching the 1 to 6 order noted in
                // the submit step.
                mTypeid = postion + 1;
            }
        }, 0);


    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title's back arrow end here; the screen finishes only
        // after the user confirms that the input will be discarded.
        new CustomDialog.Builder(this).setTitle("提示").setMessage("返回将清空内容，是否确认？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
