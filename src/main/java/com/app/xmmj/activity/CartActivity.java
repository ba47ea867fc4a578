/*
 * Shows the shopping cart as an expandable list with one group per shop, lets the user pick one
 * shop by tapping its group, shows that shop's total and sends its goods on to order confirmation.
 * The cart list arrives through the GetShoppingCartListBiz callback and is kept in mShopList.
 * bindData prunes that same list and rebinds it on every resume. mSelectShop and the adapter's
 * mSelectGrounpPosition together hold the current selection, which refreshTotalPrice, the order
 * button and onActivityResult read or reset. An order can only go ahead when the user is logged in
 * and the selected shop's total has reached its minprice.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ShoppingCarAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.biz.GetShoppingCartListBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.utils.CartUtil;

import java.math.BigDecimal;
import java.util.List;

public class CartActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener {

    private ExpandableListView mShoppingCarEl;

    private ShoppingCarAdapter mShoppingCarAdapter;

    /**
     * Last list delivered by the cart request. It is null until the request succeeds and is pruned
     * in place by bindData.
     */
    private List<ShoppingCar> mShopList;

    private GetShoppingCartListBiz mGetShoppingCartListBiz;

    private TextView mTotalPriceTv;

    /**
     * Shop whose total is shown and whose goods the order button sends. It stays null until a
     * group is clicked and is cleared again after a successful order.
     */
    private ShoppingCar mSelectShop;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.cart_activity);
    }

    @Override
    protected void findView() {
        mShoppingCarEl = (ExpandableListView) findViewById(R.id.shopping_car_el);
        mShoppingCarAdapter = new ShoppingCarAdapter(this);
        mShoppingCarEl.setAdapter(mShoppingCarAdapter);
        // Passing null removes the default group arrow; groups are expanded by code after each
        // bind instead.
        mShoppingCarEl.setGroupIndicator(null);
        mShoppingCarEl.setOnGroupClickListener(this);
        mShoppingCarEl.setOnChildClickListener(this);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        findViewById(R.id.order_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetShoppingCartListBiz = new GetShoppingCartListBiz(new GetShoppingCartListBiz.OnGetShoppingCartListener() {

            @Override
            public void onGetShoppingCartSuccess(List<ShoppingCar> list) {
                mShopList = list;
                // An empty result hides the list and bottom bar and shows the empty-cart warning.
                // A non-empty one does the reverse and expands every group so all goods are
                // visible.
                if (!CollectionUtil.isEmpty(mShopList)) {
                    mShoppingCarAdapter.setDataSource(mShopList);
                    for (int i = 0; i < mShoppingCarAdapter.getGroupCount(); i++) {
                        mShoppingCarEl.expandGroup(i);
                    }
                    mShoppingCarEl.setVisibility(View.VISIBLE);
                    findViewById(R.id.shopping_cart_warn_layout).setVisibility(View.GONE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                } else {
                    mShoppingCarEl.setVisibility(View.GONE);
                    findViewById(R.id.shopping_cart_warn_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetShoppingCartFail(String msg, int lastId) {
                // On failure only a toast appears; mShopList and the current view state are left
                // as they were.
                ToastUtil.show(CartActivity.this, msg);

            }
        });

        mGetShoppingCartListBiz.request("");
        // Sets the initial total text from whatever selection index the adapter holds at this
        // point; mSelectShop is passed in unchanged.
        refreshTotalPrice(mSelectShop, -1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds on every resume, so shops whose goods list has become empty are dropped before
        // drawing.
        bindShoppingCarData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 绑定购物车数据
     */
    public void bindShoppingCarData() {
        //判断是否有餐厅已经存在购物车中
        bindData();
        // Expansion comes after bindData so that it covers the groups just bound.
        for (int i = 0; i < mShoppingCarAdapter.getGroupCount(); i++) {
            mShoppingCarEl.expandGroup(i);
        }
    }

    /**
     * 绑定列表数据
     */
    public void bindData() {
        // A shop whose last goods the list has deleted leaves mShopList too, so that it is not
        // bound again with no goods.
        if (mShopList != null) {
            // Iterates backwards so that removing index i does not shift entries still to be
            // checked. For example, goods sizes [2,0,0] remove index 2, then index 1, and keep
            // index 0. Every shop's goods list must be non-null here.
            for (int i = mShopList.size() - 1; i >= 0; i--) {
                if (mShopList.get(i).goods.size() == 0) mShopList.remove(i);
            }
        }
        // Same visibility switch as in the request callback, but without expanding groups;
        // bindShoppingCarData does that.
        if (!CollectionUtil.isEmpty(mShopList)) {
            mShoppingCarAdapter.setDataSource(mShopList);
            mShoppingCarEl.setVisibility(View.VISIBLE);
            findViewById(R.id.shopping_cart_warn_layout).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else {
            mShoppingCarEl.setVisibility(View.GONE);
            findViewById(R.id.shopping_cart_warn_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新总的价格
     */
    public void refreshTotalPrice(ShoppingCar shopCar, int groupPosition) {
        // There are three cases, keyed on the adapter's selected index. If it equals
        // groupPosition, shopCar becomes the selection and its total is shown. If nothing is
        // selected (-1), zero is shown. Any other mismatch leaves the text unchanged. For example,
        // with group 2 selected, a call for group 1 changes nothing, while a call for group 2
        // shows that shop's total.
        BigDecimal totalAmount = new BigDecimal(0.0);
        // When both values are -1 this first branch wins, so shopCar becomes the selection even
        // though no group is selected.
        if (groupPosition == mShoppingCarAdapter.mSelectGrounpPosition) {
            mSelectShop = shopCar;
            totalAmount = CartUtil.getInstance().getShoppingCarTotalAmount(mSelectShop, false);
            mTotalPriceTv.setText(getString(R.string.order_ticket_total, totalAmount));
        } else if (mShoppingCarAdapter.mSelectGrounpPosition == -1) {
            mTotalPriceTv.setText(getString(R.string.order_ticket_total, totalAmount));
        }
    }

    /**
     * 分组点击
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The adapter index must be set before refreshTotalPrice, because its first branch
        // compares groupPosition against it.
        mShoppingCarAdapter.setSelectGrounpPosition(groupPosition);
        mSelectShop = mShoppingCarAdapter.getGroup(groupPosition);
        refreshTotalPrice(mSelectShop, groupPosition);
        // Returning true consumes the click, so the list does not collapse or expand the group.
        return true;
    }

    /**
     * 子标签相应
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child clicks are consumed with no action.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.order_btn:
                // When not logged in, opens LoginActivity with comefrom code 35 and stops; the
                // current selection is kept.
                if (!App.getInstance().isLogined()) {
                    ToastUtil.show(this, "加入购物车需要登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    startActivity(intent);
                    return;
                }
                if (mSelectShop != null) {
                    // BigDecimal.compareTo returns -1, 0 or 1, so this tests minprice <= total.
                    // For example, minprice 20 and total 25 give -1 and open the order
                    // confirmation, while a total of 15 gives 1 and falls to the else branch. The
                    // total is recomputed for each comparison.
                    if (mSelectShop.minprice.compareTo(CartUtil.getInstance().getShoppingCarTotalAmount(mSelectShop, false)) == 0 || mSelectShop.minprice.compareTo(CartUtil.getInstance().getShoppingCarTotalAmount(mSelectShop, false)) == -1) {
                        Intent toOrderTicket = new Intent(this, NearbyOrderConfirmActivity.class);
                        toOrderTicket.putParcelableArrayListExtra("extra:menu_list", mSelectShop.goods);
                        toOrderTicket.putExtra("extra:comefrom", 0);
                        // Uses request code 50; onActivityResult reacts to RESULT_OK without
                        // checking this code.
                        startActivityForResult(toOrderTicket, 50);
                    } else {
                        // Below minprice, a zero total asks the user to pick a store; compareTo
                        // ignores scale, so 0.00 also counts as zero. Any other total shows the
                        // unslaked_mount message.
                        if (CartUtil.getInstance().getShoppingCarTotalAmount(mSelectShop, false).compareTo(new BigDecimal(0.0)) == 0) {
                            ToastUtil.show(this,getString(R.string.select_store));
                        } else {
                            ToastUtil.show(this,getString(R.string.unslaked_mount));
                        }
                    }
                } else {
                    ToastUtil.show(this,getString(R.string.select_store));
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child activity that finishes with RESULT_OK resets
        // the selection.
        if(resultCode == RESULT_OK){
            // After a successful order the selection index is reset to -1, the selected shop is
            // cleared and a zero total is shown.
            mShoppingCarAdapter.mSelectGrounpPosition = -1;
            mSelectShop = null;
            mTotalPriceTv.setText(getString(R.string.order_ticket_total, new BigDecimal(0.0)));
        }
    }
}
