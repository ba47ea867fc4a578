/*
 * Shows a group's attendance shifts in a list and opens the edit screen to change one or add
 * another. The list is fetched again in every onResume, so changes made on the edit screen appear
 * on return. Adding is refused once three shifts exist or once the last shift ends later than
 * 22:59. Leaving by the back key or the title's back image returns the adapter's current list as
 * shiftList with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceShiftAdapter;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.biz.OAAttendanceGetShiftBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 考勤设置->班次列表
 */

public class OAAttendanceShiftActivity extends BaseActivity implements View.OnClickListener {

    private ListView shiftLv;
    private OAAttendanceShiftAdapter shiftAdapter;
    /**
     * The last fetch response. The adding guards read its sign_rule list, and it stays null until
     * the first fetch returns.
     */
    private OAAttendanceShiftBean bean;
    private OAAttendanceGetShiftBiz oaAttendanceGetShiftBiz;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_shift_settings);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("班次设置").build();
    }

    @Override
    protected void findView() {
        groupId=getIntent().getStringExtra("groupId");
        shiftLv = (ListView) findViewById(R.id.shiftLv);
        findViewById(R.id.addConfigShift).setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        shiftAdapter=new OAAttendanceShiftAdapter(this);
        shiftLv.setAdapter(shiftAdapter);

        shiftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 opens the tapped shift for editing, passing its position and the whole
                // list along with it.
                Intent intent = new Intent(OAAttendanceShiftActivity.this, OAAttendanceShiftEditActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("oaAttendanceShiftBean", (Parcelable) shiftAdapter.getDataSource().get(position));
                intent.putExtra("position",position);
                intent.putParcelableArrayListExtra("nowList",(ArrayList)shiftAdapter.getDataSource());
                startActivity(intent);
            }
        });

        oaAttendanceGetShiftBiz=new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {

            @Override
            public void onSuccess(OAAttendanceShiftBean shiftBean, String str) {
                OAAttendanceShiftActivity.this.bean = shiftBean;
                // The adapter is given the response's sign_rule list itself, so bean and the
                // adapter share one list.
                shiftAdapter.setDataSource(bean.getSign_rule());
            }

            @Override
            public void onFailure(String responseStr, int responseErrCode) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addConfigShift:
                //一天只能添加3个班次
                if(bean!=null&&bean.getSign_rule()!=null&&bean.getSign_rule().size()>=3){
                    ToastUtil.show(this,"一天只能有3个班次");
                    break;
                }
                //最后一个班次结束时间晚于22:59，无法新建班次
                if(bean!=null&&bean.getSign_rule()!=null&&bean.getSign_rule().size()>0){
                    int length=bean.getSign_rule().size();
                    // Compares getLongTime of the last shift's end time with getLongTime of
                    // "22:59". If getLongTime grows with the time of day, a last end of 23:30 is
                    // refused and 22:00 passes.
                    if(OATimeUtils.getLongTime(((OAAttendanceShiftItemBean) bean.getSign_rule().get(length-1)).getEtime())>OATimeUtils.getLongTime("22:59")){
                        ToastUtil.show(this,"无法新增班次");
                        break;
                    }
                }


                Bundle bundle = new Bundle();
                // Type 1 opens the edit screen for a new shift, sending the group id and the
                // current list.
                bundle.putInt("type", 1);
                bundle.putString("groupId",groupId);
                bundle.putParcelableArrayList("nowList",(ArrayList)shiftAdapter.getDataSource());
                startIntent(OAAttendanceShiftEditActivity.class, bundle);
                break;

            case R.id.left_img_btn:
                Intent intent = new Intent();
                // Gives the same result as onBackPressed, so either exit hands the caller the
                // list.
                intent.putParcelableArrayListExtra("shiftList", (ArrayList) shiftAdapter.getDataSource());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at setup refreshes the list each time the edit screen
        // closes.
        oaAttendanceGetShiftBiz.getSign(groupId,"");
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("shiftList", (ArrayList) shiftAdapter.getDataSource());
        setResult(RESULT_OK, intent);
        finish();
    }
}
