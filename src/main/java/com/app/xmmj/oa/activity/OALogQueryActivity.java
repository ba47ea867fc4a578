/*
 * Collects a time and a set of members for a log search, then opens OALogListActivity with them.
 * The int status from the intent picks the mode. Mode 0 uses a year-month-day picker dialog, mode
 * 1 fills a popup list with week labels from oa_weeks joined to values from OAWeeksBiz, and mode 2
 * fills it with month labels from oa_month. The chosen time is kept in date, and the members come
 * back from OASelectDeptMemberActivity as comma-joined ids in member_ids. The query button checks
 * both before sending them on with status plus one.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAWeeksBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OALogQueryActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnDateSetListener, OAWeeksBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;

    private RelativeLayout mBtnDate;
    private LinearLayout mBtnRange;

    private TextView mTvDate;
    private TextView mTvRange;

    private TextView mBtnQuery;

    /**
     * Query mode from the intent (0 daily, 1 weekly, 2 monthly), fixed for the life of the
     * activity.
     */
    private int status;

    private OATimePickerDialog mDialog;

    private ListView mPopupList;

    private List<String> mDatas;

    private PopupView mPopupView;

    private OAWeeksBiz mWeeksBiz;

    private ArrayAdapter<String> mAdapter;

    /**
     * Holds either a yyyy-MM-dd string from the picker or a 1-based row number from the popup,
     * depending on status. It stays null until the user chooses.
     */
    private String date = null;

    /**
     * Comma-separated ids of the chosen departments or members, such as "3,7". It stays null until
     * OASelectDeptMemberActivity returns.
     */
    private String member_ids = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_log_query);
    }

    @Override
    protected void findView() {
        mBtnDate = (RelativeLayout) findViewById(R.id.log_btn_date);
        mBtnRange = (LinearLayout) findViewById(R.id.log_btn_range);
        mTvDate = (TextView) findViewById(R.id.log_tv_date);
        mTvRange = (TextView) findViewById(R.id.log_tv_range);
        mBtnQuery = (TextView) findViewById(R.id.log_btn_query);
        mBtnDate.setOnClickListener(this);
        mBtnRange.setOnClickListener(this);
        mBtnQuery.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        status = bundle.getInt("extra:status");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
        switch (status) {
            case 0:
                mDialog =
                        new OATimePickerDialog.Builder()
                                .setType(Type.YEAR_MONTH_DAY)
                                .setCallBack(this)
                                .build();
                mTitleBuilder.setTitleText(R.string.daily_inquire);
                mTvDate.setText(R.string.please_select_a_date);
                break;
            case 1:
                mTitleBuilder.setTitleText(R.string.weekly_inquire);
                mTvDate.setText(R.string.please_select_the_first_few_weeks);
                mDatas = new ArrayList<>();
                mWeeksBiz = new OAWeeksBiz(this);
                // The popup adapter wraps mDatas itself, so rows added later in onSuccess appear
                // after notifyDataSetChanged.
                initPopup(mDatas, R.layout.oa_popup_log_weeks);
                mWeeksBiz.request();
                break;
            case 2:
                mTitleBuilder.setTitleText(R.string.monthly_inquire);
                mTvDate.setText(R.string.please_select_the_first_few_months);
                mDatas = new ArrayList<>();
                // mDatas now refers to a fixed-size list backed by the month array, which
                // onItemClick reads for labels.
                mDatas = Arrays.asList(getResources().getStringArray(R.array.oa_month));
                initPopup(mDatas, R.layout.oa_popup_log_month);
                break;
        }
    }

    private void initPopup(List<String> datas, int resource) {
        View view = LayoutInflater.from(this).inflate(resource, null);
        mPopupList = (ListView) view.findViewById(R.id.list);
        mPopupList.setOnItemClickListener(this);
        mAdapter = new ArrayAdapter<>(this, R.layout.oa_item_text, R.id.text, datas);
        mPopupList.setAdapter(mAdapter);

        mPopupView = new PopupView(this, view);
        // Any touch on the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                this.finish();
                break;
            case R.id.log_btn_date:
                switch (status) {
                    case 0:
                        // The dialog exists only in mode 0, and the popup only in modes 1 and 2,
                        // so each branch opens the chooser that initialize built for that mode.
                        mDialog.show(getSupportFragmentManager(), null);
                        break;
                    case 1:
                        mPopupView.showView(v);
                        break;
                    case 2:
                        mPopupView.showView(v);
                        break;
                }
                break;
            case R.id.log_btn_range:
                startActivityForResult(OASelectDeptMemberActivity.class, ActivityRequestCode.REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.log_btn_query:
                // Both a time and a member selection are required, and the list screen is opened
                // only when both are non-empty.
                if (TextUtils.isEmpty(date)) {
                    ToastUtil.show(this, "请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(member_ids) || member_ids.length() < 1) {
                    ToastUtil.show(this, "请选择部门或成员");
                    return;
                }
                Bundle bundle = new Bundle();
                // Sent as a string one above the mode: daily 0 becomes "1", weekly "2" and monthly
                // "3".
                bundle.putString("extra:status", String.valueOf(status + 1));
                bundle.putString("extra:id", member_ids);
                bundle.putString("extra:date", date);
                startIntent(OALogListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the department or member picker updates the range; a
        // cancel keeps the earlier choice.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_DEPARTMENT && resultCode == RESULT_OK) {
            ArrayList<OAMemberListBean> beans = data.getParcelableArrayListExtra("extra:list");
            StringBuffer sb = new StringBuffer();
            StringBuffer sb_ids = new StringBuffer();
            // Builds "name1,name2," and "id1,id2," in step, then drops the trailing comma. For
            // example, members with ids 3 and 7 give "3,7" as member_ids.
            for (int i = 0; i < beans.size(); i++) {
                sb.append(beans.get(i).name);
                sb.append(",");
                sb_ids.append(beans.get(i).id);
                sb_ids.append(",");
            }
            mTvRange.setText(sb.substring(0, sb.length() - 1));
            member_ids = sb_ids.substring(0, sb_ids.length() - 1).toString().trim();
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Formats the picked instant so that date holds a day string in the form yyyy-MM-dd.
        date = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        mTvDate.setText(date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Popup rows are sent as 1-based numbers, so the third week or month row sets date to "3".
        date = String.valueOf(position + 1);
        if (status == 1) {
            // Week rows show the label plus the server value, so the plain label is taken from
            // oa_weeks at the same index instead of from mDatas.
            mTvDate.setText(getResources().getStringArray(R.array.oa_weeks)[position]);
        } else if (status == 2) {
            mTvDate.setText(mDatas.get(position));
        }
        mPopupView.dismissView();
    }

    @Override
    public void onSuccess(List<String> datas) {
        String[] weeks = getResources().getStringArray(R.array.oa_weeks);
        for (int i = 0; i < weeks.length; i++) {
            // Pairs each week label with the value at the same index, joined by a full-width
            // space. datas must hold at least as many entries as oa_weeks.
            mDatas.add(weeks[i] + "　" + datas.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message, int error_code) {
        ToastUtil.show(this, "" + message);
    }
}
