/*
 * Lets the user report an attendance exception as a text note plus optional pictures, sent to the
 * server through OAAttendanceBiz.setSignRecord. findView reads the group bean and status from the
 * launching intent and wires the send button. initialize adds the embedded picture fragment and
 * builds the biz whose callback closes the screen on success and toasts the message on failure.
 * The click handler relies on both objects from initialize, and it sends only after a non-empty
 * text check and a confirmation dialog.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.fragment.OAAttendanceFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceExceptionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText exceptionContent;
    private UploadPictureFragment mPictureFragment;
    private View sendEditLay;
    private String explain = "";
    private OAAttendanceBiz oaAttendanceBiz;
    /**
     * Read from the "status" extra, defaulting to 0, and sent as its string form, so 0 becomes
     * "0".
     */
    private int status;
    /**
     * Parcelable from the "gropBean" extra; its pid and type become the first two arguments of
     * setSignRecord.
     */
    private OAAttendenceGropBean groupBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_exception);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("异常报备").build();

    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    @Override
    protected void findView() {
        groupBean = getIntent().getParcelableExtra("gropBean");
        status = getIntent().getIntExtra("status", 0);
        exceptionContent = (EditText) findViewById(R.id.exceptionContent);
        sendEditLay = findViewById(R.id.sendEditLay);
        sendEditLay.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        addPictureFragment();
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Raises the shared static refresh flag on OAAttendanceFragment before closing, so
                // the outcome travels through that flag rather than through an activity result.
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                // On failure the screen stays open with the user's text and pictures intact, so
                // the user can confirm again.
                ToastUtil.show(OAAttendanceExceptionActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendEditLay:
                // TextUtils.isEmpty does not trim, so text made only of spaces passes this check
                // and is sent.
                if (TextUtils.isEmpty(exceptionContent.getText().toString())) {
                    ToastUtil.show(this, "请填写内容！");
                    return;
                }
                new CustomDialog.Builder(this).setTitle("确认提交？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject object = new JSONObject();
                        // The text is read again when the user confirms, and the "info" key is
                        // added only when that text is non-empty.
                        if (!TextUtils.isEmpty(exceptionContent.getText().toString())){
                            try {
                                object.put("info",exceptionContent.getText().toString() );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each picture path from the fragment becomes its own {"img": path}
                        // object. For two paths a and b the payload is
                        // {"info":"...","img":[{"img":"a"},{"img":"b"}]}.
                        if (mPictureFragment.getList().size() > 0) {
                            JSONArray array = new JSONArray();
                            for (String img : mPictureFragment.getList()) {
                                JSONObject preObject = new JSONObject();
                                try {
                                    preObject.put("img", img);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                array.put(preObject);
                            }
                            if (array.length()>0) {
                                try {
                                    object.put("img", array);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The third argument is the fixed string "3". The dialog closes as soon as
                        // the request starts, and the result arrives later through the callback
                        // set in initialize.
                        oaAttendanceBiz.setSignRecord(groupBean.getPid(), groupBean.getType(), "3", status + "", object);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }
}
