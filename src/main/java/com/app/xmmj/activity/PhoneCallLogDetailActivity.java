/*
 * Shows one call-log entry taken from intent extras: contact name, number, head image, time,
 * duration and call type. From there the user can call the number or open an SMS composer for it.
 * initialize replaces the date line with a relative label when it matches today, yesterday or the
 * day before. It then joins time, duration and a direction label into one text. The class also
 * holds a dialog that routes by a CallPhoneBean type code, and a helper that inserts a row into
 * the system call log.
 */
package com.app.xmmj.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhoneCallLogDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mMsgIv;
    private ImageView mHeadIv;
    private TextView mNameTv;
    private TextView mNumTv;
    private TextView mTimeTv;
    /**
     * Filled from "extra:phone_num" and used by both tap handlers to build the tel: and smsto:
     * URIs.
     */
    private String mPhoneNum;
    private String mNameString;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.phone_calllog_detail_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mTimeTv = (TextView) findViewById(R.id.call_time_tv);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mMsgIv = (ImageView) findViewById(R.id.msg_iv);
    }

    @Override
    protected void initialize() {
        Intent activityIntent = getIntent();
        mNameString = activityIntent.getStringExtra("extra:phone_name");
        mPhoneNum = activityIntent.getStringExtra("extra:phone_num");
        Bitmap headBitmap = activityIntent.getParcelableExtra("extra:phone_head");
        String timeStr = activityIntent.getStringExtra("extra:phone_time");
        Date curDate = new Date();
        // The pattern has no year, so matching compares month and day only.
        SimpleDateFormat formate = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        long sysTime = calendar.getTimeInMillis();
        // 24*60*60*1000 is 86,400,000 ms and twice that is 172,800,000, both within int range; the
        // dates fall one and two days before the current time.
        Date yesterDate = new Date(sysTime - 24 * 60 * 60 * 1000);
        Date beforeDate = new Date(sysTime - 2 * 24 * 60 * 60 * 1000);
        // The first line of the time text is compared with the formatted dates. When one matches,
        // the text must have at least three lines, because index 2 is read. For example, if the
        // first line equals today's "MM-dd", the result is the today label, a blank line, then the
        // original third line.
        String tempStr = timeStr.split("\n")[0];
        if (tempStr.equals(formate.format(curDate))) {
            timeStr = getResources().getString(R.string.phone_calllog_today) + "\n\n" + timeStr.split("\n")[2];
        } else if (tempStr.equals(formate.format(yesterDate))) {
            timeStr = getResources().getString(R.string.phone_calllog_yesterday) + "\n\n" + timeStr.split("\n")[2];
        } else if (tempStr.equals(formate.format(beforeDate))) {
            timeStr = getResources().getString(R.string.phone_calllog_before) + "\n\n" + timeStr.split("\n")[2];
        }
        String phone_during = activityIntent.getStringExtra("extra:phone_during");
        // Defaults to incoming. A type other than incoming, outgoing or missed leaves mTimeTv with
        // the layout's text.
        int type = activityIntent.getIntExtra("extra:phone_type", Calls.INCOMING_TYPE);
        mHeadIv.setImageBitmap(headBitmap);
        mNameTv.setText(mNameString);
        switch (type) {
            case Calls.INCOMING_TYPE:
                // Seven tabs on each side spread time, duration and direction apart on one line.
                mTimeTv.setText(timeStr + "\t\t\t\t\t\t\t" + phone_during + "\t\t\t\t\t\t\t" +
                        getResources().getString(R.string.phone_calllog_income));
                break;
            case Calls.OUTGOING_TYPE:
                mTimeTv.setText(timeStr + "\t\t\t\t\t\t\t" + phone_during + "\t\t\t\t\t\t\t" +
                        getResources().getString(R.string.phone_calllog_outgoing));
                break;
            case Calls.MISSED_TYPE:
                mTimeTv.setText(timeStr + "\t\t\t\t\t\t\t" + phone_during + "\t\t\t\t\t\t\t" +
                        getResources().getString(R.string.phone_calllog_missed));
                break;
        }
        mNumTv.setText(mPhoneNum);
        mNumTv.setOnClickListener(this);
        mMsgIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_tv:
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, and the
                // platform requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mPhoneNum));
                startActivity(intent);
                break;
            case R.id.msg_iv:
                Uri smsToUri = Uri.parse("smsto:" + mPhoneNum);
                Intent sendIt = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // An empty body opens the composer with no prefilled text.
                sendIt.putExtra("sms_body", "");
                startActivity(sendIt);
                break;
        }
    }


    /**
     * bean.type must be non-null because equals is called on it. Both buttons dismiss the dialog,
     * and the positive one may start an activity first.
     */
    private void showdialog(final CallPhoneBean bean) {
        CustomDialog customDialog = new CustomDialog.Builder(PhoneCallLogDetailActivity.this)
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent it = null;
                        // A type other than "1", "2" or "3" only closes the dialog.
                        if (bean.type.equals("1") || bean.type.equals("2")) {
                            it = new Intent(PhoneCallLogDetailActivity.this, MyPersonIdentifyActivity.class);
                        } else if (bean.type.equals("3")) {
                            it = new Intent(PhoneCallLogDetailActivity.this, MemberOpenActivity.class);
                        }
                        if (it != null) {
                            startActivity(it);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        customDialog.show();
    }

    /**
     * 手动添加通话记录 type:Calls.OUTGOING_TYPE等
     *
     * @param timeoffset 偏离当前的时间值
     * @param typeStr    呼叫时长
     */
    private void insertCallLog(String number, String typeStr, int type, long timeoffset, String name) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        // The timestamp is now plus timeoffset, so -3,600,000 places the call one hour ago.
        values.put(Calls.DATE, System.currentTimeMillis() + timeoffset);
        values.put(Calls.DURATION, typeStr);
        values.put(Calls.TYPE, type);
        // A value of 0 stores the row as not new, so it is not flagged as an unseen call.
        values.put(Calls.NEW, 0);
        // The cached name is written only when non-empty; otherwise the row carries just the
        // number.
        if (!TextUtils.isEmpty(name)) {
            values.put(Calls.CACHED_NAME, name);    // 名称
        }
        // Writing to Calls.CONTENT_URI needs the platform's WRITE_CALL_LOG permission.
        getContentResolver().insert(Calls.CONTENT_URI, values);
    }
}
