/*
 * Lists the goods held in one shop's warehouse and lets the owner open or add goods. The shop
 * comes in as the "extra:shop_item" Parcelable, and initialize builds the list request with a
 * callback that either fills the adapter or shows the empty-state text. refreshGoodsList clears
 * the adapter and asks for page 0 of the shop's goods. It is called once at start-up and again
 * whenever the detail screen returns RESULT_OK. Both the detail screen and the release screen
 * receive the same shop object.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyShopOnOfferGoodsAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.biz.GetMyShopGoodsListBiz;

import java.util.List;

/**
 * "我的仓库中" 商品
 * 
 */
public class MyShopWarehouseGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private TextView mTitleTv;
    private ListView mListView;
    private MyShopOnOfferGoodsAdapter mAdapter;
    private TextView mNoDataTv;
    
    /**
     * Set only from the launching intent; its store_id keys every goods request, and it is
     * forwarded to the detail and release screens.
     */
    private Shop mShop;
    
    /**
     * Created in initialize only when the shop extra is present; refreshGoodsList depends on it.
     */
    private GetMyShopGoodsListBiz mGetMyShopGoodsListBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.my_shop_on_offer_goods_activity);
    }

    @Override
    protected void findView()
    {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("仓库中的商品");
        mListView = (ListView)findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        mAdapter = new MyShopOnOfferGoodsAdapter(this);
        mNoDataTv = (TextView)findViewById(R.id.no_data_tv);
        mListView.setAdapter(mAdapter);
        
        findViewById(R.id.add_goods_tv).setOnClickListener(this);
        
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the top icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.manage_goods_cangkuzhong_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoDataTv.setCompoundDrawables(null, drawable, null, null);
        mNoDataTv.setText("仓库中暂无商品~");
    }

    @Override
    protected void initialize()
    {
        Bundle extras = getIntent().getExtras();
        // Without the shop extra, no request object is built and no request is sent, so the list
        // stays empty.
        if(!extras.containsKey("extra:shop_item")) return;
        mShop = (Shop)getIntent().getParcelableExtra("extra:shop_item");
        mGetMyShopGoodsListBiz = new GetMyShopGoodsListBiz(new GetMyShopGoodsListBiz.OnListener()
        {
            @Override
            public void onSuccess(List<Goods> goodsList)
            {
                // A null or empty result shows the empty-state text and hides the list; a
                // non-empty one does the reverse.
                if(CollectionUtil.isEmpty(goodsList))
                {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
                else
                {
                    mAdapter.setDataSource(goodsList);
                    mNoDataTv.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onFail(String failMsg, int status)
            {
                // A failure only shows the message, leaving the list and empty-state views as they
                // were.
                ToastUtil.show(MyShopWarehouseGoodsActivity.this, failMsg);
            }
        });
        refreshGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The clicked Goods comes straight from the adapter, so it matches the position of the
        // last loaded page.
        Goods goods = (Goods)parent.getItemAtPosition(position);
        Intent detailIntent = new Intent(this, MyShopOnOfferGoodsDetailActivity.class);
        detailIntent.putExtra("extra:goods_item", goods);
        detailIntent.putExtra("extra:shop_item", mShop);
        // Started for a result under MODIFY_GOOD_DETAIL so onActivityResult can reload the list
        // after an edit.
        startActivityForResult(detailIntent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
    }
    
    public void refreshGoodsList()
    {
        // Emptying the adapter first removes stale rows while the new page loads; only page 0 is
        // ever requested here.
        mAdapter.setDataSource(null);
        mGetMyShopGoodsListBiz.request(mShop.store_id, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only an OK result from the goods detail screen triggers a reload; other results leave
        // the list as is.
        if(resultCode == Activity.RESULT_OK && requestCode == ActivityRequestCode.MODIFY_GOOD_DETAIL)
        {
            refreshGoodsList();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.add_goods_tv)
        {
            // 创建商品
            Intent intent = new Intent(MyShopWarehouseGoodsActivity.this, MyShopReleaseGoodsActivity.class);
            intent.putExtra("extra:shop_item", mShop);
            // Started without a request code, so returning from the release screen does not
            // refresh this list.
            startActivity(intent);
        }
    }

}
