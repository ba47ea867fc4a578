/*
 * Lets the owner of a shop edit one of its goods. initialize shows the goods passed in the intent
 * at once, sets up the modify and delete requests, then asks the server for the goods again and
 * refills the form with the answer. Save sends the form with the present status. The shelve button
 * sends the same form with the other status. Delete sends only the goods id. Fields the form does
 * not show (category, discount, discount count, logo) go back as they are in mGoods. Both success
 * paths set RESULT_OK and close the screen.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.biz.MyShopDelGoodsBiz;
import com.app.xmmj.shop.biz.MyShopGetGoodsDetailBiz;
import com.app.xmmj.shop.biz.MyShopModifyGoodsBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

/**
 * 商品详情(店主): one of my shop's goods ("extra:goods_item"), on sale (status 1) or in the
 * warehouse (status 0), loaded again from Store/MyStoreGoods/goodsDetail. Name, price, stock,
 * description, recommend and member-goods can be changed and saved; the goods can be put on sale
 * or taken off, or deleted. Any change returns RESULT_OK so the list reloads.
 */
public class MyShopOnOfferGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only these two statuses are used; any status other than 1 counts as the warehouse for the
     * label and the toggle.
     */
    private static final int STATUS_ON_SALE = 1;
    private static final int STATUS_WAREHOUSE = 0;

    private ImageView mLogoIv;
    private EditText mNameEt;
    private EditText mPriceEt;
    private EditText mStorageEt;
    private EditText mContentEt;
    private CheckBox mRecommendCb;
    private CheckBox mCardCb;
    private TextView mShelveTv;

    /**
     * First the intent's copy, then replaced by the server's detail when that arrives non-null;
     * save and delete read the ids and unedited fields from it.
     */
    private Goods mGoods;
    private MyShopModifyGoodsBiz mModifyGoodsBiz;
    private MyShopDelGoodsBiz mDelGoodsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_on_offer_goods_detail_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("商品详情").build();
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mNameEt = (EditText) findViewById(R.id.goods_name_et);
        mPriceEt = (EditText) findViewById(R.id.price_et);
        mStorageEt = (EditText) findViewById(R.id.storage_et);
        mContentEt = (EditText) findViewById(R.id.content_et);
        mRecommendCb = (CheckBox) findViewById(R.id.recommend_cb);
        mCardCb = (CheckBox) findViewById(R.id.card_cb);
        mShelveTv = (TextView) findViewById(R.id.shelve_tv);
        mShelveTv.setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        findViewById(R.id.delete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Without goods the screen closes, and none of the requests are set up.
        mGoods = getIntent().getParcelableExtra("extra:goods_item");
        if (mGoods == null) {
            finish();
            return;
        }
        // The intent's copy fills the form at once, so it is not empty while the detail loads.
        showGoods(mGoods);
        mModifyGoodsBiz = new MyShopModifyGoodsBiz(new MyShopModifyGoodsBiz.OnUpdateListener() {
            @Override
            public void onUpdateSuccess(Goods goods) {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onUpdateFail(String errorMsg, int id) {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, errorMsg);
            }
        });
        mDelGoodsBiz = new MyShopDelGoodsBiz(new MyShopDelGoodsBiz.OnDelListener() {
            @Override
            public void onDelSuccess(String goodsId) {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "删除商品成功~");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onDelFail(String errorMsg, int id) {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, errorMsg);
            }
        });
        new MyShopGetGoodsDetailBiz(new MyShopGetGoodsDetailBiz.OnGetGoodsDetailListener() {
            @Override
            public void onGetGoodsDetailSuccess(Goods goods) {
                // A null answer keeps the form as it is. A non-null one overwrites whatever was
                // typed before it arrived.
                if (goods != null) {
                    mGoods = goods;
                    showGoods(goods);
                }
            }

            @Override
            public void onGetGoodsDetailFail(String errorMsg, int id) {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, errorMsg);
            }
        }).request(mGoods.goods_id);
    }

    private void showGoods(Goods goods) {
        // logo_x is preferred, then goods_logo; the same drawable stands in while loading and on
        // failure.
        Glide.with(this).load(goods.logo_x != null ? goods.logo_x : goods.goods_logo)
                .placeholder(R.drawable.icon_exppicture).error(R.drawable.icon_exppicture).into(mLogoIv);
        mNameEt.setText(goods.goods_name == null ? "" : goods.goods_name);
        // toPlainString writes the price without an exponent, so an amount stored as 1E+1 shows as
        // 10.
        mPriceEt.setText(goods.goods_price == null ? "" : goods.goods_price.toPlainString());
        mStorageEt.setText(String.valueOf(goods.storage));
        mContentEt.setText(goods.goods_content == null ? "" : goods.goods_content);
        // Only the string "1" checks a box; null or any other value leaves it unchecked.
        mRecommendCb.setChecked("1".equals(goods.recommend));
        mCardCb.setChecked("1".equals(goods.card));
        // The label names the action the button will take: 下架 (take off sale) while on sale, 上架
        // otherwise.
        mShelveTv.setText(goods.status == STATUS_ON_SALE ? "下架" : "上架");
    }

    /** Sends the form with the given sale status. */
    private void save(int status) {
        // Name, price and stock are required after trimming, checked in that order and stopping at
        // the first one empty; the description may be empty.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(mPriceEt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入商品价格");
            return;
        }
        if (TextUtils.isEmpty(mStorageEt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入库存");
            return;
        }
        int logo = 0;
        // The logo goes to the server as a number: "123" gives 123, while null or any non-digit
        // text, such as a file name, gives 0.
        if (mGoods.logo != null && mGoods.logo.matches("\\d+")) {
            logo = Integer.parseInt(mGoods.logo);
        }
        // The description is sent untrimmed and the checkboxes as "1" or "0"; category, discount
        // and discount count come unchanged from mGoods.
        mModifyGoodsBiz.request(mGoods.goods_id, mGoods.gc_id, mNameEt.getText().toString().trim(),
                mPriceEt.getText().toString().trim(), mStorageEt.getText().toString().trim(), status,
                mContentEt.getText().toString(), logo, mGoods.discount,
                mRecommendCb.isChecked() ? "1" : "0", mGoods.discount_num, mCardCb.isChecked() ? "1" : "0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.save_tv:
                // Keeps the present sale status.
                save(mGoods.status);
                break;
            case R.id.shelve_tv:
                // Flips the status, so 1 is sent as 0 and 0 as 1. mGoods.status is not changed
                // here, because success closes the screen.
                save(mGoods.status == STATUS_ON_SALE ? STATUS_WAREHOUSE : STATUS_ON_SALE);
                break;
            case R.id.delete_tv:
                // Success closes the screen with RESULT_OK; a failure only shows the server's
                // message.
                mDelGoodsBiz.request(mGoods.goods_id);
                break;
            default:
                break;
        }
    }
}
