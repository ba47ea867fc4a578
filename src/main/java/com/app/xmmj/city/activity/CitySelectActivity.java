package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CitySelectAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.bean.CitySelectBean;
import com.app.xmmj.city.biz.CitySelectListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区地址界面
 *
 *
 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * False while a request is in flight; list taps are ignored until onSuccess or onFail sets it
     * back to true.
     */
    private boolean bLoadFinish;
    /**
     * When present, the screen picks a single street under this district. When empty, it walks
     * down from the top level.
     */
    private String mDistrictId;
    private TextView mTitle;
    private CityAddressListBean mDataBean;
    private ListView mListView;
    private CitySelectAdapter mAdapter;
    private CitySelectListBiz mBiz;
    /**
     * Number of levels already chosen in this pass; back() decrements it again.
     */
    private int index = 0;
    /**
     * Depth of the hierarchy, read from the first item tapped. Only "3" and "4" are handled.
     */
    private String maxlevel;
    private List<CitySelectBean> mCityList = new ArrayList<CitySelectBean>();
    /**
     * Stack of the lists loaded so far, one per level, used by back() to restore the previous
     * level.
     */
    private List<List<CitySelectBean>> mList = new ArrayList<List<CitySelectBean>>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_select_activity);
    }

    @Override
    protected void findView() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.city_select_lv);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mDataBean = new CityAddressListBean();
        mDistrictId = getIntent().getStringExtra("extra:get_city_select_area_id");
        if (TextUtils.isEmpty(mDistrictId)) {
            mTitle.setText(getResources().getString(R.string.select_area));
        } else {
            mTitle.setText(getResources().getString(R.string.select_street));
        }
        mAdapter = new CitySelectAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new CitySelectListBiz(new CitySelectListBiz.OnCitySelectListener() {

            @Override
            public void onSuccess(List<CitySelectBean> list) {
                if (!CollectionUtil.isEmpty(list)) {
                    // Only non-empty results are pushed, so an empty level keeps the previous list
                    // on screen and on the stack.
                    mList.add(list);
                    mCityList.clear();
                    mCityList.addAll(list);
                    mAdapter.setDataSource(mCityList);
                } else if (index > 0) {
                    index--;
                }
                bLoadFinish = true;
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(CitySelectActivity.this, msg);
                if (index > 0) {
                    index--;
                }
                bLoadFinish = true;
            }
        });
        loadData(mDistrictId);
    }

    private void loadData(String districtid) {
        mBiz.request(districtid);
        bLoadFinish = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!bLoadFinish) {
            return;
        }
        CitySelectBean data = (CitySelectBean) parent.getItemAtPosition(position);
        // maxlevel is taken only from a top-level item.
        if (index == 0) {
            maxlevel = data.maxlevel;
        }
        if (TextUtils.isEmpty(mDistrictId)) {
            // 记录各级的id和name
            index++;
            // With a depth of 3, tap 1 stores the area and tap 2 stores the district. With a depth
            // of 4, the taps store area, city, then district. For example, at depth 4 the third
            // tap stores the district and returns the result.
            if (maxlevel != null && maxlevel.equals("3")) {
                if (index == 1) {// 第一级
                    mDataBean.area_id = data.id;
                    mDataBean.area_name = data.name;
                } else if (index == 2) {
                    mDataBean.district_id = data.id;
                    mDataBean.district_name = data.name;
                }

            } else if (maxlevel != null && maxlevel.equals("4")) {
                if (index == 1) {
                    mDataBean.area_id = data.id;
                    mDataBean.area_name = data.name;
                } else if (index == 2) {
                    mDataBean.city_id = data.id;
                    mDataBean.city_name = data.name;
                } else if (index == 3) {
                    mDataBean.district_id = data.id;
                    mDataBean.district_name = data.name;
                }

            }
        }
        if (TextUtils.isEmpty(mDistrictId)) {
            if (maxlevel != null && maxlevel.equals("3")) {
                // Load the next level until the last one is chosen, then return the collected
                // result.
                if (index < 2) {
                    loadData(data.id);
                } else {
                    backResult(data);
                }

            } else if (maxlevel != null && maxlevel.equals("4")) {
                if (index < 3) {
                    loadData(data.id);
                } else {
                    backResult(data);
                }

            }
        } else {
            backResult(data);
        }

    }

    private void backResult(CitySelectBean data) {
        Intent intent = new Intent();
        // Street fields are filled only in street mode; the other fields stay as collected.
        if (!TextUtils.isEmpty(mDistrictId)) {
            mDataBean.street_id = data.id;
            mDataBean.street_name = data.name;
        }
        intent.putExtra("extra:get_city_select_area_data", mDataBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back() so it steps up one level instead of leaving the screen.
        // Returning false skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops the current level and shows the one before it. Once the stack is empty, the activity
     * finishes. index is decremented so that the next tap records the correct level.
     */
    private void back() {
        int mListNum = mList.size();
        if (mListNum > 0) {
            mList.remove(mListNum - 1);
            mListNum = mList.size();
            if (mListNum > 0) {
                mCityList.clear();
                mCityList.addAll(mList.get(mListNum - 1));
                mAdapter.setDataSource(mCityList);
            } else {
                finish();
            }
            index--;
        } else {
            finish();
        }
    }
}
