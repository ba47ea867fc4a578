/*
 * Shows a list of camera label types passed in by the caller and returns the id of the type that
 * was tapped. The list and the current label come from intent extras and go to
 * NearbyCameraLableAdapter together with a fixed icon array. Tapping the container view finishes
 * without setting a result.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.NearbyCameraLableAdapter;
import com.app.xmmj.group.entity.GroupTypeBean;

import java.util.ArrayList;
import java.util.List;

public class NearbyCameraLableActivity extends BaseActivity {
	private ListView groupTypeLv;
	private NearbyCameraLableAdapter adapter;
	private List<GroupTypeBean> mList = new ArrayList<GroupTypeBean>();
	/**
	 * Seven icons are handed to the adapter, which decides how they map to rows.
	 */
	private int[] mNearTypeRes = { R.drawable.quanbu, R.drawable.fengjing,
			R.drawable.jiejing, R.drawable.shangjia, R.drawable.shengtai,
			R.drawable.shishang, R.drawable.chongletiandi, };
	private String lable;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.nearby_choice_group_type_activity);
		// Forces the window to fill the screen, overriding any smaller size from the window's
		// theme.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void findView() {
		mList = getIntent().getParcelableArrayListExtra("mTypeList");
		lable = getIntent().getStringExtra("lable");
		groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
		adapter = new NearbyCameraLableAdapter(this, mNearTypeRes);
		groupTypeLv.setAdapter(adapter);
		adapter.setLable(lable);
		adapter.setDataSource(mList);
		groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The returned value is the id of the GroupTypeBean at the tapped position in
				// mList, stored under extra:choice_camera_type.
				intent.putExtra("extra:choice_camera_type", mList.get(position).getId());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
			}
		});
	}

	@Override
	protected void initialize() {

	}

}
