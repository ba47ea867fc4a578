/*
 * Builds the user's profile screen and routes its taps to other screens. When the first-use flag
 * is set, initialize only opens the first-use activity; otherwise it shows a blurred default
 * background and default head, then asks GetMineBiz for profile data. A successful reply is stored
 * in index and rendered by updateUI, which also downloads the avatar on a worker thread. Worker
 * threads hand bitmaps to the main screen through handler messages tagged with strings in msg.obj.
 * Login and refresh broadcasts repeat the request or rerun initialize.
 */
package com.app.xmmj.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.AllVipIntrActivity;
import com.app.xmmj.activity.MyMessageActivity;
import com.app.xmmj.activity.MyOrderActivity;
import com.app.xmmj.activity.MyPersonInfoActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.city.activity.CItyPromotionActivity;
import com.app.xmmj.city.activity.CityOrderManageActivity;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MineWalletActivity;
import com.app.xmmj.mine.activity.MyConcemActivity;
import com.app.xmmj.mine.activity.MyFootPrintActivity;
import com.app.xmmj.oa.activity.OaFirstUserActivity;
import com.app.xmmj.setting.activity.SettingHomeActivity;
import com.app.xmmj.setting.activity.SettingPersonalDataActivity;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.shop.activity.MyOpenShopActivity;
import com.app.xmmj.widget.CircleImageView;
import com.app.xmmj.widget.StackBlurManager;

/**
 * 我的
 *
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	private ImageView mBackgroundIv;// 背景
	private ImageView mSexIv;// 性别标志
	private Button mVipBtn;// 会员标志
	private TextView mNickNameTv;// 用户名称
	private CircleImageView mHeadCiv;// 用户头像

	/**
	 * Created only in initialize's normal branch; every blurBitmap call runs on this one instance.
	 */
	private StackBlurManager mStackBlurManager;
	/**
	 * Written by the blur worker thread and read by the handler when the "mBitmapDrawable" message
	 * arrives.
	 */
	private BitmapDrawable mBitmapDrawable;
	/**
	 * Written by the avatar download thread and read by the handler on "downLoadBitmap".
	 */
	private Bitmap mImageBitmap;
	/**
	 * Null until the first successful reply; onClick forwards it to the promotion screen only when
	 * it is set.
	 */
	private MyIndexBean index; // 我的内容
	private GetMineBiz mGetMineBiz;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ,String classTag) {
		return inflater.inflate(R.layout.mine_fragment, container, false);

	}

	@Override
	protected void findView() {
		mBackgroundIv = (ImageView) findViewById(R.id.title_bg);
		mSexIv = (ImageView) findViewById(R.id.sex_iv);
		mVipBtn = (Button) findViewById(R.id.vip_btn);
		mNickNameTv = (TextView) findViewById(R.id.name_tv);
		mHeadCiv = (CircleImageView) findViewById(R.id.circle_iv);

		findViewById(R.id.order_tv).setOnClickListener(this);
		findViewById(R.id.favor_tv).setOnClickListener(this);
		findViewById(R.id.foot_tv).setOnClickListener(this);
		findViewById(R.id.vip_btn).setOnClickListener(this);
		findViewById(R.id.setting_tv).setOnClickListener(this);
		findViewById(R.id.promote_tv).setOnClickListener(this);
		findViewById(R.id.wallet_tv).setOnClickListener(this);
		mHeadCiv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// On first use nothing else runs, so mGetMineBiz stays null and LOGIN or REFRESH_MINE
		// broadcasts do nothing until REFRESH_NEW_INIT_MINE reruns this method.
		if (DaoSharedPreferences.getInstance().isFirstUseMyInfo()) {
			Intent intent = new Intent(getActivity(), OaFirstUserActivity.class);
			intent.putExtra("extra:comefrom", 1);
			getActivity().startActivity(intent);
		} else {
			mStackBlurManager = new StackBlurManager();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_shop_manage_default_bg);
			Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.mine_defalut_head_ic);
			// The blur finishes later on a worker thread and reaches mBackgroundIv through the
			// handler.
			blurBitmap(mBackgroundIv, bitmap, 16);

			mHeadCiv.setImageBitmap(bitmap2);
			mHeadCiv.setBorderColor(0);

			mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
				@Override
				public void onListSuccess(MyIndexBean bean) {
					// The bean is stored before updateUI because updateUI reads the field rather
					// than a parameter.
					MineFragment.this.index = bean;
					updateUI();
					// An empty has_paypwd keeps whatever value was saved before instead of
					// clearing it.
					if (!TextUtils.isEmpty(index.has_paypwd)) {
						DaoSharedPreferences.getInstance().setHasPassWord(index.has_paypwd);
					}
				}

				@Override
				public void onListFail(String message, int code) {
					// On failure only the message is shown; the default head and background stay
					// as they are.
					ToastUtil.show(getActivity(), message);
				}
			});
			mGetMineBiz.request();
		}
	}

	/**
	 * Maps the string codes to views: gender "0" hides the icon and "1" or "2" picks an icon. vip
	 * "0" shows the real-name label when auth is "1", or the ordinary label otherwise; "1" and "2"
	 * share the VIP background. Any other code leaves that view unchanged.
	 */
	private void updateUI() {
		if (index != null) {
			if (index.gender.equals("0")) {// 未知
				mSexIv.setVisibility(View.GONE);
			} else if (index.gender.equals("1")) {// 男
				mSexIv.setVisibility(View.VISIBLE);
				mSexIv.setBackgroundResource(R.drawable.mine_sex_man_ic);
			} else if (index.gender.equals("2")) {// 女
				mSexIv.setVisibility(View.VISIBLE);
				mSexIv.setBackgroundResource(R.drawable.mine_sex_women_ic);
			}
			mNickNameTv.setText(index.nickname);
			if (index.vip.equals("0")) {// 普通用户
				if (index.auth.equals("1")) {
					mVipBtn.setText("实名用户");
					mVipBtn.setBackgroundResource(R.drawable.rong_detail_auth_no_vipl_bg);
				} else {
					mVipBtn.setText("普通用户");
					mVipBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
				}
			} else if (index.vip.equals("1")) {// 成为会员1
				mVipBtn.setText("VIP用户");
				mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
			} else if (index.vip.equals("2")) {// 超级vip
				mVipBtn.setText("超级VIP");
				mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
			}
			if (index.avatar_thumb != null) {
				// The download runs off the main thread; a message is posted only when a bitmap
				// came back, so a failed download keeps the default images.
				new Thread() {
					@Override
					public void run() {
						mImageBitmap = ImageUtil.returnBitmap(index.avatar_thumb);
						if (mImageBitmap != null) {
							Message message = new Message();
							message.obj = "downLoadBitmap";
							handler.sendMessage(message);
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Handles two string tags from the worker threads; msg.obj is compared with equals against
	 * each tag.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.equals("mBitmapDrawable")) {
				mBackgroundIv.setImageDrawable(mBitmapDrawable);
			} else if (msg.obj.equals("downLoadBitmap")) {
				if (mImageBitmap != null) {
					// The downloaded avatar is used twice. It is blurred into the background,
					// which takes another round trip ending in "mBitmapDrawable", and it is shown
					// unblurred in the head view.
					blurBitmap(mBackgroundIv, mImageBitmap, 16);
					mHeadCiv.setImageBitmap(mImageBitmap);
					mHeadCiv.setBorderColor(0);
				}
			}
		}
	};

	/**
	 * 图片高斯模糊
	 * 
	 * @param view
	 * @param bitmap
	 * @param radius
	 */
	private void blurBitmap(final ImageView view, final Bitmap bitmap, final int radius) {
		// Blurs on a new thread, wraps the result in mBitmapDrawable and always posts
		// "mBitmapDrawable". If blurring throws, the handler sets whatever drawable the field
		// already held.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mStackBlurManager.setImage(bitmap);
					mStackBlurManager.process(radius);
					mBitmapDrawable = new BitmapDrawable(mStackBlurManager.returnBlurredImage());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = handler.obtainMessage();
				message.obj = "mBitmapDrawable";
				handler.sendMessage(message);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		// Cases that check login send signed-out users to LoginActivity. Cases using
		// startActivityForResult pass request code 35.
		switch (v.getId()) {
		case R.id.all_vip_tv: // 全部会员
			startIntent(AllVipIntrActivity.class);
			break;
		case R.id.setting_tv: // 系统设置
			startIntent(SettingHomeActivity.class);
			break;
		case R.id.promote_tv: {// /推广中心
			Intent intent2 = new Intent(getActivity(), CItyPromotionActivity.class);
			// The profile bean goes along only once a reply has arrived; before that the promotion
			// screen gets no extra.
			if (index != null) {
				intent2.putExtra("extra:bean", index);
			}
			startActivity(intent2);
			break;
		}
		case R.id.enough_to_remember_layout: // 我的足迹
			if (App.getInstance().isLogined()) {
				startIntent(MyFootPrintActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.more_order_layout:
			if (App.getInstance().isLogined()) {
				startIntent(getActivity(), MyOrderActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.renew_tv: // 更多会员
			startIntent(MemberOpenActivity.class);
			break;
		case R.id.my_shop_layout:// 我的店铺
			if (App.getInstance().isLogined()) {
				boolean isHasStore = DaoSharedPreferences.getInstance().getIsHasStroe(); // 是否拥有店铺
				if (isHasStore) {
					startIntent(getActivity(), MyOpenShopActivity.class);
				} else {
					startIntent(getActivity(), MyOpenShopActivity.class);
				}
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.promotion_layout: // 我的推广
			if (App.getInstance().isLogined()) {
				startIntent(CItyPromotionActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.my_message_tv: // 消息中心
			startIntent(MyMessageActivity.class);
			break;
		case R.id.circle_iv: // 个人信息
			startIntent(SettingPersonalDataActivity.class);
			break;
		case R.id.vip_btn: // 会员购买
			startIntent(MemberOpenActivity.class);
			break;
		case R.id.pay_tv: // 代付款
			// The orderType extras used below follow their case comments: 1 for pending payment, 2
			// for pending receipt, 3 for pending comment and 5 for cashback.
			if (App.getInstance().isLogined()) {
				Intent it = new Intent(getActivity(), MyOrderActivity.class);
				it.putExtra("extra:orderType", 1);
				startActivity(it);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.person_tv: // 我的信息
			if (App.getInstance().isLogined()) {
				startIntent(getActivity(), MyPersonInfoActivity.class);
			} else {
				startActivityForResult(LoginActivity.class, 35);
			}
			break;
		case R.id.order_tv:// 订单管理
			Intent intent = new Intent(getActivity(), CityOrderManageActivity.class);
			startActivity(intent);
			break;
		case R.id.logined_layout: // 未登录跳转
			if (App.getInstance().isLogined()) {
				startIntent(getActivity(), MyPersonInfoActivity.class);
			} else {
				startActivityForResult(LoginActivity.class, 35);
			}
			break;
		case R.id.load_tv: // 登录
			startActivityForResult(LoginActivity.class, 35);
			break;
		case R.id.favor_tv: // 关心
			startIntent(MyConcemActivity.class);
			break;
		case R.id.foot_tv: // 足迹
			startActivity(new Intent(getActivity(), MyFootPrintActivity.class));
			break;
		case R.id.wallet_tv:// 钱包管理
			startIntent(MineWalletActivity.class);
			break;
		case R.id.return_tv: // 返现
			if (App.getInstance().isLogined()) {
				Intent intent35 = new Intent(getActivity(), MyOrderActivity.class);
				intent35.putExtra("extra:orderType", 5);
				startActivity(intent35);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.comment_tv: // 待评论
			if (App.getInstance().isLogined()) {
				Intent intent3 = new Intent(getActivity(), MyOrderActivity.class);
				intent3.putExtra("extra:orderType", 3);
				startActivity(intent3);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.logistics_tv: // 待收货
			if (App.getInstance().isLogined()) {
				Intent intent2 = new Intent(getActivity(), MyOrderActivity.class);
				intent2.putExtra("extra:orderType", 2);
				startActivity(intent2);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.app.library.activity.BaseFragment#onReceiveBroadcast(int)
	 */
	@Override
	protected void onReceiveBroadcast(int type) {
		// LOGIN and REFRESH_MINE both repeat the profile request. REFRESH_NEW_INIT_MINE reruns
		// initialize, which resets the default images and builds a new blur manager and
		// GetMineBiz, or opens the first-use screen again if the flag is still set.
		super.onReceiveBroadcast(type);
		if (type == BroadCastCode.LOGIN) {
			if (mGetMineBiz != null) {
				mGetMineBiz.request();
			}
		} else if (type == BroadCastCode.REFRESH_MINE) {
			if (mGetMineBiz != null) {
				mGetMineBiz.request();
			}
		} else if (type == BroadCastCode.REFRESH_NEW_INIT_MINE) {
			initialize();
		}
	}

}
