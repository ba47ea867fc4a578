/*
 * Lets the user pick attendance days from a seven-row list and saves them with
 * OAAttendanceBiz.setTimeRule. An incoming weekDay of comma-separated row indexes pre-selects
 * rows; its presence makes mouth "2", its absence "1". Saving asks for confirmation, rebuilds
 * weekDay from the adapter's selection map and strips the trailing comma before sending. When the
 * request succeeds, the saved string is returned to the caller with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceDateAdapter;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAAttendanceDateActivity extends BaseActivity implements View.OnClickListener {
    private ListView dataLv;
    private OAAttendanceDateAdapter dateAdapter;
    private OAAttendanceBiz oaAttendanceBiz;
    private String groupId;
    /**
     * Passed only to the adapter; this class does nothing else with it.
     */
    private int shiftSize;
    /**
     * "1" when no weekDay came in, "2" when one did; it is sent unchanged with every save.
     */
    private String mouth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, @Nullable String postData) {
        setContentView(R.layout.oa_activity_attendance_date);
        new TitleBuilder(OAAttendanceDateActivity.this).setLeftText(R.string.back).setTitleText("签到日期").setRightText
                ("保存").setRightOnClickListener(OAAttendanceDateActivity.this).build();
    }

    /**
     * Seven empty strings, one per row, so the list has rows for indexes 0 to 6.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Maps row index 0–6 to whether that row is selected; every key starts false.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    private String weekDay = "";

    @Override
    protected void findView() {

        shiftSize = getIntent().getIntExtra("shiftSize", 0);
        groupId = getIntent().getStringExtra("groupId");
        weekDay = getIntent().getStringExtra("weekDay");
        if (TextUtils.isEmpty(weekDay)) {
            mouth = "1";
        } else {
            mouth = "2";
        }
        dataLv = (ListView) findViewById(R.id.dataLv);
        dateAdapter = new OAAttendanceDateAdapter(OAAttendanceDateActivity.this);
        dataLv.setAdapter(dateAdapter);
        for (int i = 0; i < 7; i++) {
            mList.add("");
            selectMap.put(i, false);
        }
        if (!TextUtils.isEmpty(weekDay)) {
            // Example: "1,3,5" marks rows 1, 3 and 5 as selected. A part that is not an integer
            // makes Integer.parseInt throw NumberFormatException.
            String date[] = weekDay.split(",");
            for (int i = 0; i < date.length; i++) {
                selectMap.put(Integer.parseInt(date[i]), true);
            }
        }

        dateAdapter.setDataSource(mList);
        dateAdapter.setSelectMap(selectMap);
        dateAdapter.setShiftSize(shiftSize);
    }


    @Override
    protected void initialize() {
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Returns the exact string that was just saved, so the caller can show it or pass
                // it back in later.
                Intent intent = new Intent();
                intent.putExtra("weekDay", weekDay);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAAttendanceDateActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                new CustomDialog.Builder(OAAttendanceDateActivity.this).setTitle("确定保存？").setPositiveButton(R.string
                                .comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The string is rebuilt from scratch, so rows cleared in the
                                // adapter drop out.
                                weekDay = "";
                                selectMap = dateAdapter.getSelectMap();
                                // Reads keys 0 up to size−1 in order. Example: rows 0 and 4
                                // selected gives "0,4," and then "0,4".
                                for (int i = 0; i < selectMap.size(); i++) {
                                    if (selectMap.get(i)) {
                                        weekDay = weekDay + i + ",";
                                    }
                                }

                                // With no row selected it shows a toast and sends nothing; the
                                // dialog is already closed.
                                if (TextUtils.isEmpty(weekDay)) {
                                    ToastUtil.show(OAAttendanceDateActivity.this, "请选择日期");
                                    return;
                                }
                                weekDay = weekDay.substring(0, weekDay.length() - 1);
                                // The result comes back through the callback set in initialize;
                                // only success closes the screen.
                                oaAttendanceBiz.setTimeRule(groupId, weekDay, mouth);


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


}
