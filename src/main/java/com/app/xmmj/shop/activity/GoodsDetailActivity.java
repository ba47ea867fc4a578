/*
 * Shows one product's details and lets the user change how many of it are in the shared cart, then
 * buy it. The goods id and a from-concern flag come from the launching intent, and initBiz
 * requests the detail from the server. The response is stored in mGoodsDetail and drawn by
 * updateUI, which also builds mGoods, the cart-shaped copy used when adding to the cart. Every
 * quantity change goes through the CartUtilZjz singleton and then updateTotalPrice, which compares
 * the cart amount with the store's minimum price to enable the buy button and broadcasts REFRESH.
 * A pop-up menu offers share, favourite toggling and complaint.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityShopComplainActivity;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GoodsDetail;
import com.app.xmmj.shop.bean.GroupGoods;
import com.app.xmmj.shop.biz.CancelCollectBiz;
import com.app.xmmj.shop.biz.CollectBiz;
import com.app.xmmj.shop.biz.GetGoodsDetailBiz;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.widget.AdBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view registered in findView sends its clicks to the single onClick switch below.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCollectNoticeTv;
    private RelativeLayout mCollectNoticeRl;
    private AdBanner mBannerAd;
    private ImageView mThumbnailIv;
    private RelativeLayout mGoodsPicRl;
    private ImageView mCardIv;
    private TextView mGoodsNameTv;
    private TextView mSalesNumTv;
    private TextView mEvaluateNumTv;
    private TextView mStorageTv;
    private TextView mOriginalPriceTv;
    private TextView mDiscountPriceTv;
    private ImageView mReduceIv;
    private TextView mQuantityTv;
    private ImageView mAddIv;
    private TextView mGoodsDetailContentTv;
    private RelativeLayout mEnterStoreRl;
    private TextView mStoreNameTv;
    private ImageView mShopCartIconIv;
    private TextView mTotalPriceTv;
    private TextView mBuyTv;
    private DisplayImageOptions mOptions;
    /**
     * When true and the goods is unfavourited (favorites == 2) on leaving, onBackPressed reports
     * RESULT_OK to the caller.
     */
    private boolean mFromConcern = false;
    private String mGoodsId;
    /**
     * Stays null until GetGoodsDetailBiz succeeds; its favorites field is changed locally after a
     * collect or cancel succeeds, so the menu keeps toggling without a reload.
     */
    protected GoodsDetail mGoodsDetail;
    private GetGoodsDetailBiz mGetGoodsDetailBiz;
    /**
     * Built from the detail by createGoods in updateUI and handed to the cart on each add click,
     * so it exists only after the detail has loaded.
     */
    private Goods mGoods;
    private CollectBiz mCollectBiz;
    private CancelCollectBiz mCancelCollectBiz;
    private ImageView mMoreIv;
    private RelativeLayout mMoreMenuRl;
    private TextView mShareTv;
    private TextView mCollectTv;
    private TextView mComplainTv;
    private LinearLayout mMoreMenuLl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout; views are bound in findView and data is loaded from
        // initialize.
        setContentView(R.layout.goods_detail_zjz_activity);
    }

    @Override
    protected void findView() {
        mMoreIv = (ImageView) findViewById(R.id.more_iv);
        mMoreMenuRl = (RelativeLayout) findViewById(R.id.more_menu_rl);
        mShareTv = (TextView) findViewById(R.id.share_tv);
        mCollectTv = (TextView) findViewById(R.id.collect_tv);
        mComplainTv = (TextView) findViewById(R.id.complain_tv);

        mCollectNoticeRl = (RelativeLayout) findViewById(R.id.collect_notice_rl);
        mCollectNoticeTv = (TextView) findViewById(R.id.collect_notice_tv);
        mBannerAd = (AdBanner) findViewById(R.id.banner_ad);
        mThumbnailIv = (ImageView) findViewById(R.id.thumbnail_iv);
        mGoodsPicRl = (RelativeLayout) findViewById(R.id.goods_pic_layout);
        mThumbnailIv = (ImageView) findViewById(R.id.goods_icon);
        mCardIv = (ImageView) findViewById(R.id.card_iv);
        mGoodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
        mSalesNumTv = (TextView) findViewById(R.id.sales_num_tv);
        mStorageTv = (TextView) findViewById(R.id.storage_tv);
        mEvaluateNumTv = (TextView) findViewById(R.id.evaluate_num_tv);
        mStorageTv = (TextView) findViewById(R.id.storage_tv);
        mDiscountPriceTv = (TextView) findViewById(R.id.discount_price_tv);
        mOriginalPriceTv = (TextView) findViewById(R.id.original_price_tv);
        mReduceIv = (ImageView) findViewById(R.id.reduce_iv);
        mQuantityTv = (TextView) findViewById(R.id.quantity_tv);
        mAddIv = (ImageView) findViewById(R.id.add_iv);
        mGoodsDetailContentTv = (TextView) findViewById(R.id.goods_detail_content_tv);
        mEnterStoreRl = (RelativeLayout) findViewById(R.id.enter_store_rl);
        mStoreNameTv = (TextView) findViewById(R.id.store_name_tv);
        mShopCartIconIv = (ImageView) findViewById(R.id.shop_cart_icon_iv);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        mBuyTv = (TextView) findViewById(R.id.buy_tv);

        mMoreIv.setOnClickListener(this);
        mMoreMenuRl.setOnClickListener(this);
        mShareTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
        mComplainTv.setOnClickListener(this);

        mReduceIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mEnterStoreRl.setOnClickListener(this);
        mShopCartIconIv.setOnClickListener(this);
        mBuyTv.setOnClickListener(this);

        // Tapping the favourite notice banner just hides it again.
        mCollectNoticeRl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // 设置商品图片的加载选项
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic).showImageForEmptyUri(R.drawable.com_default_head_ic)
                .build();
        // 获取商品ID
        mGoodsId = getIntent().getStringExtra("extra:goods_id");
        // A missing extra counts as false, so no result is set on back.
        mFromConcern = getIntent().getBooleanExtra("extra:from_concern", false);
        // 设置购买按钮和购物车图标显示
        mBuyTv.setEnabled(false);
        // Buy stays disabled until updateTotalPrice finds a cart amount that reaches the store
        // minimum.
        mBuyTv.setBackgroundColor(getResources().getColor(R.color.hint_color));
        // The cart icon is active only while the shared cart holds at least one group;
        // updateTotalPrice repeats this check after every change.
        List<GroupGoods> goodsList = CartUtilZjz.getInstance().getCartList();
        if (goodsList.size() > 0) {
            mShopCartIconIv.setImageResource(R.drawable.icon_shop_cart);
            mShopCartIconIv.setEnabled(true);
        } else {
            mShopCartIconIv.setImageResource(R.drawable.icon_shop_cart_gray);
            mShopCartIconIv.setEnabled(false);
        }
        // Sends the detail request; the views are filled later, when the response arrives.
        initBiz();
    }

    /**
     * 计算距离最小起购价格，更改界面显示
     */
    private void calculateGapAndChangeUI(Goods goods) {
        // goods is this id's cart entry; null means it is not in the cart, which hides the total
        // and disables buy.
        if (goods != null) {
            int num = goods.goods_num;
            // Uses the pay price when either the discount or the card flag is "1", otherwise the
            // list price.
            BigDecimal price =
                    "1".equals(goods.discount) || "1".equals(goods.card) ? goods.goods_pay_price : goods.goods_price;
            BigDecimal moneyOfThisGoods = price.multiply(new BigDecimal(num));
            // Gap is the store minimum minus this goods' cart amount, e.g. min_price "20", pay
            // price 6.5, 2 in cart gives 13 and a gap of 7. An empty min_price counts as 0. This
            // reads mGoodsDetail, so the detail must already be loaded.
            BigDecimal gap =
                    new BigDecimal(TextUtils.isEmpty(mGoodsDetail.min_price) ? "0" : mGoodsDetail.min_price)
                            .subtract(moneyOfThisGoods);
            if (moneyOfThisGoods != null) {
                // compareTo returns 1 only for a strictly positive gap; a gap of exactly zero
                // falls to the enabled branch.
                if (gap.compareTo(new BigDecimal(0)) == 1) {
                    mTotalPriceTv.setVisibility(View.INVISIBLE);
                    mBuyTv.setBackgroundResource(R.color.hint_color);
                    mBuyTv.setEnabled(false);
                    // With the example numbers the button reads "还差7元" and stays disabled.
                    mBuyTv.setText("还差" + gap + "元");
                } else {
                    mTotalPriceTv.setVisibility(View.VISIBLE);
                    // BigDecimal keeps the price's scale, so 6.50 × 2 shows as 13.00.
                    mTotalPriceTv.setText("¥  " + moneyOfThisGoods);
                    mBuyTv.setBackgroundResource(R.color.service_order_bg_color);
                    mBuyTv.setEnabled(true);
                    mBuyTv.setText("立即购买");
                }
            } else {
                mTotalPriceTv.setVisibility(View.INVISIBLE);
                mBuyTv.setBackgroundResource(R.color.hint_color);
                mBuyTv.setEnabled(false);
                mBuyTv.setText("立即购买");
            }
        } else {
            mTotalPriceTv.setVisibility(View.INVISIBLE);
            mBuyTv.setBackgroundResource(R.color.hint_color);
            mBuyTv.setEnabled(false);
            mBuyTv.setText("立即购买");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_iv:
                // The more icon toggles the menu; tapping the menu's backdrop below only closes
                // it.
                if (mMoreMenuRl.getVisibility() == View.VISIBLE) {
                    mMoreMenuRl.setVisibility(View.GONE);
                } else {
                    mMoreMenuRl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.more_menu_rl:
                mMoreMenuRl.setVisibility(View.GONE);
                break;
            case R.id.share_tv:
                mMoreMenuRl.setVisibility(View.GONE);
                // Sharing needs the loaded detail for id, logo, title and content; before it
                // arrives the tap only closes the menu.
                if (mGoodsDetail == null) {
                    break;
                }
                Intent shareIntent = new Intent(this, ShareGoodsDetailActivity.class);
                shareIntent.putExtra("extra:share_id", mGoodsDetail.goods_id);
                shareIntent.putExtra("extra:share_url", "http://download.example/Home/Paper/AppDownload");
                shareIntent.putExtra("extra:share_image_url", mGoodsDetail.logo);
                shareIntent.putExtra("extra:share_title", mGoodsDetail.goods_name);
                shareIntent.putExtra("extra:share_content", mGoodsDetail.goods_content);
                shareIntent.putExtra("extra:share_type", 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(shareIntent);
                break;
            case R.id.collect_notice_rl:
                mCollectNoticeRl.setVisibility(View.GONE);
                break;
            case R.id.collect_tv:
                mMoreMenuRl.setVisibility(View.GONE);
                collectOrCancel();
                break;
            case R.id.complain_tv:
                mMoreMenuRl.setVisibility(View.GONE);
                ComplainBean complainBean = new ComplainBean();
                // The complaint uses the intent's goods id, so it works even before the detail has
                // loaded.
                complainBean.id = mGoodsId;
                complainBean.s_type = "5";
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", complainBean);
                startIntent(CityShopComplainActivity.class, bundle);
                break;

            case R.id.reduce_iv:
                // The current count is read back from the quantity text, which updateUI set from
                // the cart. At 0 nothing is taken from the cart and the count stays 0.
                int num = Integer.valueOf(mQuantityTv.getText().toString());
                if (num >= 1) {
                    num--;
                    CartUtilZjz.getInstance().goodsNumMinusOneZjz(mGoodsId);
                }
                // Reaching zero disables buy at once; updateTotalPrice then re-evaluates the whole
                // button state from the cart.
                if (num == 0) {
                    mBuyTv.setEnabled(false);
                    mBuyTv.setBackgroundColor(getResources().getColor(R.color.hint_color));
                }
                mQuantityTv.setText(num + "");
                updateTotalPrice();
                break;
            case R.id.add_iv:
                // Reuses the num declared in the reduce case, since both cases share the switch's
                // scope.
                num = Integer.valueOf(mQuantityTv.getText().toString());
                num++;
                if (mGoodsDetail == null) {
                    break;
                }
                // storage is parsed from the detail's string, e.g. storage "3" with 3 shown gives
                // num 4, a low-stock toast, and no change to the cart or the text.
                if (Integer.parseInt(mGoodsDetail.storage) < num) {
                    ToastUtil.show(this, R.string.low_stock);
                    return;
                }
                // Adds the cart-shaped copy built in createGoods; the cart keeps the real count,
                // which the text mirrors.
                CartUtilZjz.getInstance().addGoodsToCartZjz(mGoods);
                mQuantityTv.setText(num + "");
                updateTotalPrice();
                break;
            case R.id.enter_store_rl:
                Intent storeIntent = new Intent(this, CityShopDetailActivity.class);
                StoreInfo data = new StoreInfo();
                // The store page is given only the store id and name taken from the detail.
                data.store_id = mGoodsDetail.store_id;
                data.store_name = mGoodsDetail.store_name;
                storeIntent.putExtra("extra:shop_item", data);
                startActivity(storeIntent);
                break;
            case R.id.shop_cart_icon_iv:
                startIntent(CartActivity.class);
                break;
            case R.id.buy_tv:
                // Called with this goods' id just before the confirm screen is opened for its
                // store.
                CartUtilZjz.getInstance().cancelCheckExceptGoodsidZjz(mGoodsDetail.goods_id);
                Intent intent = new Intent(this, CityShopConfirmActivity.class);
                intent.putExtra("extra:shop_id", mGoodsDetail.store_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * favorites 2 sends a collect request with a one-element id list, 1 sends a cancel request;
     * any other value, or a detail not yet loaded, does nothing.
     */
    private void collectOrCancel() {
        if (mGoodsDetail != null) {
            if (mGoodsDetail.favorites == 2) {
                ArrayList<String> goodsIdList = new ArrayList<String>();
                goodsIdList.add(mGoodsDetail.goods_id);
                mCollectBiz.request("1", goodsIdList);
            } else if (mGoodsDetail.favorites == 1) {
                mCancelCollectBiz.request("1", mGoodsDetail.goods_id);
            }
        }
    }

    /**
     * Creates the three request helpers. The detail request is sent as soon as its helper exists;
     * the collect helpers are built right after, before any menu tap can use them.
     */
    private void initBiz() {
        mGetGoodsDetailBiz = new GetGoodsDetailBiz(new GetGoodsDetailBiz.OnListener() {

            @Override
            public void onSuccess(GoodsDetail item) {
                // Stored before updateUI so click handlers and calculateGapAndChangeUI can read
                // it.
                mGoodsDetail = item;
                updateUI(mGoodsDetail);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(GoodsDetailActivity.this, message);
            }

        });
        mGetGoodsDetailBiz.request(mGoodsId);
        mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                mCollectNoticeRl.setVisibility(View.VISIBLE);
                mCollectNoticeTv.setText("关注成功");
                // Local flip to favourited, so the next collect tap sends a cancel.
                mGoodsDetail.favorites = 1;
                Drawable drawable = getResources().getDrawable(R.drawable.icon_shop_liked);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are sized to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCollectTv.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(GoodsDetailActivity.this, message);
            }
        });
        mCancelCollectBiz = new CancelCollectBiz(new CancelCollectBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                mCollectNoticeRl.setVisibility(View.VISIBLE);
                mCollectNoticeTv.setText("取消成功");
                // Local flip back to not favourited, so the next tap sends a collect.
                mGoodsDetail.favorites = 2;
                Drawable drawable = getResources().getDrawable(R.drawable.icon_shop_like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCollectTv.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(GoodsDetailActivity.this, message);
            }
        });
    }

    /**
     * A null detail is ignored. createGoods runs first so mGoods is ready before any add click is
     * handled.
     */
    protected void updateUI(GoodsDetail item) {
        if (item == null) {
            return;
        }
        createGoods(item);
        // 显示商品大图
        EventCommon.showBanners(mBannerAd, item.banner);
        // 显示商品缩略图
        ImageLoader.getInstance().displayImage(item.logo, mThumbnailIv, mOptions);
        // 设置折扣卡标识
        if (item.card.equals("1")) {
            // The card flag shows the card badge and a coloured picture background; any other
            // value hides the badge on white.
            mCardIv.setVisibility(View.VISIBLE);
            mGoodsPicRl.setBackgroundColor(getResources().getColor(R.color.service_order_bg_color));
        } else {
            mCardIv.setVisibility(View.GONE);
            mGoodsPicRl.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // 设置商品名称
        CharSequence nameHtml = item.goods_name;
        // A null or empty discount is written back into the detail as "0", so the checks below in
        // this method see "0".
        if (TextUtils.isEmpty(item.discount)) {
            item.discount = "0";
        }
        if (item.discount.equals("0")) {
            nameHtml = item.goods_name;
        } else {
            // 折扣商品名称后附加图标，src 为图片资源ID
            nameHtml = item.goods_name + "<img src=\"2131232035\">";
        }
        // The src attribute is parsed as a resource id and that drawable is shown at its intrinsic
        // size; a non-integer src makes parseInt throw.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        // The name is parsed as HTML, so any markup in goods_name is rendered, not shown as text.
        CharSequence text = Html.fromHtml(nameHtml.toString(), imgGetter, null);
        mGoodsNameTv.setText(text);
        // 设置月销量
        mSalesNumTv.setText("月售" + item.salenum);
        // 设置评价
        mEvaluateNumTv.setText(item.comment_num + "个评价");
        // 设置库存
        mStorageTv.setText("(库存剩余" + item.storage + ")");
        // This call's text, with full-width parentheses, is the one left on screen.
        mStorageTv.setText("（库存剩余" + item.storage + "）");
        // 设置价格
        if (item.discount.equals("1") || item.card.equals("1")) {
            mOriginalPriceTv.setVisibility(View.VISIBLE);
            mOriginalPriceTv.setText("¥" + item.goods_price);
            // 加中划线
            mOriginalPriceTv.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, leaving only strike-through and anti-alias on the
            // original price.
            mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Discounted or card goods show the pay price as the main price, matching the price
            // chosen in calculateGapAndChangeUI.
            mDiscountPriceTv.setText("¥" + item.goods_pay_price);
        } else {
            mOriginalPriceTv.setVisibility(View.GONE);
            mDiscountPriceTv.setText("¥" + item.goods_price);
        }
        // 设置商品详情描述
        mGoodsDetailContentTv.setText(item.goods_content);
        // 设置商家名称
        mStoreNameTv.setText(item.store_name);
        // favorites 1 shows the filled icon and 2 the outline; any other value leaves the icon as
        // it was.
        if (item.favorites == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_shop_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCollectTv.setCompoundDrawables(drawable, null, null, null);
        } else if (item.favorites == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_shop_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCollectTv.setCompoundDrawables(drawable, null, null, null);
        }
        // 设置该商品的数量
        Goods goods = CartUtilZjz.getInstance().getGoodsZjz(mGoodsId);
        // The count shown comes from the cart, not from the detail, and is 0 when the goods is not
        // in the cart.
        if (goods != null) {
            int num = goods.goods_num;
            mQuantityTv.setText(num + "");
        } else {
            mQuantityTv.setText("0");
        }
        updateTotalPrice();
    }

    /**
     * 更新合计价格，显示购物车图标
     */
    private void updateTotalPrice() {
        // The cart entry is looked up afresh on each call, so the price and buy state always
        // follow the cart's current count.
        Goods goods = CartUtilZjz.getInstance().getGoodsZjz(mGoodsId);
        calculateGapAndChangeUI(goods);
        List<GroupGoods> goodsList = CartUtilZjz.getInstance().getCartList();
        if (goodsList.size() > 0) {
            mShopCartIconIv.setImageResource(R.drawable.icon_shop_cart);
            mShopCartIconIv.setEnabled(true);
        } else {
            mShopCartIconIv.setImageResource(R.drawable.icon_shop_cart_gray);
            mShopCartIconIv.setEnabled(false);
        }
        // Sent after every update, including the first draw, so other screens that listen for
        // REFRESH reload.
        sendBroadcast(BroadCastCode.REFRESH);
    }

    /**
     * 根据商品详情对象创建商品对象
     * 
     * @param item 商品详情
     */
    private Goods createGoods(GoodsDetail item) {
        // A null detail returns null and leaves mGoods unchanged.
        if (item == null) {
            return null;
        }
        mGoods = new Goods();
        mGoods.goods_id = item.goods_id;
        mGoods.goods_name = item.goods_name;
        // Empty price strings become 0; non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException.
        mGoods.goods_price =
                new BigDecimal(TextUtils.isEmpty(item.goods_price) ? "0" : item.goods_price);
        mGoods.goods_pay_price =
                new BigDecimal(TextUtils.isEmpty(item.goods_pay_price) ? "0" : item.goods_pay_price);
        mGoods.discount = item.discount;
        mGoods.card = item.card;
        mGoods.logo = item.logo;
        mGoods.goods_content = item.goods_content;
        mGoods.add_time = item.add_time;
        mGoods.store_id = item.store_id;
        mGoods.store_name = item.store_name;
        mGoods.gc_id = item.gc_id;
        // storage, salenum and comment_count must be integer strings; parseInt throws
        // NumberFormatException on anything else, including an empty string.
        mGoods.storage = Integer.parseInt(item.storage);
        mGoods.salenum = Integer.parseInt(item.salenum);
        mGoods.comment_num = Integer.parseInt(item.comment_count);
        // updateUI ignores this return value; the add click uses the mGoods field set here.
        return mGoods;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        switch (type) {
            case BroadCastCode.DEL_GOODS:
                // When goods are deleted elsewhere, the detail is fetched again so updateUI
                // redraws the quantity and totals from the cart.
                mGetGoodsDetailBiz.request(mGoodsId);
                break;
            default:
                break;
        }

    }

    @Override
    public void actionFinish(View view) {
        // The toolbar back action goes through onBackPressed so the from-concern result logic
        // still runs.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when the screen was opened from the concern list and the goods
        // ended unfavourited; otherwise it finishes with no result set.
        if (mFromConcern && mGoodsDetail != null && mGoodsDetail.favorites == 2) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
