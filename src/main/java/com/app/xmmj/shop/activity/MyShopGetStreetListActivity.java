/*
 * Lets the user pick a street area near a given location. The longitude and latitude extras are
 * passed unchanged to GetCircleListBiz. The returned areas fill the list, or the blank view is
 * shown when there are none. Tapping a row returns that Area under "extra:area_item" with
 * RESULT_OK and finishes.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.GetCircleListBiz;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.shop.adapter.MyShopGetStreetListAdapter;

import java.util.List;

/**
 * 获取商铺街道列表
 */
public class MyShopGetStreetListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
	private ListView mListView;

	private MyShopGetStreetListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState,
			String classTag) {
		setContentView(R.layout.get_circle_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void initialize() {
		mAdapter = new MyShopGetStreetListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// 请求数据
		String logitude = getIntent().getStringExtra("extra:logitude");
		String latitude = getIntent().getStringExtra("extra:latitude");
		GetCircleListBiz myShopGetCircleListBiz = new GetCircleListBiz(
				new GetCircleListBiz.OnListener() {

					@Override
					public void onSuccess(List<Area> areas) {
						// An empty or null area list hides the list and shows the blank hint
						// instead. A failure only shows a toast.
						if (CollectionUtil.isEmpty(areas)) {
							findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							findViewById(R.id.blank_tv).setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							mAdapter.setDataSource(areas);
						}
					}

					@Override
					public void onFail(String msg, int status) {
						ToastUtil.show(MyShopGetStreetListActivity.this, msg);
					}
				});
		myShopGetCircleListBiz.request(logitude, latitude);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on MyShopGetStreetListAdapter returning Area items.
		Area mArea = (Area) parent.getItemAtPosition(position);
		Intent mIntent = new Intent();
		mIntent.putExtra("extra:area_item", mArea);
		setResult(RESULT_OK, mIntent);
		finish();
	}

}
