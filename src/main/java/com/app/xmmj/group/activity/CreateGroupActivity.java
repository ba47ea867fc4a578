/*
 * Collects the fields for a new group and submits them through CreateGroupBiz. License and logo
 * images are picked through TakePhotoDialog, cropped by CommonCropPhotoUtil and uploaded one at a
 * time by MyShopUploadPhotoBiz; the returned ids land in mImageIds under the slot held in mType.
 * Banners, location and group type come back as activity results from other screens. Leaving the
 * name field runs a CheckGroupNameBiz lookup that flags duplicate names. Submit checks the
 * required fields, stops at the first missing one, then sends everything and, on success, returns
 * RESULT_OK and finishes.
 */
package com.app.xmmj.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.group.biz.CheckGroupNameBiz;
import com.app.xmmj.group.biz.CreateGroupBiz;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.shop.activity.MyShopUploadBannerActivity;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for all three biz objects; the two onSuccess overloads differ by
 * parameters, and the one taking a list answers the photo upload.
 */
public class CreateGroupActivity extends BaseFragmentActivity
        implements
        View.OnClickListener, OnDateSetListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, MyShopUploadPhotoBiz.OnUploadListener, CreateGroupBiz.Callback, CheckGroupNameBiz.Callback {
    // 错误提示
    private ImageView mIvError;
    private CheckBox mCbAgree;
    private CheckBox mCheckBox;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private EditText mCreateNumEt, mEtName, mEtLocation, mDetailAddressEt, mEtPhone, mEtIntro;
    private TextView mTvBanner, mChoiceTypeTv;
    private ImageView mIvLicense;
    private ImageView mIvLogo;
    private OATimePickerDialog mDialog;
    // 图片任务
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Server ids of the uploaded license (key 0) and logo (key 1); a key stays absent until its
     * upload succeeds, so submit then passes null for that image.
     */
    private SparseArray<String> mImageIds;
    private TakePhotoDialog mTakePhotoDialog;
    /**
     * Image slot being picked: 0 for license, 1 for logo, -1 for none. It is set on click, read
     * when the crop returns and when the upload answers, then reset to -1.
     */
    private int mType = -1;
    /**
     * Coordinates from the map screen; they stay 0.0 until a place is picked and are sent as
     * strings by concatenation, e.g. 0.0 becomes "0.0".
     */
    private Double mLat, mLon;
    /**
     * Cropped bitmaps keyed by slot, held until the upload succeeds so the preview only appears
     * for an uploaded image.
     */
    private SparseArray<Bitmap> mBitmaps;
    private List<AlbumInfo> mAlbumInfos;
    private CheckGroupNameBiz mCheckGroupNameBiz;
    private CreateGroupBiz mCreateGroupBiz;
    private GroupTypeBean mGroupType;
    /**
     * Taken from the "extra:info" intent extra and passed unchanged as the last submit argument;
     * it is null if the caller did not set it.
     */
    private String buypackageid;

    {
        // Runs before onCreate, so the coordinates start at 0.0 and no type is chosen.
        mLat = mLon = 0.0;
        mGroupType = null;
    }

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.group_create_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("初始化").build();
    }

    @Override
    protected void findView() {
        mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
        mEtName = (EditText) findViewById(R.id.group_et_name);

        mChoiceTypeTv = (TextView) findViewById(R.id.group_type_tv);

        mIvError = (ImageView) findViewById(R.id.group_iv_error);
        mEtLocation = (EditText) findViewById(R.id.group_et_location);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mIvLicense = (ImageView) findViewById(R.id.group_iv_license);
        mIvLogo = (ImageView) findViewById(R.id.group_iv_logo);
        mTvBanner = (TextView) findViewById(R.id.group_tv_banner);
        mTvStartTime = (TextView) findViewById(R.id.group_tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.group_tv_end_time);
        mEtPhone = (EditText) findViewById(R.id.group_et_phone);
        mEtIntro = (EditText) findViewById(R.id.group_et_intro);
        mCbAgree = (CheckBox) findViewById(R.id.group_cb_agree);
        mCheckBox = (CheckBox) findViewById(R.id.show_add_group_cb);


        findViewById(R.id.group_iv_location).setOnClickListener(this);
        findViewById(R.id.group_ll_license).setOnClickListener(this);
        findViewById(R.id.group_ll_logo).setOnClickListener(this);
        findViewById(R.id.group_rl_banner).setOnClickListener(this);
        findViewById(R.id.group_tv_agreement).setOnClickListener(this);
        findViewById(R.id.group_tv_submit).setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mCbAgree.setOnCheckedChangeListener(this);
        mEtName.setOnFocusChangeListener(this);
        mChoiceTypeTv.setOnClickListener(this);
        // 滚动编辑效果
        EditTextUtil.scrollEdit(mEtIntro);
    }

    @Override
    protected void initialize() {
        buypackageid = this.getIntent().getStringExtra("extra:info");
        mBitmaps = new SparseArray<>();
        mImageIds = new SparseArray<>();
        mTakePhotoDialog = new TakePhotoDialog(this);
        // One picker instance serves both times; the tag given to show() in onClick tells
        // onDateSet which field to fill.
        mDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.HOURS_MINS).build();
        mFileUploadBiz = new MyShopUploadPhotoBiz(this);
        mCheckGroupNameBiz = new CheckGroupNameBiz(this);
        mCreateGroupBiz = new CreateGroupBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.group_ll_license:
                // 选择营业执照图片
                mType = 0;
                // The gallery or camera result returns to onActivityResult, and mType, set just
                // above, later decides which slot the cropped image fills.
                mTakePhotoDialog.showDialog(false, "");
                break;
            case R.id.group_ll_logo:
                // 选择logo图片
                mType = 1;
                mTakePhotoDialog.showDialog(false, "");
                break;
            case R.id.group_rl_banner:
                // 批量上传图片
                startActivityForResult(MyShopUploadBannerActivity.class, 122);
                break;
            case R.id.group_tv_agreement:
                Intent agreementIntent = new Intent(this, ShopServiceAgreementActivity.class);
                agreementIntent.putExtra("extra:title", "示例平台工作用户服务条款");
                agreementIntent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(agreementIntent);
                break;
            case R.id.group_tv_start_time:
                mDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.group_tv_end_time:
                mDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.group_iv_location:
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                // The place picked on the map comes back as a PoiItem under request 142.
                startActivityForResult(intent, 142);
                // 地图
                break;
            case R.id.group_tv_submit:
                // 提交 校验
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }
                if (TextUtils.isEmpty(mEtLocation.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位您的位置！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的详细位置！");
                    return;
                }
                String snLicense = mImageIds.get(0);
                String snLogo = mImageIds.get(1);
                if (!mCbAgree.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }
                String chioceType = mChoiceTypeTv.getText().toString();
                // A type counts as chosen only once result 294 has set mGroupType; the text test
                // also rejects a field that literally reads "null".
                if (mGroupType != null && chioceType != null && !chioceType.equals("null")) {
                    // 地址拼接
                    String address = mEtLocation.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();

                    // The show_add_group checkbox is sent as "1" when checked and "0" otherwise.
                    String isvip = mCheckBox.isChecked() ? "1" : "0";
                    // 提交服务端
                    mCreateGroupBiz.request(mCreateNumEt.getText().toString(), mEtName.getText().toString(), mTvStartTime.getText().toString() + "-" + mTvEndTime.getText().toString(), mEtIntro.getText().toString(), snLogo, snLicense, address, mLon + "", mLat + "", mEtPhone.getText().toString(), mAlbumInfos, mGroupType.getName(), mGroupType.getId(), isvip, buypackageid);
                } else {
                    ToastUtil.show(this, "您尚未选择类型！");
                }
                break;
            case R.id.group_type_tv:
                startActivityForResult(ChoiceGroupListActivity.class, 294);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The tag is the one passed to show() in onClick; any other tag is ignored.
        String tag = timePickerView.getTag();
        // Formats the picked instant as 24-hour time, e.g. 9:05 in the evening becomes "21:05".
        String time = OATimeUtils.getTime(millseconds, "HH:mm");
        if ("start".equals(tag)) {
            mTvStartTime.setText(time);
        } else if ("end".equals(tag)) {
            mTvEndTime.setText(time);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCbAgree.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            mCbAgree.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The name is checked only when the field loses focus with non-blank text; gaining focus
        // or leaving it blank hides the status icon instead.
        if (!hasFocus && !mEtName.getText().toString().trim().equals("")) {
            mCheckGroupNameBiz.request(mEtName.getText().toString().trim());
        } else {
            mIvError.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a successful crop. It saves the bitmap to a file, uploads it with a tag matching
     * the slot, and shows the upload dialog until the upload answers. With mType at -1 it does
     * nothing.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            List<String> list = new ArrayList<>();
            list.clear();
            if (mType == 0) {
                mBitmaps.append(mType, bitmap);
                list.add(ImageUtil.saveBitmap(CreateGroupActivity.this, bitmap, 0, null, "business_license.png", true));
                mFileUploadBiz.request(list, "business_license");
                showCannotTouchDialog();
            } else if (mType == 1) {
                mBitmaps.append(mType, bitmap);
                list.add(ImageUtil.saveBitmap(CreateGroupActivity.this, bitmap, 0, null, "shoplogo.png", true));
                mFileUploadBiz.request(list, "logo");
                showCannotTouchDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled sub-screen leaves every field unchanged.
        switch (resultCode) {
            // 正常情况
            case RESULT_OK: {
                switch (reqCode) {
                    // 打开文件
                    case 0:
                        // A gallery pick is cropped from the returned uri to 360 by 360.
                        CommonCropPhotoUtil.startCropActivity(data.getData(), CreateGroupActivity.this, 360, 360);
                        break;
                    // 调用相机
                    case 1:
                        // A camera shot is read from CommonCropPhotoUtil's temp path and cropped
                        // the same way.
                        CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), CreateGroupActivity.this, 360, 360);
                        break;
                    // 剪切图片返回
                    case 69:
                        // The crop screen's result is handed to mPhotoListener, which starts the
                        // upload.
                        CommonCropPhotoUtil.handleCropResult(data, CreateGroupActivity.this, mPhotoListener);
                        break;
                    // 剪切图片返回失败
                    case 96:
                        CommonCropPhotoUtil.handleCropError(data, CreateGroupActivity.this);
                        break;
                    case 142:
                        if (data != null) {
                            PoiItem pi = data.getParcelableExtra("poiItem");
                            mLon = pi.getLatLonPoint().getLongitude();
                            mLat = pi.getLatLonPoint().getLatitude();
                            // The location field shows the city and the place title, e.g. "CityA"
                            // and "Park" give "CityA Park".
                            String juli = pi.getCityName() + " " + pi.getTitle();
                            mEtLocation.setText(juli == null ? "" : juli);
                        }
                        break;
                    case 122:
                        // Replaces any earlier banner selection, and the label shows the new
                        // count, e.g. 3 for three images.
                        mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                        mTvBanner.setText("已选" + mAlbumInfos.size() + "张");
                        break;
                    case 294:
                        // Stores the bean returned by ChoiceGroupListActivity; submit sends its
                        // name and id.
                        mGroupType = data.getParcelableExtra("extra:choice_group_type");
                        mChoiceTypeTv.setText(mGroupType.getName());
                        break;

                }
            }
            break;
            default:
                break;
        }
    }

    private Dialog dialog;

    /**
     * The dialog is created on first use and reused; show is skipped while it is visible, so
     * back-to-back uploads do not stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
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
    public void onSuccess(List<AlbumInfo> data) {
        // The first returned id is stored under the current slot and the matching preview is
        // shown. Resetting mType afterwards means a later answer stores nothing.
        if (mType == 0) {
            mImageIds.append(mType, data.get(0).id);
            mIvLicense.setImageBitmap(mBitmaps.get(0));
        } else if (mType == 1) {
            mImageIds.append(mType, data.get(0).id);
            mIvLogo.setImageBitmap(mBitmaps.get(1));
        }
        mType = -1;
        dismissCannotTouchDialog();
    }

    @Override
    public void onFail(String msg, int errCode) {
        // A failed upload keeps any earlier id in that slot, since only success writes mImageIds.
        mType = -1;
        dismissCannotTouchDialog();
        ToastUtil.show(this, msg);
    }

    @Override
    public void onSuccess() {
        // Group created: the caller receives RESULT_OK with no data.
        ToastUtil.show(this, "创建成功~");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errCode) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onCheckSuccess(int status) {
        mIvError.setVisibility(View.VISIBLE);
        // Status 0 means the name is taken and shows the hint icon; any other status shows a tick.
        // The icon stays visible until the field gains focus again.
        if (status == 0) {
            mIvError.setImageResource(R.drawable.icon_hint);
            ToastUtil.show(this, "名称已存在，请重新填写");
        } else {
            mIvError.setImageResource(R.drawable.icon_tick);
        }
    }

    @Override
    public void onCheckFailure(String msg, int errCode) {
        mIvError.setVisibility(View.VISIBLE);
        ToastUtil.show(this, msg);
    }
}
