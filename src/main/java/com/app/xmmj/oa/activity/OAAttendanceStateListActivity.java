/*
 * Lists the staff members in one attendance state for a given month or day, and opens a member's
 * attendance detail when a row is tapped. findView reads the date parts and a state index from the
 * launching Intent. It maps that index to the status code the server query expects, sets the title
 * and wires the list. initialize sends the query, and its callback fills the adapter and lateLists
 * from the same result. The click listener reads lateLists by position, so it relies on that list
 * holding the rows the adapter shows.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceStateListAdapter;
import com.app.xmmj.oa.bean.TotalLateBean;
import com.app.xmmj.oa.biz.OAAttendanceGetLateListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceStateListActivity extends BaseActivity {

    /**
     * Date parts arrive as strings from the Intent, and an empty or absent day means a whole-month
     * query. Wherever they reach Integer.parseInt, they must be digit strings.
     */
    private String year = "";

    private String month = "";

    private String day = "";

    /**
     * The caller's state index (0 to 7) drives the title and the adapter's display, while
     * new_is_normal holds the server status code derived from it.
     */
    private int is_normal;

    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;

    private TextView emptytv;

    /**
     * Starts empty and is replaced only by a non-empty result.
     */
    private List<TotalLateInfoBean> lateLists = new ArrayList<>();

    private ListView attendanceLv;

    private OAAttendanceStateListAdapter stateListAdapter;

    //    状态 （1=正常（正常签到），2=迟到，3=早退，4=缺卡，5=请假，6=旷工,7=异常报备）9外出
    private int new_is_normal;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.activity_attendance_state_list);
    }

    @Override
    protected void findView() {
        emptytv = (TextView) findViewById(R.id.emptyTxt);
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        day = getIntent().getStringExtra("day");
        is_normal = getIntent().getIntExtra("is_normal", 0);

        //状态 （1=正常（正常签到），2=迟到，3=早退，4=缺卡，5=请假，6=旷工,7=异常报备）9外出
        switch (is_normal) {
            // The caller's index order differs from the server codes, so each case translates it:
            // index 0 becomes code 1, and index 4 becomes code 2. An index outside 0–7 matches no
            // case, which leaves new_is_normal at 0 and the title unset.
            case 0:
                new_is_normal = 1;
                new TitleBuilder(this).setTitleText("正常签到").build();
                break;
            case 1:
                new_is_normal = 7;
                new TitleBuilder(this).setTitleText("异常报备").build();
                break;
            case 2:
                new_is_normal = 9;
                new TitleBuilder(this).setTitleText("外出").build();
                break;
            case 3:
                new_is_normal = 5;
                new TitleBuilder(this).setTitleText("请假").build();
                break;
            case 4:
                new_is_normal = 2;
                new TitleBuilder(this).setTitleText("迟到").build();
                break;
            case 5:
                new_is_normal = 3;
                new TitleBuilder(this).setTitleText("早退").build();
                break;
            case 6:
                new_is_normal = 4;
                new TitleBuilder(this).setTitleText("缺卡").build();
                break;
            case 7:
                new_is_normal = 6;
                new TitleBuilder(this).setTitleText("旷工").build();
                break;
        }
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);

        attendanceLv = (ListView) findViewById(R.id.attendanceLv);
        stateListAdapter = new OAAttendanceStateListAdapter(this);
        stateListAdapter.setIs_normal(is_normal); //显示不同的信息
        attendanceLv.setAdapter(stateListAdapter);
        attendanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到员工考勤详情
                Intent intent = new Intent(OAAttendanceStateListActivity.this, OAAttendanceMemberActivity.class);
                // Member identity comes from the tapped row, so position must index lateLists,
                // which onSuccess keeps in step with the adapter's data.
                intent.putExtra("memberId", lateLists.get(position).getMember_id());
                intent.putExtra("userImgStr", lateLists.get(position).getAvatar());
                intent.putExtra("userNameStr", lateLists.get(position).getName());
                // When a specific day is set (non-empty and not "0"), every member's detail opens
                // on that day. Otherwise, in the month view, each row supplies its own year, month
                // and day.
                if (!TextUtils.isEmpty(day) && !day.equals("0")) {
                    intent.putExtra("year", Integer.parseInt(year));
                    intent.putExtra("month", Integer.parseInt(month));
                    intent.putExtra("day", Integer.parseInt(day));
                } else {
                    intent.putExtra("year", Integer.parseInt(lateLists.get(position).getYear()));
                    intent.putExtra("month", Integer.parseInt(lateLists.get(position).getMouth()));
                    intent.putExtra("day", Integer.parseInt(lateLists.get(position).getDay()));
                }
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initialize() {
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean bean) {
                // Only a non-null bean with at least one entry replaces the data. Any other result
                // swaps the list for the empty-state text without clearing the adapter.
                if (bean != null && bean.getLate_list() != null && bean.getLate_list().size() > 0) {
                    stateListAdapter.setDataSource(bean.getLate_list());
                    lateLists = bean.getLate_list();
                    emptytv.setVisibility(View.GONE);
                    attendanceLv.setVisibility(View.VISIBLE);
                } else {
                    emptytv.setVisibility(View.VISIBLE);
                    attendanceLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int status) {
                ToastUtil.show(OAAttendanceStateListActivity.this, msg);
                emptytv.setVisibility(View.VISIBLE);
                attendanceLv.setVisibility(View.GONE);
            }
        });
        // The year and month strings are concatenated before parsing, so the integer's digits are
        // the year followed by the month exactly as the Intent spelled it. An empty day sends 0 as
        // the day argument.
        if (TextUtils.isEmpty(day)) {  //0 代表按月度查询
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), 0, 3, 0, 100, new_is_normal, 0);
        } else {  //按日查询
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), Integer.parseInt(day), 3, 0, 100, new_is_normal, 0);
        }
    }

}
