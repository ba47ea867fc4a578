/*
 * A form screen where a shop owner enters one goods item and submits it either for immediate sale
 * or to the warehouse. Click handlers open pickers for the category, the banner images and a logo
 * photo. onActivityResult folds their results into fields: mGoodClassId, goodsArray, and mLogoId
 * through the crop and upload chain. Check boxes set the discount, command and member flags, and
 * the discount value comes from a dialog. Each submit runs judgeData first, then passes every
 * field to ReleaseGoodsBiz, whose success callback picks its toast from bRelease and closes the
 * screen.
 */
package com.app.xmmj.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.ReleaseGoodsBiz;
import com.app.xmmj.biz.ReleaseGoodsBiz.OnReleaseListener;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.common.EventCommon.OnAdBannerItemClickListener;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz.OnUploadListener;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.AdBanner;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyShopReleaseGoodsActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Which image the photo flow is for. takePhoto stores one of these in mType, and the crop and
	 * upload callbacks act only when mType is not TYPE_PIC.
	 */
	private static final int TYPE_PIC = 0;
	private static final int TYPE_LOGO = 1;
	
	private TextView mCageteTv;	
	private EditText mGoodsNameEt;	//商品名字
	private EditText mPriceEt;  //商品价格
	private EditText mStoreEt;  //库存
	private EditText mDecribeEt;	//描述
	private GoodsClass mGoodsClass;
	/**
	 * Category ids the category picker reports as deleted. They pile up across every return, so a
	 * later choice of any deleted id is still cleared.
	 */
	private ArrayList<String> mDeleteIdList;
	private String mGoodClassId;
	private Shop mShop;
	
	private AdBanner mAdBanner;
	private CheckBox mDiscountCb;
	
	/**
	 * Ids of the chosen banner images, sent with the release request. The array is rebuilt from
	 * scratch on each banner result.
	 */
	private JSONArray goodsArray = new JSONArray();
	/**
	 * Server id of the uploaded logo. Zero means no upload has succeeded yet, and judgeData blocks
	 * submission in that case.
	 */
	private int mLogoId;
	private ImageView mLogoIv;
	private TextView mAddBannerTv;
	private MyShopUploadPhotoBiz mFileUploadBiz;
	private ReleaseGoodsBiz mReleaseGoodsBiz;
	private static int sDiscountLimit = 2;
	private Dialog dialog;
	/**
	 * Stays -1 until takePhoto sets the photo target.
	 */
	private int mType = -1;
	/**
	 * Release-type argument passed to ReleaseGoodsBiz: 1 publishes the item now, 0 stores it in
	 * the warehouse.
	 */
	private static final int TYPE_NOW_RELEASE  = 1;
	private static final int TYPE_ADD_WAREHOUSE = 0;
    /**
     * Set just before each request, so the shared success callback can choose its toast text.
     */
    private boolean bRelease;
	// 是否打折  0不打折  1打折
	private int mDiscount = 0;
	/**
	 * Starts at 1 and only changes when command_cb is toggled; it is sent as is.
	 */
	private int mCommand = 1;
	// 会员商品 是否是会员商品 0:不是 1:是
	private int mMemberGoods = 1;
	
	private TextView mDiscountTv;
	private AlertDialog mDiscountDialog;
	private Dialog mEditDiscountDialog;
    /**
     * Value accepted by either discount dialog. It is null until a confirm succeeds and is emptied
     * when the discount box is unchecked, so a submit may send null or an empty string.
     */
    protected String mDiscountNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_release_goods_activity);
	}

	@Override
	protected void findView() {
		mCageteTv = (TextView) findViewById(R.id.cagety_tv);
		mGoodsNameEt = (EditText) findViewById(R.id.goods_name_et);
		mPriceEt = (EditText) findViewById(R.id.price_et);
		mStoreEt = (EditText) findViewById(R.id.store_et);
		mDecribeEt = (EditText) findViewById(R.id.decribe_et);
		mDiscountTv = (TextView) findViewById(R.id.discount_tv);
		// The discount label acts as a button only while the discount box is checked; the check
		// box listener below switches it.
		mDiscountTv.setEnabled(false);
		mDiscountCb = (CheckBox) findViewById(R.id.discount_cb);
		CheckBox memberGoodsCb = (CheckBox) findViewById(R.id.member_goods_cb);
		mAdBanner = (AdBanner) findViewById(R.id.banner_ad);
		
		findViewById(R.id.cagety_layout).setOnClickListener(this);
		findViewById(R.id.add_warehouse_tv).setOnClickListener(this);
		findViewById(R.id.now_release_tv).setOnClickListener(this);
		mAdBanner.setOnClickListener(this);
		mLogoIv = (ImageView) findViewById(R.id.logo_iv);
		findViewById(R.id.banner_ad).setOnClickListener(this);
		mAddBannerTv = (TextView) findViewById(R.id.add_banner_tv);
		mAddBannerTv.setOnClickListener(this);
		mLogoIv.setOnClickListener(this);
		
		mDiscountTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // 点击后弹出填写数字的弹窗
				showEditDiscountDialog();
			}
		});
		
		mDiscountCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // Checking opens the value dialog at once. Cancelling that dialog unchecks the
				 // box, which runs this listener's else branch and resets mDiscount, mDiscountNum
				 // and the label.
				 if (isChecked) {
					 mDiscount = 1;
                     // 点击后弹出填写数字的弹窗
                    showDiscountDialog();
                    mDiscountTv.setEnabled(true);
				 } else {
					 mDiscount = 0;
					 mDiscountNum = "";
					 mDiscountTv.setText("是否为折扣商品：");
					 mDiscountTv.setEnabled(false);
				 }
			}
		});
		
		
		CheckBox mCommandCb = (CheckBox) findViewById(R.id.command_cb);
		mCommandCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 if (isChecked) {
					 mCommand = 1;
				 } else {
					 mCommand = 0;
				 }
			}
		});
		
		memberGoodsCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 if (isChecked) {
					 mMemberGoods = 1;
				 } else {
					 mMemberGoods = 0;
				 }
			}
		});
		
		
		EditTextUtil.editWatcher(mPriceEt);
		EditTextUtil.editWatcher(mStoreEt);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initialize() {
		mDeleteIdList = new ArrayList<String>();
		new ImageLoader(this);
		// Shop passed in by the caller. Its store_id goes with every request, and a null shop
		// makes judgeData refuse silently.
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		Goods goods_item = getIntent().getParcelableExtra("extra:goods_item");		
		
		// Upload callback for the logo. Both branches dismiss the blocking dialog that
		// mPhotoListener showed. On success, the first returned album's id becomes mLogoId and its
		// thumbnail replaces the local preview.
		mFileUploadBiz = new MyShopUploadPhotoBiz(new OnUploadListener() {

			@Override
			public void onSuccess(List<AlbumInfo> list) {
				dismissCannotTouchDialog();
				if (mType != TYPE_PIC) {
					mLogoId = Integer.valueOf(list.get(0).id);
				}
				
				Glide.with(MyShopReleaseGoodsActivity.this)
				.load(list.get(0).img_thumb)
				.placeholder(R.drawable.com_default_head_ic)
				.error(R.drawable.com_default_head_ic)
				.into(mLogoIv);
				
			}

			@Override
			public void onFail(String error, int errorCode) {
				dismissCannotTouchDialog();
				ToastUtil.show(MyShopReleaseGoodsActivity.this, error);

			}

		});
		
		// Shared by both submit buttons. Success closes the screen; failure shows the server
		// message and leaves the form filled in so the user can retry.
		mReleaseGoodsBiz = new ReleaseGoodsBiz(new OnReleaseListener() {
			
			@Override
			public void onReleaseSuccess(String message) {
				if (bRelease) {
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "发布商品成功~");
				} else {
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "放入仓库成功~");					
				}
				finish();
			}
			
			@Override
			public void onReleaseFail(String message, int code) {
				ToastUtil.show(MyShopReleaseGoodsActivity.this, message);
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.now_release_tv:
			// The two submit cases send the same fields and differ only in the type constant and
			// bRelease. judgeData shows its own toast when it refuses.
			if (judgeData()) {
				bRelease = true;
				mReleaseGoodsBiz.request(mShop.store_id, mGoodClassId, mGoodsNameEt.getText().toString(), mPriceEt.getText().toString(), 
						mStoreEt.getText().toString(), TYPE_NOW_RELEASE, mDecribeEt.getText().toString(), goodsArray, mLogoId, mDiscount, mCommand,
						mMemberGoods, mDiscountNum);
			}
			break;
			
		case R.id.add_warehouse_tv:
			if (judgeData()) {
				bRelease = false;
				mReleaseGoodsBiz.request(mShop.store_id, mGoodClassId, mGoodsNameEt.getText().toString(), mPriceEt.getText().toString(),
						mStoreEt.getText().toString(), TYPE_ADD_WAREHOUSE, mDecribeEt.getText().toString(), goodsArray, 
						mLogoId, mDiscount, mCommand, mMemberGoods, mDiscountNum);				
			}
			break;
		case R.id.add_banner_tv:
			// 广告
			Intent intent = new Intent(this, MyShopUploadBannerActivity.class);
			startActivityForResult(intent, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
			break;
		case R.id.logo_iv:
			takePhoto(TYPE_LOGO);
			break;
		case R.id.banner_ad:
			Intent intent2 = new Intent(this, MyShopUploadBannerActivity.class);
			startActivityForResult(intent2, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
			break;
		case R.id.cagety_layout:
			Intent intent1 = new Intent(MyShopReleaseGoodsActivity.this, MyShopReleaseGoodsCheckTypeActivity.class);
			intent1.putExtra("extra:shop_item", mShop);
			// The current category id is passed only when one is set, so the picker receives the
			// existing selection.
			if (mGoodClassId != null) {
				intent1.putExtra("extra:goods_id", mGoodClassId);
			}				
			startActivityForResult(intent1, ActivityRequestCode.RELEASE_GOODS_TYPE);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Checks run in a fixed order and stop at the first failure, each failure with its own toast
	 * except the null shop. Example: price "0.00" passes the empty check but fails the zero check,
	 * and stock "10000" fails the 9999 cap.
	 */
	private boolean judgeData() {
		if (mShop == null) {
			return false;
		}
		if (mLogoId == 0) {
			ToastUtil.show(this, "您尚未上传小图！");
			return false;
		}
		if (mGoodsNameEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入名称！");
			return false;
		}
		if (TextUtils.isEmpty(mGoodClassId)) {
		    ToastUtil.show(this, "请选择类别！");
		    return false;
		}
		if (mPriceEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入价格！");
			return false;
		}
		if (Float.valueOf(mPriceEt.getText().toString().trim()) == 0) {
			ToastUtil.show(this, "价格不可为0！");
		    return false;
		}
		if (mStoreEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入库存！");
		    return false;
		}
		if (Integer.parseInt(mStoreEt.getText().toString().trim()) > 9999) {
			ToastUtil.show(this, "库存数量最多只能9999！");
		    return false;
		}
		if (mDecribeEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入描述！");
		    return false;
		}
		return true;
	}


	@SuppressWarnings("unchecked")
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, so earlier selections stay in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery and camera results both go to the crop screen at 360 by 360. The crop result
			// then reaches mPhotoListener through UCrop.REQUEST_CROP.
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE://相册返回
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;
				
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: // 拍照返回
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                    
            case UCrop.REQUEST_CROP:// 裁减图片后的返回
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;

            // 裁减异常返回
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
			case ActivityRequestCode.RELEASE_GOODS_TYPE: {
				mGoodsClass = data.getParcelableExtra("extra:goods_type");
				if (mGoodsClass != null) {
					mGoodClassId = mGoodsClass.gc_id;
					mCageteTv.setText(mGoodsClass.gc_name);
				}
				
				// Deleted ids are only ever added to the running list, never removed.
				ArrayList<String> deleteIdList = data.getStringArrayListExtra("extra:list");
				if (!CollectionUtil.isEmpty(deleteIdList)) {
					mDeleteIdList.addAll(deleteIdList);
				}
				
				// 判断一下mDeleteIdList里面是否有当前的cagte_tv
				if (mDeleteIdList != null && mDeleteIdList.size() > 0) {
					if (mGoodClassId != null) {
						for (int i = 0; i < mDeleteIdList.size(); i++) {
							if (mDeleteIdList.get(i).equals(mGoodClassId)) {
								mCageteTv.setText("");
								mGoodClassId = null;
							}
						}
					}
				}
								
				break;
			}
			case ActivityRequestCode.RELEASE_GOOD_BANNER_CODE: {
				List<AlbumInfo> arrayList = data.getParcelableArrayListExtra("extra:img_list");
				if (arrayList != null && arrayList.size() > 0) {
					mAddBannerTv.setVisibility(View.GONE);
					findViewById(R.id.banner_ad).setVisibility(View.VISIBLE);					
				}
				ArrayList<Banner> bannerList = new ArrayList<Banner>();
				// Each banner result replaces the previous one. Index i in goodsArray and in
				// bannerList comes from the same album entry.
				goodsArray = new JSONArray();
				for (int i = 0; i < arrayList.size(); i++) {
					try {
						goodsArray.put(i, arrayList.get(i).id);
						Banner banner = new Banner();
						banner.img = arrayList.get(i).img;
						bannerList.add(i, banner);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				EventCommon.showBanners(mAdBanner, bannerList);
				// Tapping a shown banner reopens the banner upload screen, whose result comes back
				// into this same case.
				EventCommon.setOnItemClickListener(new OnAdBannerItemClickListener() {
					
					@Override
					public void onItemClick(View view, ArrayList<Banner> bannerList) {
						Intent intent = new Intent(MyShopReleaseGoodsActivity.this, MyShopUploadBannerActivity.class);
						startActivityForResult(intent, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
					}
				});
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * Records which image is being taken, so the crop and upload callbacks know what they handle,
	 * then opens the photo dialog.
	 */
	private void takePhoto(int type) {
		mType = type;
		new TakePhotoDialog(this).showDialog(false, "");
	}
	
	/**
	 * Shows the cropped image, reads it back as a bitmap from the view, saves it as goodslogo.png
	 * and uploads it under "goods_logo". The blocking dialog stays until the upload callback
	 * dismisses it. Only that callback sets mLogoId, so the preview alone does not satisfy
	 * judgeData.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			if (mType != TYPE_PIC) {
				mLogoIv.setImageURI(fullPhotoUri);
				BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
				if (drawable != null) {					
					List<String> file = new ArrayList<String>();
					String path = ImageUtil.saveBitmap(MyShopReleaseGoodsActivity.this, drawable.getBitmap(), 0, null, "goodslogo.png", true);
					file.add(path);
					mFileUploadBiz.request(file, "goods_logo");
					showCannotTouchDialog();
				}
				
			}
		}        
    };
	
	/**
	 * Created once and reused. The isShowing guard stops a second show while an upload is already
	 * running.
	 */
	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(
					MyShopReleaseGoodsActivity.this, "文件上传中，请稍后...");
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
	
	
	/**
	 * Opened when the discount box gets checked. Cancel unchecks the box, which undoes the
	 * discount; confirm stores the value. The dialog is not cancelable, so it closes only through
	 * its two buttons.
	 */
	private void showDiscountDialog() {
        mDiscountDialog = new AlertDialog.Builder(MyShopReleaseGoodsActivity.this)
                .create();
        mDiscountDialog.show();
        mDiscountDialog.setCancelable(false);
        Window window = mDiscountDialog.getWindow();
        window.setContentView(R.layout.dialog_discount_tip);
        TextView tv = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
        final EditText discount_et = (EditText) window.findViewById(R.id.discount_et);
        TextView cancle = (TextView) window
                .findViewById(R.id.login_dialog_cancle);
        TextView confirm = (TextView) window
                .findViewById(R.id.login_dialog_login);
        
        // 设置宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        int with = d.getWidth();
        int hight = d.getHeight();
        WindowManager.LayoutParams p = mDiscountDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog the screen width less 80 pixels.
        p.width = with - 80;
        mDiscountDialog.getWindow().setAttributes(p);     //设置生效
        
        
        // Clearing these flags lets the EditText in the custom window take focus and raise the
        // soft keyboard, which the next line asks to show.
        mDiscountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
        mDiscountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiscountDialog.dismiss();
                mDiscountCb.setChecked(false);
            }
        });
        
        EditTextUtil.editWatcher(discount_et);

        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String discount_num = discount_et.getText().toString();
                if (TextUtils.isEmpty(discount_num))  {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "请输入折扣数值");
                    return;
                } else if (new BigDecimal(discount_num).compareTo(new BigDecimal("10")) != - 1) {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需小于10");
                    return;
                } else if (new BigDecimal("0.99").compareTo(new BigDecimal(discount_num)) != - 1) {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需大于1");
                    return;
                } else {
                    mDiscountDialog.dismiss(); 
                    mDiscountNum = discount_num;
                    // For example, 8.5 sets the label to 已设为8.5折商品：
                    mDiscountTv.setText("已设为" + mDiscountNum + "折商品：");
                }                
            }
        });

    }
	
	
	
	/**
	 * Opened by tapping the label while the box is checked, to change the value. It applies the
	 * same checks as showDiscountDialog, but cancel only closes the dialog, keeping the box
	 * checked and the previous value.
	 */
	private void showEditDiscountDialog() {
        mEditDiscountDialog = new AlertDialog.Builder(MyShopReleaseGoodsActivity.this)
                .create();
        mEditDiscountDialog.show();
        mEditDiscountDialog.setCancelable(false);
        Window window = mEditDiscountDialog.getWindow();
        window.setContentView(R.layout.dialog_discount_tip);
        TextView tv = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
        final EditText discount_et = (EditText) window.findViewById(R.id.discount_et);
        TextView cancle = (TextView) window
                .findViewById(R.id.login_dialog_cancle);
        TextView confirm = (TextView) window
                .findViewById(R.id.login_dialog_login);
        
        // 设置宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        int with = d.getWidth();
        int hight = d.getHeight();
        WindowManager.LayoutParams p =  mEditDiscountDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = with - 80;
        mEditDiscountDialog.getWindow().setAttributes(p);     //设置生效
        
        mEditDiscountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
        mEditDiscountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDiscountDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String discount_num = discount_et.getText().toString();
                if (TextUtils.isEmpty(discount_num))  {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "请输入折扣数值");
                    return;
                } else if (new BigDecimal(discount_num).compareTo(new BigDecimal("10")) != - 1) {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需小于10");
                    return;
                } else if (new BigDecimal("0.99").compareTo(new BigDecimal(discount_num)) != - 1) {
                    ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需大于1");
                    return;
                } else {
                    mEditDiscountDialog.dismiss();    
                    mDiscountNum = discount_num;
                    mDiscountTv.setText("已设为" + mDiscountNum + "折商品：");
                }                
            }
        });

    }

}
