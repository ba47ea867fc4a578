/*
 * Shows the sender's view of a red packet. The packet id and wish come from the intent and are
 * sent to `RequestRedPacketBiz`; its success callback fills in the amount and a status label. The
 * header shows a name and avatar from the extras when a head URL is passed, and otherwise the
 * current user's stored profile.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.RedPacket;
import com.app.xmmj.biz.RequestRedPacketBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.CircleImageView;

public class RongMySendRedDetailActivity extends BaseActivity implements View.OnClickListener {

	private RequestRedPacketBiz mBiz;
	private String mUserId, mHead, mWish;

	private ImageLoader mImageLoader;
	private CircleImageView mHeadIv;
	private TextView mNameTv, mAccTv, mContentTv, mStatusTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		this.setContentView(R.layout.rong_my_send_red_detail_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.left_tv).setOnClickListener(this);
		mHeadIv = (CircleImageView) findViewById(R.id.head_iv);
		mNameTv = (TextView) findViewById(R.id.name_tv);
		mAccTv = (TextView) findViewById(R.id.acc_tv);
		mStatusTv = (TextView) findViewById(R.id.enter_tv);
		mContentTv = (TextView) findViewById(R.id.content_tv);
	}

	@Override
	protected void initialize() {
		mWish = getIntent().getStringExtra("extra:red_msg");
		mUserId = getIntent().getStringExtra("extra:user_id");

		// `mHead` stays null when the extra is absent, which sends the header to the current
		// user's own data below.
		if (getIntent().getExtras().containsKey("extra:red_head")) {
			mHead = getIntent().getStringExtra("extra:red_head");
		}

		mBiz = new RequestRedPacketBiz(new RequestRedPacketBiz.OnAcceptListener() {
			@Override
			public void onAcceptSuccess(RedPacket packet) {
				mAccTv.setText(packet.amount);
				// Status "0" means expired and "1" means not yet claimed; any other value is shown
				// as claimed.
				if (packet.status.equals("0")) {
					mStatusTv.setText("已过期");
				} else if (packet.status.equals("1")) {
					mStatusTv.setText("未领取");
				} else {
					mStatusTv.setText("已领取");
				}
			}

			@Override
			public void onAcceptFail(String msg, int code) {
				ToastUtil.show(RongMySendRedDetailActivity.this, msg);
			}
		});
		// The wish text goes with the packet id; the same text is also shown in the content view
		// below.
		mBiz.request(getIntent().getStringExtra("extra:red_id"), mWish);

		mImageLoader = new ImageLoader(this);
		// A non-empty head URL means the packet belongs to someone named in the extras; the title
		// is that name followed by the packet suffix.
		if (!TextUtils.isEmpty(mHead)) {
			mNameTv.setText(getIntent().getStringExtra("extra:red_name") + "的红包");
			mImageLoader.DisplayImage(mHead, mHeadIv, null, false, true);
		} else {
			// Auth 1 titles the packet with the user's real name; any other value uses the
			// nickname.
			if (DaoSharedPreferences.getInstance().getAuth() == 1) {
				mNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().name + "的红包");
			} else {
				mNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname + "的红包");
			}
			mImageLoader.DisplayImage(DaoSharedPreferences.getInstance().getUserInfo().avatar, mHeadIv, null, false, true);
		}
		mContentTv.setText(mWish);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				finish();
				break;
		}
	}
}
