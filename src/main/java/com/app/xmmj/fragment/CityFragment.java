/*
 * Builds a city home page with an ad banner, a flipping headline ticker, a horizontal strip of
 * areas and five item grids (store, company, society, service, like), all filled from
 * GetCityIndexBiz responses. findView binds views and click listeners, and initialize creates the
 * adapters and sends the first request for the coordinates saved in DaoSharedPreferences. Each
 * success routes lists to grids by type string, sets the city label or starts an AMap location
 * fix, and rebuilds the ticker pages. Picking a city in CityChooseActivity re-requests by area id.
 * Location fixes are written back to DaoSharedPreferences, where later reloads read their
 * coordinates.
 */
package com.app.xmmj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.TopNewsActivity;
import com.app.xmmj.bean.City;
import com.app.xmmj.city.activity.CityCheckMoreActivity;
import com.app.xmmj.city.activity.CityChooseActivity;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskShowActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.activity.SearchKeyActivity;
import com.app.xmmj.city.adapter.CityNameAdapter;
import com.app.xmmj.city.adapter.CityStoreAdapter;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.CityData;
import com.app.xmmj.city.bean.CityInfo;
import com.app.xmmj.city.bean.CityList;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.bean.TopNews;
import com.app.xmmj.city.biz.GetCityIndexBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.widget.HorizontalListView;
import com.app.xmmj.widget.AdBanner;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.CityGridView;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener {
    /**
     * 轮播item个数
     */
    private static final int ITEM_SIZE = 3;

    private TextView mCurentCityTv, headlineTv;
    private AdBanner mBannerAd;
    private CityNameAdapter mAreaNameAdapter;
    private CityStoreAdapter mStoreAdapter, mCompanyAdapter, mSocietyAdapter, mServiceAdapter, mLikeAdapter;
    private CityGridView storeGv, companyGv, societyGv, serverGv, likeGv;
    private LinearLayout companyCheckMore, societyCheckMore, serverCheckMore, likeCheckMore, storeCheckMore;
    private List<String> cityNameList;
    private BelowView mBelowView;

    /**
     * Holds the area list returned by the city picker; onActivityResult replaces its whole content
     * on each result that carries extras.
     */
    private ArrayList<Area> mAllAreas = new ArrayList<Area>();

    /**
     * Overwritten with the city id from every successful index response.
     */
    private String mCityId;
    private HorizontalListView cityNameLv;

    private AdBanner bannerAd;
    private ViewFlipper mViewFlipper;
    private GetCityIndexBiz mGetCityIndexBiz;

    /**
     * Height of one ticker page in pixels. It is measured once, on the first page built, and
     * reused for every later page and reload; 0 means not yet measured.
     */
    private int mItemH;
    private ScrollView mCityScrollView;
    private ListView mPopupList;
    private ImageView shopCartNum;
    private ArrayList<String> mItems;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.city_fragment, container, false);
    }

    @Override
    protected void findView() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        mCityScrollView = (ScrollView) findViewById(R.id.scroll_ll);
        mBannerAd = (AdBanner) findViewById(R.id.banner_ad);

        findViewById(R.id.btn_area_choose).setOnClickListener(this);
        findViewById(R.id.searchbar_rl).setOnClickListener(this);

        mCurentCityTv = (TextView) findViewById(R.id.current_city_district_textview);
        shopCartNum = (ImageView) findViewById(R.id.cart_iv);
        headlineTv = (TextView) findViewById(R.id.top_news_tv);
        storeCheckMore = (LinearLayout) findViewById(R.id.more_store_ll);
        companyCheckMore = (LinearLayout) findViewById(R.id.more_company_ll);
        societyCheckMore = (LinearLayout) findViewById(R.id.more_society_ll);
        serverCheckMore = (LinearLayout) findViewById(R.id.more_server_ll);
        likeCheckMore = (LinearLayout) findViewById(R.id.more_like_ll);

        cityNameLv = (HorizontalListView) findViewById(R.id.city_name_lv);
        storeGv = (CityGridView) findViewById(R.id.store_gv);
        companyGv = (CityGridView) findViewById(R.id.company_gv);
        societyGv = (CityGridView) findViewById(R.id.society_gv);
        serverGv = (CityGridView) findViewById(R.id.server_gv);
        likeGv = (CityGridView) findViewById(R.id.like_gv);
        bannerAd = (AdBanner) findViewById(R.id.banner_ad);
        findViewById(R.id.news_ll).setOnClickListener(this);
        findViewById(R.id.btn_area_choose).setOnClickListener(this);
        mCurentCityTv.setOnClickListener(this);
        storeCheckMore.setOnClickListener(this);
        companyCheckMore.setOnClickListener(this);
        societyCheckMore.setOnClickListener(this);
        serverCheckMore.setOnClickListener(this);
        likeCheckMore.setOnClickListener(this);

        shopCartNum.setOnClickListener(this);
        storeGv.setOnItemClickListener(this);
        companyGv.setOnItemClickListener(this);
        societyGv.setOnItemClickListener(this);
        serverGv.setOnItemClickListener(this);
        likeGv.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        initBiz();

        mAreaNameAdapter = new CityNameAdapter(getActivity());

        mStoreAdapter = new CityStoreAdapter(getActivity());
        mCompanyAdapter = new CityStoreAdapter(getActivity());
        mSocietyAdapter = new CityStoreAdapter(getActivity());
        mServiceAdapter = new CityStoreAdapter(getActivity());
        mLikeAdapter = new CityStoreAdapter(getActivity());

        storeGv.setAdapter(mStoreAdapter);
        companyGv.setAdapter(mCompanyAdapter);
        societyGv.setAdapter(mSocietyAdapter);
        serverGv.setAdapter(mServiceAdapter);
        likeGv.setAdapter(mLikeAdapter);

        cityNameLv.setAdapter(mAreaNameAdapter);
        cityNameLv.setOnItemClickListener(this);
        cityNameLv.setFocusable(true);
    }

    private void initBiz() {
        // Both the initial request and later city or location reloads report here, so each success
        // overwrites the banner, grids, label, area strip and ticker that an earlier load left.
        mGetCityIndexBiz = new GetCityIndexBiz(new GetCityIndexBiz.OnListener() {

            @Override
            public void onSuccess(CityInfo cityInfo) {

                showBanner(cityInfo);

                mCityId = cityInfo.city_id;

                // Each entry names its grid with an exact, case-sensitive type string; "orgnize"
                // feeds the society grid. Entries with any other type are ignored, and if a type
                // appears twice, the later entry's data wins.
                List<CityList> cityLists = cityInfo.list;
                if (!CollectionUtil.isEmpty(cityLists)) {
                    for (int i = 0; i < cityLists.size(); i++) {
                        if (cityLists.get(i).type.equals("store")) {
                            mStoreAdapter.setDataSource(cityLists.get(i).data);
                        }
                        if (cityLists.get(i).type.equals("company")) {
                            mCompanyAdapter.setDataSource(cityLists.get(i).data);
                        }
                        if (cityLists.get(i).type.equals("service")) {
                            mServiceAdapter.setDataSource(cityLists.get(i).data);
                        }
                        if (cityLists.get(i).type.equals("orgnize")) {
                            mSocietyAdapter.setDataSource(cityLists.get(i).data);
                        }
                        if (cityLists.get(i).type.equals("like")) {
                            mLikeAdapter.setDataSource(cityLists.get(i).data);
                        }
                    }
                }

                // When the response carries no city name, the label is filled later by
                // onLocationChanged from a one-shot location fix.
                if (!TextUtils.isEmpty(cityInfo.city_name)) {
                    mCurentCityTv.setText(cityInfo.city_name);
                } else {
                    locate();
                }

                // With no areas, the strip is hidden rather than cleared, so its adapter keeps
                // whatever an earlier load set.
                if (!CollectionUtil.isEmpty(cityInfo.area)) {
                    cityNameLv.setVisibility(View.VISIBLE);
                    mAreaNameAdapter.setDataSource(cityInfo.area);
                } else {
                    cityNameLv.setVisibility(View.GONE);
                }


                // With no headlines, the flipper is left as it was, so pages from an earlier load
                // stay visible.
                if (!CollectionUtil.isEmpty(cityInfo.topnews)) {
                    setNewsSwitchView(cityInfo.topnews);
                }

                // Returns the page to the top once its content has been replaced.
                mCityScrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        // An empty area id plus stored latitude and longitude asks for the city at the saved
        // location; city picks instead send an area id with empty coordinates.
        mGetCityIndexBiz.request("", DaoSharedPreferences.getInstance().getLocationLatInfo(), DaoSharedPreferences.getInstance().getLocationLonInfo());
    }


    /**
     * Splits headlines into flipper pages of ITEM_SIZE rows, rounding the page count up. For
     * example, 7 headlines give 7 / 3 = 2 full pages and a remainder of 1, so totalSize is 3. The
     * last page shows only headline 6, and its other two rows are hidden.
     */
    public void setNewsSwitchView(List<TopNews> list) {
        if (!CollectionUtil.isEmpty(list)) {
            int count = list.size() % ITEM_SIZE;//0,1,2
            int totalSize = list.size() / ITEM_SIZE;
            if (count > 0) {
                totalSize++;
            }
            mViewFlipper.removeAllViews();
            View v;
            TextView textView;
            TextView textView1;
            TextView textView2;
            for (int i = 0; i < totalSize; i++) {
                v = View.inflate(getActivity(), R.layout.city_top_news_item, null);
                textView = (TextView) v.findViewById(R.id.name1_tv);
                textView1 = (TextView) v.findViewById(R.id.name2_tv);
                textView2 = (TextView) v.findViewById(R.id.name3_tv);
                // Index of this page's first headline. The literal 3 equals ITEM_SIZE, so the two
                // must change together.
                int size = i * 3;
                // Only the last page can be partial, and only when the remainder is non-zero. With
                // 6 headlines the remainder is 0, so both pages take the full three-row branch.
                if (i == totalSize - 1 && count > 0) {
                    if (count == 1) {
                        textView.setText(list.get(size).title);
                        textView1.setVisibility(View.GONE);
                        textView2.setVisibility(View.GONE);
                    } else if (count == 2) {
                        textView.setText(list.get(size).title);
                        textView1.setText(list.get(size+1).title);
                        textView2.setVisibility(View.GONE);
                    }
                } else {
                    textView.setText(list.get(size).title);
                    textView1.setText(list.get(size+1).title);
                    textView2.setText(list.get(size+2).title);
                }

                // Measured from the first page only; every page shares the same three-row layout,
                // so one height serves them all.
                if (mItemH == 0) {
                    mItemH = getViewHeight(v);
                }

                // Old pages are removed before this loop, so each successful load replaces the
                // pages already there.
                mViewFlipper.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, mItemH);
            }
        }
    }

    /**
     * Measures with UNSPECIFIED specs in both directions, so the result is the view's natural size
     * regardless of any parent. This works before the view is attached. Only the height is
     * returned.
     */
    private int getViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return height;
    }

    private void showBanner(CityInfo cityInfo) {
        // The ad list from each response goes straight to the shared banner helper, so the banner
        // is refreshed on every successful load.
        EventCommon.showBanners(mBannerAd, cityInfo.ad_list);
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.searchbar_rl:
                startIntent(SearchKeyActivity.class);
                break;
            case R.id.cart_iv:
                startIntent(CartActivity.class);
                break;
            case R.id.news_ll:
                startIntent(CityNewsDeskShowActivity.class);
                break;
            case R.id.top_news_tv:
                Intent intent = new Intent(getActivity(), TopNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.current_city_district_textview:
                // The city label and the area button both open the picker with CITY_SELECT, and
                // onActivityResult handles the result.
                startActivityForResult(CityChooseActivity.class, ActivityRequestCode.CITY_SELECT);
                break;
            case R.id.btn_area_choose:
                startActivityForResult(CityChooseActivity.class, ActivityRequestCode.CITY_SELECT);
                break;
            // The "extra:index" value tells CityCheckMoreActivity which list to show: 0 for store,
            // 1 for company, 2 for society, 3 for service and 5 for like. Value 4 is used by area
            // taps in onItemClick.
            case R.id.more_store_ll:
                Intent intent0 = new Intent(getActivity(), CityCheckMoreActivity.class);
                intent0.putExtra("extra:index", 0);
                startActivity(intent0);
                break;
            case R.id.more_company_ll:
                Intent intent1 = new Intent(getActivity(), CityCheckMoreActivity.class);
                intent1.putExtra("extra:index", 1);
                startActivity(intent1);
                break;
            case R.id.more_society_ll:
                Intent intent2 = new Intent(getActivity(), CityCheckMoreActivity.class);
                intent2.putExtra("extra:index", 2);
                startActivity(intent2);
                break;
            case R.id.more_server_ll:
                Intent intent3 = new Intent(getActivity(), CityCheckMoreActivity.class);
                intent3.putExtra("extra:index", 3);
                startActivity(intent3);
                break;
            case R.id.more_like_ll:
                Intent intent4 = new Intent(getActivity(), CityCheckMoreActivity.class);
                intent4.putExtra("extra:index", 5);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with extras is matched by name: each returned area whose area_name equals the
        // picked city's cityName sets the label and sends a request by that area_id. If several
        // areas match, each one sends its own request, and the last response to arrive wins.
        if (requestCode == ActivityRequestCode.CITY_SELECT) {
            if (data != null && data.getExtras() != null) {
                City area_item = data.getParcelableExtra("extra:area_item");
                ArrayList<Area> area = data.getParcelableArrayListExtra("extra:list");

                // Cleared first so the list holds only the latest picker result, never a mix of
                // old and new areas.
                mAllAreas.clear();
                mAllAreas.addAll(area);
                for (int i = 0; i < area.size(); i++) {
                    if (area_item.cityName.equals(mAllAreas.get(i).area_name)) {
                        mCurentCityTv.setText(mAllAreas.get(i).area_name);
                        mGetCityIndexBiz.request(mAllAreas.get(i).area_id, "", "");
                    }
                }

            } else {
                // Without result data, the page reloads for the saved coordinates and shows the
                // saved city name.
                mGetCityIndexBiz.request("", DaoSharedPreferences.getInstance().getLocationLatInfo(), DaoSharedPreferences.getInstance().getLocationLonInfo());
                mCurentCityTv.setText(DaoSharedPreferences.getInstance().getLocationCity());
            }
        }
    }


    /**
     * The source list is found by reference comparison with the bound views. Each branch copies
     * fields of the tapped CityData into the bean that its target screen reads under
     * "extra:shop_item".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // An area tap opens the check-more list at index 4 and passes the Area itself, not a
        // copied bean.
        if (parent == cityNameLv) {
            Area mArea = (Area) parent.getItemAtPosition(position);
            Intent intent3 = new Intent(getActivity(), CityCheckMoreActivity.class);
            intent3.putExtra("extra:index", 4);
            intent3.putExtra("extra:area_item", mArea);
            startActivity(intent3);
        }
        // Store items open the shop detail screen with id, name and logo copied into a StoreInfo.
        if (parent == storeGv) {
            CityData listTag = (CityData) parent.getItemAtPosition(position);
            Intent intent1 = new Intent(getActivity(), CityShopDetailActivity.class);
            StoreInfo shopItem = new StoreInfo();
            shopItem.store_id = listTag.store_id;
            shopItem.store_name = listTag.store_name;
            shopItem.logo = listTag.logo;
            intent1.putExtra("extra:shop_item", shopItem);
            startActivity(intent1);
        }

        // Company items open the company detail screen with a MyShopsBean, where store_name maps
        // to name.
        if (parent == companyGv) {
            CityData listTag = (CityData) parent.getItemAtPosition(position);
            Intent intent1 = new Intent(getActivity(), CityCompanyDetailActivity.class);
            MyShopsBean myShopsBean = new MyShopsBean();
            myShopsBean.store_id = listTag.store_id;
            myShopsBean.name = listTag.store_name;
            myShopsBean.logo = listTag.logo;
            intent1.putExtra("extra:shop_item", myShopsBean);
            startActivity(intent1);
        }

        // Society items use the same company screen without a logo, plus share and jump type 3;
        // the same extras appear for store_type 4 in the like grid.
        if (parent == societyGv) {
            CityData listTag = (CityData) parent.getItemAtPosition(position);
            Intent intent1 = new Intent(getActivity(), CityCompanyDetailActivity.class);//社团
            MyShopsBean myShopsBean = new MyShopsBean();
            myShopsBean.store_id = listTag.store_id;
            myShopsBean.name = listTag.store_name;
            intent1.putExtra("extra:shop_item", myShopsBean);
            intent1.putExtra("extra:share_type", 3);
            intent1.putExtra("extra:jump_to_home_shop_type", 3);
            startActivity(intent1);
        }
        // Service items open the shop detail screen like store items, but without copying the
        // logo.
        if (parent == serverGv) {
            CityData listTag = (CityData) parent.getItemAtPosition(position);
            Intent intent1 = new Intent(getActivity(), CityShopDetailActivity.class);
            StoreInfo shopItem = new StoreInfo();
            shopItem.store_id = listTag.store_id;
            shopItem.store_name = listTag.store_name;
            intent1.putExtra("extra:shop_item", shopItem);
            startActivity(intent1);
        }

        // A non-empty store_type is parsed as a number that picks the target. 0 opens news detail
        // by store_id, 1 and 2 open shop detail, 3 opens company detail, and 4 opens the society
        // form. Any other number does nothing.
        if (parent == likeGv) {
            CityData listTag = (CityData) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(listTag.store_type)) {
                switch (Integer.valueOf(listTag.store_type)) {
                    case 0://新闻详情
                        Bundle b = new Bundle();
                        b.putString("extra:news_id", listTag.store_id);
                        startIntent(CityNewsDeskDetailActivity.class, b);
                        break;
                    case 1:
                    case 2://商家
                        StoreInfo shopItem = new StoreInfo();
                        shopItem.store_id = listTag.store_id;
                        shopItem.store_name = listTag.store_name;
                        Intent intent1 = new Intent(getActivity(), CityShopDetailActivity.class);
                        intent1.putExtra("extra:shop_item", shopItem);
                        startActivity(intent1);
                        break;

                    case 3://企业
                        Intent Cintent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                        MyShopsBean myShopsBean = new MyShopsBean();
                        myShopsBean.store_id = listTag.store_id;
                        myShopsBean.name = listTag.store_name;
                        Cintent.putExtra("extra:shop_item", myShopsBean);
                        startActivity(Cintent);
                        break;
                    case 4://社团
                        Intent intent5 = new Intent(getActivity(), CityCompanyDetailActivity.class);
                        MyShopsBean myShopsBean1 = new MyShopsBean();
                        myShopsBean1.store_id = listTag.store_id;
                        myShopsBean1.name = listTag.store_name;
                        intent5.putExtra("extra:shop_item", myShopsBean1);
                        intent5.putExtra("extra:share_type", 3);
                        intent5.putExtra("extra:jump_to_home_shop_type", 3);
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            } else {
            // Runs only when store_type is empty, opening the shop detail page as a fallback.
            Intent intent1 = new Intent(getActivity(), CityShopDetailActivity.class);
            StoreInfo shopItem = new StoreInfo();
            shopItem.store_id = listTag.store_id;
            shopItem.store_name = listTag.store_name;
            shopItem.logo = listTag.logo;
            intent1.putExtra("extra:shop_item", shopItem);
            startActivity(intent1);
            }
        }
    }


    //<editor-fold desc="高德定位">
    private AMapLocationClient mLocationClient;
    /**
     * Created with mLocationClient in locate and left in place after stopLocation; locate replaces
     * it when it builds a new client.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * 开始定位，进行初始化操作
     */
    private void locate() {
        // The null check turns repeat calls into no-ops while a fix is pending. stopLocation nulls
        // the client after each result, so a later call builds a fresh client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // High-accuracy mode is set on the option before the option is applied and location
            // starts, so the first fix uses it.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 取消当前定位
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The client is stopped and destroyed on the first callback, so each locate() yields
        // exactly one result.
        stopLocation();
        if (amapLocation == null) {
            //定位失败
            mCurentCityTv.setText("未知");
            return;
        }
        // An error code of 0 means the fix succeeded. The city and coordinates are saved as
        // strings in DaoSharedPreferences, and later reloads read their latitude and longitude
        // from there.
        if (amapLocation.getErrorCode() == 0) {
            mCurentCityTv.setText(amapLocation.getCity());
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            LatLonPoint mStartPoint = new LatLonPoint(geoLat, geoLng);
            DaoSharedPreferences.getInstance().setLocationCity(amapLocation.getCity());
            DaoSharedPreferences.getInstance().setLocationLatInfo(geoLat + "");
            DaoSharedPreferences.getInstance().setLocationLonInfo(geoLng + "");
            String cityname = amapLocation.getCity();//城市信息
            LogUtil.info(CityChooseActivity.class, "当前定位城市：" + cityname);
        } else {
            // On failure, a toast is shown and the city label keeps its previous text.
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }
    //</editor-fold>
}
