/*
 * Lets the user choose which of nine fixed entries to show, then returns the checked ones.
 * initialize takes the earlier selection from "extra:info" and calls initdata. initdata builds the
 * fixed list and copies the checked flag onto each entry whose id matches. Tapping a row flips the
 * flag on the shared bean in the adapter's data source. On confirm, onClick collects the checked
 * beans and returns them under "selectinfo", but only when at least two are checked.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyDiscoverOtherBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：发现页其它编辑
 *
 */
public class SelectDiscoverOtherActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	private DiscoverOtherAdapter mAdapter;
	/**
	 * Replaced in initialize by the incoming extra; it is null when "extra:info" was not passed.
	 */
	private List<MyDiscoverOtherBean> selectlist = new ArrayList<>();
	private List<MyDiscoverOtherBean> mDatalist = new ArrayList<MyDiscoverOtherBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_select_discover_other);
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("选择")
				.setRightText("确认").setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.discover_other_lv);//listview显示
		// The adapter is made here with no data, and initdata fills it later during initialize.
		mAdapter = new DiscoverOtherAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initialize() {
		selectlist = getIntent().getParcelableArrayListExtra("extra:info");
		initdata();
	}

	private void initdata() {
		// Ids run from "0" to "8" in list order; these ids are the key used to match the incoming
		// selection.
		mDatalist = new ArrayList<MyDiscoverOtherBean>();
		MyDiscoverOtherBean bean = new MyDiscoverOtherBean();
		bean.setId("0");
		bean.setOthername("微博");
		bean.setIscheck(false);
		bean.setImage(R.drawable.weibo_icon);
		MyDiscoverOtherBean bean1 = new MyDiscoverOtherBean();
		bean1.setId("1");
		bean1.setOthername("滴滴打车");
		bean1.setIscheck(false);
		bean1.setImage(R.drawable.didi_icon);
		MyDiscoverOtherBean bean2 = new MyDiscoverOtherBean();
		bean2.setId("2");
		bean2.setOthername("饿了么");
		bean2.setIscheck(false);
		bean2.setImage(R.drawable.elm_icon);
		MyDiscoverOtherBean bean3 = new MyDiscoverOtherBean();
		bean3.setId("3");
		bean3.setOthername("美团外卖");
		bean3.setIscheck(false);
		bean3.setImage(R.drawable.meituan);
		MyDiscoverOtherBean bean4 = new MyDiscoverOtherBean();
		bean4.setId("4");
		bean4.setOthername("淘宝");
		bean4.setIscheck(false);
		bean4.setImage(R.drawable.taobao);
		MyDiscoverOtherBean bean5 = new MyDiscoverOtherBean();
		bean5.setId("5");
		bean5.setOthername("京东");
		bean5.setIscheck(false);
		bean5.setImage(R.drawable.jindong);
		MyDiscoverOtherBean bean6 = new MyDiscoverOtherBean();
		bean6.setId("6");
		bean6.setOthername("百度");
		bean6.setIscheck(false);
		bean6.setImage(R.drawable.baidu);
		MyDiscoverOtherBean bean7 = new MyDiscoverOtherBean();
		bean7.setId("7");
		bean7.setOthername("爱奇艺");
		bean7.setIscheck(false);
		bean7.setImage(R.drawable.aiqiyi);
		MyDiscoverOtherBean bean8 = new MyDiscoverOtherBean();
		bean8.setId("8");
		bean8.setOthername("今日头条");
		bean8.setIscheck(false);
		bean8.setImage(R.drawable.jinritoutiao);
		mDatalist.add(bean);
		mDatalist.add(bean1);
		mDatalist.add(bean2);
		mDatalist.add(bean3);
		mDatalist.add(bean4);
		mDatalist.add(bean5);
		mDatalist.add(bean6);
		mDatalist.add(bean7);
		mDatalist.add(bean8);
		// Matches each incoming bean to the fixed list by id string and copies its own checked
		// flag, so an incoming unchecked bean stays unchecked. For example, incoming ids "2" and
		// "5", both checked, tick the third and sixth rows. Incoming ids outside "0"–"8" are
		// ignored.
		if (selectlist != null && selectlist.size() > 0) {
			for (int i = 0; i < selectlist.size(); i++) {
				for (int j = 0; j < mDatalist.size(); j++) {
					if (selectlist.get(i).getId().equals(mDatalist.get(j).getId())) {
						mDatalist.get(j).setIscheck(selectlist.get(i).isIscheck());
					}
				}
			}
		}
		mAdapter.setDataSource(mDatalist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		// The submit button and the title's right text share the same confirm logic.
		case R.id.submitBtn:
		case R.id.right_tv:
			// Reads the adapter's data source, whose beans the row clicks have changed in place.
			List<MyDiscoverOtherBean> onshowlist = new ArrayList<MyDiscoverOtherBean>();
			for (MyDiscoverOtherBean tempbean : mAdapter.getDataSource()) {
				if (tempbean.isIscheck()) {
					onshowlist.add(tempbean);
				}
			}
			// With nothing checked the tap does nothing; with exactly one checked a dialog asks
			// for at least two, and both of its buttons only dismiss it.
			if (onshowlist.size() > 0) {
				if (onshowlist.size() < 2) {
					new CustomDialog.Builder(this).setTitle("提示").setMessage("您最少需要选中2个功能!")
							.setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
				} else {
					Intent intent = new Intent();
					// The cast holds because onshowlist was created as an ArrayList just above.
					intent.putParcelableArrayListExtra("selectinfo", (ArrayList<MyDiscoverOtherBean>) onshowlist);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds each bean to a row with an icon, a name and a checkbox. A click on the row keeps the
	 * checkbox and the bean's flag in step.
	 */
	private class DiscoverOtherAdapter extends BaseAbsAdapter<MyDiscoverOtherBean> {
		public DiscoverOtherAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MyDiscoverOtherBean bean = (MyDiscoverOtherBean) getItem(position);
			Holder holder;
			View view;
			if (convertView == null) {
				holder = new Holder();
				view = mInflater.inflate(R.layout.item_select_discover_other, null);
				holder.otherimage = (ImageView) view.findViewById(R.id.other_image);
				holder.othername = (TextView) view.findViewById(R.id.other_name_tv);
				holder.othercb = (CheckBox) view.findViewById(R.id.other_check);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.othername.setText(bean.getOthername());
			holder.otherimage.setBackgroundResource(bean.getImage());
			holder.othercb.setChecked(bean.isIscheck());
			// Disabled so the checkbox cannot change on its own; only the row click below flips
			// it, together with the bean.
			holder.othercb.setEnabled(false);

			final Holder finalHolder = holder;
			// Set again on every bind, so a recycled row always captures the bean for its current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.othercb.toggle();
					// Changes the bean held in the data source, which is what onClick reads when
					// confirming.
					bean.setIscheck(!bean.isIscheck());
				}
			});
			return view;
		}

		/**
		 * Holds the row's views, stored as the tag, so a recycled row skips findViewById.
		 */
		private final class Holder {
			public ImageView otherimage;
			public TextView othername;
			public CheckBox othercb;
		}
	}

}
