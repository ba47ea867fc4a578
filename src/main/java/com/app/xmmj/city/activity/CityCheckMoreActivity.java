/*
 * Shows a paged list of nearby places in one of six modes, picked by the "extra:index" int from
 * the launching intent. Modes 0, 1, 2, 4 and 5 each have their own loader, and mode 3 sends no
 * request. Every loader reads the shared mPageNum and mPageSize and merges its reply into
 * mStoreInfos, which feeds the list adapter. Pull-to-refresh and each filter or sort pop-up reset
 * mPageNum to 0 and reload, while reaching the last row asks for the next page. Tapping a row
 * opens a detail screen chosen by the row's store_type, and initialize relies on the views that
 * findView looks up.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityCheckMoreAdapter;
import com.app.xmmj.city.adapter.CityPopupMoreAdapter;
import com.app.xmmj.city.adapter.CityPwClassifyAdapter;
import com.app.xmmj.city.adapter.CityPwLeftAdapter;
import com.app.xmmj.city.adapter.CityPwRightAdapter;
import com.app.xmmj.city.adapter.CityPwSortAdapter;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.AreaChild;
import com.app.xmmj.city.bean.NearbyIndex;
import com.app.xmmj.city.bean.SortInfo;
import com.app.xmmj.city.bean.StoreClasses;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.biz.GetCityNearCompanyBiz;
import com.app.xmmj.city.biz.GetCityNearIndexBiz;
import com.app.xmmj.city.biz.GetCityNearLikeBiz;
import com.app.xmmj.city.biz.GetCityNearOrgnizeBiz;
import com.app.xmmj.city.biz.GetCityNearStoreBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商店
 */
public class CityCheckMoreActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
    PullToRefreshBase.OnLastItemVisibleListener {
  private RelativeLayout mTitleBar;
  private PullToRefreshListView mPullToRefreshListView;
  private LinearLayout mAllServerLl,mNearbyLl;
  private FrameLayout mAllServerFl,mAutoFl,mAllClassifyFl,mAllFl,mNearbyAutoFl;
  private TextView mAllServerTv,mAutoTv,mAllClassifyTv,mAllTv,mNearbyAutoTv;
  private FrameLayout btnSearchFl;
  private ListView mNearStorePopupList,mServerList;

  /**
   * Five drop-down pop-ups: mBelowView is the sort menu for modes 0, 1, 2 and 5, mServerView is
   * the service filter, and the last three are the area, class and sort pickers for mode 4.
   */
  private BelowView mBelowView,mServerView,mNearView,mNearClassifyView,mNearSortView;
  /**
   * Holds the service labels in the same order as mServerList's adapter, so a click position
   * indexes both.
   */
  private ArrayList<String> mDatas;
  private CityCheckMoreAdapter mCheckMoreAdapter;
  private TitleBuilder mTitleBuilder;
  /**
   * Screen mode from "extra:index", 0 when the extra is absent; it picks the title, the visible
   * filter bar and the loader.
   */
  private int mIndex;
  private GetCityNearIndexBiz mGetCityNearAreaBiz;
  private CityPwLeftAdapter mCityPwLeftAdapter;
  private Area mArea;
  private ListView mNearCityList,mNearStreetList,mNearClassifyList,mNearSortList;
  private CityPwRightAdapter mCityRightAdapter;
  /**
   * mClassIdStr stays null until a class is picked, and mAreaIdStr starts from the intent's area
   * and is then replaced by a chosen street.
   */
  private String mClassIdStr,mAreaIdStr;
  private CityPwClassifyAdapter mCityClassifyAdapter;
  private CityPwSortAdapter mCityNearAreaSortAdapter;
  private GetCityNearStoreBiz mCityNearStoreBiz;
  /**
   * Both sort keys start as "auto"; only the mode 4 request sends mNearAreaSortStr, and it is set
   * from a SortInfo.order value.
   */
  private String  mNearAreaSortStr = "auto",mNearStoreSortStr = "auto";
  /**
   * mPageNum is the next page to ask for: 0 after a refresh, then one higher after each non-empty
   * page. Example: after two non-empty pages it is 2, so the next request sends page "2" with size
   * "50".
   */
  private int mPageSize = 50,mPageNum = 0;
  private GetCityNearCompanyBiz mCityNearCompanyBiz;
  private GetCityNearOrgnizeBiz mCityNearOrgnizeBiz;
  private GetCityNearLikeBiz mCityNearLikeBiz;
  /**
   * The one row list for every mode; the loaders clear it or add to it, and the same instance is
   * handed to mCheckMoreAdapter each time.
   */
  private List<StoreInfo> mStoreInfos;
  @Override
  protected void onCreate(Bundle savedInstanceState,
      String classTag) {
    // Only the layout is set here; views are looked up in findView and data is set up in
    // initialize.
    setContentView(R.layout.city_check_more_activity);
  }

  @Override
  protected void findView() {
    // Looks up the header, filter bars and list, and routes their clicks, refreshes and scroll-end
    // events to this activity.
    mTitleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
    btnSearchFl = (FrameLayout)this.findViewById(R.id.btn_search);
    btnSearchFl.setOnClickListener(this);
    mAllServerLl = (LinearLayout)this.findViewById(R.id.all_server_ll);
    mNearbyLl = (LinearLayout)this.findViewById(R.id.nearby_ll);
    mAllServerFl = (FrameLayout)this.findViewById(R.id.all_server_fl);
    mAutoFl = (FrameLayout)this.findViewById(R.id.auto_fl);
    mAllFl = (FrameLayout)this.findViewById(R.id.all_fl);
    mAllClassifyFl = (FrameLayout)this.findViewById(R.id.all_classify_fl);
    mNearbyAutoFl = (FrameLayout)this.findViewById(R.id.nearby_auto_fl);
    mAllServerTv = (TextView)this.findViewById(R.id.all_server_tv);
    mAutoTv = (TextView)this.findViewById(R.id.auto_tv);
    mAllTv = (TextView)this.findViewById(R.id.all_tv);
    mAllClassifyTv = (TextView)this.findViewById(R.id.all_classify_tv);
    mNearbyAutoTv = (TextView)this.findViewById(R.id.nearby_auto_tv);
    mPullToRefreshListView =
        (PullToRefreshListView)findViewById(R.id.city_check_more_lv);
    mPullToRefreshListView.setOnItemClickListener
        (new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int i, long
              l) {
            // Rows are StoreInfo items, and an empty store_type makes the tap do nothing.
            StoreInfo storeInfo = (StoreInfo) adapterView.getItemAtPosition(i);
            if(!TextUtils.isEmpty(storeInfo.store_type)) {
              // A non-empty store_type has to be whole-number text, because Integer.valueOf throws
              // NumberFormatException for anything else.
              int type = Integer.valueOf(storeInfo.store_type);
              // Type 0 opens the news detail by id, types 1 and 2 pass the whole StoreInfo to the
              // shop detail, and types 3 and 4 open the company detail; any other number is
              // ignored.
              switch (type) {
                case 0:
                  Bundle bundle = new Bundle();
                  bundle.putString("extra:news_id",storeInfo.store_id);
                  startIntent(CityNewsDeskDetailActivity.class, bundle);
                  break;
                case 1:
                case 2:
                  Intent intent = new Intent(CityCheckMoreActivity.this, CityShopDetailActivity.class);
                  intent.putExtra("extra:shop_item", storeInfo);
                  startActivity(intent);
                  break;
                case 3:
                  intent = new Intent(CityCheckMoreActivity.this, CityCompanyDetailActivity.class);
                  // The company screen takes a MyShopsBean, so only the id, name and logo are
                  // copied across from the row.
                  MyShopsBean store = new MyShopsBean();
                  store.store_id = storeInfo.store_id;
                  store.name=storeInfo.store_name;
                  store.logo=storeInfo.logo;
                  intent.putExtra("extra:shop_item", store);
                  startActivity(intent);
                  break;
                case 4:
                  intent = new Intent(CityCheckMoreActivity.this, CityCompanyDetailActivity.class);
                  store = new MyShopsBean();
                  store.store_id = storeInfo.store_id;
                  store.name = storeInfo.store_name;
                  store.logo = storeInfo.logo;
                  intent.putExtra("extra:shop_item", store);

                  // Type 4 goes to the same company screen as type 3, and adds these two extras,
                  // both set to 3.
                  intent.putExtra("extra:share_type",3);
                  intent.putExtra("extra:jump_to_home_shop_type",3);
                  startActivity(intent);
                  break;
              }
            }
          }
        });
    // Pull-down calls onRefresh and reaching the end calls onLastItemVisible, both on this
    // activity.
    mPullToRefreshListView.setOnRefreshListener(this);
    mPullToRefreshListView.setOnLastItemVisibleListener(this);
    mAllServerFl.setOnClickListener(this);
    mAutoFl.setOnClickListener(this);
    mAllFl.setOnClickListener(this);
    mAllClassifyFl.setOnClickListener(this);
    mNearbyAutoFl.setOnClickListener(this);

    // The title_line view is hidden on every mode.
    findViewById(R.id.title_line).setVisibility(View.GONE);
  }

  @Override
  protected void initialize() {
    // Adapters are created before the pop-ups are built in setNearView, which binds three of them
    // to its lists.
    mStoreInfos = new ArrayList<>();
    mCityPwLeftAdapter = new CityPwLeftAdapter(this);
    mCityRightAdapter = new CityPwRightAdapter(this);
    mCityClassifyAdapter = new CityPwClassifyAdapter(this);
    mCityNearAreaSortAdapter = new CityPwSortAdapter(this);
    mCheckMoreAdapter = new CityCheckMoreAdapter(this);
    mTitleBuilder = new TitleBuilder(this);
    // Clicks go to onClick, whose left_iv case closes the screen.
    mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();
    // Modes 0, 1, 2 and 5 differ only in title; each gets the more icon that opens the sort menu.
    mIndex = this.getIntent().getIntExtra("extra:index",0);
    switch (mIndex){
      case 0:
        mTitleBuilder.setTitleText(R.string.near_store).setRightImage(R.drawable.oa_icon_more)
            .setRightOnClickListener(this);;
        break;
      case 1:
        mTitleBuilder.setTitleText(R.string.near_company).setRightImage(R.drawable.oa_icon_more)
            .setRightOnClickListener(this);;
        break;
      case 2:
        mTitleBuilder.setTitleText(R.string.near_society).setRightImage(R.drawable.oa_icon_more)
            .setRightOnClickListener(this);;
        break;
      case 3:
        mTitleBuilder.setTitleText(R.string.life_server).setRightImage(R.drawable.icon_search_black)
            .setRightOnClickListener(this);;
        // Mode 3 swaps the search field for the service filter bar.
        btnSearchFl.setVisibility(View.GONE);
        mAllServerLl.setVisibility(View.VISIBLE);
        break;
      case 4:
        mTitleBuilder.setTitleText(R.string.near_area);
        // Mode 4 shows the area, class and sort bar and needs an Area parcel under
        // "extra:area_item": its id seeds mAreaIdStr and its name labels the area button.
        mNearbyLl.setVisibility(View.VISIBLE);
        mArea = this.getIntent().getParcelableExtra("extra:area_item");
        mAreaIdStr = mArea.area_id;
        mAllTv.setText(mArea.area_name);
        break;
      case 5:
        mTitleBuilder.setTitleText(R.string.guess_you_like)
            .setRightImage(R.drawable.oa_icon_more)
            .setRightOnClickListener(this);;
        break;
    }
    // The pop-ups are built before initBiz, so their adapters exist when the first reply arrives.
    setBelowView();
    setServerView();
    setNearView();
    mPullToRefreshListView.setAdapter(mCheckMoreAdapter);
    // Builds the loaders and sends the first page request for the current mode.
    initBiz(mIndex);
  }

  /**
   * Builds one loader per list type with success and failure callbacks, then starts the request
   * that matches index.
   */
  private void initBiz(int index) {
    // Loader for mode 4, sent by requestNearbyBiz with the area, class and sort filters.
    mGetCityNearAreaBiz = new GetCityNearIndexBiz(new GetCityNearIndexBiz.OnListener() {
      @Override
      public void onSuccess(NearbyIndex index) {
        // Each callback ends the pull-to-refresh spinner first, on success and on failure alike.
        mPullToRefreshListView.onRefreshComplete();
        // Page 0 replaces the list, even when empty; each later non-empty page advances mPageNum
        // and is appended, as in the other loaders. Every reply refills the area, class and sort
        // pop-ups.
        if(mPageNum == 0) {
          mStoreInfos.clear();
        }
        if(!CollectionUtil.isEmpty(index.store_list)) {
          mPageNum++;
          mStoreInfos.addAll(index.store_list);
        }
        mCheckMoreAdapter.setDataSource(mStoreInfos);
        // The left area column, the class list and the sort list are filled from the same reply as
        // the rows.
        mCityPwLeftAdapter.setDataSource(index.area);
        mCityClassifyAdapter.setDataSource(index.store_class);
        mCityNearAreaSortAdapter.setDataSource(index.order);
      }

      @Override
      public void onFail(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(CityCheckMoreActivity.this,
            msg);
      }
    });

    // Loader for mode 0. Unlike the mode 4 loader, an empty reply keeps the current rows even on
    // page 0 and shows a no-more toast. Example: a refresh that comes back empty leaves the
    // earlier rows showing.
    mCityNearStoreBiz = new GetCityNearStoreBiz(
        new GetCityNearStoreBiz.OnGetStoreListener() {
      @Override
      public void onSuccess(NearbyIndex index) {
        mPullToRefreshListView.onRefreshComplete();
        if(!CollectionUtil.isEmpty(index.store_list)) {
          // the first page replaces whatever was loaded before
          if(mPageNum == 0) {
            mStoreInfos.clear();
          }
          mPageNum++;
          mStoreInfos.addAll(index.store_list);
        } else {
          ToastUtil.show(CityCheckMoreActivity.this,"暂无更多");
        }
        mCheckMoreAdapter.setDataSource(mStoreInfos);
      }

      @Override
      public void onFail(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(CityCheckMoreActivity.this,
            msg);
      }
    });

    // Loader for mode 2, with the same merge rules as the mode 0 loader.
    mCityNearOrgnizeBiz = new GetCityNearOrgnizeBiz(
        new GetCityNearOrgnizeBiz.OnGetOrgnizeListener() {
      @Override
      public void onSuccess(NearbyIndex index) {
        mPullToRefreshListView.onRefreshComplete();
        if(!CollectionUtil.isEmpty(index.store_list)) {
          if(mPageNum == 0) {
            mStoreInfos.clear();
          }
          mPageNum++;
          mStoreInfos.addAll(index.store_list);
        } else {
          ToastUtil.show(CityCheckMoreActivity.this,"暂无更多");
        }
        mCheckMoreAdapter.setDataSource(mStoreInfos);
      }

      @Override
      public void onFail(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(CityCheckMoreActivity.this,
            msg);
      }
    });

    // Loader for mode 1, with the same merge rules as the mode 0 loader.
    mCityNearCompanyBiz = new GetCityNearCompanyBiz(
        new GetCityNearCompanyBiz.OnGetCompanyListener() {
      @Override
      public void onSuccess(NearbyIndex index) {
        mPullToRefreshListView.onRefreshComplete();
        if(!CollectionUtil.isEmpty(index.store_list)) {
          if(mPageNum == 0) {
            mStoreInfos.clear();
          }
          mPageNum++;
          mStoreInfos.addAll(index.store_list);
        } else {
          ToastUtil.show(CityCheckMoreActivity.this,"暂无更多");
        }
        mCheckMoreAdapter.setDataSource(mStoreInfos);
      }

      @Override
      public void onFail(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(CityCheckMoreActivity.this,
            msg);
      }
    });

    // Loader for mode 5, with the same merge rules as the mode 0 loader.
    mCityNearLikeBiz = new GetCityNearLikeBiz(new GetCityNearLikeBiz.OnGetLikeListener() {
      @Override
      public void onSuccess(NearbyIndex index) {
        mPullToRefreshListView.onRefreshComplete();
        if(!CollectionUtil.isEmpty(index.store_list)) {
          if(mPageNum == 0) {
            mStoreInfos.clear();
          }
          mPageNum++;
          mStoreInfos.addAll(index.store_list);
        } else {
          ToastUtil.show(CityCheckMoreActivity.this,"暂无更多");
        }
        mCheckMoreAdapter.setDataSource(mStoreInfos);
      }

      @Override
      public void onFail(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(CityCheckMoreActivity.this,
            msg);
      }
    });

    // Mode 3 sends no request here, so its list starts empty.
    switch (index) {
      case 0:
        requestNearbyStoreBiz();
        break;
      case 1:
        requestNearbyCompanyBiz();
        break;
      case 2:
        requestNearbyOrgnizeBiz();
        break;
      case 3:
        break;
      case 4:
        requestNearbyBiz();
        break;
      case 5:
        requestNearbyLikeBiz();
        break;
    }
  }

  /**
   * Sends two empty strings, then the class id (null until a class is chosen), the sort key, the
   * area id, and the page and size as text. Example: the first call sends "0" and "50".
   */
  private void requestNearbyBiz() {
    mGetCityNearAreaBiz.request("", "", mClassIdStr, mNearAreaSortStr,
        mAreaIdStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
  }

  private void requestNearbyStoreBiz() {
    // mNearStoreSortStr is shared by the store, company, organisation and like requests, and the
    // sort pop-up re-sends whichever of them this screen shows.
    mCityNearStoreBiz.request("","",mNearStoreSortStr,
        String.valueOf(mPageNum),String.valueOf(mPageSize));
  }

  /**
   * These three requests differ from requestNearbyStoreBiz only in which loader they use.
   */
  private void requestNearbyCompanyBiz() {
    mCityNearCompanyBiz.request("","",mNearStoreSortStr,
        String.valueOf(mPageNum),String.valueOf(mPageSize));
  }

  private void requestNearbyOrgnizeBiz() {
    mCityNearOrgnizeBiz.request("","",mNearStoreSortStr,
        String.valueOf(mPageNum),String.valueOf(mPageSize));
  }

  private void requestNearbyLikeBiz() {
    mCityNearLikeBiz.request("","",mNearStoreSortStr,
        String.valueOf(mPageNum),String.valueOf(mPageSize));
  }

  /**
   * Builds the full-screen sort menu for modes 0, 1, 2 and 5 from nearby_sort_array. onItemClick
   * maps positions 0 to 4 to fixed sort keys, so the array order must match that mapping.
   */
  private void setBelowView() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
    mBelowView = new BelowView(this,inflate);
    mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearStorePopupList = (ListView) inflate.findViewById(R.id.popup_list);
    mNearStorePopupList.setOnItemClickListener(this);
    // A touch that reaches the pop-up's own background closes it. Returning false leaves the touch
    // unconsumed.
    inflate.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mBelowView.dismissBelowView();
        return false;
      }
    });
    // This adapter is kept only by the list, because the menu entries never change.
    CityPopupMoreAdapter cityPopupMore = new CityPopupMoreAdapter(this);
    mNearStorePopupList.setAdapter(cityPopupMore);
    String[] array = getResources().getStringArray(R.array.nearby_sort_array);
    ArrayList<String> datas = new ArrayList<>();
    for(int i=0; i < array.length; i++ ) {
      datas.add(array[i]);
    }
    cityPopupMore.setDataSource(datas);
  }

  /**
   * Builds the service filter pop-up. Its ArrayAdapter shows the server_classify array, and mDatas
   * holds the same strings for onItemClick.
   */
  private void setServerView() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.city_popup_server_list, null);
    mServerView = new BelowView(this,inflate);
    mServerView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    mServerView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    mServerList = (ListView) inflate.findViewById(R.id.server_list);
    mServerList.setOnItemClickListener(this);
    inflate.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mServerView.dismissBelowView();
        return false;
      }
    });
    // The array is read once, and both mDatas and the adapter are built from it, so they keep the
    // same order.
    String[] array = getResources().getStringArray(R.array.server_classify);
    mDatas = new ArrayList<>();
    for(int i=0; i < array.length; i++ ) {
      mDatas.add(array[i]);
    }
    ArrayAdapter arrayAdapter = new ArrayAdapter<>(this,
        R.layout.city_item_server, R.id.text, array);
    mServerList.setAdapter(arrayAdapter);
  }

  /**
   * Builds the three mode 4 pop-ups: a two-column area and street picker, a class list and a sort
   * list.
   */
  private void setNearView() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.city_popup_near_list, null);
    mNearView = new BelowView(this,inflate);
    mNearView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    mNearCityList = (ListView) inflate.findViewById(R.id.near_city_list);
    mNearStreetList = (ListView) inflate.findViewById(R.id.near_street_list);
    mNearCityList.setOnItemClickListener(this);
    mNearStreetList.setOnItemClickListener(this);
    // The street column starts empty; picking an area in the left column fills it.
    mNearStreetList.setAdapter(mCityRightAdapter);
    inflate.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mNearView.dismissBelowView();
        return false;
      }
    });
    mNearCityList.setAdapter(mCityPwLeftAdapter);

    // The class and sort pop-ups inflate the same layout separately, so each gets its own
    // classify_lv list.
    View classifyView = LayoutInflater.from(this).inflate(R.layout.city_item_near_classify_list, null);
    mNearClassifyView = new BelowView(this,classifyView);
    mNearClassifyView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearClassifyView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearClassifyList = (ListView) classifyView.findViewById(R.id.classify_lv);
    mNearClassifyList.setOnItemClickListener(this);
    mNearClassifyList.setAdapter(mCityClassifyAdapter);
    classifyView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mNearClassifyView.dismissBelowView();
        return false;
      }
    });

    // Second copy of the layout for the sort list, filled by mCityNearAreaSortAdapter from the
    // mode 4 reply.
    View sortView = LayoutInflater.from(this).inflate(R.layout.city_item_near_classify_list, null);
    mNearSortView = new BelowView(this,sortView);
    mNearSortView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearSortView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    mNearSortList = (ListView) sortView.findViewById(R.id.classify_lv);
    mNearSortList.setOnItemClickListener(this);
    mNearSortList.setAdapter(mCityNearAreaSortAdapter);
    sortView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mNearSortView.dismissBelowView();
        return false;
      }
    });
  }

  /**
   * Routes header and filter-bar clicks: search opens SearchKeyActivity, the filter buttons open
   * their pop-ups below the clicked view, and left_iv closes the screen.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_search:
        startIntent(SearchKeyActivity.class);
        break;
      // The right icon opens the sort menu only in modes 0, 1, 2 and 5; in the other modes it does
      // nothing here.
      case R.id.right_iv:
        switch (mIndex) {
          case 0:
          case 1:
          case 2:
          case 5:
            mBelowView.showBelowView(v, true, 0, 0);
            break;
        }
        break;
      case R.id.all_server_fl:
        mServerView.showBelowView(v, true, 0, 0);
        break;
      case R.id.all_classify_fl:
        mNearClassifyView.showBelowView(v, true, 0, 0);
        break;
      case R.id.all_fl:
        mNearView.showBelowView(v, true, 0, 0);
        break;
      case R.id.nearby_auto_fl:
        mNearSortView.showBelowView(v, true, 0, 0);
        break;
      // auto_fl opens the same service pop-up as all_server_fl.
      case R.id.auto_fl:
        mServerView.showBelowView(v, true, 0, 0);
        break;
      case R.id.left_iv:
        finish();
    }
  }

  /**
   * Finds which pop-up list was tapped by comparing references, then applies that choice.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(parent == mNearStorePopupList) {
      // Positions 0 to 4 set the sort key and reload from page 0 for the current mode; any other
      // position only closes the menu.
      switch (position) {
        case 0:
          mNearStoreSortStr = "auto";
          onRefresh(null);
          break;
        case 1:
          mNearStoreSortStr = "appraise";
          onRefresh(null);
          break;
        case 2:
          mNearStoreSortStr = "distance";
          onRefresh(null);
          break;
        case 3:
          mNearStoreSortStr = "price";
          onRefresh(null);
          break;
        case 4:
          mNearStoreSortStr = "salesnum";
          onRefresh(null);
          break;
      }
      mBelowView.dismissBelowView();
    } else if(parent == mServerList) {
      // Picking a service only relabels the button; no request is sent.
      mAllServerTv.setText(mDatas.get(position));
      mServerView.dismissBelowView();
    } else if(parent == mNearCityList) {
      // Picking an area fills the street column with its child_area list and keeps the pop-up
      // open.
      Area area = (Area) parent.getItemAtPosition(position);
      mCityRightAdapter.setDataSource(area.child_area);
    } else if(parent == mNearStreetList) {
      AreaChild areaChild = (AreaChild) parent.getItemAtPosition(position);
      mAllTv.setText(areaChild.area_name);
      mNearView.dismissBelowView();
      // The street's id replaces the area id, and the area list is loaded again from page 0 for
      // that street.
      mAreaIdStr = areaChild.area_id;
      onRefresh(null);
    } else if(parent == mNearClassifyList) {
      StoreClasses storeClasses = (StoreClasses) parent.getItemAtPosition(position);
      mAllClassifyTv.setText(storeClasses.class_name);
      mNearClassifyView.dismissBelowView();
      // Changing the class keeps the current area and sort and loads again from page 0.
      mClassIdStr = storeClasses.class_id;
      onRefresh(null);
    } else if(parent == mNearSortList) {
      // Sort options come from the mode 4 reply's order list, and the chosen order value is used
      // only by requestNearbyBiz.
      SortInfo sortInfo = (SortInfo) parent.getItemAtPosition(position);
      mNearbyAutoTv.setText(sortInfo.name);
      mNearSortView.dismissBelowView();
      mNearAreaSortStr = sortInfo.order;
      onRefresh(null);
    }
  }

  /**
   * Asks for the page in mPageNum without resetting it. If the last reply was empty, mPageNum did
   * not advance, so reaching the end again asks for the same page.
   */
  @Override
  public void onLastItemVisible() {
    switch (mIndex) {
      case 0:
        requestNearbyStoreBiz();
        break;
      case 4:
        requestNearbyBiz();
        break;
      case 1:
        requestNearbyCompanyBiz();
        break;
      case 2:
        requestNearbyOrgnizeBiz();
        break;
      case 5:
        requestNearbyLikeBiz();
        break;
        case 3:
        break;
    }
  }

  /**
   * Resets paging and reloads the first page for the current mode. The argument is never read,
   * which is why the pop-ups can call this with null.
   */
  @Override
  public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
    mPageNum = 0;
    // Mode 3 has no loader, so a refresh sends no request.
    switch (mIndex) {
      case 0:
        requestNearbyStoreBiz();
        break;
      case 4:
        requestNearbyBiz();
        break;
      case 1:
        requestNearbyCompanyBiz();
        break;
      case 2:
        requestNearbyOrgnizeBiz();
        break;
      case 5:
        requestNearbyLikeBiz();
        break;
      case 3:
        break;
    }
  }
}
