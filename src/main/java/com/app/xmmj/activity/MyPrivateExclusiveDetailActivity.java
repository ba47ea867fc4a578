/*
 * Shows the profile of one private service provider passed in as a Shop extra, and lets the user
 * call them, leave a message, or release or re-assign them as their exclusive provider. initialize
 * reads the Shop and a mode flag from the Intent and fills the header from the Shop. It then
 * requests the provider's PersonInfo and fills the banner and detail rows when it arrives. mType
 * decides what the clause button does: 0 releases after a confirmation, 1 assigns either directly
 * or, when PersonInfo carries a price, through a paid confirmation that starts a purchase and then
 * a payment-method dialog. Each success callback flips mType and the button text, so the button
 * toggles between the two actions.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.bean.PersonInfo;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.CallPhoneBiz;
import com.app.xmmj.biz.GetMyPrivateServiceDetailBiz;
import com.app.xmmj.biz.LockMyPrivateServiceBiz;
import com.app.xmmj.biz.UnlockMyPrivateServiceBiz;
import com.app.xmmj.biz.VipBuyBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.common.PayChoiceDialog;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.AdBanner;

import java.util.ArrayList;

/**
 * 我的修改-我的专属私人-私人定制者详情-点击我的专属私人
 */
public class MyPrivateExclusiveDetailActivity extends BaseActivity implements View.OnClickListener {

    private AdBanner mBannerAd;// banner
    private TextView mShopNameTv;
    private TextView mDesTv;
    private TextView mTitleTv; // title

    private TextView mLevelTv;
    private TextView mAgeTv;
    private TextView mWorkingYearTv;
    private TextView mProTitleTv;
    private TextView mExpertAreaTv;
    private TextView mQualificationTv;
    private TextView mOrganizationTv;
    private TextView mWorkingAddrTv;
    private RatingBar mRatingBar;

    private VipBuyBiz mVipBiz; // 支付
    /**
     * Payment id from the last successful purchase request; the same id is handed to
     * PayChoiceDialog.
     */
    private String mPayIdString;
    private Shop mShop;
    /**
     * Set by the detail request callback and null until it answers; the assign branch of onClick
     * and the price dialog both depend on it.
     */
    private PersonInfo mPersonInfo; // 私人定制者详情对象

    /**
     * Read from the extra:shop_type extra (default 0) and flipped by the unlock and lock success
     * callbacks. Any value other than 0 or 1 leaves the clause button with its layout text and
     * makes it do nothing.
     */
    private int mType = 0; // 0：解除，1：指定
    private GetMyPrivateServiceDetailBiz mGetmyServiceDetailBiz;
    private UnlockMyPrivateServiceBiz mUnlockMyPrivateServiceBiz;
    private LockMyPrivateServiceBiz mLockMyPrivateServiceBiz;

    /**
     * Both confirmation dialogs are built on first use and then reused, so the paid one keeps the
     * price text from the moment it was first built.
     */
    private Dialog mUnclockDialog = null;// 解除确认对话框
    private Dialog mClockDialog = null;// 付费指定确认对话框

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout; view lookup and data loading happen in findView and
        // initialize.
        setContentView(R.layout.my_private_exclusive_detail);
    }

    @Override
    protected void findView() {
        // Caches every view that the detail callback writes to, and routes the call, message and
        // clause buttons to onClick.
        this.mBannerAd = (AdBanner) this.findViewById(R.id.banner_ad);
        this.mShopNameTv = (TextView)findViewById(R.id.shop_name_tv);
        this.mDesTv = (TextView)findViewById(R.id.des_tv);
        this.mTitleTv = (TextView)findViewById(R.id.title_tv);

        this.mLevelTv = (TextView)findViewById(R.id.score_tv);
        this.mAgeTv = (TextView)findViewById(R.id.age_tv);
        this.mWorkingYearTv = (TextView)findViewById(R.id.working_year_tv);
        this.mProTitleTv = (TextView)findViewById(R.id.pro_title_tv);
        this.mExpertAreaTv = (TextView)findViewById(R.id.expert_area_tv);
        this.mQualificationTv = (TextView)findViewById(R.id.qualification_tv);
        this.mOrganizationTv = (TextView)findViewById(R.id.organization_tv);
        this.mWorkingAddrTv = (TextView)findViewById(R.id.working_addr_tv);
        this.mRatingBar = (RatingBar)findViewById(R.id.score_rb);

        this.findViewById(R.id.call_tv).setOnClickListener(this);
        this.findViewById(R.id.message_tv).setOnClickListener(this);
        this.findViewById(R.id.clause_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The Shop extra supplies the name, description, store_id, telephone and fallback logo.
        // Without it the method returns after the toast, so no request is sent and none of the biz
        // objects are created.
        this.mShop = this.getIntent().getParcelableExtra("extra:shop_item");
        this.mType = getIntent().getIntExtra("extra:shop_type",0);

        if (this.mShop == null) {
            ToastUtil.show(this, "请正确传入参数");
            return;
        }

        // Mode 0 means the provider is currently assigned, so the button reads release and the
        // bottom layout is shown; mode 1 hides that layout and offers assign.
        if (mType == 0) {
            ((TextView)this.findViewById(R.id.clause_tv)).setText("解除");
            this.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            ((TextView)this.findViewById(R.id.clause_tv)).setText("指定");
            this.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        mShopNameTv.setText(this.mShop.store_name);
        mDesTv.setText("简介：        " + this.mShop.description);
        mTitleTv.setText(mShop.store_name + "详情");

        // 解除服务
        mUnlockMyPrivateServiceBiz = new UnlockMyPrivateServiceBiz(new UnlockMyPrivateServiceBiz.OnUnlockListener() {
            @Override
            public void onUnlockSuccess() {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, "解除服务成功！");
                // Switching to mode 1 here lets the same button offer re-assignment without
                // reloading the screen.
                mType = 1;
                ((TextView)findViewById(R.id.clause_tv)).setText("指定");
                findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            }

            @Override
            public void onUnlockFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });

        // 指定服务
        mLockMyPrivateServiceBiz = new LockMyPrivateServiceBiz(new LockMyPrivateServiceBiz.OnLockListener() {
            @Override
            public void onLockSuccess() {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, "指定成功~");
                // Back to mode 0, so the next click on the button asks to release again.
                mType = 0;
                ((TextView)findViewById(R.id.clause_tv)).setText("解除");
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onLockFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });
        // 获取我的专属私人详情
        mGetmyServiceDetailBiz = new GetMyPrivateServiceDetailBiz(new GetMyPrivateServiceDetailBiz.OnListener() {
            @Override
            public void onSuccess(PersonInfo mPersonInfo) {
                // The field is assigned before the null check, so a null result leaves mPersonInfo
                // null and keeps the assign branch in onClick disabled.
                MyPrivateExclusiveDetailActivity.this.mPersonInfo = mPersonInfo;
                if (mPersonInfo == null)
                    return;

                // Each store image becomes one banner slide. With no images, the Shop's slogo is
                // shown as a single slide so the banner still gets content.
                if (!CollectionUtil.isEmpty(mPersonInfo.store_images)) {
                    ArrayList<Banner> bannerList = new ArrayList<Banner>();

                    for (int index = 0; index < mPersonInfo.store_images.size(); index++) {
                        Banner banner = new Banner();
                        banner.x2 = mPersonInfo.store_images.get(index);
                        bannerList.add(banner);
                    }
                    EventCommon.showBanners(mBannerAd, bannerList);
                } else {
                    ArrayList<Banner> bannerList = new ArrayList<Banner>();
                    Banner banner = new Banner();
                    banner.x2 = mShop.slogo;
                    bannerList.add(banner);
                    EventCommon.showBanners(mBannerAd, bannerList);
                }
                // star is parsed as a whole number: "4" gives 4 stars and the text 4分, and an
                // empty value gives 0 stars and 0分.
                mRatingBar.setRating(TextUtils.isEmpty(mPersonInfo.star) ? 0 : Integer.parseInt(mPersonInfo.star));
                mLevelTv.setText(TextUtils.isEmpty(mPersonInfo.star) ? "0分" : mPersonInfo.star+"分");
                // Each labelled row keeps its label when the value is empty, for example showing
                // 年龄： with nothing after it. Qualification and working address have no label and
                // show blank when empty.
                mAgeTv.setText(!TextUtils.isEmpty(mPersonInfo.age) ? ("年龄：        " + mPersonInfo.age) : "年龄：        ");
                mWorkingYearTv.setText(!TextUtils.isEmpty(mPersonInfo.working_year) ? ("从业年限：" + mPersonInfo.working_year) : "从业年限：");
                mProTitleTv.setText(!TextUtils.isEmpty(mPersonInfo.pro_title) ? ("职称：        " + mPersonInfo.pro_title) : "职称：        ");
                mExpertAreaTv.setText(!TextUtils.isEmpty(mPersonInfo.expert_area) ? ("专长：        " + mPersonInfo.expert_area) : "专长：        ");
                mQualificationTv.setText(TextUtils.isEmpty(mPersonInfo.qualification) ? "" : ("" + mPersonInfo.qualification));
                mOrganizationTv.setText(!TextUtils.isEmpty(mPersonInfo.organization) ? ("所在单位：" + mPersonInfo.organization): "所在单位：");
                mWorkingAddrTv.setText(!TextUtils.isEmpty(mPersonInfo.working_address) ? ("" + mPersonInfo.working_address) : "");
            }
            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });
        // Loads the PersonInfo keyed by store_id; the rows above stay at their layout defaults
        // until it answers.
        mGetmyServiceDetailBiz.request(mShop.store_id);

        // 指定
        this.mVipBiz = new VipBuyBiz(new VipBuyBiz.OnVipBuyListener() {
            @Override
            public void onSuccess(final String pay_id) {
                mPayIdString = pay_id;
                // The dialog shows the price from PersonInfo, which onClick checked as non-null
                // before it started the purchase.
                new PayChoiceDialog(MyPrivateExclusiveDetailActivity.this, pay_id,mPersonInfo.price).showDialog(true, "请选择支付方式");
            }
            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });
    }

    /**
     * call_tv dials the shop's telephone directly with ACTION_CALL, which needs the CALL_PHONE
     * permission. message_tv opens the message screen for this store_id, and clause_tv runs the
     * release or assign flow chosen by mType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_tv:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:"+this.mShop.telephone));
                startActivity(intent);
                break;
            case R.id.message_tv:
                intent = new Intent(this, MessageLeaveActivity.class);
                intent.putExtra("extra:shop_id", mShop.store_id);
                this.startActivity(intent);
                break;
            case R.id.clause_tv:
                // Releasing always asks first, because the dialog warns that assigning again costs
                // a fee; the unlock request is sent only from the positive button.
                if (this.mType == 0) {
                    if (mUnclockDialog == null) {
                        mUnclockDialog = new CustomDialog.Builder(this)
                                .setMessage("解除后再指定需收取一定的费用")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mUnlockMyPrivateServiceBiz.request(mShop.store_id);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    mUnclockDialog.show();
                } else if (this.mType == 1 && mPersonInfo != null) {
                    if (TextUtils.isEmpty(mPersonInfo.price)) {
                        mLockMyPrivateServiceBiz.request(mShop.store_id);
                    } else {
                        if (mClockDialog == null) {
                            mClockDialog = new CustomDialog.Builder(this)
                                    .setMessage("重新指定需要支付" + mPersonInfo.price + "元")
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog is dismissed before the purchase starts;
                                            // the payment-method dialog opens later from mVipBiz's
                                            // success callback.
                                            dialog.dismiss();
                                            mVipBiz.clause(mShop.store_id);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                        }
                        mClockDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * 显示电话选择框
     *
     * @param phone 要拨打的号码
     */
    private void showChoiceCall(String phone) {
        // Offers two ways to call phone in a translucent dialog with its title row hidden.
        // take_phone goes through makeCall's server request, while local_phone dials directly with
        // ACTION_CALL. Each of the three buttons dismisses the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        final String tempPhone = phone;
        final View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        ((TextView)view.findViewById(R.id.local_phone)).setText("手机");
        ((TextView)view.findViewById(R.id.take_phone)).setText("示例会免费电话");
        LinearLayout titleLL = (LinearLayout)view.findViewById(R.id.title_layout);
        titleLL.setVisibility(View.GONE);

        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(tempPhone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:"+tempPhone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Asks the server, using the current token, to place a call to phone. A bean whose title is
     * "ok" opens CallTempActivity, any other bean is shown through showdialog, a null bean does
     * nothing, and a failure toasts the message.
     */
    public void makeCall(String phone) {
        new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {
                // 解析
                if (bean != null) {
                    if (bean.title.equals("ok")) {
                        startActivity(new Intent(
                                MyPrivateExclusiveDetailActivity.this,
                                CallTempActivity.class));
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        }).request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }

    /**
     * Shows the server's title and content. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity, type "3" opens MemberOpenActivity, and any other type only closes
     * the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        Dialog dialog = new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(
                                    MyPrivateExclusiveDetailActivity.this,
                                    MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(
                                    MyPrivateExclusiveDetailActivity.this,
                                    MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
