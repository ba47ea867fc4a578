/*
 * Shows one store's goods as a left category list linked to a right list with pinned section
 * headers, and keeps a cart total and order button in step with a shared cart. The store id comes
 * from the hosting CityCompanyDetailActivity, so the fragment works only inside that activity.
 * GetCityCompanyGoodsListBiz loads the goods; on success, quantities already in the CartUtilZjz
 * singleton are copied onto the loaded goods, the lists are built, and the store's promotion is
 * shown in a flipper strip and a popup. The order button stays disabled until the cart total for
 * this store reaches the promotion's minimum price. Handler messages from the section adapter and
 * app broadcasts recompute the cart icon and totals.
 */
package com.app.xmmj.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.city.adapter.LeftListAdapter;
import com.app.xmmj.city.adapter.MainSectionedAdapter;
import com.app.xmmj.city.bean.GoodsClass;
import com.app.xmmj.city.bean.GoodsList;
import com.app.xmmj.city.biz.GetCityCompanyGoodsListBiz;
import com.app.xmmj.city.widget.PinnedHeadListView;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.xmmj.shop.bean.BusinessActivitiesBean;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.widget.PopupView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CityCompanyServerFragment extends BaseFragment implements View.OnClickListener {

    private ListView leftListview;
    private PinnedHeadListView pinnedListView;
    /**
     * When false, the next onScroll of the right list skips updating the category highlight, so a
     * jump started from the left list is not undone by the scroll it causes.
     */
    private boolean isScroll = true;
    private LeftListAdapter mLeftAdapter;
    private ViewFlipper mViewFlipper;
    private LinearLayout mScrollLayout;
    private TextView mNoticeTv, mOrderTv, mBuyNumTv;
    private ImageView mShopCart, cancelIcon;
    private RelativeLayout mNoShopRl;
    private LinearLayout mGoodLl;
    private FrameLayout mShopCartFl;
    private LinearLayout mGiveLl;
    private TextView mGiveTv;
    private LinearLayout mReducedLl;
    private TextView mReducedTv;
    private LinearLayout mRemarksLl;
    private TextView mRemarksTv;
    /**
     * Last loaded goods list; calculateGapAndChangeUI reads its activity.min_price as the minimum
     * order amount.
     */
    private GoodsList mGoodsList;


    private GetCityCompanyGoodsListBiz mGetGoodsListBiz;
    private PopupView mInformationView;
    /**
     * Cart total for this store; null when the cart holds no group for mStoreId.
     */
    private BigDecimal mTotoalPrice;
    private String mStoreId;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_shop_server_fragment, container, false);
    }

    @Override
    protected void findView() {
        leftListview = (ListView) findViewById(R.id.left_listview);
        pinnedListView = (PinnedHeadListView) findViewById(R.id.pinnedListView);
        mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        mScrollLayout = (LinearLayout) findViewById(R.id.scroll_ll);
        mNoticeTv = (TextView) findViewById(R.id.notice_tv);
        mOrderTv = (TextView) findViewById(R.id.place_an_order);
        mBuyNumTv = (TextView) findViewById(R.id.buy_num);
        mShopCart = (ImageView) findViewById(R.id.shop_cart_icon);
        mNoShopRl = (RelativeLayout) findViewById(R.id.no_shop_rl);
        mGoodLl = (LinearLayout) findViewById(R.id.good_ll);
        mShopCartFl = (FrameLayout) findViewById(R.id.shop_cart_fl);

        mScrollLayout.setOnClickListener(this);
        mOrderTv.setOnClickListener(this);
        mShopCart.setOnClickListener(this);
        mNoShopRl = (RelativeLayout) findViewById(R.id.no_shop_rl);
        mGoodLl = (LinearLayout) findViewById(R.id.good_ll);
        mShopCartFl = (FrameLayout) findViewById(R.id.shop_cart_fl);
    }


    @Override
    protected void initialize() {

        mStoreId = ((CityCompanyDetailActivity) getActivity()).getStoreId();

        // With no store id nothing is loaded and the views keep their layout defaults.
        if (TextUtils.isEmpty(mStoreId)) {
            return;
        }

        refreshUI();
    }


    /**
     * Runs on first show and on each REFRESH broadcast, so each call builds a new biz and sends a
     * new request.
     */
    private void refreshUI() {
        if (CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId) != null) {
            mTotoalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId).total_price;
        }

        // setServerView must run before initBiz, because the success callback writes promotion
        // text into the popup views it creates.
        setServerView();
        initBiz();

        // compareTo returning 1 means the total is strictly above zero, so a zero total hides the
        // price label.
        if (mTotoalPrice != null && mTotoalPrice.compareTo(new BigDecimal(0)) == 1) {
            mNoticeTv.setVisibility(View.VISIBLE);
            mNoticeTv.setText('\u00A5' + "  " + mTotoalPrice);
        } else {
            mNoticeTv.setVisibility(View.INVISIBLE);
        }

        if (CartUtilZjz.getInstance().getCartList().size() > 0) {
            mShopCart.setImageResource(R.drawable.icon_shop_cart);
            mShopCart.setEnabled(true);

        } else {
            mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
            mShopCart.setEnabled(false);
        }

    }

    private void initUi(final List<GoodsClass> goodsClassList) {

        // Both lists share the GoodsClass objects in goodsClassList, so the checked flags set here
        // are the ones the left adapter draws.
        final MainSectionedAdapter sectionedAdapter = new MainSectionedAdapter(getActivity(), goodsClassList);
        pinnedListView.setAdapter(sectionedAdapter);
        sectionedAdapter.setHandler(initHandler());
        mLeftAdapter = new LeftListAdapter(getActivity());
        leftListview.setAdapter(mLeftAdapter);
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isScroll = false;

                for (int j = 0; j < goodsClassList.size(); j++) {
                    if (j == position) {
                        goodsClassList.get(j).checked = true;
                    } else {
                        goodsClassList.get(j).checked = false;
                    }
                }

                mLeftAdapter.notifyDataSetChanged();
                // each section occupies its items plus one header row
                int index = 0;
                for (int i = 0; i < position; i++) {
                    index += sectionedAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(index);
            }

        });
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastSection = 0;
            int currentSection = 0;
            // Never changed from 0 in this code, so the setSelection(position) calls below scroll
            // the left list to its first row.
            int position = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
                        leftListview.setSelection(130);
                    }
                    // Once the right list is back at its top, the left list is scrolled back to
                    // its first row.
                    if (pinnedListView.getFirstVisiblePosition() == 0) {
                        leftListview.setSelection(0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (isScroll) {
                    for (int j = 0; j < goodsClassList.size(); j++) {

                        // The section holding the first visible row becomes the only checked
                        // category.
                        if (j == sectionedAdapter.getSectionForPosition(firstVisibleItem)) {
                            goodsClassList.get(j).checked = true;
                            currentSection = j;
                        } else {
                            goodsClassList.get(j).checked = false;

                        }
                    }

                    // lastSection holds the last highlighted index, so the left adapter is only
                    // refreshed when the highlighted section changes.
                    if (currentSection != lastSection) {
                        mLeftAdapter.notifyDataSetChanged();
                        lastSection = currentSection;
                        if (lastSection == leftListview.getLastVisiblePosition()) {
                            leftListview.setSelection(position);
                        }
                        if (currentSection == leftListview.getFirstVisiblePosition()) {
                            leftListview.setSelection(position);
                        }
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                            leftListview.setSelection(130);
                        }
                    }
                } else {
                    // Re-arms highlighting after the one scroll event that a left-list tap
                    // produces.
                    isScroll = true;
                }
            }
        });
    }

    private Handler initHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Both message codes sent by the section adapter get the same handling:
                    // refresh the cart icon state and recompute the total and order button.
                    case 101:
                    case 102:
                        if (CartUtilZjz.getInstance().getCartList().size() > 0) {
                            mShopCart.setImageResource(R.drawable.icon_shop_cart);
                            mShopCart.setEnabled(true);

                        } else {
                            mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
                            mShopCart.setEnabled(false);
                        }
                        calculateGapAndChangeUI();
                        break;

                }
            }
        };
    }

    private void initBiz() {
        mGetGoodsListBiz = new GetCityCompanyGoodsListBiz(new GetCityCompanyGoodsListBiz.OnGetGoodsListListener() {
            @Override
            public void onSuccess(GoodsList goodsList) {

                // An empty goods list swaps the goods area and cart bar for the no-goods view.
                if (goodsList.goodslist == null || goodsList.goodslist.size() == 0) {
                    mNoShopRl.setVisibility(View.VISIBLE);
                    mGoodLl.setVisibility(View.GONE);
                    mShopCartFl.setVisibility(View.GONE);
                } else {
                    mNoShopRl.setVisibility(View.GONE);
                    mGoodLl.setVisibility(View.VISIBLE);
                    mShopCartFl.setVisibility(View.VISIBLE);
                }

                mGoodsList = goodsList;
                mTotoalPrice = new BigDecimal("0");

                if (goodsList == null || CollectionUtil.isEmpty(goodsList.goodslist)) {
                    return;
                }

                for (GoodsClass goodsClass : goodsList.goodslist) {
                    for (Goods goods : goodsClass.goods) {
                        Goods temp = CartUtilZjz.getInstance().getGoodsZjz(goods.goods_id);

                        // A matching cart entry gives the loaded goods its quantity and is then
                        // replaced by the loaded object, so the cart holds the freshly loaded
                        // fields.
                        if (temp != null) {
                            goods.goods_num = temp.goods_num;
                            CartUtilZjz.getInstance().deleteGoodsFromCartZjz(goods.goods_id);
                            CartUtilZjz.getInstance().addGoodsToCartZjz(goods);
                        }

                        // Goods flagged by discount or card count at goods_pay_price, others at
                        // goods_price; for example a pay price of 8 with quantity 3 adds 24.
                        if ("1".equals(goods.discount) || "1".equals(goods.card)) {
                            mTotoalPrice = mTotoalPrice.add(goods.goods_pay_price.multiply(new BigDecimal(goods.goods_num)));
                        } else {
                            mTotoalPrice = mTotoalPrice.add(goods.goods_price.multiply(new BigDecimal(goods.goods_num)));
                        }
                    }
                }

                calculateGapAndChangeUI();

                initUi(goodsList.goodslist);
                // The first category starts checked so the left list opens with a highlight
                // matching the top of the right list.
                List<GoodsClass> goodsClassList = new ArrayList<GoodsClass>();

                for (int i = 0; i < goodsList.goodslist.size(); i++) {
                    if (i == 0) {
                        goodsList.goodslist.get(0).checked = true;
                    }
                    goodsClassList.add(goodsList.goodslist.get(i));
                }

                mLeftAdapter.setDataSource(goodsClassList);


                // Without promotion items the scrolling promotion strip is hidden and the popup is
                // left unfilled.
                if (goodsList.activity != null && !CollectionUtil.isEmpty(goodsList.activity.items)) {
                    setActivityView(mViewFlipper, goodsList.activity);
                    updateServerView(goodsList.activity);
                } else {
                    mScrollLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });

        mGetGoodsListBiz.request(((CityCompanyDetailActivity) (getActivity())).getStoreId());
    }


    private void calculateGapAndChangeUI() {

        // The total is read again from the cart, which the adapter or a broadcast may have changed
        // since the last load.
        mTotoalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId) != null
                ? CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId).total_price : null;


        // With no promotion minimum the limit stays 0, so any non-null total enables ordering.
        BigDecimal minimumConsumption = new BigDecimal("0");

        if (mGoodsList != null && mGoodsList.activity != null && !TextUtils.isEmpty(mGoodsList.activity.min_price)) {
            // new BigDecimal throws NumberFormatException when min_price is not a plain decimal
            // number.
            minimumConsumption = new BigDecimal(mGoodsList.activity.min_price);
        }


        if (mTotoalPrice != null) {
            BigDecimal gapBigDecimal = minimumConsumption.subtract(mTotoalPrice);
            mNoticeTv.setVisibility(View.VISIBLE);
            mNoticeTv.setText('\u00A5' + "  " + mTotoalPrice);
            // Example: minimum 20 and total 15.5 give a gap of 4.5, so the button is disabled and
            // shows the 4.5 still needed; a total of 25 gives -5 and enables it.
            if (gapBigDecimal.compareTo(new BigDecimal(0)) == 1) {
                mBuyNumTv.setVisibility(View.GONE);
                mOrderTv.setBackgroundResource(R.color.hint_color);
                mOrderTv.setEnabled(false);
                mOrderTv.setText("还差" + gapBigDecimal + "元");
            } else {
                mOrderTv.setBackgroundResource(R.color.service_order_bg_color);
                mOrderTv.setEnabled(true);
                mOrderTv.setText("选好了，下单");

            }

        } else {
            // No cart group for this store means nothing has been chosen, so ordering is disabled.
            mBuyNumTv.setVisibility(View.GONE);
            mNoticeTv.setVisibility(View.INVISIBLE);
            mOrderTv.setBackgroundResource(R.color.hint_color);
            mOrderTv.setEnabled(false);
            mOrderTv.setText("选好了，下单");

        }
    }

    /**
     * Inflates the promotion popup and binds its rows; the PopupView wrapping it is created only
     * on the first call.
     */
    private void setServerView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.city_shop_privilege_information_popup, null);

        mGiveLl = (LinearLayout) view.findViewById(R.id.give_ll);
        mGiveTv = (TextView) view.findViewById(R.id.give_tv);
        mReducedLl = (LinearLayout) view.findViewById(R.id.reduced_ll);
        mReducedTv = (TextView) view.findViewById(R.id.reduced_tv);
        mRemarksLl = (LinearLayout) view.findViewById(R.id.remarks_ll);
        mRemarksTv = (TextView) view.findViewById(R.id.remarks_tv);
        cancelIcon = (ImageView) view.findViewById(R.id.cancel_icon);
        cancelIcon.setOnClickListener(this);

        if(mInformationView == null) {
            mInformationView = new PopupView(getActivity(), view);
        }


    }


    public void setActivityView(ViewFlipper flipper, BusinessActivitiesBean activity) {

        ViewGroup.LayoutParams layoutParams = flipper.getLayoutParams();
        String startPrice = activity.min_price;

        if (!CollectionUtil.isEmpty(activity.items)) {
            for (int i = 0; i < activity.items.size(); i++) {
                // Each promotion item gets its own single-line, end-ellipsized row that reuses the
                // flipper's layout params and repeats the store's minimum price alongside that
                // item's threshold and reduction.
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(getResources().getColor(R.color.title_color));
                textView.setTextSize(13);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                String fullPrice = activity.items.get(i).price;
                String reduceAmount = activity.items.get(i).amount;
                textView.setText("起送价" + startPrice + "元；" + "满" + fullPrice + "元" + "，" + "减" + reduceAmount + "元");
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                mViewFlipper.addView(textView, -1, -2);
            }
        }
    }

    private void updateServerView(BusinessActivitiesBean activity) {
        // Each popup row is hidden when its data is empty, so only the parts the promotion defines
        // are shown.
        if (TextUtils.isEmpty(activity.min_price)) {
            mGiveLl.setVisibility(View.GONE);
        } else {
            mGiveLl.setVisibility(View.VISIBLE);
            mGiveTv.setText("起送价" + activity.min_price);
        }

        if (CollectionUtil.isEmpty(activity.items)) {
            mReducedLl.setVisibility(View.GONE);
        } else {
            mReducedLl.setVisibility(View.VISIBLE);
            String content = "";
            for (BusinessActivitiesAddPrenfent businessActivitiesAddPrenfent : activity.items) {
                // One line per reduction item, separated by CRLF.
                content += "满" + businessActivitiesAddPrenfent.price + "元，减" + businessActivitiesAddPrenfent.amount + "元\r\n";
            }

            mReducedTv.setText(content);
        }

        if (TextUtils.isEmpty(activity.note)) {
            mRemarksLl.setVisibility(View.GONE);
        } else {
            mRemarksLl.setVisibility(View.VISIBLE);
            mRemarksTv.setText(activity.note);
        }

    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.place_an_order:
                // The confirm screen gets the store id and a tag naming this fragment as the
                // caller.
                Intent intent = new Intent(getActivity(),
                        CityShopConfirmActivity.class);
                intent.putExtra(
                        "extra:shop_id", mStoreId);
                App.getInstance();
                intent.putExtra("extra:comefrom", "CityCompanyServerFragment");
                startActivity(intent);
                break;
            case R.id.cancel_icon:
                mInformationView.dismissView();
                break;

            // Tapping the promotion strip opens the popup anchored to it; the popup's cancel icon
            // closes it.
            case R.id.scroll_ll:
                mInformationView.showView(v);
                break;
            case R.id.shop_cart_icon:
                startIntent(CartActivity.class);

                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // After goods are deleted the cart icon is updated at once, and the list is reloaded so
        // quantities match the cart; the biz is null if initialize returned early for a missing
        // store id.
        if (type == BroadCastCode.DEL_GOODS) {
            if (CartUtilZjz.getInstance().getCartList().size() > 0) {
                mShopCart.setImageResource(R.drawable.icon_shop_cart);
                mShopCart.setEnabled(true);
            } else {
                mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
                mShopCart.setEnabled(false);
            }

            if (mGetGoodsListBiz != null) {
                mGetGoodsListBiz.request(((CityCompanyDetailActivity) (getActivity())).getStoreId());
            }

        } else if (type == BroadCastCode.REFRESH) {
            refreshUI();
        }
    }
}
