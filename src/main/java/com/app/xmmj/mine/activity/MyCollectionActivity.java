/*
 * Shows the user's saved items in one list that can be filtered by kind, and opens a matching
 * detail page for a tapped row. onResume creates the list loader once, and its success callback
 * stores the returned items in mCollectionItems and hands them to the adapter. The filter panel in
 * onClick reruns that same loader with a type code. onItemClick indexes mCollectionItems by the
 * clicked position, so it relies on the adapter showing that list in the same order.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.adapter.MyCollectionAdapter;
import com.app.xmmj.shop.bean.CollectionItem;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMycollectionListBiz;

import java.util.List;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Type codes passed as the second request argument; onItemClick compares the same codes with
     * each row's type to choose a detail page.
     */
    private static final String COLLECTION_TYPE_ALL = "";
    private static final String COLLECTION_TYPE_GOODS = "1";
    private static final String COLLECTION_TYPE_ARTICLE = "2";
    private static final String COLLECTION_TYPE_CITY = "3";

    private TextView mTitleTv;
    private ImageView mDropDownIv;
    private ListView mListView;
    private TextView mListviewTitleTv;

    private RelativeLayout mDropDownRl;
    private TextView mAllTv;
    private TextView mGoodsTv;
    private TextView mArticleTv;
    private TextView mCityModuleTv;

    private MyCollectionAdapter mAdapter;
    private GetMycollectionListBiz mGetMycollectionList;
    /**
     * Last list delivered by the loader; it stays null until the first success, and onItemClick
     * reads rows from it by position.
     */
    protected List<CollectionItem> mCollectionItems;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_collection_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mDropDownIv = (ImageView) findViewById(R.id.drop_down_iv);
        mListView = (ListView) findViewById(R.id.collection_listView);
        mListviewTitleTv = (TextView) findViewById(R.id.listview_title_tv);
        mDropDownRl = (RelativeLayout) findViewById(R.id.drop_down_rl);
        mAllTv = (TextView) findViewById(R.id.all_tv);
        mGoodsTv = (TextView) findViewById(R.id.goods_tv);
        mArticleTv = (TextView) findViewById(R.id.article_tv);
        mCityModuleTv = (TextView) findViewById(R.id.city_module_tv);

        mTitleTv.setOnClickListener(this);
        mDropDownIv.setOnClickListener(this);
        mDropDownRl.setOnClickListener(this);
        mAllTv.setOnClickListener(this);
        mGoodsTv.setOnClickListener(this);
        mArticleTv.setOnClickListener(this);
        mCityModuleTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter starts empty, and rows arrive only through the loader's success callback.
        mAdapter = new MyCollectionAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListviewTitleTv.setText(R.string.my_collection_all_collection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBiz();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the filter panel so it is closed when the user comes back to this screen.
        mDropDownRl.setVisibility(View.GONE);
    }

    /**
     * 初始化biz
     */
    private void initBiz() {
        // The null check means the loader, and its first request, are made only on the first
        // resume. Later resumes, such as returning from a detail page, keep the current list and
        // filter.
        if (mGetMycollectionList == null) {
            mGetMycollectionList = new GetMycollectionListBiz(new GetMycollectionListBiz.OnGetCartListener() {
                @Override
                public void onSuccess(List<CollectionItem> mCollectionItems) {
                    // Replaces rather than appends, so the screen shows only the latest response,
                    // in the same list onItemClick reads.
                    MyCollectionActivity.this.mCollectionItems = mCollectionItems;
                    mAdapter.setDataSource(mCollectionItems);
                }

                @Override
                public void onFail(String message, int code) {

                    // A failure keeps the previous list on screen and only shows the server
                    // message.
                    ToastUtil.show(MyCollectionActivity.this, message);
                }
            });
            // The first page of every collection type, as the header says on opening.
            mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);
        }
    }

    /**
     * The title text and the arrow both open the filter panel, and tapping the panel background
     * closes it. Each filter option closes the panel, changes the list header text and loads the
     * first page of its type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv:
                mDropDownRl.setVisibility(View.VISIBLE);
                break;

            case R.id.drop_down_iv:
                mDropDownRl.setVisibility(View.VISIBLE);
                break;

            case R.id.drop_down_rl:
                view.setVisibility(View.GONE);
                break;

            case R.id.all_tv:
                mDropDownRl.setVisibility(View.GONE);
                mListviewTitleTv.setText(R.string.my_collection_all_collection);
                // Every filter asks for page index 0, so switching filters always starts from the
                // first page; no request in this class passes another page.
                mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);
                break;

            case R.id.goods_tv:
                mDropDownRl.setVisibility(View.GONE);
                mListviewTitleTv.setText(R.string.my_collection_goods);
                mGetMycollectionList.request(0, COLLECTION_TYPE_GOODS);
                break;

            case R.id.article_tv:
                mDropDownRl.setVisibility(View.GONE);
                mListviewTitleTv.setText(R.string.my_collection_article);
                mGetMycollectionList.request(0, COLLECTION_TYPE_ARTICLE);
                break;

            case R.id.city_module_tv:
                mDropDownRl.setVisibility(View.GONE);
                mListviewTitleTv.setText(R.string.my_collection_city_module);
                mGetMycollectionList.request(0, COLLECTION_TYPE_CITY);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position maps straight into mCollectionItems, and the row's type string
        // chooses the target page.
        CollectionItem obj = mCollectionItems.get(position);
        if (COLLECTION_TYPE_GOODS.equals(obj.type)) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // Goods rows pass collect_id as the goods id.
            intent.putExtra("extra:goods_id", obj.collect_id);
            startActivity(intent);
        } else if (COLLECTION_TYPE_ARTICLE.equals(obj.type)) {
            // Article rows are wrapped in a MyShopsBean carrying the name and collect_id, and open
            // the company detail page under the same shop_item key that the city branch uses.
            MyShopsBean item = new MyShopsBean();
            item.name = obj.name;
            item.id = obj.collect_id;
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", item);
            startActivity(intent);
        } else if (COLLECTION_TYPE_CITY.equals(obj.type)) {
            // City rows become a StoreInfo holding the store id and name for the shop detail page.
            StoreInfo item = new StoreInfo();
            item.store_id = obj.collect_id;
            item.store_name = obj.name;
            Intent intent = new Intent(this, CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item", item);
            startActivity(intent);

        }else if("4".equals(obj.type)){

        }else if("5".equals(obj.type)){
            // Type "5" rows pass collect_id as a news id in a Bundle through startIntent, instead
            // of building an Intent by hand.
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id",obj.collect_id);
            startIntent(CityNewsDeskDetailActivity.class, bundle);

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
