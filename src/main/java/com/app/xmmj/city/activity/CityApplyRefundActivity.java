/*
 * Collects a refund reason and optional photos for one order and submits them as a refund request.
 * The activity acts as PhotoUtil's upload listener: setAdapter receives the photo list and
 * setPhotoId receives the ids of uploaded photos, and onRemove keeps the two index-aligned.
 * Submitting checks the reason and sends the order id, the reason and the photo ids. The
 * isrequesting flag blocks repeat submits until the request succeeds or fails. On success the
 * activity broadcasts CITY_ORDER_UPDATE_STATUS so order lists reload, then closes.
 */
package com.app.xmmj.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.biz.CityApplyRefundBiz;
import com.app.xmmj.city.biz.CityApplyRefundBiz.OnRefundListener;
import com.app.xmmj.common.MomentTakePhotoDialog;
import com.app.xmmj.common.PhotoUtil;
import com.app.xmmj.common.PhotoUtil.OnUploadPhotoListener;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter.onRemoveListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类描述：申请退款界面
 * 
 */
public class CityApplyRefundActivity extends BaseActivity implements onRemoveListener, OnUploadPhotoListener,
		OnClickListener {
	private PhotoUtil mPhotoUtil;
	private RecyclerView mRecyclerView;
	private MyShopBannerPhotoAdapter mAdapter;
	private EditText mRefundReasonEt;
	/** 退款接口. */
	private CityApplyRefundBiz mCityApplyRefundBiz;
	/** 订单id. */
	private String mOrderId;
	/** 退款理由. */
	private String mRefundReason;
	/** 退款照片集合. */
	private ArrayList<String> mPhotoDatas;
	/** 上传照片返回后的id. */
	private JSONArray mPhotoId = new JSONArray();
	/** 是否正在请求. */
	private boolean isrequesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_apply_refund_activity);
	}

	@Override
	protected void findView() {
		mRefundReasonEt = (EditText) findViewById(R.id.refund_reason_et);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		findViewById(R.id.submit_rela).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The order id comes from the "extra:orderId" extra and is used only when submitting.
		mOrderId = getIntent().getStringExtra("extra:orderId");
		mPhotoDatas = new ArrayList<String>();
		// The adapter receives this activity as its onRemoveListener, so photo removals come back
		// to onRemove.
		mAdapter = new MyShopBannerPhotoAdapter(CityApplyRefundActivity.this, this, mPhotoDatas);
		LinearLayoutManager layoutManager = new LinearLayoutManager(CityApplyRefundActivity.this);// 模拟从左到右
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		mPhotoUtil = new PhotoUtil(CityApplyRefundActivity.this, this, 3);
		initBiz();
	}

	/**
	 * 初始化申请退款接口.
	 */
	private void initBiz() {
		mCityApplyRefundBiz = new CityApplyRefundBiz(new OnRefundListener() {

			@Override
			public void onSuccess() {
				// The flag is cleared on both outcomes, so a failed request can be submitted
				// again.
				isrequesting = false;
				// The broadcast makes screens that listen for order status changes, such as the
				// all-orders list, reload before this one closes.
				BaseUtils.sendBroadcast(CityApplyRefundActivity.this, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
				ToastUtil.show(CityApplyRefundActivity.this, "申请退款成功");
				finish();
			}

			@Override
			public void onFail(String msg, int code) {
				isrequesting = false;
				ToastUtil.show(CityApplyRefundActivity.this, msg);
			}
		});

	}

	@Override
	public void onRemove(int position) {
		mPhotoDatas.remove(position);
		mAdapter.setData(mPhotoDatas);
		mAdapter.notifyDataSetChanged();
		// mPhotoId is rebuilt by copying every index except position, which keeps it aligned with
		// mPhotoDatas: ids [a, b, c] with position 1 become [a, c].
		JSONArray photosJsonArray = new JSONArray();
		List<String> photoss = new ArrayList<String>();
		for (int i = 0; i < mPhotoId.length(); i++) {
			if (i != position) {
				try {
					photosJsonArray.put(mPhotoId.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		mPhotoId = photosJsonArray;
	}

	@Override
	public void onChoice() {
		// The current photo count is passed on to the picker dialog.
		callPhotoDialog(mPhotoDatas.size());
	}

	private void callPhotoDialog(int size) {
		MomentTakePhotoDialog takePhotoDialog = new MomentTakePhotoDialog(this, size);
		takePhotoDialog.showDialog(false, "", 3);

	}

	@Override
	public void setAdapter(ArrayList<String> photoList) {
		// The incoming list replaces the held paths rather than being added to them.
		mPhotoDatas.clear();
		mPhotoDatas.addAll(photoList);
		mAdapter.setData(photoList);
		mAdapter.notifyDataSetChanged();
		// Scrolls toward the end of the strip so the newest photo comes into view.
		mRecyclerView.smoothScrollToPosition(mPhotoDatas.size());
		// The strip is only made visible here; an empty list leaves its visibility as it was.
		if (mPhotoDatas.size() > 0) {
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setPhotoId(JSONArray photoId) {
		// The received ids replace any that were held before.
		mPhotoId = photoId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are forwarded to PhotoUtil; cancelled picks are dropped.
		if (resultCode == Activity.RESULT_OK) {
			mPhotoUtil.onActivityResult(requestCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_rela:
			// 请求进行中时不重复提交
			if (isrequesting) {
				return;
			}
			// The reason is trimmed, so a reason made only of spaces is rejected.
			mRefundReason = mRefundReasonEt.getText().toString().trim();
			if (TextUtils.isEmpty(mRefundReason)) {
				ToastUtil.show(CityApplyRefundActivity.this, "请输入退款原因");
			} else {
				// 做个标记防重复连续点击频繁发送数据
				isrequesting = true;
				// With no uploaded photos, null is sent instead of an empty array.
				if (mPhotoId.length() == 0) {
					mCityApplyRefundBiz.request(mOrderId, mRefundReason, null);
				} else {
					mCityApplyRefundBiz.request(mOrderId, mRefundReason, mPhotoId);
				}
			}

			break;

		default:
			break;
		}

	}
}
