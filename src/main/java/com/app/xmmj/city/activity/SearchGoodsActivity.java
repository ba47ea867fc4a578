/*
 * Searches the goods of one store by keyword and shows them in a paged pull-to-refresh list, with
 * a running price and order and cart buttons kept in step with the shared cart in CartUtilZjz. A
 * search click, pull-down and reaching the last row all call SearchGoodsBiz. A search click or
 * pull-down starts again at page 0 with an empty list, and reaching the last row asks for the next
 * page. Its callbacks merge the page, copy saved cart quantities onto it and recompute the total.
 * When the adapter reports a cart change through the Handler, the total is read back from the cart
 * instead. The page number, keyword and two refresh flags are shared between the code that sends
 * requests and the callbacks, so the flags are set before each request goes out.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.adapter.SearchGoodsAdapter;
import com.app.xmmj.city.biz.SearchGoodsBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.widget.ClearEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView mShopCart;
    private TextView mSearchTv, mPriceTv, mOrderTv;
    private EditText mSearchEt;
    private PullToRefreshListView mListView;
    private SearchGoodsAdapter mAdapter;
    private LinearLayout mNoContentLl;
    private SearchGoodsBiz mSearchGoodsBiz;

    /**
     * Zero-based page index sent with each request: set to 0 by a search or pull-down, and raised
     * by one for each load-more.
     */
    private int mPagenum;
    /**
     * Tells the callbacks that a pull-down produced the response, which decides how an empty
     * result is shown.
     */
    private boolean mIsPullDownRefresh;
    /**
     * Tells the callbacks that a load-more produced the response, so an empty page only toasts and
     * a failure rolls the page back.
     */
    private boolean mIsPullUpRefresh;
    /**
     * The store id is parsed with Integer.parseInt on every request, so it must be numeric text.
     * The keyword is captured on a search click and reused by pull-down and load-more, so edited
     * text has no effect until the next search.
     */
    private String mStoreId, mKeyword;
    private BigDecimal mTotoalPrice = new BigDecimal("0");

    /**
     * Holds every page loaded since the last reset; the price total and item clicks both read from
     * it.
     */
    protected List<Goods> mGoodsList = new ArrayList<Goods>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_goods_activity);
    }

    @Override
    protected void findView() {

        mNoContentLl = (LinearLayout) findViewById(R.id.no_search_content_ll);
        // The empty-state panel stays hidden until a request returns no goods.
        mNoContentLl.setVisibility(View.GONE);

        findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
        mSearchEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
        mSearchEt.setOnEditorActionListener(mEditorActionListener);
        mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
        mSearchTv.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.search_goods_listview);

        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mOrderTv = (TextView) findViewById(R.id.place_an_order);
        mShopCart = (ImageView) findViewById(R.id.shop_cart_icon);
        mShopCart.setOnClickListener(this);
        mOrderTv.setOnClickListener(this);

        mAdapter = new SearchGoodsAdapter(this);
        // The adapter reports quantity changes through this Handler, which refreshes the cart icon
        // and the total.
        mAdapter.setHandler(initHandler());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {

        // Every request needs this store id, so it must arrive in the starting Intent.
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        initBiz();

        // The cart icon is only clickable while the shared cart holds at least one item; the
        // Handler and the REFRESH broadcast repeat this check.
        if (CartUtilZjz.getInstance().getCartList().size() > 0) {
            mShopCart.setImageResource(R.drawable.icon_shop_cart);
            mShopCart.setEnabled(true);
        } else {
            mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
            mShopCart.setEnabled(false);
        }
    }

    private void initBiz() {
        mSearchGoodsBiz = new SearchGoodsBiz(new SearchGoodsBiz.OnCitySelectListener() {
            @Override
            public void onSuccess(List<Goods> goodsList) {
                mListView.onRefreshComplete();
                // The total restarts at zero and is then summed over the goods of every page
                // loaded so far.
                mTotoalPrice = new BigDecimal("0");

                if (!CollectionUtil.isEmpty(goodsList)) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoContentLl.setVisibility(View.GONE);
                    // New results are appended, so mGoodsList grows page by page until a search or
                    // pull-down clears it.
                    mGoodsList.addAll(goodsList);


                    // Only the new page is checked. If the cart already holds a goods_id, the
                    // fresh item takes the saved quantity and then replaces the old cart entry.
                    for (Goods goods : goodsList) {
                        //设置该商品在购物车里面有
                        Goods savedGoods = CartUtilZjz.getInstance().getGoodsZjz(goods.goods_id);
                        if (savedGoods != null) {
                            goods.goods_num = savedGoods.goods_num;
                            //更新内存里面的该商品信息
                            CartUtilZjz.getInstance().deleteGoodsFromCartZjz(goods.goods_id);
                            CartUtilZjz.getInstance().addGoodsToCartZjz(goods);
                        }
                    }
                    // The total covers all loaded pages. Items with discount or card equal to "1"
                    // use goods_pay_price, and the rest use goods_price. For example, a pay price
                    // of 8.50 with quantity 2 adds 17.00, and an item with quantity 0 adds
                    // nothing.
                    for (Goods goods : mGoodsList) {
                        if ("1".equals(goods.discount) || "1".equals(goods.card)) {
                            mTotoalPrice = mTotoalPrice.add(goods.goods_pay_price.multiply(
                                    new BigDecimal(goods.goods_num)));
                        } else {
                            mTotoalPrice = mTotoalPrice.add(goods.goods_price.multiply(
                                    new BigDecimal(goods.goods_num)));
                        }
                    }

                    // compareTo returns 1 only when the total is above zero, so a zero or negative
                    // total hides the price and greys out and disables the order button.
                    if (mTotoalPrice == null || mTotoalPrice.compareTo(new BigDecimal(0)) != 1) {

                        mPriceTv.setVisibility(View.INVISIBLE);
                        mOrderTv.setBackgroundResource(R.color.hint_color);
                        mOrderTv.setEnabled(false);
                    } else {
                        mPriceTv.setVisibility(View.VISIBLE);
                        mPriceTv.setText("¥  " + String.valueOf(mTotoalPrice));
                        mOrderTv.setBackgroundResource(R.color.service_order_bg_color);
                        mOrderTv.setEnabled(true);
                    }
                    // The adapter receives goodsList, the page just returned, while mGoodsList
                    // keeps all pages.
                    mAdapter.setDataSource(goodsList);
                } else {
                    // An empty page is handled in one of three ways: a pull-down shows the empty
                    // state, a load-more only toasts, and a fresh search also resets the price
                    // bar.
                    if (mIsPullDownRefresh) {
                        mGoodsList.clear();
                        mAdapter.setDataSource(mGoodsList);
                        mListView.setVisibility(View.GONE);
                        mNoContentLl.setVisibility(View.VISIBLE);
                    } else if (mIsPullUpRefresh) {
                        // The list and the raised page number are both left as they are.
                        ToastUtil.show(SearchGoodsActivity.this, R.string.no_more);
                    } else {
                        mGoodsList.clear();
                        mAdapter.setDataSource(mGoodsList);
                        mListView.setVisibility(View.GONE);
                        mNoContentLl.setVisibility(View.VISIBLE);
                        // A search with no results also hides the price and disables ordering,
                        // which the pull-down branch does not do.
                        mPriceTv.setVisibility(View.INVISIBLE);
                        mOrderTv.setBackgroundResource(R.color.hint_color);
                        mOrderTv.setEnabled(false);
                    }
                }
                // Both flags are cleared here on success, and also in onFail.
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
            }

            @Override
            public void onFail(String message, int code) {
                mListView.onRefreshComplete();
                if (mIsPullUpRefresh) {
                    // A failed load-more steps the page back, so reaching the end again retries
                    // the same page.
                    mPagenum--;
                }
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
                ToastUtil.show(SearchGoodsActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.include_searchbar_back_ib:
                finish();
                break;

            // 搜索
            case R.id.include_searchbar_search_tv:
                // A new search restarts at page 0 and drops earlier results before the request.
                mPagenum = 0;
                mKeyword = mSearchEt.getText().toString();
                mGoodsList.clear();
                // Integer.parseInt throws NumberFormatException if the store id is null or not
                // numeric.
                mSearchGoodsBiz.request(mPagenum, Integer.parseInt(mStoreId), mSearchEt.getText().toString());
                AppUtil.hideSoftInput(SearchGoodsActivity.this, mSearchEt);
                break;

            case R.id.place_an_order:
                // Opens order confirmation for this store and passes the name of this screen as
                // the origin.
                Intent intent = new Intent(SearchGoodsActivity.this, CityShopConfirmActivity.class);
                intent.putExtra("extra:shop_id", mStoreId);
                App.getInstance();
                intent.putExtra("extra:comefrom", "SearchGoodsActivity");
                startActivity(intent);
                break;
            case R.id.shop_cart_icon:
                startIntent(CartActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The position is shifted down by one before indexing mGoodsList, so row position 1 opens
        // the first loaded item.
        intent.putExtra("extra:goods_id", mGoodsList.get(position - 1).goods_id);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The flag is set before the request so that the callback knows this was a pull-down.
        mIsPullDownRefresh = true;
        mPagenum = 0;
        mGoodsList.clear();
        mSearchGoodsBiz.request(mPagenum, Integer.parseInt(mStoreId), mKeyword);
    }

    @Override
    public void onLastItemVisible() {
        mIsPullUpRefresh = true;
        // The page number advances before the request. It is rolled back if that page fails,
        // but not if it comes back empty.
        mPagenum++;
        mSearchGoodsBiz.request(mPagenum, Integer.parseInt(mStoreId), mKeyword);
    }

    private Handler initHandler() {
        // Runs on the thread whose Looper created it, so the UI updates below run there.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Messages 101 and 102 are handled the same way, and any other value is
                    // ignored.
                    case 101:
                    case 102:
                        if (CartUtilZjz.getInstance().getCartList().size() > 0) {
                            mShopCart.setImageResource(R.drawable.icon_shop_cart);
                            mShopCart.setEnabled(true);
                        } else {
                            mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
                            mShopCart.setEnabled(false);
                        }
                        // Here the total comes from the cart's group for this store, not from the
                        // loaded list. The result of getGroupGoodsByStoreIdZjz is used without a
                        // null check.
                        mTotoalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId).total_price;

                        if (mTotoalPrice == null || mTotoalPrice.compareTo(new BigDecimal(0)) != 1) {

                            mPriceTv.setVisibility(View.INVISIBLE);
                            mOrderTv.setBackgroundResource(R.color.hint_color);
                            mOrderTv.setEnabled(false);
                        } else {
                            mPriceTv.setVisibility(View.VISIBLE);
                            mPriceTv.setText("¥  " + String.valueOf(mTotoalPrice));
                            mOrderTv.setBackgroundResource(R.color.service_order_bg_color);
                            mOrderTv.setEnabled(true);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // A REFRESH broadcast reloads page 0 with the current keyword as if pulled down, then
        // re-evaluates the cart icon.
        if (type == BroadCastCode.REFRESH) {
            onRefresh(mListView);
            if(CartUtilZjz.getInstance().getCartList().size()>0){
                mShopCart.setImageResource(R.drawable.icon_shop_cart);
                mShopCart.setEnabled(true);
            } else {
                mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
                mShopCart.setEnabled(false);
            }
        }
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's Done action runs the same path as tapping the search text, and
            // returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_DONE) { // 搜索
                mSearchTv.performClick();
                return true;
            }
            return false;
        }
    };

}
