/*
 * Lets the user renew a store's package. initialize reads the store id and source type from the
 * Intent and asks for the package the store already has. On success, setcontent shows the expiry
 * state and adds one row for the base package and one per extension package. It then asks for list
 * type "1" and type "2" through the same fetcher, whose callback sends each list to the standard
 * or the expansion adapter. Tapping a standard row makes it the one checked choice. Submit gathers
 * the extension packages with a count above zero and opens the bottom pop-up screen with them, the
 * chosen standard id, the store and source ids, and the bought-package summary.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MineExpansionPackageAdapter;
import com.app.xmmj.mine.adapter.MinePackageOpenAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.biz.GetBindPackageBiz;
import com.app.xmmj.mine.biz.GetPackageOpenStandaList;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐续费
 * 
 */
public class MineRenewFeePackageBuyActivity extends BaseActivity implements
		View.OnClickListener {

	private UnScrollListView mStandardUnScrollListView;
	private UnScrollListView mExpansionUnScrollListView;

	// 标准套餐适配器
	private MinePackageOpenAdapter mStandardAapter;
	// 扩展包适配器
	private MineExpansionPackageAdapter mMineExpansionPackageAdapter;
	// 到期时间
	private TextView mPackageOutTimetv;
	// 订单提交
	private TextView mSubmittv;
	// 各项名称套餐添加内容区
	private LinearLayout mPackageNameLL;

	// 获取当前已购套餐
	private GetBindPackageBiz mGetBindPackageBiz;
	// 获取标准套餐列表
	private GetPackageOpenStandaList mGetPackageOpenStandaList;

	// 所属门店
	private String storeid;

	// 标准套餐选中的对象
	private MinePackageStandardBean mSelectBean;

	// 标准套餐的汇总对对象
	private MineAllPaidPackageBean mPaidBean;

	// 来自那样移动端
	private String storetype;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		super.setContentView(R.layout.activity_mine_renewfee_buy_package);
		new TitleBuilder(this).setTitleText("套餐续费")
				.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.build();
	}

	@Override
	protected void findView() {
		mPackageOutTimetv = (TextView) findViewById(R.id.package_outtime_tv);
		mPackageNameLL = (LinearLayout) findViewById(R.id.package_content_ll);
		// 标准套餐初始化
		mStandardUnScrollListView = (UnScrollListView) findViewById(R.id.buy_standard_package_paid_list);
		mStandardAapter = new MinePackageOpenAdapter(this);
		mStandardUnScrollListView.setAdapter(mStandardAapter);

		// 扩展包初始化
		mExpansionUnScrollListView = (UnScrollListView) findViewById(R.id.buy_expainsion_package_paid_list);
		mMineExpansionPackageAdapter = new MineExpansionPackageAdapter(this);
		mExpansionUnScrollListView.setAdapter(mMineExpansionPackageAdapter);

		// 提交订单
		mSubmittv = (TextView) findViewById(R.id.pay_btn_submit);
		mSubmittv.setOnClickListener(this);

		// 设置标准套餐点击的监听
		mStandardUnScrollListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped item is stored, every check flag is cleared, and then the
						// tapped item's flag is flipped. Because it was just cleared, the flip
						// always sets it true, so exactly one standard row ends up checked, even
						// when the same row is tapped again.
						mSelectBean = (MinePackageStandardBean) mStandardAapter
								.getItem(position);
						for (int i = 0; i < mStandardAapter.getDataSource()
								.size(); i++) {
							mStandardAapter.getDataSource().get(i)
									.setIscheck(false);
						}
						((MinePackageStandardBean) mStandardAapter
								.getItem(position))
								.setIscheck(!((MinePackageStandardBean) mStandardAapter
										.getItem(position)).isIscheck());
						mStandardAapter.notifyDataSetChanged();
					}
				});

	}

	@Override
	protected void initialize() {
		// These two extras drive both requests and are passed on unchanged on submit.
		storeid = getIntent().getStringExtra("extra:id");
		storetype = getIntent().getStringExtra("extra:from_where");
		mGetBindPackageBiz = new GetBindPackageBiz(
				new GetBindPackageBiz.Callback() {

					@Override
					public void onSuccess(MineAllPaidPackageBean bean) {
						setcontent(bean);
					}

					@Override
					public void onFailure(String message, int code) {
					}
				});
		// The standard and expansion lists are requested only from setcontent, which runs only
		// from this onSuccess. So they are fetched after the bought package is known.
		mGetBindPackageBiz.request(storeid, storetype);
		// 申请标准套餐数据
		mGetPackageOpenStandaList = new GetPackageOpenStandaList(
				new GetPackageOpenStandaList.Callback() {
					@Override
					public void onSuccess(List<MinePackageStandardBean> list) {
						// Both list requests share this callback, so the list type comes from the
						// first item. If combo_type is "1" the list fills the standard adapter;
						// any other value sends it to the expansion adapter. An empty or null list
						// is ignored.
						if (list != null && list.size() > 0) {
							if (list.get(0).getCombo_type().equals("1")) {
								mStandardAapter.setDataSource(list);
								// 默认选中当前已购的标准套餐
								for (int i = 0; i < list.size(); i++) {
									// mPaidBean is set in setcontent before the list requests go
									// out, so the bought package can be preselected by matching
									// its combo id. If several ids matched, mSelectBean would keep
									// the last one.
									if (mPaidBean != null
											&& list.get(i).getId()
													.equals(mPaidBean.getCombo_id())) {
										list.get(i).setIscheck(true);
										mSelectBean = list.get(i);
									}
								}
							} else {
								mMineExpansionPackageAdapter.setDataSource(list);
							}
						}
					}

					@Override
					public void onFailure(String message, int code) {
						ToastUtil.show(MineRenewFeePackageBuyActivity.this,
								message);
					}
				});
	}

	/**
	 * 当前标准套餐的内容
	 * 
	 * @param bean
	 */
	private void setcontent(MineAllPaidPackageBean bean) {
		if (bean != null) {
			mPaidBean = bean;
			// An is_expire of 0 shows the first ten characters of the expiry time in grey. Any
			// other value shows the expired text in red.
			if (mPaidBean.getIs_expire() == 0) {
				mPackageOutTimetv.setText("到期时间："
						+ mPaidBean.getCombo_expire_time().substring(0, 10));
				mPackageOutTimetv.setTextColor(getResources().getColor(
						R.color.commo_grey_color));
			} else {
				mPackageOutTimetv
						.setTextColor(getResources()
								.getColor(R.color.red_txt));
				mPackageOutTimetv.setText("已过期");
			}
			View expansionheaderview = LayoutInflater.from(this).inflate(
					R.layout.item_mine_expansion_package_header, null);

			TextView mPackageName = (TextView) expansionheaderview
					.findViewById(R.id.standard_package_name_tv);
			TextView mPackageNum = (TextView) expansionheaderview
					.findViewById(R.id.standard_package_num_tv);
			// The base-package row hides its count view. Extension rows below show theirs.
			mPackageNum.setVisibility(View.GONE);

			mPackageName.setText(bean.getCombo_name());
			// 添加标头
			mPackageNameLL.addView(expansionheaderview);

			if (bean.getCombo_extend_list() != null
					&& bean.getCombo_extend_list().size() > 0) {
				for (int i = 0; i < bean.getCombo_extend_list().size(); i++) {
					View headerview = LayoutInflater
							.from(this)
							.inflate(
									R.layout.item_mine_expansion_package_header,
									null);
					TextView PackageName = (TextView) headerview
							.findViewById(R.id.standard_package_name_tv);
					TextView PackageNum = (TextView) headerview
							.findViewById(R.id.standard_package_num_tv);
					MineAllPaidPackageBean.ComboExtendListBean bean2 = bean
							.getCombo_extend_list().get(i);
					PackageName.setText(bean2.getExtend_combo_name());
					// The count gets an "X" prefix, so a combo_num of 3 shows "X3".
					PackageNum.setText("X" + bean2.getCombo_num());
					// 添加标头
					mPackageNameLL.addView(headerview);
				}
			}
		}
		// 申请标准套餐数据
		mGetPackageOpenStandaList.request("1", "" + storetype);
		// 申请扩展包数据
		mGetPackageOpenStandaList.request("2", "" + storetype);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.finish();
			break;

		case R.id.pay_btn_submit:
			// 扩展包数据
			List<MinePackageStandardBean> list = new ArrayList<MinePackageStandardBean>();
			// Only extension items whose getSelectnum() is above zero are collected. A count of 0
			// leaves an item out.
			if (mMineExpansionPackageAdapter.getDataSource() != null
					&& mMineExpansionPackageAdapter.getDataSource().size() > 0) {
				for (int i = 0; i < mMineExpansionPackageAdapter
						.getDataSource().size(); i++) {
					if (mMineExpansionPackageAdapter.getDataSource().get(i)
							.getSelectnum() > 0) {
						list.add(mMineExpansionPackageAdapter.getDataSource()
								.get(i));
					}
				}
			}

			// 如果未选择任何套餐,继续留在当前界面,并弹出 土司提示"请先选择套餐"
			if (mSelectBean == null && list != null && list.size() <= 0) {
				ToastUtil.show(MineRenewFeePackageBuyActivity.this, "请先选择套餐");
				return;
			} else {
				Intent intent = new Intent(this,
						MineBuyRenewfeeBottomPopActivity.class);
				// list is built as an ArrayList, so the cast to ArrayList holds.
				intent.putParcelableArrayListExtra("extra:list_data",
						(ArrayList<? extends Parcelable>) list);

				intent.putExtra("extra:id",
						mSelectBean == null ? null : mSelectBean.getId()); // 标准套餐id

				intent.putExtra("extra:company_id", storeid); // 门店id

				intent.putExtra("extra:from_where", storetype);

				// This is null if the bought-package request never succeeded.
				intent.putExtra("extra:info", mPaidBean);

				startActivity(intent);
			}
			break;
		}
	}
}
