/*
 * Runs a camera QR scanner and routes each decoded code to an action: opening a contact page, a
 * web login, a payment transfer, adding a camera device, or checking a ticket order. The lifecycle
 * methods open the camera through CameraManager once a preview surface exists, and create a
 * CaptureActivityHandler bound to this activity. Decoded results enter at handleDecode. Device
 * codes go to hanldeEZCode, which fills the serial, verify-code and type fields before isValidate
 * checks them. Other codes pass through handleOtherCode's prefix and substring tests in order. A
 * failed parse calls reScan, which restarts the camera by running onPause and then onResume.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MinJian;
import com.app.xmmj.bean.MyPaymentQr;
import com.app.xmmj.bean.ShopQrResult;
import com.app.xmmj.biz.AddCarameDeviceBiz;
import com.app.xmmj.biz.MinJianBiz;
import com.app.xmmj.biz.QRCheckBiz;
import com.app.xmmj.biz.QRStatusBiz;
import com.app.xmmj.biz.RongIsFriendRelationBiz;
import com.app.xmmj.biz.UploadFileToWebBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MineAddCameraActivity;
import com.app.xmmj.mine.activity.MineWalletTransferActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.zxing.camera.CameraManager;
import com.app.xmmj.zxing.decoding.CaptureActivityHandler;
import com.app.xmmj.zxing.decoding.InactivityTimer;
import com.app.xmmj.zxing.view.ViewfinderView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener{
	
	private static final String TAG = CaptureActivity.class.getSimpleName();
	/**
	 * Request code whose result is passed back to the caller with result code 1, whatever the
	 * child returned.
	 */
	public static final int REQUEST_CODE_CLOUD = 1;
	/**
	 * Request code whose result is passed on only when the child returned RESULT_OK.
	 */
	public static final int REQUEST_ADD_PROBE = 2;
	
	/**
	 * Non-null only while the camera is open; initCamera creates it and onPause quits it and sets
	 * it back to null.
	 */
	private CaptureActivityHandler mHandler;

	/**
	 * Set by the surface callbacks; onResume reads it to decide between starting the camera now
	 * and waiting for surfaceCreated.
	 */
	private boolean hasSurface  = false;
	private InactivityTimer inactivityTimer;

	private ViewfinderView mViewfinderView;
	private String characterSet;
	private Vector<BarcodeFormat> decodeFormats;
	private ImageButton mFlashLightBtn;
	private boolean isLighOn = false;
	private CameraManager cameraManager;
	
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
    private final boolean mPlayBeep = false;
    private boolean mVibrate = false;
	
	private MediaPlayer mMediaPlayer = null;
	
	private RongIsFriendRelationBiz mRongIsFriendRelationBiz;
	private String mMember_id;

	private AddCarameDeviceBiz mAddCarameDeviceBiz;
	/**
	 * A non-empty value puts the scanner in probe mode: the prompt text changes and hanldeEZCode
	 * handles the code through goAddProbe only.
	 */
	private String mA1DeviceSeries = "";
	private LocalValidate mLocalValidate = null;
	private String mSerialNoStr = null;
	private String mSerialVeryCodeStr = null;
	private String deviceType = "";
	/**
	 * Together with mHasShow, gates camera start: the camera opens only when mHasShow is true and
	 * mScanNow is false; onPause resets both.
	 */
	private boolean mScanNow = false;
	private boolean mHasShow= true;
	private boolean mIsEZOpen = false;
	/**
	 * Chooses the outcome of isValidate: true opens MineAddCameraActivity, false adds the device
	 * directly through AddCarameDeviceBiz.
	 */
	private boolean mIsMineEZOpen = false;
	private String mCompanyid;
	private String type;
	private String from;
	/**
	 * Read from the launching intent; when true, and the user has not opted out, the upload tips
	 * dialog is shown on start.
	 */
	private boolean isfromupannex = false;
	private boolean isdialogselect=false;
	private TextView mResultTv;
	private Dialog dialog;
	private Dialog mCannotTouchDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.yilepay_capture);
	}

	@Override
	protected void findView() {
		// CameraManager must be initialised with the application before get() returns the shared
		// instance used by the rest of the activity.
		CameraManager.init(getApplication());
		cameraManager = CameraManager.get();

		mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		inactivityTimer = new InactivityTimer(this);

		mFlashLightBtn = (ImageButton)findViewById(R.id.flash_light_btn);
		mFlashLightBtn.setOnClickListener(this);
		
		mResultTv= (TextView) findViewById(R.id.result_tv);
		
		if (!TextUtils.isEmpty(mA1DeviceSeries)) {
			mResultTv.setText(R.string.scan_search_probe_qrcode);
		}
	}
	
	@Override
	protected void initialize() {
		
		// Extras are read only when the intent carries a bundle; otherwise every mode flag keeps
		// its default.
		if(getIntent().getExtras()!=null){
			mIsEZOpen = getIntent().getBooleanExtra("extra:is_ezopen", false);
			mA1DeviceSeries = getIntent().getStringExtra("a1_device_series");
			mIsMineEZOpen = getIntent().getBooleanExtra("extra:is_mine_ezopen", false);
			type=getIntent().getStringExtra("extra:ezcamere_create_type");
			mCompanyid=getIntent().getStringExtra("extra:ezcamera_create_from_id");
			from= getIntent().getStringExtra("extra:comefrom");
			isfromupannex= getIntent().getBooleanExtra("extra:is_up_file_annex", false);
		}
		mLocalValidate = new LocalValidate();

		PackageManager mPm = getPackageManager();

		// Without a camera feature it stops here, so the tips dialog is not shown and the biz
		// objects are not created.
		if (!mPm.hasSystemFeature("android.hardware.camera")) {
			return;
		}
		isdialogselect= DaoSharedPreferences.getInstance().getIsSelectDontRemind();
		if(isfromupannex&&!isdialogselect)
			showtipsDialog();

		initBiz();
	}


	/**
	 * The positive button copies the upload address to the clipboard; the negative button stores
	 * the don't-remind flag so initialize skips this dialog next time.
	 */
	private void showtipsDialog() {
		new CustomDialog.Builder(this)
			.setMessage("请在PC端打开以下网址并扫描上传\n\r http://www.upload.example/webupload，\n\r上传后请下拉刷新列表页")
				.setPositiveButton("复制网址", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText("http://www.upload.example/webupload"); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即
					}
				}).setNegativeTextColor("#3395FE")
				.setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DaoSharedPreferences.getInstance().setIsSelectDontRemind(true);
					}
				}).create().show();
	}

	/**
	 * Creates the two biz objects whose callbacks finish the friend-lookup and add-device flows
	 * that start in handleOtherCode and isValidate.
	 */
	private void initBiz() {
		mRongIsFriendRelationBiz = new RongIsFriendRelationBiz(new RongIsFriendRelationBiz.OnIsFriendRelationListener() {

			@Override
			public void onAcceptSuccess(String info) {
				// Info "1" opens the friend detail page and "0" opens the stranger detail page;
				// any other value does nothing.
				if("1".equals(info)) {
					Intent intent = new Intent(CaptureActivity.this, RongPersonDetailActivity.class);
					intent.putExtra("extra:member_id", mMember_id);
					startActivity(intent);
				}else if("0".equals(info)) {
					Intent intent = new Intent(CaptureActivity.this, RongStrangerPersonDetailActivity.class);
					intent.putExtra("extra:member_id", mMember_id);
					startActivity(intent);
				}
			}

			@Override
			public void onAcceptFail(String msg, int errorCode) {

			}

		});
		
		mAddCarameDeviceBiz = new AddCarameDeviceBiz(new AddCarameDeviceBiz.OnAddCarameListener() {
			
			@Override
			public void onAddSuccess() {
	    		ToastUtil.show(CaptureActivity.this, "设备已添加");
				// Closes the scanner only on success; a failure shows the message and keeps the
				// activity open.
				finish();
			}

			@Override
			public void onAddFail(String msg, int code) {
				ToastUtil.show(CaptureActivity.this, msg);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceHolder surfaceHolde = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		
		// If the surface already exists, the camera starts at once; otherwise the callback is
		// registered and surfaceCreated starts it later.
		if (hasSurface) {
			if(mHasShow&&!mScanNow) {
				initCamera(surfaceHolde);
			}
		} else {
			surfaceHolde.addCallback(this);
			surfaceHolde.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops decoding before closing the driver so the handler does not keep using a closed
		// camera.
		if (mHandler != null) {
			mHandler.quitSynchronously();
			mHandler = null;
		}
		CameraManager.get().closeDriver();
		
		// Resetting these flags lets the next onResume or surfaceCreated start the camera again.
		mHasShow= true;
		mScanNow = false;
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}	
	
	/**
	 * Any IOException or RuntimeException from opening the camera shows a permission prompt whose
	 * button finishes the activity; the handler is then not created.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			new CustomDialog.Builder(this).setMessage("请在手机中设置，允许示例应用访问您的相机").setNegativeTextColor("#3395FE")
					.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							CaptureActivity.this.finish();
						}
					}).create().show();
			return;
		} catch (RuntimeException e) {
			new CustomDialog.Builder(this).setMessage("请在手机中设置，允许示例应用访问您的相机").setNegativeTextColor("#3395FE")
					.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							CaptureActivity.this.finish();
						}
					}).create().show();
			return;
		}
		if (mHandler == null) {
			mHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation after a surfaceDestroyed starts the camera, so repeated
		// callbacks do not open it twice.
		if (!hasSurface) {
			hasSurface = true;
			if(mHasShow &&! mScanNow) {
				initCamera(holder);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return mViewfinderView;
	}

	/**
	 * Returns null whenever the camera is not running.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}

	
	   /**
	    * Both branches of isfromupannex take the same route: hanldeEZCode when the activity was
	    * opened in device mode, handleOtherCode otherwise.
	    */
	   public void handleDecode(Result obj, Bitmap barcode) {
	        playBeepSoundAndVibrate();
			if(isfromupannex) {
				if (mIsEZOpen) {
					hanldeEZCode(obj);
				} else
					handleOtherCode(obj);
			}else{
				if (mIsEZOpen) {
					hanldeEZCode(obj);
				} else
					handleOtherCode(obj);
			}
	    }

	/**
	 * Tests run in a fixed order, so a code matching more than one rule takes the first: http
	 * links, then store_id, then avatar, then ys7 or numeric text, and anything else is sent for
	 * order checking.
	 */
	private void handleOtherCode(Result obj) {
		Gson gson=new Gson();
		inactivityTimer.shutdown();
		LogUtil.error(CaptureActivity.class,obj.toString());
		// ZXing's Result.toString returns the decoded text, so obj.toString() and obj.getText()
		// are the same string here.
		if(obj.getText().startsWith("http://")) {
			if(obj.toString().contains("orginze_replay_minjian"))
			new MinJianBiz(new MinJianBiz.OnListListener() {
				@Override
				public void onSuccess(String result) {
					Intent intent=new Intent();
					// Only a brace-wrapped reply is parsed as MinJian; any other reply is shown as
					// a toast. Either way the activity returns RESULT_OK and finishes.
					if(result.startsWith("{")&&result.endsWith("}")) {
						try {
							MinJian minJian = new Gson().fromJson(result, MinJian.class);
							if (minJian != null) {
								ToastUtil.show(mContext, "" + minJian.info);
								intent.putExtra("extra:bean", minJian);
							}
						}catch (JsonSyntaxException e){

						}
					}else
						ToastUtil.show(mContext, result);
					setResult(RESULT_OK,intent);
					finish();
				}

				@Override
				public void onFail(String msg) {
					ToastUtil.show(mContext, msg);
					finish();
				}
			}).request(obj.toString());
			else if(obj.getText().contains("http://run.oa.example/oa/v1.0/1001?sid=")||obj.getText().contains("http://ios.oa.example/oa/v1.0/1001?sid=")) {
				String route=obj.getText().substring(obj.getText().toString().lastIndexOf("/")+1,obj.getText().length());
				new UploadFileToWebBiz(new UploadFileToWebBiz.OnListListener() {
					@Override
					public void onSuccess() {
						ToastUtil.show(CaptureActivity.this,"登录成功");
						finish();
					}

					@Override
					public void onFail(String msg, int errorCode) {
						ToastUtil.show(CaptureActivity.this,msg);
					}
				}).request(route);
			}else {
				String[] split = obj.getText().split("/");
				mMember_id = split[split.length - 1];
				if (!TextUtils.isEmpty(mMember_id)) {
					mRongIsFriendRelationBiz.request(mMember_id);
				}
			}
		}
		else if(obj.getText().contains("store_id")){
			ShopQrResult resut;
			try {
				// A JSON parse failure shows the decode-failed tip and restarts the camera instead
				// of leaving the scanner idle.
				resut=gson.fromJson(obj.toString(),ShopQrResult.class);
			} catch (JsonSyntaxException e) {
				showDecodeFailedTip();
				reScan();
				return;
			}
			Intent intent =new Intent(CaptureActivity.this, MineWalletTransferActivity.class);
			intent.putExtra("extra:jump_to_transfer_type", 2);
			intent.putExtra("extra:shop_pay_bean", resut);
			startActivity(intent);
			finish();
		}else if(obj.getText().contains("avatar")){ //个人支付二维码
			MyPaymentQr  resut;
			try {
				resut=gson.fromJson(obj.toString(),MyPaymentQr.class);
			} catch (JsonSyntaxException e) {
				showDecodeFailedTip();
				reScan();
				return;
			}
			Intent intent =new Intent(CaptureActivity.this, MineWalletTransferActivity.class);
			intent.putExtra("extra:jump_to_transfer_type", 3);
			intent.putExtra("extra:personal_pay_bean", resut);
			startActivity(intent);
			finish();
		}else if(obj.getText().contains("ys7")||isNumeric(obj.toString())){
			// Forcing mine mode makes isValidate open MineAddCameraActivity rather than adding the
			// device directly.
			mIsMineEZOpen = true;
			hanldeEZCode(obj);
		}
		else
			checkOrder(obj.getText());
	}

	/**
	 * 解析萤石设备二维码，取出序列号、验证码和设备型号
	 */
	private void hanldeEZCode(Result obj) {
		// In probe mode the code is handled by goAddProbe only. A code that is not taken gets the
		// probe-error toast if its second line passes serial validation, or the generic tip
		// otherwise, and scanning restarts.
		if (!TextUtils.isEmpty(mA1DeviceSeries)) {
			if (!goAddProbe(obj.getText())) {
				if (isDeviceQRCode(obj.getText())) {
					ToastUtil.show(CaptureActivity.this, R.string.scan_probe_qrcode_error);
				} else {
					showDecodeFailedTip();
				}
				reScan();
			}
			return;
		}
		String resultString = obj.getText();
		// 介绍页链接不做处理
		if (resultString.startsWith("https://") && resultString.contains("h5/qrcode/intro")) {
			return;
		}
		if (resultString.startsWith("http://") && resultString.contains("smart.jd.com")) {
			mSerialNoStr = "";
			mSerialVeryCodeStr = "";
			deviceType = "";
			try {
				String decoded = URLDecoder.decode(resultString, "UTF-8");
				int paramIndex = decoded.indexOf("f=");
				if (paramIndex < 0) {
					mSerialNoStr = decoded;
					isValidate();
					return;
				}
				byte[] contentBytes = Base64.decode(decoded.substring(paramIndex + 2).trim());
				// Builds the string with the platform default charset.
				String content = new String(contentBytes);
				int separatorIndex = content.indexOf("$$$");
				if (separatorIndex < 0) {
					mSerialNoStr = content;
					isValidate();
					return;
				}
				String[] lines = content.substring(separatorIndex + 3).split("\r\n");
				if (lines.length >= 2) {
					mSerialNoStr = lines[1];
				}
				if (lines.length >= 3) {
					mSerialVeryCodeStr = lines[2];
				}
				if (lines.length >= 4) {
					deviceType = lines[3];
				}
				isValidate();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return;
		}
		if (goAddProbe(resultString)) {
			return;
		}
		mSerialNoStr = "";
		mSerialVeryCodeStr = "";
		deviceType = "";
		com.videogo.util.LogUtil.errorLog(TAG, resultString);
		// Separators are tried in this order, and the first one found wins, so "\r\n" text is
		// never split on a lone "\r" or "\n".
		String[] newlines = {"\n\r","\r\n","\r","\n"};
		// 跳过第一行（厂商信息）
		int headerEnd = -1;
		int newlineLength = 1;
		for (String newline : newlines) {
			if (headerEnd == -1) {
				headerEnd = resultString.indexOf(newline);
				// A break found in the last two characters is not taken as the end of the header
				// line, so the whole text stays in remaining.
				if (headerEnd > resultString.length() - 3) {
					headerEnd = -1;
				}
				if (headerEnd != -1) {
					newlineLength = newline.length();
				}
			}
		}
		String remaining;
		// Example: "MAKER\r\nSN1\r\nCODE\r\nMODEL" gives remaining "SN1\r\nCODE\r\nMODEL", then
		// serial "SN1", code "CODE" and deviceType "MODEL".
		if (headerEnd != -1) {
			remaining = resultString.substring(headerEnd + newlineLength);
		} else {
			remaining = resultString;
		}
		// 序列号
		int serialEnd = -1;
		for (String newline : newlines) {
			if (serialEnd == -1) {
				serialEnd = remaining.indexOf(newline);
				if (serialEnd != -1) {
					mSerialNoStr = remaining.substring(0, serialEnd);
					newlineLength = newline.length();
				}
			}
		}
		if (mSerialNoStr != null && serialEnd != -1) {
			int next = serialEnd + newlineLength;
			if (next <= remaining.length()) {
				remaining = remaining.substring(next);
			}
		}
		// 验证码
		int codeEnd = -1;
		for (String newline : newlines) {
			if (codeEnd == -1) {
				codeEnd = remaining.indexOf(newline);
				if (codeEnd != -1) {
					mSerialVeryCodeStr = remaining.substring(0, codeEnd);
				}
			}
		}
		if (mSerialNoStr != null && codeEnd != -1) {
			// Skips the code line using the break length recorded for the serial line, since this
			// loop does not update newlineLength.
			int next = codeEnd + newlineLength;
			if (next <= remaining.length()) {
				remaining = remaining.substring(next);
			}
		}
		// 设备型号
		if (remaining != null && remaining.length() > 0) {
			deviceType = remaining;
		}
		// With no break after the header, the rest of the text is taken as the serial, so a bare
		// "SN1" becomes both the serial and the deviceType.
		if (serialEnd == -1) {
			mSerialNoStr = remaining;
		}
		if (mSerialNoStr == null) {
			mSerialNoStr = resultString;
		}
		com.videogo.util.LogUtil.debugLog(TAG, "mSerialNoStr = " + mSerialNoStr + ",mSerialVeryCodeStr = "
				+ (TextUtils.isEmpty(mSerialVeryCodeStr) ? "" : "***") + ",deviceType = " + deviceType);
		isValidate();
	}

	/**
	 * 核销订单
	 */

	private void checkOrder(final String qr) {
		// The non-cancellable dialog blocks touches while the two requests run. Every terminal
		// callback dismisses it, and a status failure also finishes the activity.
		showCannotTouchDialog();
		new QRStatusBiz(new QRStatusBiz.OnGetAddrListListener() {
			@Override
			public void onSuccess() {
				// The check request is sent only after the status request succeeds, with the same
				// code text.
				getConsumeOrder(qr);
			}

			@Override
			public void onFail(String msg, int errorCode) {
				ToastUtil.show(CaptureActivity.this, msg);
				dismissCannotTouchDialog();
				CaptureActivity.this.finish();
			}
		}).request(qr);
	}

	protected void getConsumeOrder(String qr) {
			new QRCheckBiz(new QRCheckBiz.OnCheckListener() {

				@Override
				public void onSuccess() {
					ToastUtil.show(CaptureActivity.this,"验票通过~");
					dismissCannotTouchDialog();
				}

				@Override
				public void onFail(String msg, int errorCode) {
					dismissCannotTouchDialog();
					ToastUtil.show(CaptureActivity.this,msg);
				}
			}).request(qr);
	}

	private void showCannotTouchDialog() {
		// Reuses one dialog instance, so repeated calls never stack dialogs.
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(CaptureActivity.this, "正在验证，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
		@Override
		public void onClick(View v) {
			if(isLighOn){
				cameraManager.closeFlash();
				mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_light_btn);
				isLighOn = false;
			}else{
				cameraManager.openFlash();
				mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_dis_light_btn);
				isLighOn = true;
			}
		}
		
	    private void initBeepSound() {
			
		}
	    
	    private void playBeepSoundAndVibrate() {
	        // Vibrates for VIBRATE_DURATION milliseconds only when mVibrate is true; no sound is
	        // played here.
	        if (mVibrate) {
	        	Vibrator mVibrator = (Vibrator)CaptureActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
	        	mVibrator.vibrate(VIBRATE_DURATION);
	        }
	    }
	    
	    /**
	     * When the beep has finished playing, rewind to queue up another one.
	     */
	    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
	        public void onCompletion(MediaPlayer mediaPlayer) {
	            // Rewinding to the start lets the same MediaPlayer be played again.
	            mediaPlayer.seekTo(0);
	        }
	    };

		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			switch (requestCode) {
			case REQUEST_CODE_CLOUD:
				setResult(1, data);
				CaptureActivity.this.finish();
				break;
			case REQUEST_ADD_PROBE:
				if(resultCode==RESULT_OK){
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * The first separator that splits the text into two or more parts decides. It returns true
		 * only if the second part passes serial validation; if no separator splits the text, it
		 * returns false.
		 */
		private boolean isDeviceQRCode(String result){
			String[] strings = {"\n\r","\r\n","\r","\n"};
			for (String s : strings) {
				String[] stringArray = result.split(s);
				if (stringArray == null || stringArray.length < 2) {
					continue;
				}
				try {
					mLocalValidate.localValidatSerialNo(stringArray[1]);
					return true;
				} catch (BaseException e) {
					e.printStackTrace();
					return false;
				}
			}
			return false;
		}
		
		private void showDecodeFailedTip() {
			// Skips the toast while the activity is finishing.
			if(isFinishing()){
				return;
			}
			Toast toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView textView = new TextView(this);
			textView.setText(R.string.unable_identify_two_dimensional_code_tip);
			textView.setTextSize(20f);
			textView.setTextColor(getResources().getColor(R.color.common_text));
			textView.setBackgroundResource(R.drawable.decode_failed_tip_bg);
			// Padding is converted from dp to pixels so the tip looks the same across screen
			// densities.
			textView.setPadding(Utils.dip2px(this, 6f), Utils.dip2px(this, 16f),
					Utils.dip2px(this, 6f), Utils.dip2px(this, 16f));
			toast.setView(textView);
			toast.show();
		}
		
		/**
		 * Calls the lifecycle methods directly to close the camera and reopen it on the existing
		 * surface, ready for the next code.
		 */
		private void reScan(){
			onPause();
			onResume();
		}
		
		private void isValidate() {
			// The serial must pass local validation before any network use. On failure, the error
			// handler shows a message and rescans; with no network, only a toast is shown and the
			// scanner does not rescan.
			mLocalValidate = new LocalValidate();
			try {
				mLocalValidate.localValidatSerialNo(mSerialNoStr);
				com.videogo.util.LogUtil.infoLog(TAG, mSerialNoStr);
			} catch (BaseException e) {
				handleLocalValidateSerialNoFail(e.getErrorCode());
				com.videogo.util.LogUtil.errorLog(TAG, "searchCameraBySN-> local validate serial no fail, errCode:" + e.getErrorCode());
				return;
			}
			
			if (!ConnectionDetector.isNetworkAvailable(CaptureActivity.this)) {
				ToastUtil.show(CaptureActivity.this, R.string.query_camera_fail_network_exception);
				return;
			}
			
			if(mIsMineEZOpen){
				Intent intent = new Intent(this, MineAddCameraActivity.class);
				intent.putExtra("extra:ezcamera_serial_num", mSerialNoStr);
				intent.putExtra("extra:ezcamera_very_code", mSerialVeryCodeStr);
				// An empty creation type defaults to "5" before it is passed on.
				if(TextUtils.isEmpty(type)){
					type="5";
				}
				intent.putExtra("extra:ezcamere_create_type", type);
				intent.putExtra("extra:comefrom",from);
				intent.putExtra("extra:ezcamera_create_from_id", mCompanyid);
				startActivity(intent);
				finish();
			}else{
				addCarame(mSerialNoStr, mSerialVeryCodeStr);
			}
			mScanNow =false;
		}
		
		private void addCarame(String mSerialNoStr,String mSerialVeryCodeStr) {
			mAddCarameDeviceBiz.request(mSerialNoStr, mSerialVeryCodeStr);
		}
		
		private void handleLocalValidateSerialNoFail(final int errCode) {
			switch (errCode) {
			// Each listed error code shows its own message. Any other code is appended to the
			// generic serial-error text and logged, and every case then rescans.
			case 410026:
				ToastUtil.show(CaptureActivity.this, R.string.serial_number_is_null);
				break;
			case 410030:
				showDecodeFailedTip();
				break;
			default:
				ToastUtil.show(CaptureActivity.this, getResources().getString(R.string.serial_number_error) + errCode);
		        com.videogo.util.LogUtil.errorLog(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errCode);
				break;
			}
			reScan();
		}
		
		/**
		 * 判断字符串是否为数字
		 * @param str
		 * @return
		 */
		public boolean isNumeric(String str){
			// The dot is unescaped, so any single character may sit between two digit runs. For
			// example, "12" and "12a34" match, while a single digit such as "7" does not.
			Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
			Matcher isnum = pattern.matcher(str);
			if(!isnum.matches()) {
				return false;
			}
			return true;
		}
		
		/**
		 * Returns false for every code, so hanldeEZCode always goes on to its other handling after
		 * calling it.
		 */
		private boolean goAddProbe(String qcode) {
			String[] strings = {"\n\r","\r\n","\r","\n"};
			return false;
		}
}
