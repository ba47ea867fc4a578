/*
 * Loads one job's detail using the ids from the launching intent and fills the text views with it.
 * When the job reports it was already sent to, the send button becomes a sent marker. Tapping send
 * opens a confirm dialog that calls SendResumeToCompanyBiz. A success reloads the detail through
 * GetJobDetailBiz, so the same updataview path refreshes the button. A failure shows either a
 * toast or, when the message asks for a resume first, a dialog leading to MineResumeIndexActivity.
 * mDetailbean is shared between the load callback and the click handler, which ignores taps until
 * a detail has arrived.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.app.xmmj.oa.hr.biz.GetJobDetailBiz;
import com.app.xmmj.oa.hr.biz.SendResumeToCompanyBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * Shows one job's detail by the id passed as "extra:id", of the company passed as "extra:company_id",
 * and lets the user send a resume to it, after a confirm dialog.
 */
public class OAJobOfferDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Views found in findView; msendresume is both the send button and the label that shows the
	 * send state.
	 */
	private TextView mjobname, mjobprice, mjobcompanyname, mjobaddress,
			mjobxueli, mjobjingyan, mjobdetailcontent, mjobability,
			mjobrecruitementaddress, msendresume;

	private String mjobid, mcompanyid;
	private GetJobDetailBiz mGetJobDetailBiz;
	/**
	 * Set on every successful load, even to null, and read by onClick to decide whether a send is
	 * allowed.
	 */
	private HRJobListBean mDetailbean;
	private SendResumeToCompanyBiz mSendResumeToCompanyBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_joboffer_detail);
		// The back image reports clicks as left_iv, which onClick answers by finishing the
		// activity.
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this)
				.setTitleText("职位详情").build();
	}

	@Override
	protected void findView() {
		mjobname = (TextView) findViewById(R.id.job_name_tv);
		mjobcompanyname = (TextView) findViewById(R.id.job_company_name_tv);
		mjobprice = (TextView) findViewById(R.id.job_price_tv);
		mjobaddress = (TextView) findViewById(R.id.job_address_tv);
		mjobxueli = (TextView) findViewById(R.id.job_xueli_tv);
		mjobjingyan = (TextView) findViewById(R.id.job_jingyan_tv);
		mjobdetailcontent = (TextView) findViewById(R.id.job_detail_content_tv);
		mjobability = (TextView) findViewById(R.id.job_ability_content_tv);
		mjobrecruitementaddress = (TextView) findViewById(R.id.job_address_content_tv);
		msendresume = (TextView) findViewById(R.id.send_resume_tv);
		// Send taps go to onClick, which only acts when a detail is loaded and not yet sent.
		msendresume.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mjobid = getIntent().getStringExtra("extra:id");
		mcompanyid = getIntent().getStringExtra("extra:company_id");
		// The callbacks write into the views found in findView, so these biz objects rely on
		// findView having run.
		mGetJobDetailBiz = new GetJobDetailBiz(
				new GetJobDetailBiz.OnListener() {

					@Override
					public void onSuccess(HRJobListBean object) {
						mDetailbean = object;
						if (mDetailbean != null) {
							updataview(mDetailbean);
						}
					}

					@Override
					public void onFail(String message, int status) {
						ToastUtil.show(OAJobOfferDetailActivity.this, message);
					}
				});
		// The first detail load starts here; the send biz created below is used only after the
		// user confirms in the dialog.
		mGetJobDetailBiz.request(mcompanyid, mjobid);

		mSendResumeToCompanyBiz = new SendResumeToCompanyBiz(
				new SendResumeToCompanyBiz.OnListener() {

					@Override
					public void onSuccess(String object) {
						ToastUtil.show(OAJobOfferDetailActivity.this, "投递成功！");
						// Reloading the detail brings the new send state into updataview, so the
						// button switches to its sent look.
						mGetJobDetailBiz.request(mcompanyid, mjobid);
					}

					@Override
					public void onFail(String message, int status) {
						// Only this server message opens the resume dialog; any other failure text
						// is shown as a toast.
						if (message.contains("请先编辑您的简历")) {
							CustomDialog.Builder build = new CustomDialog.Builder(
									OAJobOfferDetailActivity.this);
							build.setMessage("您尚无简历，是否前往编辑您的简历？")
									.setPositiveButton(
											R.string.forwarded,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// The dialog is closed first, then the resume page
													// is opened so the user can create one before
													// sending again.
													startIntent(MineResumeIndexActivity.class);
												}
											})
									.setNegativeButton(
											R.string.cancel,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).create().show();
						} else {
							ToastUtil.show(OAJobOfferDetailActivity.this,
									message);
						}
					}
				});
	}

	/**
	 * Copies each field into its view; the location is the province and city joined by one space,
	 * such as "ProvinceA CityB".
	 */
	private void updataview(HRJobListBean bean) {

		mjobname.setText(bean.getName());
		mjobprice.setText(bean.getSalary_name());
		mjobcompanyname.setText(bean.getCompany_name());
		mjobaddress.setText(bean.getProvince_name() + " "
				+ bean.getCity_name());
		mjobxueli.setText(bean.getEdu_name());
		mjobjingyan.setText(bean.getExp_name());
		mjobdetailcontent.setText(bean.getDescription());
		mjobability.setText(bean.getAbility());
		mjobrecruitementaddress.setText(bean.getAddress());

		// Only the value "1" counts as sent; any other value shows the normal send look.
		if (bean.getIs_send().equals("1")) {

			Drawable drawable = getResources().getDrawable(
					R.drawable.toudichenggong_icon);
			// setCompoundDrawables draws nothing without bounds, so each icon is sized to its own
			// minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			msendresume.setCompoundDrawables(drawable, null, null, null);
			msendresume.setText("已投递");
			msendresume.setTextColor(getResources()
					.getColor(R.color.finace_green));

		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.toudi_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			msendresume.setCompoundDrawables(drawable, null, null, null);
			msendresume.setText("投递简历");
			msendresume.setTextColor(getResources().getColor(R.color.blue_txt));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;

		case R.id.send_resume_tv:
			// the detail may not be loaded yet
			if (mDetailbean != null && !mDetailbean.getIs_send().equals("1")) {
				// Confirming starts the send request and closes the dialog; cancelling only closes
				// it.
				CustomDialog.Builder build = new CustomDialog.Builder(this);
				build.setTitle("是否投递您的简历？")
						.setPositiveButton(R.string.comfirm,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										mSendResumeToCompanyBiz
												.request(mcompanyid, mjobid);
										dialog.dismiss();
									}
								})
						.setNegativeButton(R.string.cancel,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
			break;

		default:
			break;
		}
	}

}
