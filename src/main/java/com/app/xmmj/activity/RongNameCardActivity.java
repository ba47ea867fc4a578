/*
 * Shows a member's business card. The member id from the intent is sent to `GetProfileBiz`, and
 * the returned profile fills the text views, with any empty field shown as blank. The edit entry
 * is hidden unless the member is the current user. Editing needs the profile to have loaded: it is
 * passed to the edit screen, and a `RESULT_OK` return triggers a fresh request that redraws the
 * card.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.ProfileInfo;
import com.app.xmmj.biz.GetProfileBiz;
import com.app.xmmj.db.DaoSharedPreferences;

public class RongNameCardActivity extends BaseActivity implements View.OnClickListener {

	private String mMemberId;

	private ImageLoader mImageLoader;
	private ProfileInfo mProfileInfo;
	private GetProfileBiz mGetProfileBiz;

	private ImageView mHeadIv;
	private TextView mNameTv, mCompanyNameTv, mPhoneTv, mEmailTv, mEducationTv, mClubTv;

	@Override
	protected void onCreate(Bundle arg0, String classTag) {
		this.setContentView(R.layout.rong_name_card_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.edit_tv).setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);

		mHeadIv = (ImageView) findViewById(R.id.head_iv);
		mNameTv = (TextView) findViewById(R.id.name_tv);
		mCompanyNameTv = (TextView) findViewById(R.id.company_tv);
		mPhoneTv = (TextView) findViewById(R.id.phone_tv);
		mEmailTv = (TextView) findViewById(R.id.email_tv);
		mEducationTv = (TextView) findViewById(R.id.education_tv);
		mClubTv = (TextView) findViewById(R.id.club_tv);
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this);

		mMemberId = getIntent().getStringExtra("extra:member_id");

		// The edit entry stays visible only when the member id equals the stored user id, so only
		// the user's own card can be edited.
		if (!mMemberId.equals(DaoSharedPreferences.getInstance().getUserId())) {
			findViewById(R.id.edit_tv).setVisibility(View.GONE);
		}

		mGetProfileBiz = new GetProfileBiz(new GetProfileBiz.OnGetProfileListener() {
			@Override
			public void onSuccess(ProfileInfo info) {
				// Kept so the edit screen gets the loaded profile; it stays null until the first
				// success.
				mProfileInfo = info;
				mImageLoader.DisplayImage(info.avatar, mHeadIv, null, false, true);
				mNameTv.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
				mCompanyNameTv.setText(TextUtils.isEmpty(info.company_name) ? "" : info.company_name);
				mPhoneTv.setText(TextUtils.isEmpty(info.phone) ? "" : info.phone);
				mEmailTv.setText(TextUtils.isEmpty(info.email) ? "" : info.email);
				mEducationTv.setText(TextUtils.isEmpty(info.edu_background) ? "" : info.edu_background);
				mClubTv.setText(!TextUtils.isEmpty(info.orgnize_name) ? info.orgnize_name : "");
			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(RongNameCardActivity.this, msg);
			}
		});

		mGetProfileBiz.request(mMemberId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_tv:
				this.finish();
				break;
			case R.id.edit_tv:
				// An edit click before any profile has arrived only shows a network hint and does
				// not open the editor.
				if (mProfileInfo == null) {
					ToastUtil.show(this, "请检查网络~");
					return;
				}
				Intent intent_edit = new Intent(this, RongNameCardEditActivity.class);
				intent_edit.putExtra("extra:profile_info", mProfileInfo);
				// The request code 0x75 must match the case in `onActivityResult`, or the refresh
				// after editing is skipped.
				startActivityForResult(intent_edit, 0x75);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 0x75:
				// Only a `RESULT_OK` return refreshes the card; a cancelled edit leaves the views
				// as they were.
				if (resultCode == RESULT_OK) {
					mGetProfileBiz.request(mMemberId);
				}
				break;
		}
	}
}
