/*
 * Shows a member's business card and lets the owner create, edit, delete or share it. initialize
 * reads the member id from the intent, builds a fetch helper and an edit helper, and starts the
 * card fetch. The fetch callback stores the card in mCardBean and switches the screen to one of
 * three layouts: the full card, the QR code only, or an empty-state tip. A popup anchored to the
 * settings icon offers edit, delete and share, and edit and delete appear only on the viewer's own
 * card. A successful delete, or a create or edit screen that returns RESULT_OK, triggers a new
 * fetch, so the layout is redrawn from the latest response.
 */
package com.app.xmmj.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.biz.CityDeleAddressBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.BusinessCardBean;
import com.app.xmmj.setting.biz.SettingEditBusinessCardDetailBiz;
import com.app.xmmj.setting.biz.SettingGetBusinessCardDetailBiz;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.moments.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class SettingBusinessCardActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout mNodataRela;//无数据提示布局
    private RelativeLayout mCardRela;//名片内容布局
    private TextView mAddNewTv;//新建名片
    private TextView mTipTv;//无名片提示文案
    private ImageView mSettingIv;//名片设置图标
    /**
     * Null or empty means the viewer's own card, as isSelfBusinessCard decides.
     */
    private String mMemberId;// 会员id
    private RoundCornerImageView mHeadIv;//头像
    private ImageView mQrIv;//二维码
    private TextView mNameTv;//名字
    private TextView mCompanyTv;//公司信息
    private TextView mPhoneTv;//电话
    private TextView mEmailTv;//邮箱
    private TextView mEduTv;//教育背景
    private TextView mGroupTv;//所属组织
    private TextView mLeafTv;//详细介绍
    private ImageLoader mImageLoader;
    private CityDeleAddressBiz mCityDeleAddressBiz;
    private List<CityAddressListBean> mAddressList = new ArrayList<CityAddressListBean>();
    /**
     * Stays null until a fetch returns a non-null card. Edit, share and delete all read it.
     */
    private BusinessCardBean mCardBean;//当前名片信息
    private SettingGetBusinessCardDetailBiz mSettingGetBusinessCardBiz;//获取用户名片信息
    private SettingEditBusinessCardDetailBiz mSettingEditBusinessCardDetailBiz;//编辑用户名片信息
    /**
     * Built once in initialize. Because ownership depends only on mMemberId, which item rows it
     * shows is fixed at that point.
     */
    private PopupWindow mSettingPopupWindow;
    private Dialog mCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only sets the layout here. The views are bound in findView, and the fetch callback
        // depends on those bindings.
        setContentView(R.layout.setting_personal_card_activity);
    }

    @Override
    protected void findView() {
        mNodataRela = (RelativeLayout) findViewById(R.id.nodata_rela);
        mCardRela = (RelativeLayout) findViewById(R.id.card_rela);
        mAddNewTv = (TextView) findViewById(R.id.create_new_tv);
        mTipTv = (TextView) findViewById(R.id.tip_tv);
        mSettingIv = (ImageView) findViewById(R.id.setting_iv);
        mHeadIv = (RoundCornerImageView) findViewById(R.id.head_iv);
        mQrIv = (ImageView) findViewById(R.id.Qr_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mCompanyTv = (TextView) findViewById(R.id.company_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mEmailTv = (TextView) findViewById(R.id.email_tv);
        mEduTv = (TextView) findViewById(R.id.edu_tv);
        mGroupTv = (TextView) findViewById(R.id.group_tv);
        mLeafTv = (TextView) findViewById(R.id.leaf_tv);

        // Only these two views listen directly. The popup rows register this same listener in
        // initSettingPopup.
        mSettingIv.setOnClickListener(this);
        mAddNewTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Absent extra gives null, which isSelfBusinessCard treats as the logged-in user's own
        // card.
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mImageLoader = new ImageLoader(this);
        mSettingGetBusinessCardBiz = new SettingGetBusinessCardDetailBiz(new SettingGetBusinessCardDetailBiz.GetBusinessCardListener() {
            @Override
            public void onSuccess(BusinessCardBean cardBean) {
                // A null card leaves every view as it was, with no message.
                if (cardBean != null) {
                    mCardBean = cardBean;
                    // flag 1 means a card has been set and shows the full card. Any other flag
                    // falls to the QR or empty-state branches below.
                    if (mCardBean.flag == 1) {
                        //已经设置了名片
                        mAddNewTv.setVisibility(View.GONE);
                        mNodataRela.setVisibility(View.GONE);
                        mSettingIv.setVisibility(View.VISIBLE);
                        mCardRela.setVisibility(View.VISIBLE);
                        mQrIv.setVisibility(View.VISIBLE);
                        updateUI();
                    } else {
                        //没有设置名片
                        if (TextUtils.isEmpty(cardBean.qrcode)) {
                            //没有二维码
                            if (isSelfBusinessCard()) {
                                mAddNewTv.setVisibility(View.VISIBLE);
                                mTipTv.setText("亲，您还没有名片哦~\n        请新建名片");
                            } else {
                                mAddNewTv.setVisibility(View.GONE);
                                mTipTv.setText("该好友还没有名片哦~~");
                            }
                            mNodataRela.setVisibility(View.VISIBLE);
                            mSettingIv.setVisibility(View.GONE);
                            mCardRela.setVisibility(View.GONE);
                            mQrIv.setVisibility(View.GONE);
                        } else {
                            //有二维码
                            if (isSelfBusinessCard()) {
                                mAddNewTv.setVisibility(View.VISIBLE);
                            } else {
                                mAddNewTv.setVisibility(View.GONE);
                            }
                            mNodataRela.setVisibility(View.GONE);
                            mSettingIv.setVisibility(View.GONE);
                            mCardRela.setVisibility(View.GONE);
                            mQrIv.setVisibility(View.VISIBLE);
                            mImageLoader.DisplayImageUnCache(mCardBean.qrcode, mQrIv);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int failType) {
                ToastUtil.show(SettingBusinessCardActivity.this, msg);
            }
        });
        mSettingGetBusinessCardBiz.request(mMemberId);
        // On this screen this helper is used only for deleting, so its success toast speaks of
        // deletion. The re-fetch then moves the screen to the QR or empty-state layout.
        mSettingEditBusinessCardDetailBiz = new SettingEditBusinessCardDetailBiz(new SettingEditBusinessCardDetailBiz.UpdateCardListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(SettingBusinessCardActivity.this, "名片删除成功");
                //刷新名片
                mSettingGetBusinessCardBiz.request(mMemberId);
            }

            @Override
            public void onFail(String msg, int failType) {
                ToastUtil.show(SettingBusinessCardActivity.this, msg);
            }
        });
        // Must run after mMemberId is read, because the popup's row visibility calls
        // isSelfBusinessCard.
        initSettingPopup();
    }

    /**
     * Returns true in two cases: mMemberId is null or empty, or mMemberId equals the member_id of
     * the stored user info. For example, "" gives true, while an id different from the stored one
     * gives false.
     */
    private boolean isSelfBusinessCard() {
        if (!TextUtils.isEmpty(mMemberId) && mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return true;
        } else if (TextUtils.isEmpty(mMemberId)) {//为空表示自己
            return true;
        }
        return false;
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Only a null avatar falls back to the placeholder. Any other value, even an empty string,
        // is passed to the loader.
        if (mCardBean.avatar != null) {
            mImageLoader.DisplayImageUnCache(mCardBean.avatar, mHeadIv);
        } else {
            mHeadIv.setImageResource(R.drawable.icon_exppicture);
        }
        if (mCardBean.qrcode != null) {
            mImageLoader.DisplayImageUnCache(mCardBean.qrcode, mQrIv);
        }

        // Each text field shows "未填写" when it is null or empty. For example, company_name "" is
        // displayed as 未填写.
        mNameTv.setText(TextUtils.isEmpty(mCardBean.name) ? "未填写" : mCardBean.name);
        mCompanyTv.setText(TextUtils.isEmpty(mCardBean.company_name) ? "未填写" : mCardBean.company_name);
        mPhoneTv.setText(TextUtils.isEmpty(mCardBean.phone) ? "未填写" : mCardBean.phone);
        mEmailTv.setText(TextUtils.isEmpty(mCardBean.email) ? "未填写" : mCardBean.email);
        mEduTv.setText(TextUtils.isEmpty(mCardBean.edu_background) ? "未填写" : mCardBean.edu_background);
        mGroupTv.setText(TextUtils.isEmpty(mCardBean.organize_name) ? "未填写" : mCardBean.organize_name);
        mLeafTv.setText(!TextUtils.isEmpty(mCardBean.description) ? mCardBean.description : "未填写");

    }

    /**
     * 初始化设置弹框
     */
    private void initSettingPopup() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View content = mInflater.inflate(R.layout.card_setting_popup, null, false);
        // The popup is not focusable. Setting a background drawable together with
        // outside-touchable lets a tap outside the popup dismiss it.
        mSettingPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mSettingPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mSettingPopupWindow.setOutsideTouchable(true);
        mSettingPopupWindow.setTouchable(true);
        RelativeLayout mEditRl = (RelativeLayout) content.findViewById(R.id.edit_rl);
        RelativeLayout mDeleRl = (RelativeLayout) content.findViewById(R.id.delete_rl);
        mEditRl.setOnClickListener(this);
        mDeleRl.setOnClickListener(this);
        content.findViewById(R.id.share_rl).setOnClickListener(this);
        // Share is always visible. Edit and delete depend on ownership, which is decided once
        // here.
        if (isSelfBusinessCard()) {
            //自己的名片才有编辑和删除的操作
            mEditRl.setVisibility(View.VISIBLE);
            mDeleRl.setVisibility(View.VISIBLE);
        } else {
            mEditRl.setVisibility(View.GONE);
            mDeleRl.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses only when the popup exists and is showing, so calling it after the popup has
     * closed does nothing.
     */
    private void dissmissSettingPopup() {
        if (mSettingPopupWindow != null && mSettingPopupWindow.isShowing()) {
            mSettingPopupWindow.dismiss();
        }
    }

    private boolean isSettingPopupShowing() {
        if (mSettingPopupWindow != null && mSettingPopupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_tv:
                //新建名片
                Bundle cBundle = new Bundle();
                // Mode 2 marks a create launch, and edit_rl sends mode 1 to the same screen. No
                // card is attached for create.
                cBundle.putInt("extra:edit_business_card", 2);
                startActivityForResult(SettingCreateBusinessCardActivity.class, cBundle, ActivityRequestCode.EDIT_BUSINESS_CARD);
                break;
            case R.id.setting_iv:
                // Tapping the settings icon toggles the popup below it.
                if (isSettingPopupShowing()) {
                    mSettingPopupWindow.dismiss();
                } else {
                    mSettingPopupWindow.showAsDropDown(mSettingIv);
                }
                break;
            case R.id.delete_rl:
                // Deletion happens only through the positive button. The popup is closed right
                // after the dialog is shown, without waiting for the user's answer.
                new CustomDialog.Builder(SettingBusinessCardActivity.this)
                        .setTitle("删除")
                        .setMessage("是否确认删除名片")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                deleCard();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                dissmissSettingPopup();
                break;
            case R.id.edit_rl:
                //编辑
                Bundle nBundle = new Bundle();
                // Passes the current card as a Parcelable along with edit mode 1. Create and edit
                // share one request code, so one result branch handles both.
                nBundle.putParcelable("extra:business_card_detail", mCardBean);
                nBundle.putInt("extra:edit_business_card", 1);
                startActivityForResult(SettingCreateBusinessCardActivity.class, nBundle, ActivityRequestCode.EDIT_BUSINESS_CARD);
                dissmissSettingPopup();
                break;
            case R.id.share_rl:
                // Share type 6 is keyed by member id. The URL and content are sent empty, and the
                // image and title come from the card's avatar and name.
                Intent shareIntent = new Intent(this, ShareGoodsDetailActivity.class);
                shareIntent.putExtra("extra:share_type", 6);
                shareIntent.putExtra("extra:share_id", mMemberId);
                shareIntent.putExtra("extra:share_url", "");
                shareIntent.putExtra("extra:share_image_url", mCardBean.avatar);
                shareIntent.putExtra("extra:share_title", mCardBean.name);
                shareIntent.putExtra("extra:share_content", "");
                startActivity(shareIntent);
                // Replaces the default window animation with a fade for the share screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                dissmissSettingPopup();
                break;
        }
    }

    /**
     * 删除名片
     */
    private void deleCard() {
        // With no card fetched yet, no delete request is sent.
        if (mCardBean != null) {
            mSettingEditBusinessCardDetailBiz.deleCard(mCardBean.id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled create or edit, or any other request code, leaves the screen unchanged. Only
        // RESULT_OK for EDIT_BUSINESS_CARD fetches the card again.
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.EDIT_BUSINESS_CARD) {
            //新建或编辑过名片
            mSettingGetBusinessCardBiz.request(mMemberId);
        }
    }
}
