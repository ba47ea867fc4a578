/*
 * Edits one attendance shift in a single-row form and sends it to OAAttendanceBiz. initialize
 * reads the intent and fills a ShiftTimeBean from the edited item, or leaves it blank when adding.
 * It then binds the bean through the adapter into one row view, which is kept for the activity's
 * whole life. The time pickers write into that bean and rebind the row, while the name stays in
 * the EditText until save reads it. save checks the fields and their order against neighbouring
 * shifts before calling setSign; save and delete share isrequest and the same callbacks, and both
 * callbacks clear it.
 */
package com.app.xmmj.oa.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceShiftEditAdapter;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.ShiftTimeBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤设置->班次列表->新增（"type" 1，"groupId"为考勤组）或编辑（"type" 2，"oaAttendanceShiftBean"、"position"）一个班次：
 * 名称、签到与签退时间。"nowList"为当天已有的班次，新班次须排在最后一个之后。
 * 班次是考勤组下的排班方案（setSign的type "1"，pid为考勤组），它的id是OAAttendanceShiftItemBean的type。
 */
public class OAAttendanceShiftEditActivity extends BaseActivity implements View.OnClickListener, OAAttendanceBiz.Callback {

    private ViewGroup mContainer;
    private View mRowView;
    private OAAttendanceShiftEditAdapter mAdapter;
    /**
     * The one bean shown by the adapter; the pickers write the times here, but the name is only
     * copied in just before setSign is called.
     */
    private ShiftTimeBean mShift;
    private int mType;
    private String mGroupId, mShiftId;
    private List<OAAttendanceShiftItemBean> mNowList;
    /**
     * Index of this shift within mNowList; when adding it is reset to the list size, so the new
     * shift is treated as following the last existing one.
     */
    private int mPosition;
    private OAAttendanceBiz mBiz;
    /**
     * Set while a setSign or delSign call is pending, so repeated taps send nothing; both
     * callbacks clear it.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_shift_edit);
    }

    @Override
    protected void findView() {
        mContainer = (ViewGroup) findViewById(R.id.shiftEditContainer);
        findViewById(R.id.saveShiftTv).setOnClickListener(this);
        findViewById(R.id.deleteShiftTv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mType = getIntent().getIntExtra("type", 1);
        mGroupId = getIntent().getStringExtra("groupId");
        mPosition = getIntent().getIntExtra("position", 0);
        mNowList = getIntent().getParcelableArrayListExtra("nowList");
        if (mNowList == null) {
            mNowList = new ArrayList<>();
        }
        mShift = new ShiftTimeBean();
        OAAttendanceShiftItemBean item = getIntent().getParcelableExtra("oaAttendanceShiftBean");
        // Only edit mode with an item takes the item's id, group and times and shows the delete
        // button; edit mode without an item falls through to the add branch and behaves as
        // appending.
        if (mType == 2 && item != null) {
            mShiftId = item.getType();
            mGroupId = item.getPid();
            mShift.setName(item.getName());
            mShift.setStartTime(item.getStime());
            mShift.setEndTime(item.getEtime());
            findViewById(R.id.deleteShiftTv).setVisibility(View.VISIBLE);
        } else {
            mPosition = mNowList.size();
        }
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(mType == 2 ? "编辑班次" : "新增班次").build();

        mAdapter = new OAAttendanceShiftEditAdapter(this);
        mAdapter.setType(mType);
        // The row label number is one past the index; for example, adding after two existing
        // shifts gives mPosition 2 and label 3.
        mAdapter.setSignInOut(mPosition + 1);
        List<ShiftTimeBean> data = new ArrayList<>();
        data.add(mShift);
        mAdapter.setDataSource(data);
        // The listeners must be attached after bindRow, because mRowView is only assigned by its
        // first call.
        bindRow();
        mRowView.findViewById(R.id.signinLay).setOnClickListener(this);
        mRowView.findViewById(R.id.signOutLay).setOnClickListener(this);
        mBiz = new OAAttendanceBiz(this);
    }

    /** 用适配器绑定唯一的一行 */
    private void bindRow() {
        // The adapter rebinds from mShift, whose name is not updated while the user types, so the
        // typed text is read before rebinding and written back after; on the first call there is
        // no row yet and name stays null.
        String name = mRowView == null ? null : ((EditText) mRowView.findViewById(R.id.shiftName)).getText().toString();
        // mRowView is passed as the recycled view; only the first result is added to the
        // container, and later calls reuse the same row.
        View view = mAdapter.getView(0, mRowView, mContainer);
        if (mRowView == null) {
            mRowView = view;
            mContainer.addView(view);
        } else if (name != null) {
            ((EditText) mRowView.findViewById(R.id.shiftName)).setText(name);
        }
    }

    private void pickTime(final boolean start) {
        String current = start ? mShift.getStartTime() : mShift.getEndTime();
        // With no stored time the dialog opens at 9:00 for sign-in and 18:00 for sign-out; a
        // stored "08:30" opens at 8:30.
        int hour = start ? 9 : 18, minute = 0;
        if (!TextUtils.isEmpty(current) && current.contains(":")) {
            String[] parts = current.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        }
        // The last argument asks for a 24-hour picker, which matches the zero-padded result; for
        // example, 7 and 5 become "07:05".
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                String time = String.format("%02d:%02d", hourOfDay, min);
                if (start) {
                    mShift.setStartTime(time);
                } else {
                    mShift.setEndTime(time);
                }
                bindRow();
            }
        }, hour, minute, true).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.signinLay:
                pickTime(true);
                break;
            case R.id.signOutLay:
                pickTime(false);
                break;
            case R.id.saveShiftTv:
                save();
                break;
            case R.id.deleteShiftTv:
                if (!isrequest) {
                    isrequest = true;
                    // The "1" matches the set type that save passes to setSign for shifts.
                    mBiz.delSign(mShiftId, "1");
                }
                break;
        }
    }

    private void save() {
        String name = ((EditText) mRowView.findViewById(R.id.shiftName)).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入班次名称");
            return;
        }
        if (TextUtils.isEmpty(mShift.getStartTime()) || TextUtils.isEmpty(mShift.getEndTime())) {
            ToastUtil.show(this, "请选择签到和签退时间");
            return;
        }
        // The checks run in order and stop at the first failure; equal sign-in and sign-out times
        // are rejected as well.
        if (OATimeUtils.getLongTime(mShift.getStartTime()) >= OATimeUtils.getLongTime(mShift.getEndTime())) {
            ToastUtil.show(this, "签退时间须晚于签到时间");
            return;
        }
        // 班次按先后排列：须晚于前一个班次的签退，早于后一个班次的签到
        if (mPosition > 0 && mPosition - 1 < mNowList.size()
                && OATimeUtils.getLongTime(mShift.getStartTime()) <= OATimeUtils.getLongTime(mNowList.get(mPosition - 1).getEtime())) {
            ToastUtil.show(this, "签到时间须晚于上一个班次的签退时间");
            return;
        }
        // Applies only in edit mode when a later shift exists; when adding, mPosition equals the
        // list size so this check is skipped. For example, editing index 0 of three shifts
        // compares its end time with the start time of index 1.
        if (mPosition + 1 < mNowList.size()
                && OATimeUtils.getLongTime(mShift.getEndTime()) >= OATimeUtils.getLongTime(mNowList.get(mPosition + 1).getStime())) {
            ToastUtil.show(this, "签退时间须早于下一个班次的签到时间");
            return;
        }
        if (!isrequest) {
            isrequest = true;
            mShift.setName(name);
            // An empty id is sent when adding and the stored id when editing; the type "1" and
            // mGroupId as parent tie the shift to the attendance group, and the remaining fields
            // go out empty.
            mBiz.setSign(mType == 2 ? mShiftId : "", name, "", "1", mGroupId, mShift.getStartTime(),
                    mShift.getEndTime(), "", "", "", "");
        }
    }

    /**
     * Serves both save and delete, so either success closes the screen with RESULT_OK.
     */
    @Override
    public void onSuccess(Object object) {
        isrequest = false;
        ToastUtil.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String json, int code) {
        isrequest = false;
        ToastUtil.show(this, json);
    }
}
