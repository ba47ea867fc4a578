/*
 * Lets the user pick one complaint type from a single-choice list and passes it, inside the
 * complaint bean, to the reason screen. The list is built from a string array: each row's id is
 * its index and the first row starts checked. A tap rechecks the rows and records the type, and
 * the next button stores that type in the bean before moving on.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.RongPersonSettingCompalinAdapter;
import com.app.xmmj.bean.Compalin;
import com.app.xmmj.city.bean.ComplainBean;

import java.util.ArrayList;
import java.util.List;

public class CityShopComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private RongPersonSettingCompalinAdapter mAdapter;
    private List<Compalin> mCompalins;
    private Compalin mCompalin;

    private ComplainBean mComplainBean;
    /**
     * Starts at "1" to match the first row, which is checked by default.
     */
    private String mComplainTypeId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_complain_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);

        findViewById(R.id.next_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");
        mAdapter = new RongPersonSettingCompalinAdapter(this);
        mListView.setAdapter(mAdapter);

        mCompalins = new ArrayList<>();
        // Row ids are the array indexes as strings, from "0" upward; refreshView relies on this
        // when it matches ids against list positions.
        for (int i = 0; i < getResources().getStringArray(R.array.rong_compalin_array).length; i++) {
            Compalin compalin = new Compalin();
            compalin.name = getResources().getStringArray(R.array.rong_compalin_array)[i];
            compalin.id = i + "";
            if (i == 0) {
                compalin.check = 1;
            } else {
                compalin.check = 0;
            }
            mCompalins.add(compalin);
        }

        mAdapter.setDataSource(mCompalins);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCompalin = (Compalin) parent.getItemAtPosition(position);
        refreshView(mCompalin);
        // The stored type is one more than the row id: tapping the third row (id "2") gives type
        // "3".
        mComplainTypeId = (Integer.valueOf(mCompalin.id) + 1) + "";
    }

    private void refreshView(Compalin compalin) {
        for (int i = 0; i < mCompalins.size(); i++) {
            if (compalin.id.equals(i + "")) {
                mCompalins.get(i).check = 1;
            } else {
                mCompalins.get(i).check = 0;
            }
        }
        mAdapter.setDataSource(mCompalins);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.next_tv) {
            mComplainBean.type = mComplainTypeId;
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:complain_data", mComplainBean);
            startIntent(CityShopComplainReasonActivity.class, bundle);
            // This screen finishes after starting the reason screen, so going back from there does
            // not return here.
            finish();
        }
    }
}
