/*
 * Shows the explore home screen: a WebView with a remote H5 page, a header with city, date and
 * weather, and a pull-to-refresh chat list that can be shown or hidden. findView binds the views,
 * starts location and loads the page; initialize creates the chat and weather request objects and
 * makes the first requests. The current city and coordinates are kept in the LocationUtils
 * singleton, which the location callback, the city dialog, the city picker result and the
 * REFRESH_LOCATION event read or write before asking for weather. Screens opened with request code
 * 304 reload the chat list from the first page when they return, and page scripts reach native
 * screens through WebInterface.
 */
package com.app.xmmj.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.ExploreDetailsActivity;
import com.app.xmmj.activity.ExplorePeopleActivity;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.MyDiscoverActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.adapter.DiscoverReplyAdapter;
import com.app.xmmj.bean.DiscoverReplyBean;
import com.app.xmmj.biz.GetDiscoverReplyListBiz;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.bean.HomeWeatherBean;
import com.app.xmmj.oa.biz.GetHomeWeatherBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;
import com.app.xmmj.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/***
 * 发现主页
 */
public class ExploreFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {
    private View view;
    private WebView mWebView;
    private ImageView ivDefault;
    private TextView cityTv, tvWeather, tvTime;
    private PullToRefreshListView mReplyListView;
    private DiscoverReplyAdapter mReplyAdapter;
    /**
     * Backing list for the chat adapter; a batch loaded with the counter at 0 replaces its
     * contents, and later batches are inserted at the front.
     */
    private List<DiscoverReplyBean> mReplyList = new ArrayList<DiscoverReplyBean>();
    /**
     * Counts non-empty chat batches loaded since the last reset and is sent as the second request
     * argument; 0 means the next result replaces the list.
     */
    private int replypagesize = 0;
    /**
     * Fixed first argument, 10, passed on every chat request.
     */
    private int replypagenum = 10;
    // 发现页聊天
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;
    private LinearLayout mPeopleReplyll;
    private ImageView mReplytv;
    // 天气
    private GetHomeWeatherBiz mGetHomeWeatherBiz;
    /**
     * True until the first finished page load has been handled; it gates the one-time scale,
     * scroll and placeholder fade in onPageFinished.
     */
    private boolean isFirst = true;
    /**
     * Width reported by the page through getContentWidth; it stays 0 until the page calls it.
     */
    private int contentWidth;
    private AMapLocation currentLocation;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // The inflated view is kept because findView and initialize look up their child views
        // through it.
        view = inflater.inflate(R.layout.fragment_explore, container, false);
        return view;
    }

    /**
     * Registers this fragment as the location listener first, so the fix arrives later in
     * onLocationChanged, then binds the header, chat list and WebView and loads the page.
     */
    @Override
    protected void findView() {
        // 定位
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        // 城市
        cityTv = (TextView) view.findViewById(R.id.city_tv);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        // Date and weekday are set once, when the views are bound, and are not refreshed
        // afterwards.
        tvTime.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                + "    " + OATimeUtils.getWeekDay(System.currentTimeMillis()));
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), LocationMapActivity.class);
                // Request code 256 marks the city picker; onActivityResult refreshes the city
                // label and weather for it.
                startActivityForResult(mIntent, 256);
            }
        });
        // h5
        mWebView = (WebView) view.findViewById(R.id.webView);
        ivDefault = (ImageView) view.findViewById(R.id.ivDefault);

        // 聊天
        mPeopleReplyll = (LinearLayout) view.findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView) view.findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView) view.findViewById(R.id.discover_chat_tv);
        mReplytv.setOnClickListener(this);
        // BOTH turns on pull-down and pull-up, each handled separately below.
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(getContext());
        mReplyListView.setAdapter(mReplyAdapter);
        ((ListView) mReplyListView.getRefreshableView()).setWillNotCacheDrawing(true);
        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows are shifted by one against the data list, so position 1 reads index 0;
                // is_friend equal to "1" opens the friend detail screen and any other value opens
                // the stranger screen, both with the member id.
                List<DiscoverReplyBean> list = mReplyAdapter.getDataSource();
                // 点击条目进入好友详情或陌生人详情
                if (list.get(position - 1).getIs_friend().equals("1")) {
                    // 好友
                    Intent intent = new Intent(getActivity(), RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(position - 1).getMember_id());
                    startActivity(intent);
                } else {
                    // 不是好友
                    Intent intent = new Intent(getActivity(), RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(position - 1).getMember_id());
                    startActivity(intent);
                }
            }
        });
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sends the current counter, so after one loaded batch it asks with 1
                // and the reply is inserted above the existing rows.
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up resets the counter to 0, so its reply replaces the whole list.
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
        });

        // Both bottom controls route to onClick, which toggles the chat panel.
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);
        // Runs last because it needs mWebView found above.
        initWebView();
    }

    /**
     * Subscribes to location refresh events, then creates the chat and weather request objects and
     * fires the first request of each.
     */
    @Override
    protected void initialize() {
        addSubscription(Event.REFRESH_LOCATION.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // 更新城市
                if (s.equals("LOCATION")) {
                    // Only the payload "LOCATION" acts; it updates the label and requests weather
                    // with the stored longitude first and latitude second, both as strings.
                    cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
                    mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "", LocationUtils.getInstance(getActivity()).getLatitude() + "");
                }
            }
        }));
        // 聊天
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            // Ends the refresh spinner, merges the batch and scrolls to the bottom.
            @Override
            public void onSuccess(List<DiscoverReplyBean> list) {
                mReplyListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // The batch is reversed before merging. Example: with the counter at 0 a batch
                    // of 10 replaces the list and the counter becomes 1; a later pull-down sends
                    // 1, its batch goes in at index 0 and the counter becomes 2. A null or empty
                    // batch leaves the list and the counter unchanged.
                    Collections.reverse(list);
                    if (replypagesize == 0) {
                        mReplyList.clear();
                        mReplyList.addAll(list);
                    } else {
                        mReplyList.addAll(0, list);
                    }
                    replypagesize++;
                }
                // The adapter is reset even when nothing was added, then the list jumps to its
                // last row so the newest end of the chat is in view.
                mReplyAdapter.setDataSource(mReplyList);
                ((ListView) mReplyListView.getRefreshableView()).setSelection(mReplyAdapter.getCount() - 1);
            }
            @Override
            public void onFail(String e, int action) {
                // Failures also stop the spinner, and the error text is shown as a toast.
                mReplyListView.onRefreshComplete();
                ToastUtil.show(getContext(), e);
            }
        });
        // First chat load with the counter at 0, so its result fills the list.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        // 天气
        tvWeather = (TextView) view.findViewById(R.id.tvWeather);
        // A null result and a failed request both show the same fallback text.
        mGetHomeWeatherBiz = new GetHomeWeatherBiz(new GetHomeWeatherBiz.OnListener() {
            @Override
            public void onSuccess(HomeWeatherBean data) {
                if (data != null) {
                    // Text is the night temperature, a dash, the temperature, ℃, four spaces and
                    // the weather; night 12 and day 20 give "12-20℃" followed by the weather.
                    tvWeather.setText(data.getToday_weather().getNighttemp() + "-" + data.getToday_weather().getTemperature()
                            + "℃" + "    " + data.getToday_weather().getWeather());
                } else {
                    tvWeather.setText("无法获取当前天气");
                }
            }

            @Override
            public void onFail(String text, int action) {
                tvWeather.setText("无法获取当前天气");
            }
        });
        // The first header uses whatever city and coordinates LocationUtils already holds; the
        // location callback may replace them later.
        cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
        mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "", LocationUtils.getInstance(getActivity()).getLatitude() + "");
        Log.e("long", LocationUtils.getInstance(getActivity()).getLongitude() + "");
        Log.e("lat", LocationUtils.getInstance(getActivity()).getLatitude() + "");
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        // JavaScript is turned on because the page calls back into WebInterface; a wide viewport
        // with overview mode lets the page be wider than the screen, which the initial scale and
        // horizontal scroll below work with.
        WebSettings settings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // Exposes WebInterface to page scripts under the name webAndroid; its methods run off the
        // UI thread, so each one posts its work through runOnUiThread.
        mWebView.addJavascriptInterface(new WebInterface(), "webAndroid");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持自适应屏幕
        settings.setLoadWithOverviewMode(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Only the first finished load runs this block; isFirst flips to false inside it,
                // so later loads in the same WebView skip it.
                if (isFirst) {
                    super.onPageFinished(view, url);
                    int height = mWebView.getContentHeight();
                    Log.v("height", height + "");

                    // The initial scale is the view height over the content height as a
                    // percentage, plus 1: view 600 and content 1200 give 0.5 × 100 = 50, so scale
                    // 51.
                    int height2 = mWebView.getHeight();
                    Log.v("height", height2 + "");
                    //按控件高度与内容高度之比设置WebView的初始缩放比例
                    mWebView.setInitialScale((int) ((((float) height2) / height) * 100) + 1);
                    isFirst = !isFirst;
                    // Scrolls right by one third of the overflow: content width 1800 and screen
                    // width 1080 give (1800 − 1080) / 3 = 240; it uses whatever width the page has
                    // reported by this point.
                    mWebView.scrollTo((contentWidth - DeviceUtils.getScreenWidth(getActivity())) / 3, 0);

                    AlphaAnimation mAlphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(),
                            R.anim.explore_default_alpha);
                    // The placeholder image starts its fade animation and is set to GONE in the
                    // same step.
                    ivDefault.startAnimation(mAlphaAnimation);
                    ivDefault.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

        //加载远程url
        if (isFirst) {
            // Both branches load the same page; the else branch also sets isFirst back to true so
            // the first-finish handling runs for this load.
            mWebView.loadUrl("https://explore.example/Home/Paper/explore_h5.html");
        } else {
            isFirst = !isFirst;
            mWebView.loadUrl("https://explore.example/Home/Paper/explore_h5.html");
        }
    }

    /**
     * Handles the two bottom toggles and the chat input button.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.discover_bottme_hide_chat_iv:
                // Hide and show swap the chat panel and the show button, so exactly one of them is
                // visible after either click.
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;
            case R.id.discover_bottme_show_chat_tv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_chat_tv:
                // Opens comment input with the extras below; request code 304 makes
                // onActivityResult reload the chat from the first batch on return.
                mIntent = new Intent(getActivity(), CommentInputActivity.class);
                mIntent.putExtra("type", 13);
                mIntent.putExtra("comment_max_num", 100);
                startActivityForResult(mIntent, 304);
                break;
        }
    }

    /**
     * Compares a fresh fix with the stored city and either asks, adopts, or does nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stops updates at once, so only this first callback is ever used.
        LocationUtils.getInstance(getActivity()).stopLocation();
        // Error code 0 marks a usable fix. A stored city that differs from the fix triggers the
        // switch dialog; no stored city means the fix is adopted directly; a matching city changes
        // nothing.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            currentLocation = amapLocation;
            String city = LocationUtils.getInstance(getActivity()).getCity();
            if (!TextUtils.isEmpty(city) && !amapLocation.getCity().equals(city)) {
                //提示用户切换城市
                showchoicecitytype(amapLocation);
            } else if (TextUtils.isEmpty(city)) {
                // Writes city, coordinates and address into LocationUtils so the event handler and
                // onActivityResult read them later, then requests weather with longitude first.
                cityTv.setText(amapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setCity(amapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setLatitude(amapLocation.getLatitude());
                LocationUtils.getInstance(getActivity()).setLongitude(amapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).setAddress(amapLocation.getAddress());
                //刷新天气信息
                double jddj1 = amapLocation.getLongitude();
                double wgdj1 = amapLocation.getLatitude();
                mGetHomeWeatherBiz.requestExplore(jddj1 + "", wgdj1 + "");
                LatLng submitaddress = new LatLng(wgdj1, jddj1);
            }
        }
    }

    /**
     * Confirm writes the located city, coordinates and address into LocationUtils and refreshes
     * weather; cancel resets the label from the stored city and leaves the stored values as they
     * were.
     */
    private void showchoicecitytype(final AMapLocation newlocation) {

        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        cityTv.setText(newlocation.getCity());
                        LocationUtils.getInstance(getActivity()).setCity(newlocation.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(newlocation.getAddress());
                        //刷新天气
                        double jddj1 = newlocation.getLongitude();
                        double wgdj1 = newlocation.getLatitude();
                        mGetHomeWeatherBiz.requestExplore(jddj1 + "", wgdj1 + "");
                        LatLng submitaddress = new LatLng(wgdj1, jddj1);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Request code 304 reloads the chat; 256 refreshes the city and weather.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from a 304 screen resets the counter and reloads the chat list, so the
        // reply replaces it.
        if (requestCode == 304) {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        }
        // After the city picker, reads city and coordinates back from LocationUtils for the label
        // and a new weather request.
        if (requestCode == 256) {
            cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
            mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "",
                    LocationUtils.getInstance(getActivity()).getLatitude() + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Methods callable from the page scripts; each posts to the UI thread and either opens a
     * screen or shows a toast.
     */
    public class WebInterface {

        @JavascriptInterface
        public void jiaotong() {
            // Opens MyDiscoverActivity with the title key "jiaotong"; request code 304 reloads the
            // chat on return. The other MyDiscoverActivity methods differ only in this key.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "jiaotong");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void yiliao() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows a "not yet open" toast and opens nothing; zhengfu and gongjiao do the
                    // same.
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }

        @JavascriptInterface
        public void zhengfu() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }

        @JavascriptInterface
        public void tianyan() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the details screen with plain startActivity, so returning does not
                    // reload the chat; tansuodalou works the same way with its own title.
                    startActivity(new Intent(getActivity(), ExploreDetailsActivity.class)
                            .putExtra("extra:title", "天眼"));
                }
            });
        }

        @JavascriptInterface
        public void shehuizuzhi() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "shehuizuzhi");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void zixunpeixun() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "zixunpeixun");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void jiudianlianmeng() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "jiudianlianmeng");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void tansuodalou() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), ExploreDetailsActivity.class)
                            .putExtra("extra:title", "示例虚拟办公大楼"));
                }
            });
        }

        @JavascriptInterface
        public void xinwentai() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "xinwentai");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void gouwuzhongxin() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "gouwuzhongxin");
                    startActivityForResult(intent, 304);
                }
            });
        }

        @JavascriptInterface
        public void tansuoguangchang() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the people screen with request code 304, so the chat reloads
                            // when it returns.
                            startActivityForResult(new Intent(getActivity(),
                                    ExplorePeopleActivity.class), 304);
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void gongjiao() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }

        @JavascriptInterface
        public void shequzhuzhai() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "shequzhuzhai");
                    startActivityForResult(intent, 304);
                }
            });
        }

        //网页内容宽度，用于首次加载时的滚动定位
        @JavascriptInterface
        public void getContentWidth(String params) {
            // Integer.valueOf throws NumberFormatException for a non-numeric string; the stored
            // value feeds the horizontal scroll in onPageFinished.
            contentWidth = Integer.valueOf(params);
        }


    }
}
