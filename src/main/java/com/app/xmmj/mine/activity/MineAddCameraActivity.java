/*
 * Collects a camera's name, location, label, serial number and verification code, checks them
 * according to the creation type passed in the intent, and submits them through
 * AddCarameDeviceBiz. Success broadcasts ADD_CAMERA_DEVICES_SUCESS and closes the screen. Some
 * failure messages lead instead to the wifi configuration screen, the membership dialog or the
 * real-name dialog. A separate chain keeps an access token in the open SDK: a token request that
 * fails with "10011" asks for an SMS code, the code is typed into a popup, binding with it
 * succeeds, and the token is then requested again. The isrequesting flag is shared by the submit
 * button and the broadcast path so only one add request runs at a time.
 */
package com.app.xmmj.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.AddCarameDeviceBiz;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.activity.SeriesNumSearchActivity;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 视野初始化
 */
public class MineAddCameraActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Built in initialize; both of its callbacks clear isrequesting and dismiss the progress
	 * dialog before anything else.
	 */
	private AddCarameDeviceBiz mAddCarameDeviceBiz;
	private EditText mdevicename;
	private EditText mdeviceaddress;
	private EditText maddressdetial;
	private TextView mdevicetable;
	private EditText mSerialEt;
	private EditText mValidateEt;
	private CheckBox mCheckBox;
	private TextView mAddbtn;
	/**
	 * Creation type. "5" shows the label row, makes a label required and sends isshare "2". "1",
	 * "2", "3" and "6" hide the address rows and skip the address checks.
	 */
	private String type;
	private String isshare;
	/**
	 * Passed through unchanged to the add request; on the submit path, "6" also makes the request
	 * send the stored home id instead of mCompanyid.
	 */
	private String from;
	private Dialog mProgressDialog = null;
	/**
	 * Starts as the intent value and is overwritten with the typed serial on every submit, so
	 * wificonfig forwards what the user actually entered.
	 */
	private String mSerialnum; // 序列号
	private String mVeryCode;// 验证码
	private String mCompanyid;
	/**
	 * Null until the label picker returns; while null, the submit path sends a null label id and
	 * the broadcast path sends "".
	 */
	private GroupTypeBean mdeviceType = null;
	/**
	 * Set after an add request is sent and cleared by either AddCarameDeviceBiz callback, so
	 * repeated taps during a request send nothing.
	 */
	private boolean isrequesting = false;// 防止连统提交
	private String mAddress;
	/**
	 * Both stay 0.0 until a location is picked and are sent as strings anyway, so types without a
	 * location send "0.0".
	 */
	private Double mLon = 0.0;
	private Double mLat = 0.0;
	private Dialog mCustomDialog;
	private boolean isrequesrealname = false; // 实名认证 有效状态下 继续请求
	private Dialog mVIPdialog;
	// 视野获取token

	private GetCameraTokenBiz mGetCameraTokenBiz;
	private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
	private GetCameraBindBiz mGetCameraBindBiz;
	private TextView mTitleTv;
	private EditText mReasonEdt;
	private PopupView mRefuseReasonView;
	private int fromtype;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_mine_add_camera);
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this)
				.setTitleText("视野初始化").build();
		// Keeps type and from across recreation, matching the two keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			this.type = savedInstanceState.getString("type");
			this.from = savedInstanceState.getString("extra:comefrom");
		}
	}

	@Override
	protected void findView() {
		mdevicename = (EditText) findViewById(R.id.camera_name_et);
		mdeviceaddress = (EditText) findViewById(R.id.location_et);
		maddressdetial = (EditText) findViewById(R.id.address_detail_et);
		mdevicetable = (TextView) findViewById(R.id.camera_table_tv);
		mSerialEt = (EditText) findViewById(R.id.device_serial_et);
		mValidateEt = (EditText) findViewById(R.id.device_verycode_et);
		mCheckBox = (CheckBox) findViewById(R.id.check_box);
		mAddbtn = (TextView) findViewById(R.id.camera_submit_tv);
		mAddbtn.setOnClickListener(this);
		findViewById(R.id.location_iv).setOnClickListener(this);
		findViewById(R.id.camera_address_ll).setOnClickListener(this);
		mdevicetable.setOnClickListener(this);
		findViewById(R.id.service_xy_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Serial and verification code may arrive prefilled from a previous screen; they are
		// copied into the input fields further down only when non-empty.
		mSerialnum = getIntent().getStringExtra("extra:ezcamera_serial_num");
		mVeryCode = getIntent().getStringExtra("extra:ezcamera_very_code");
		type = getIntent().getStringExtra("extra:ezcamere_create_type");
		from = getIntent().getStringExtra("extra:comefrom");
		mCompanyid = getIntent().getStringExtra("extra:ezcamera_create_from_id");
		// The label row is shown only for type "5", which is also the only type whose submit
		// checks for a label.
		if (!TextUtils.isEmpty(type) && type.equals("5")) {
			findViewById(R.id.camera_lable_ll).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.camera_lable_ll).setVisibility(View.GONE);
		}
		// The same four types are exempt from the address checks in onClick and
		// onReceiveBroadcast, so this list and those checks have to change together.
		if (!TextUtils.isEmpty(type) && (type.equals("1") || type.equals("3")
				|| type.equals("6") || type.equals("2"))) {// 门店 商品不需要位置
			findViewById(R.id.camera_address_ll).setVisibility(View.GONE);
			findViewById(R.id.camera_detail_address_ll).setVisibility(View.GONE);
		} else {
			findViewById(R.id.camera_address_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.camera_detail_address_ll).setVisibility(
					View.VISIBLE);
		}
		mAddCarameDeviceBiz = new AddCarameDeviceBiz(
				new AddCarameDeviceBiz.OnAddCarameListener() {

					@Override
					public void onAddSuccess() {
						isrequesting = false;
						dismissProgressDialog();
						ToastUtil.show(MineAddCameraActivity.this, "设备已添加");
						BaseUtils.sendBroadcast(MineAddCameraActivity.this,BroadCastCode.ADD_CAMERA_DEVICES_SUCESS);
						finish();

					}

					@Override
					public void onAddFail(String msg, int result) {
						isrequesting = false;
						dismissProgressDialog();

						// The numeric codes are matched as substrings anywhere in the message,
						// while the other texts must equal the server message exactly, so any
						// change in wording falls through to the plain toast.
						if (msg.contains("20023") || msg.contains("20007")
								|| msg.contains("20002")) {
							wificonfig();

						} else if (msg
								.equals("设备数量已添加至上限，如需继续添加请升级为VIP")
								|| msg.equals("会员即将到期，请及时续费")) {
							showVipDialog();
						} else if (msg.equals("请实名通过后进行设备添加")) {
							showRealNameDialog();
						} else {
							ToastUtil.show(MineAddCameraActivity.this, msg);
						}
					}
				});
		mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isCheck) {
						// Swaps the drawable to mirror the checked state.
						if (isCheck) {
							mCheckBox
									.setButtonDrawable(R.drawable.checkbox);

						} else {
							mCheckBox
									.setButtonDrawable(R.drawable.uncheck);

						}

					}
				});
		// The listener fires only when the state changes, so the drawable is also set directly in
		// case the box was already checked.
		mCheckBox.setChecked(true);
		mCheckBox.setButtonDrawable(R.drawable.checkbox);

		if (!TextUtils.isEmpty(mSerialnum)) {

			mSerialEt.setText(mSerialnum);
		}
		if (!TextUtils.isEmpty(mVeryCode)) {
			mValidateEt.setText(mVeryCode);
		}
		// 视野获取摄像头AccessToken 初始化
		mGetCameraTokenBiz = new GetCameraTokenBiz(
				new GetCameraTokenBiz.OnListener() {
					@Override
					public void onSuccess(String message) {
						App.getInstance().getOpenSDK()
								.setAccessToken(message);
					}
					@Override
					public void onFail(String message, int result) {
						ToastUtil.show(ContextUtil.getContext(),message);
						if(message.contains("10011")){
							mGetCameraSmsCodeBiz.request();
						}
					}
				});

		mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(
				new GetCameraSmsCodeBiz.OnListener() {
					@Override
					public void onSuccess(String message) {
						// The SMS code was sent, so the popup opens for the user to type it; it is
						// anchored to whichever view currently has focus.
						mRefuseReasonView.showView(getCurrentFocus());
					}
					@Override
					public void onFail(String message, int result) {
						ToastUtil.show(ContextUtil.getContext(),message);
					}
				});
		
		mGetCameraBindBiz = new GetCameraBindBiz(
				new GetCameraBindBiz.OnListener() {
					@Override
					public void onSuccess(String message) {
						ToastUtil.show(ContextUtil.getContext(),message);
						// Binding succeeded, so the token is requested again; if that fails again
						// with "10011", the whole chain repeats.
						mGetCameraTokenBiz.request();
					}

					@Override
					public void onFail(String message, int result) {
						ToastUtil.show(ContextUtil.getContext(),message);
					}
				});
		// Builds mRefuseReasonView before any token request can start, because the SMS success
		// callback shows it.
		initPopup();
		
		// A token is fetched only when the SDK has none or its access token string is empty.
		if(App.getOpenSDK().getEZAccessToken() == null
				|| TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken()
						.getAccessToken())){
			mGetCameraTokenBiz.request();
		}
		
	}

	/**
	 * 实名认证提示
	 */
	private void showRealNameDialog() {
		// Built once and reused. Yes opens real-name verification with request code 148, and
		// onActivityResult only records that it returned.
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog.Builder(this)
					.setMessage(
							getResources().getString(
									R.string.member_normal_user_open_hint))
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(
											MineAddCameraActivity.this,
											SettingRealNameActivity.class);
									intent.putExtra("extra:sex", "0");
									startActivityForResult(intent, 148);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
		}
		mCustomDialog.show();

	}

	/**
	 * 开通vip
	 */
	private void showVipDialog() {
		// Built once with a fixed message, so the same text appears for both failure messages that
		// lead here.
		if (mVIPdialog == null) {
			mVIPdialog = new CustomDialog.Builder(this)
					.setMessage("设备数量已添加至上限，如需继续添加请升级为VIP")
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(
											MineAddCameraActivity.this,
											MemberOpenActivity.class);
									startActivity(intent);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
		}
		mVIPdialog.show();

	}
	private void initPopup() {

		// The cancel button closes the popup and the whole activity. The confirm button requires a
		// non-empty SMS code.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.ez_camera_regist_pop, null);
		mRefuseReasonView = new PopupView(ContextUtil.getContext(), convertView);
		mTitleTv = (TextView) convertView.findViewById(R.id.operate_title);
		convertView.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mRefuseReasonView.dismissView();
						finish();
					}
				});
		convertView.findViewById(R.id.sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
							
							ToastUtil.show(ContextUtil.getContext(), "请输入您收到的短信验证码");
							return;
						}
						// Sends the typed SMS code for binding and closes the popup at once,
						// without waiting for the result.
						mGetCameraBindBiz.request(mReasonEdt.getText().toString());
						mRefuseReasonView.dismissView();
					}
				});
		mReasonEdt = (EditText) convertView
				.findViewById(R.id.edit_refuse_reason);
	}

	/**
	 * 摄像头注册wifi 配置 已经注册过摄像头
	 */
	private void wificonfig() {
		// Opens the serial search screen with the last submitted serial and upper-cased code, type
		// 1 and fromtype "1".
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("SerialNo", mSerialnum);
		bundle.putString("very_code", mVeryCode);
		bundle.putString("fromtype", "1");
		Intent addIntent = new Intent(MineAddCameraActivity.this,
				SeriesNumSearchActivity.class);
		addIntent.putExtras(bundle); // 传递一些值给另一个activity
		startActivity(addIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the agreement page, passing its title and a relative page path as extras.
		case R.id.service_xy_tv:// 服务协议
			Intent intent5 = new Intent(this,
					ShopServiceAgreementActivity.class);
			intent5.putExtra("extra:title", "星河平台用户服务条款");
			intent5.putExtra("extra:url", "Home/Paper/workServiceProvision");
			startActivity(intent5);
			break;
		case R.id.left_iv:
			finish();

			break;
		case R.id.camera_submit_tv:// 提交
			// Validation runs in a fixed order and stops at the first empty field with a toast.
			// For example, type "1" with an empty location passes the address checks, while type
			// "5" stops at the location check.
			if (TextUtils.isEmpty(mdevicename.getText().toString())) {
				ToastUtil.show(MineAddCameraActivity.this, "请输入视野名称");
				return;
			}
			if (TextUtils.isEmpty(mdeviceaddress.getText().toString())) {// 空
				if (!type.equals("1") && !type.equals("3") && !type.equals("6")// 门店添加
						&& !type.equals("2")) {// 商品
					ToastUtil.show(MineAddCameraActivity.this, "您尚未定位您公司的位置！");
					return;
				}

			}
			if (TextUtils.isEmpty(maddressdetial.getText().toString())) {// 空
				if (!type.equals("1") && !type.equals("3") && !type.equals("6")// 门店添加
						&& !type.equals("2")) {// 商品
					ToastUtil.show(MineAddCameraActivity.this, "请输入您公司的详细位置！");
					return;
				}

			}

			if (TextUtils.isEmpty(mdevicetable.getText().toString())) {// 空
				if (type.equals("5")) {// 摄像头独立添加
					ToastUtil.show(MineAddCameraActivity.this, "请选择标签");
					return;
				}
			}
			if (TextUtils.isEmpty(mSerialEt.getText().toString())) {// 空
				ToastUtil.show(MineAddCameraActivity.this, "请输入设备序列号");
				return;
			}
			// Stored before the code check so that wificonfig, reached from a failed add, forwards
			// the typed serial.
			mSerialnum = mSerialEt.getText().toString();
			if (TextUtils.isEmpty(mValidateEt.getText().toString())) {// 空
				ToastUtil.show(MineAddCameraActivity.this, "请输入设备验证码");
				return;
			}
			// The code is upper-cased here and again in the request, so "abc12" is sent as
			// "ABC12".
			mVeryCode = mValidateEt.getText().toString().toUpperCase();

			// Joins the trimmed location and detail with one space; for types without an address
			// both are empty and the result is " ".
			String address = mdeviceaddress.getText().toString().trim() + " "
					+ maddressdetial.getText().toString().trim();
			if (type.equals("5")) {
				isshare = "2";// 标签页添加
			} else {
				isshare = "1"; // 其他独立页添加
			}

			String latitude = String.valueOf(mLat);
			String longitude = String.valueOf(mLon);
			// The label id stays null when no label was chosen or its id is empty.
			String labeltype = null;
			if (mdeviceType != null) {
				if (!TextUtils.isEmpty(mdeviceType.getId())) {
					labeltype = mdeviceType.getId();
				}
			}
			// Only an auth value of 1 allows the request; otherwise the real-name dialog appears
			// and nothing is sent.
			if (DaoSharedPreferences.getInstance().getAuth() == 1) {
				if (!isrequesting) {
					// From "6" puts the stored home id in the position where mCompanyid goes
					// otherwise.
					if (from.equals("6")) {// homeid
						mAddCarameDeviceBiz.commonrequest(
								type,
								isshare,
								DaoSharedPreferences.getInstance()
										.getHomeId(), mdevicename
										.getText().toString(), address,
								latitude, longitude, labeltype, mSerialEt
										.getText().toString(),
								mValidateEt.getText().toString()
										.toUpperCase(), from);
					} else {
						mAddCarameDeviceBiz.commonrequest(
								type,
								isshare,
								mCompanyid,
								mdevicename
								.getText().toString(), address,
								latitude, longitude, labeltype, mSerialEt
										.getText().toString(),
								mValidateEt.getText().toString()
										.toUpperCase(), from);
					}
					// Set only when a request was actually sent; the AddCarameDeviceBiz callbacks
					// reset it.
					isrequesting = true;
				}

			} else {
				showRealNameDialog();
			}

			break;
		case R.id.camera_table_tv:// 标签
			// Request code 295 is handled in onActivityResult, which fills the label field and
			// mdeviceType.
			startActivityForResult(ChoiceMineCameraLableActivity.class, 295);
			break;
		case R.id.camera_address_ll:// 地址
		case R.id.location_iv:// 位置
			// Opens the map picker in edit mode; request code 142 brings back a PoiItem in
			// onActivityResult.
			dismissProgressDialog();
			Intent mapIntent = new Intent(MineAddCameraActivity.this,
					LocationMapActivity.class);// 位置查看
			mapIntent.putExtra("isEditRule", true);
			startActivityForResult(mapIntent, 142);
			break;
		default:

			break;
		}

	}

	/**
	 * showProgressDialog(显示加载)
	 * 
	 * 
	 */
	private void showProgressDialog(String message) {
		// The dialog from createLoadingDialog is not cancelable; this makes it cancelable before
		// showing it.
		mProgressDialog = createLoadingDialog(this, message);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

	}

	/**
	 * dissmissProgressDialog(取消加载)
	 * 
	 * 
	 */

	private void dissmissProgressDialog() {
		// Dismisses only a dialog that exists and is showing, so calling it repeatedly is
		// harmless.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();

		}
	}

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		// Inflates the loading layout, starts the animation on its image, sets the tip text, and
		// puts the inner dialog_view layout into a Dialog with the loading style that fills its
		// window.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		// This default is overridden when the dialog is created through showProgressDialog.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;
	}

	@Override
	protected void onReceiveBroadcast(int tag) {
		// Dismisses the progress dialog for every broadcast, then handles only the wifi success
		// tag.
		super.onReceiveBroadcast(tag);

		dissmissProgressDialog();
		// After wifi configuration, the same checks as submit run again and the add request is
		// resent. This path has no auth check, always sends mCompanyid and sends "" when no label
		// was chosen.
		if (tag == BroadCastCode.WIFI_CONFIG_CAMERA_SUCESS) {
			LogUtil.error(getClass(), "WIFI配置摄像头成功" + " -type--" + type);
			if (TextUtils.isEmpty(mdevicename.getText().toString())) {
				ToastUtil.show(MineAddCameraActivity.this, "请输入视野名称");
				return;
			}
			if (TextUtils.isEmpty(mdeviceaddress.getText().toString())) {// 空
				if (!type.equals("1") && !type.equals("3") && !type.equals("6")// 门店添加
						&& !type.equals("2")) {// 商品
					ToastUtil.show(MineAddCameraActivity.this, "您尚未定位您公司的位置！");
					return;
				}

			}
			if (TextUtils.isEmpty(maddressdetial.getText().toString())) {// 空
				if (!type.equals("1") && !type.equals("3") && !type.equals("6")// 门店添加
						&& !type.equals("2")) {// 商品
					ToastUtil.show(MineAddCameraActivity.this, "请输入您公司的详细位置！");
					return;
				}

			}
			if (TextUtils.isEmpty(mdevicetable.getText().toString())) {// 空
				if (type.equals("5")) {// 摄像头独立添加
					ToastUtil.show(MineAddCameraActivity.this, "请选择标签");
					return;
				}
			}
			if (TextUtils.isEmpty(mSerialEt.getText().toString())) {// 空
				ToastUtil.show(MineAddCameraActivity.this, "请输入设备序列号");
				return;
			}
			mSerialnum = mSerialEt.getText().toString();
			if (TextUtils.isEmpty(mValidateEt.getText().toString())) {// 空
				ToastUtil.show(MineAddCameraActivity.this, "请输入设备验证码");
				return;
			}
			mVeryCode = mValidateEt.getText().toString().toUpperCase();
			String address = mdeviceaddress.getText().toString().trim() + " "
					+ maddressdetial.getText().toString().trim();
			if (type.equals("5")) {
				isshare = "2";// 标签页添加
			} else {
				isshare = "1"; // 其他独立页添加
			}
			String latitude = String.valueOf(mLat);
			String longitude = String.valueOf(mLon);
			// Uses the same isrequesting guard as the submit button, so the broadcast and a tap
			// cannot both send a request.
			if (!isrequesting) {
				mAddCarameDeviceBiz.commonrequest(
						type,
						isshare,
						mCompanyid,
						mdevicename.getText().toString(),
						address,
						latitude,
						longitude,
						mdeviceType == null ? "" : mdeviceType.getId(),
						mSerialEt.getText().toString(),
						mValidateEt.getText().toString().toUpperCase(), from);
				isrequesting = true;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The progress dialog is dismissed for every result. Only RESULT_OK results are handled.
		dismissProgressDialog();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 295: // 标签
				// The label's name fills the field that the type "5" check reads on submit.
				mdeviceType = data
						.getParcelableExtra("extra:choice_camera_type");
				mdevicetable.setText(mdeviceType.getName());
				break;
			case 142: // 地址
				if (data != null) {
					// Takes the coordinates from the PoiItem and builds the text as province +
					// city + district + business area + "街道" + snippet.
					PoiItem poiItem = data.getParcelableExtra("poiItem");
					mLon = poiItem.getLatLonPoint().getLongitude();
					mLat = poiItem.getLatLonPoint().getLatitude();
					mAddress = poiItem.getProvinceName()
							+ poiItem.getCityName() + poiItem.getAdName()
							+ poiItem.getBusinessArea() + "街道"
							+ poiItem.getSnippet();
					mdeviceaddress.setText(mAddress == null ? "" : mAddress);

				}
				break;
			case 148:// 实名认证 回来
				// Only records that real-name verification returned; the add request is not resent
				// here.
				isrequesrealname = true;
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the two values that onCreate restores after recreation.
		outState.putString("type", type);
		outState.putString("extra:comefrom", from);
	}

}
