/*
 * Lets the user pick one complaint type from a string-array resource as a single-choice list, with
 * the first entry chosen at the start. The next button writes the choice into the ComplainBean
 * from the intent, hands it to the reason screen and closes this one.
 */
package com.app.xmmj.activity;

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

public class RongPersonSettingComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
    private ListView mListView;
    private RongPersonSettingCompalinAdapter mAdapter;
    private List<Compalin> mCompalins;
    /**
     * Starts at "1" to match the first item, which initialize marks as checked.
     */
    private String mComplainTypeId = "1";
    private ComplainBean mComplainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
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
        for (int i = 0; i < getResources().getStringArray(R.array.rong_compalin_array).length; i++) {
            Compalin compalin = new Compalin();
            compalin.name = getResources().getStringArray(R.array.rong_compalin_array)[i];
            // Each item's id is its array index as a string. refreshView depends on this when
            // matching ids to list positions.
            compalin.id = "" + i;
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
        Compalin compalin = (Compalin) parent.getItemAtPosition(position);
        refreshView(compalin);
        // The stored type is the index plus one: tapping the third item (id "2") gives "3".
        mComplainTypeId = "" + (Integer.valueOf(compalin.id) + 1);
    }

    private void refreshView(Compalin compalin) {
        for (int i = 0; i < mCompalins.size(); i++) {
            // Marks only the item whose id matches this position, so exactly one stays checked.
            if (compalin.id.equals("" + i)) {
                mCompalins.get(i).check = 1;
            } else {
                mCompalins.get(i).check = 0;
            }
        }
        mAdapter.setDataSource(mCompalins);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_tv:
                // Stores the chosen type in the same ComplainBean that arrived as an extra. The
                // bean must be non-null.
                mComplainBean.type=mComplainTypeId;
                Bundle bundle=new Bundle();
                bundle.putParcelable("extra:complain_data",mComplainBean);
                startIntent(RongPersonSettingComplainReasonActivity.class, bundle);
                finish();
                break;
        }
    }
}
