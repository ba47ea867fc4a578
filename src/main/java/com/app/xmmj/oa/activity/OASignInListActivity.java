/*
 * Lists sign-in records for one day: today at first, then any day picked in the year-month-day
 * picker. Each chosen date is formatted as yyyy-MM-dd, shown with its weekday and sent to
 * OASignInListBiz. onSuccess replaces the previous day's rows by flattening the data entries of
 * every returned bean into one list for the adapter.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OASignInListAdapter;
import com.app.xmmj.oa.bean.OASignInListBean;
import com.app.xmmj.oa.biz.OASignInListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：签到列表
 */
public class OASignInListActivity extends BaseFragmentActivity implements View.OnClickListener,
        OASignInListBiz.OnCallbackListener, OnDateSetListener {

    /**
     * Built in initialize with this activity as callback, so onDateSet receives the picked time in
     * milliseconds.
     */
    private OATimePickerDialog mTimePickerDialog;      // 日期选择器

    private TextView mTvDate;
    private TextView mBtnSelect;
    private ListView mListview;
    /**
     * Raw beans from the last response; the adapter never receives them, only the flattened
     * entries.
     */
    private List<OASignInListBean> mDatas;
    /**
     * All entries of all beans, in response order; this is the list the adapter shows.
     */
    private List<OASignInListBean.Datas> mItemDatdas;
    private OASignInListAdapter mAdapter;
    private OASignInListBiz mSignInListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_sign_in_list);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText(R.string.sign_in_list)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTvDate = (TextView) findViewById(R.id.sign_in_tv_date);     // 日期
        mBtnSelect = (TextView) findViewById(R.id.sign_in_btn_select);  // 选择
        mListview = (ListView) findViewById(R.id.sign_in_list);          // 列表
        mBtnSelect.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        long millis = System.currentTimeMillis();
        // The same yyyy-MM-dd string is displayed and sent as the request, so the label and the
        // rows refer to one day.
        String date = OATimeUtils.getTime(millis, "yyyy-MM-dd");
        mTvDate.setText(OATimeUtils.getWeek(millis) + " : " + date);
        mAdapter = new OASignInListAdapter(this);
        mListview.setAdapter(mAdapter);
        mDatas = new ArrayList<>();
        mItemDatdas = new ArrayList<>();
        mSignInListBiz = new OASignInListBiz(this);
        setRequest(date);                    //  进入先请求今天的列表

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
    }

    /**
     * 请求数据
     */
    private void setRequest(String date) {
        mSignInListBiz.request(date);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_btn_select:    // 选择
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onSuccess(List<OASignInListBean> list) {
        // Both lists are cleared before adding, so a new date's rows replace the old ones instead
        // of extending them.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (mItemDatdas != null && mItemDatdas.size() > 0) {
            mItemDatdas.clear();
        }
        mDatas.addAll(list);
        for (OASignInListBean bean : list) {
            // Null beans and beans with no entries are skipped, so a day with no records yields an
            // empty list.
            if (bean != null && bean.data != null && bean.data.size() > 0) {
                mItemDatdas.addAll(bean.data);
            }
        }
        // The same list object is passed on every response.
        mAdapter.setDataSource(mItemDatdas);
    }

    @Override
    public void onFailure(String message, int code) {
        // Concatenating with "" means a String is always passed, even when message is null.
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millis) {
        // Uses the same formatting as initialize, so a picked day is labelled and requested
        // exactly like today.
        String date = OATimeUtils.getTime(millis, "yyyy-MM-dd");
        mTvDate.setText(OATimeUtils.getWeek(millis) + " : " + date);
        setRequest(date);
    }
}
