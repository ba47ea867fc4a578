/*
 * Shows a shop's monitor groups in a list and leads to the screen for creating a new monitor. The
 * list holds one locally built entry. A long press on any row opens an action dialog that is built
 * once in initialize. Choosing that dialog's first item, or tapping the add icon, opens
 * MyShopNewMonitorActivity.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyShopMonitorListAdapter;
import com.app.xmmj.bean.Monitor;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺-我的监控
 */
public class MyShopMonitorListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

	private ListView mListView;
	private MyShopMonitorListAdapter mAdapter;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_shop_monitor_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		findViewById(R.id.add_iv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mAdapter = new MyShopMonitorListAdapter(this);
		mListView.setAdapter(mAdapter);

		// The list holds a single locally built Monitor whose only set field is the group name, at
		// index 0. Nothing is loaded from elsewhere here.
		final List<Monitor> list = new ArrayList<Monitor>();
		Monitor monitor = new Monitor();
		monitor.monitor_group_name = "我的视野";
		list.add(0, monitor);
		mAdapter.setDataSource(list);

		// The dialog is built once and reused by every long press. Only item index 0 is handled;
		// any other index falls through the switch with no action.
		mDialog = new CustomDialog.Builder(this)
				.setItems(R.array.monitor_handle_array,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									startIntent(MyShopNewMonitorActivity.class);
									break;

								}
							}
						}).setCancelable(true).create();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_iv:
			startIntent(MyShopNewMonitorActivity.class);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The same dialog is shown whichever row was pressed, because the position is never passed
		// to it.
		mDialog.show();
		return false;
	}
}
