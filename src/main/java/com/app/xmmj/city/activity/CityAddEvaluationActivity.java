/*
 * Collects a good or bad rating and a text comment for one order and submits them through
 * CityAddEvaluationBiz. A good rating is preselected when the screen starts, and the icon and text
 * taps switch between the two ratings. mFinish blocks repeated submits: a finish tap clears it,
 * and the biz callback sets it again. On success it broadcasts CITY_ORDER_UPDATE_STATUS, shows a
 * toast and closes. On failure it shows the message and allows another try.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.biz.CityAddEvaluationBiz;
import com.app.xmmj.constants.BroadCastCode;

public class CityAddEvaluationActivity extends BaseActivity implements View.OnClickListener {

	private EditText mAppraiseEt;

	private ImageView mGoodAppraiseIv;

	private TextView mGoodAppraiseTv;

	private ImageView mBadAppraiseIv;

	private TextView mBadAppraiseTv;

	/**
	 * True for a good rating, sent as "1"; false for bad, sent as "0".
	 */
	private boolean bGoodAppraise;

	private CityAddEvaluationBiz mCityAddEvaluationBiz;

	/**
	 * Order id from "extra:orderId", passed unchanged to the request.
	 */
	private String mOrderId;

	/**
	 * Starts true so the first finish tap may submit, and false while a request is outstanding.
	 */
	private boolean mFinish = true;
	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.city_add_evaluation_activity);
	}

	@Override
	protected void findView() {
		mAppraiseEt = (EditText) findViewById(R.id.appraise_et);
		mGoodAppraiseIv = (ImageView) findViewById(R.id.good_appraise_iv);
		mGoodAppraiseTv = (TextView) findViewById(R.id.good_appraise_tv);
		mBadAppraiseIv = (ImageView) findViewById(R.id.bad_appraise_iv);
		mBadAppraiseTv = (TextView) findViewById(R.id.bad_appraise_tv);
		findViewById(R.id.finish_tv).setOnClickListener(this);
		mGoodAppraiseIv.setOnClickListener(this);
		mGoodAppraiseTv.setOnClickListener(this);
		mBadAppraiseIv.setOnClickListener(this);
		mBadAppraiseTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mOrderId = getIntent().getStringExtra("extra:orderId");
		// Sets the default rating and its matching icons and colours before any tap.
		goodAppraise();
		// The biz is built here, so it exists before any finish tap can reach it.
		initBiz();
	}

	private void initBiz() {
		mCityAddEvaluationBiz = new CityAddEvaluationBiz(new CityAddEvaluationBiz.OnAddEvaluationListener() {
			@Override
			public void onSuccess() {
				mFinish = true;
				// Tells other receivers that an order's status changed before this screen closes.
				BaseUtils.sendBroadcast(CityAddEvaluationActivity.this, BroadCastCode.CITY_ORDER_UPDATE_STATUS);
				ToastUtil.show(CityAddEvaluationActivity.this, "评价成功");
				finish();
			}

			@Override
			public void onFail(String msg, int code) {
				// Re-enables the finish button so the user can retry after a failed submit.
				mFinish = true;
				ToastUtil.show(CityAddEvaluationActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_appraise_iv:
		case R.id.good_appraise_tv:
			goodAppraise();
			break;
		case R.id.bad_appraise_iv:
		case R.id.bad_appraise_tv:
			badAppraise();
			break;
		case R.id.finish_tv:
			// A second tap while a request is in flight falls through without sending.
			if(mFinish){
				mFinish = false;
				// No length check is made, so an empty comment is sent as an empty string.
				String content = mAppraiseEt.getText().toString().trim();
				String type = null;
				if (bGoodAppraise) {
					type = "1";
				} else {
					type = "0";
				}
				mCityAddEvaluationBiz.request(mOrderId, type, content);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Marks bad as selected and dims good, keeping icons, colours and bGoodAppraise in step.
	 */
	private void badAppraise() {
		bGoodAppraise = false;
		mGoodAppraiseIv.setBackgroundResource(R.drawable.shop_icon_goodapprise);
		mBadAppraiseIv.setBackgroundResource(R.drawable.icon_badapprise_selected);
		mBadAppraiseTv.setTextColor(getResources().getColor(R.color.blue));
		mGoodAppraiseTv.setTextColor(getResources().getColor(R.color.hint_color));
	}

	/**
	 * Mirror of badAppraise, so exactly one rating appears selected at a time.
	 */
	private void goodAppraise() {
		bGoodAppraise = true;
		mGoodAppraiseIv.setBackgroundResource(R.drawable.icon_goodapprise_selected);
		mBadAppraiseIv.setBackgroundResource(R.drawable.shop_icon_badapprise);
		mGoodAppraiseTv.setTextColor(getResources().getColor(R.color.blue));
		mBadAppraiseTv.setTextColor(getResources().getColor(R.color.hint_color));
	}
}
