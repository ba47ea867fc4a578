/*
 * Shows education levels fetched once by SettingGetEduDetailBiz in a list, then returns the tapped
 * entry's name to the caller as "extra:choose_edu" with RESULT_OK and finishes. The adapter is
 * attached before the request starts, so the callback can fill it directly.
 */
package com.app.xmmj.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.RongPersonSettingCompalinAdapter;
import com.app.xmmj.bean.Compalin;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.setting.biz.SettingGetEduDetailBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学历
 *
 */
public class SettingSelectEduActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView mListView;
	private RongPersonSettingCompalinAdapter mAdapter;
	private List<Compalin> mCompalins;
	private Compalin mCompalin;
	private ComplainBean mComplainBean;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.setting_select_edu_activity);
		
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mAdapter = new RongPersonSettingCompalinAdapter(this);
		mListView.setAdapter(mAdapter);
		mCompalins = new ArrayList<Compalin>();
		SettingGetEduDetailBiz settingGetEduDetailBiz = new SettingGetEduDetailBiz(new SettingGetEduDetailBiz.GetEduListener() {
			
			@Override
			public void onSuccess(List<Compalin> data) {
				// A null result leaves mCompalins as it was but is still handed to the adapter.
				if (data != null) {
					mCompalins.clear();
					mCompalins.addAll(data);
				}
				mAdapter.setDataSource(data);
			}
			
			@Override
			public void onFail(String failString, int failTitleId) {
				ToastUtil.show(SettingSelectEduActivity.this, failString);
			}

		});
		settingGetEduDetailBiz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter through the parent view, not from mCompalins.
		mCompalin = (Compalin) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// Only the name is returned; the caller reads it under this key.
		intent.putExtra("extra:choose_edu", mCompalin.name);
		setResult(RESULT_OK, intent);
		finish();
	}

}
