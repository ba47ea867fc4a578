/*
 * Shows people near the device in a pull-to-refresh list, with a panel for filtering by distance
 * or by last time. initialize wires the listeners and the GetNearbyPersonListBiz callback, builds
 * the two filter lists, then starts a one-shot AMap fix. onLocationChanged picks the coordinates,
 * clears the list and asks for page 0; reaching the last row asks for the next page. List requests
 * are serialized through iscanrequest, which is cleared when one is sent and set again when its
 * callback ends; rows are appended, and mPageNum advances only on a non-empty page. The two inner
 * adapters share outer selection state: the first list's position decides whether the second list
 * writes selectdistancesecid or selecttimesecid.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyPersonAdapter;
import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.biz.GetNearbyPersonListBiz;
import com.app.xmmj.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for pull-to-refresh, row taps, location fixes and reaching the
 * last row, so those callbacks are the methods below.
 */
public class NearbyPeopleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    private TextView mEmptyView;
    private PullToRefreshListView mListView;
    private Dialog mProgressDialog = null;
    /**
     * Coordinates sent with every list request, kept as strings; they are set only in
     * onLocationChanged and stay null until a fix succeeds.
     */
    private String mLat;
    private String mLon;
    private GetNearbyPersonListBiz mBiz;
    private List<NearbyPerson> mNearbyPersons;
    private CommunicationNearbyPersonAdapter mAdapter;
    /**
     * Number of the next page to ask for: reset to 0 before a first page and raised by one only
     * when a page comes back with rows.
     */
    private int mPageNum = 0;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * True while no list request is in flight. Each sender clears it before calling mBiz, and the
     * callbacks set it again, except when they go straight on to a pending filtered first page.
     */
    private boolean iscanrequest = true;
    /** Set when the filters are confirmed while a page is loading; that page is then dropped. */
    private boolean mFilterPending = false;
    private View mSelectTypeview;
    private TextView mClearTypetv;
    private ListView groupTypeLv;
    private List<String> mtypeList = new ArrayList<String>();
    /**
     * First-list option highlighted when the filters are confirmed. It is set once in initType to
     * the first option and is not changed by taps.
     */
    private String lable;
    private ListView groupSecondTypeLv;
    private List<String> mSecondtypeList = new ArrayList<String>();
    private String mSecondLable;
    private NearbyPeopleSecondAdapter mlabelSecondAdapter;
    private NearbyPeopleLabelAdapter mlabelAdapter;
    private View mSelectTypeEmptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.nearby_choice_people_fragment);
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        mEmptyView.setText("no,附近居然没有人~");
        Drawable drawable = getResources().getDrawable(R.drawable.nearby_people_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // 滑到底部时加载下一页
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        findViewById(R.id.back_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.choice_type_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any visibility other than GONE, including INVISIBLE, counts as open, and a tap
                // then hides the panel.
                if(mSelectTypeview.getVisibility()==View.GONE)
                {
                    mSelectTypeview.hasFocus();
                    mSelectTypeview.setVisibility(View.VISIBLE);
                    mListView.clearFocus();
                }
                else
                {
                    mSelectTypeview.clearFocus();
                    mListView.hasFocus();
                    mSelectTypeview.setVisibility(View.GONE);

                }
            }
        });

        mSelectTypeview=findViewById(R.id.crm_search_type);
        mClearTypetv=(TextView)findViewById(R.id.clear_search_tv);
        mClearTypetv.setText("确定");
        mClearTypetv.setTextColor(getResources().getColor(R.color.blue_txt));
        mClearTypetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the paged loads, this call goes through the iscanrequest gate, so it does
                // not overlap a request already in flight; while one is, the filtered first page
                // is asked for once it is back.
                if (iscanrequest) {
                    iscanrequest = false;
                    requestFirstPage();
                } else {
                    mFilterPending = true;
                }
                // The request above is built before this reset. The reset only moves the
                // highlights back to the first entries; selectdistancesecid and selecttimesecid
                // keep their values, so later pages use the chosen filters. setSelectpos(0) also
                // sets mgroupchoiceid to 0, so the next tap in the second list writes the distance
                // id.
                mlabelAdapter.setLable(lable);
                mlabelAdapter.setSelectpos(0);
                // Rebuilds the second list with the distance options to match the first list's
                // reset to position 0.
                mSecondtypeList = new ArrayList<>();
                mSecondtypeList.add("1km以内");
                mSecondtypeList.add("3km以内");
                mSecondtypeList.add("10km以内");
                mSecondtypeList.add("20km以内");
                mSecondtypeList.add("50km以内");
                mSecondtypeList.add("不限");
                mSecondLable=mSecondtypeList.get(0);
                mlabelSecondAdapter.setSecondLable(mSecondLable);
                mlabelSecondAdapter.setDataSource(mSecondtypeList);
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
            }
        });
        mNearbyPersons = new ArrayList<NearbyPerson>();
        mAdapter = new CommunicationNearbyPersonAdapter(this);
        mListView.setAdapter(mAdapter);
        // Both outcomes end the pull animation, including for loads that were not started by a
        // pull.
        mBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> nbPersons) {
                mListView.onRefreshComplete();
                // The filters were confirmed while this page was loading, so its rows are dropped
                // and the filtered first page is asked for instead. iscanrequest stays false
                // because that request is now in flight.
                if (mFilterPending) {
                    mFilterPending = false;
                    requestFirstPage();
                    return;
                }
                // An empty page means there are no more rows. The empty view appears only when
                // nothing has been loaded at all, and mPageNum is unchanged, so scrolling to the
                // end again asks for the same page.
                if (CollectionUtil.isEmpty(nbPersons)) {
                    if (CollectionUtil.isEmpty(mNearbyPersons)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(NearbyPeopleActivity.this, "暂无更多");
                } else {
                    // Example: when page 0 returns 10 rows, mPageNum becomes 1, and the next
                    // bottom scroll asks for page 1.
                    mNearbyPersons.addAll(nbPersons);
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    // The adapter gets the whole accumulated list, not just the new page.
                    mAdapter.setDataSource(mNearbyPersons);
                }
                iscanrequest = true;
            }

            @Override
            public void onNearbyListFail(String errorMsg, int errorType) {
                mListView.onRefreshComplete();
                if (mFilterPending) {
                    mFilterPending = false;
                    requestFirstPage();
                    return;
                }
                // A failure changes neither mPageNum nor the rows, so the next try asks for the
                // same page.
                iscanrequest = true;
                ToastUtil.show(NearbyPeopleActivity.this, errorMsg);
            }
        });
         // This must run before any tap on the filter panel, because the confirm handler uses
         // mlabelAdapter and mlabelSecondAdapter.
         initType();
        findLocation();
    }


    /**
     * Position chosen in the first list: 0 is distance and 1 is last time. It is written through
     * NearbyPeopleLabelAdapter.setSelectpos and read by the second list's tap handler.
     */
    private int mgroupchoiceid=0;
    /**
     * One-based positions in the second list, sent as strings with every list request. Both start
     * at 1, the first option.
     */
    private int selecttimesecid=1;
    private int selectdistancesecid=1;
    private String selectsecname="";
    /**
     * Builds both filter lists. The first-list tap handler uses mlabelSecondAdapter, which is
     * created further down; this works only because the handler runs after this method returns.
     */
    private void initType() {
        mtypeList=new ArrayList<String>();
        mtypeList.add("距离");
        mtypeList.add("最后时间");
        lable=mtypeList.get(0);
        mSecondLable="不限";
        groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
        mlabelAdapter=new NearbyPeopleLabelAdapter(this);
        groupTypeLv.setAdapter(mlabelAdapter);
        // The label must be set before setDataSource, because getView compares it with each row's
        // text and a null label would throw.
        mlabelAdapter.setLable(lable);
        mlabelAdapter.setSelectpos(0);
        mlabelAdapter.setDataSource(mtypeList);
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {

                // Changing the first list rebuilds the second list's options and highlights their
                // first entry. selectdistancesecid and selecttimesecid keep their values until an
                // option is tapped.
                mlabelAdapter.setLable(mtypeList.get(j));
                mlabelAdapter.setSelectpos(j);
                mSecondtypeList=new ArrayList<String>();
                mlabelSecondAdapter.setDatatype(j);
                if(j==0)
                {
                    mSecondtypeList=new ArrayList<String>();
                    mSecondtypeList.add("1km以内");
                    mSecondtypeList.add("3km以内");
                    mSecondtypeList.add("10km以内");
                    mSecondtypeList.add("20km以内");
                    mSecondtypeList.add("50km以内");
                    mSecondtypeList.add("不限");
                    mlabelSecondAdapter.setDataSource(mSecondtypeList);
                }
                else if(j==1)
                {
                    mSecondtypeList=new ArrayList<String>();
                    mSecondtypeList.add("1天以内");
                    mSecondtypeList.add("3天以内");
                    mSecondtypeList.add("5天以内");
                    mSecondtypeList.add("半个月以内");
                    mSecondtypeList.add("一个月以内");
                    mSecondtypeList.add("不限");
                    mlabelSecondAdapter.setDataSource(mSecondtypeList);
                }
                mlabelSecondAdapter.setSecondLable(mSecondtypeList.get(0));
                mlabelSecondAdapter.notifyDataSetChanged();

            }
        });

        groupSecondTypeLv = (ListView) findViewById(R.id.group_second_type_lv);
        mlabelSecondAdapter=new NearbyPeopleSecondAdapter(this);
        groupSecondTypeLv.setAdapter(mlabelSecondAdapter);
        mSecondtypeList=new ArrayList<String>();
        mSecondtypeList.add("1km以内");
        mSecondtypeList.add("3km以内");
        mSecondtypeList.add("10km以内");
        mSecondtypeList.add("20km以内");
        mSecondtypeList.add("50km以内");
        mSecondtypeList.add("不限");
        mSecondLable=mSecondtypeList.get(0);
        // The highlight is seeded before the data for the same reason as in the first list:
        // getView compares msecondable with each row.
        mlabelSecondAdapter.setSecondLable(mSecondLable);
        mlabelSecondAdapter.setDataSource(mSecondtypeList);
        groupSecondTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {

                // Example: with the distance group chosen, tapping "10km以内" at position 2 sets
                // selectdistancesecid to 3, and selecttimesecid keeps its value.
                if(mgroupchoiceid==0)
                    selectdistancesecid=j+1;
                else
                    selecttimesecid=j+1;
                // The highlight follows the tapped text, read back from whichever option list the
                // adapter holds now.
                selectsecname=mlabelSecondAdapter.getDataSource().get(j);
                mlabelSecondAdapter.setSecondLable(selectsecname);
                mlabelSecondAdapter.notifyDataSetChanged();

            }
        });
    }




    /**
     * Shows a loading dialog on every call, but builds and starts a location client only when none
     * exists. stopLocation drops the client after each fix, so each pull gets a fresh fix.
     */
    private void findLocation() {
        showProgressDialog("定位中...");
        if (mLocationClient == null) {
            // 创建定位客户端
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // 启动定位
            mLocationClient.startLocation();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener#onRefresh(com.app.library.widget.pulltorefresh.PullToRefreshBase)
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull gets a new location rather than asking for a page directly; the list is reloaded
        // from page 0 in onLocationChanged.
        findLocation();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // friends must be non-null; a value of "1" opens the friend page, and any other value
        // opens the stranger page. Both pages get the member id under the same extra key.
        NearbyPerson np = (NearbyPerson) parent.getItemAtPosition(position);
        if (np.friends.equals("1")) {
            Intent i = new Intent(this, RongPersonDetailActivity.class);
            i.putExtra("extra:member_id", np.member_id);
            startActivity(i);
        } else {
            Intent i = new Intent(this, RongStrangerPersonDetailActivity.class);

            i.putExtra("extra:member_id", np.member_id);
            startActivity(i);
        }
    }

    /**
     * Asks for the first page with the chosen filters. The list is cleared first so that its rows
     * replace the old ones rather than being appended to them.
     */
    private void requestFirstPage() {
        mPageNum = 0;
        mNearbyPersons.clear();
        // Callers must already hold the gate, because iscanrequest is neither checked nor set
        // here: the confirm handler clears it first, and the callbacks never set it on this path.
        mBiz.nearbyPerson( mPageNum, mLat, mLon,selecttimesecid+"",selectdistancesecid+"",0,0);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fix is one-shot: the dialog is closed and the client destroyed before the result is
        // read, whatever the result is.
        dissmissProgressDialog();
        stopLocation();
        if (aMapLocation == null) {
            // With no location there is no request, so the pull animation is ended here.
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            // The rows and page are reset even when the request below is skipped because another
            // request is in flight.
            mNearbyPersons.clear();
            mPageNum = 0;
            // When LocationUtils holds a non-empty city that differs from the fix's city, its
            // stored coordinates are used; otherwise the fix's own latitude and longitude are
            // sent.
            if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity())
                    && !LocationUtils.getInstance(this).getCity().equals(aMapLocation.getCity())) {
                mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
                mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
                String currentCity = LocationUtils.getInstance(this).getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + currentCity);
            } else {
                mLat = String.valueOf(aMapLocation.getLatitude());
                mLon = String.valueOf(aMapLocation.getLongitude());
                String currentCity = aMapLocation.getCity();
                LogUtil.error(CommentActivity.class, "---当前定位城市：" + currentCity);
            }
            if (iscanrequest) {
                iscanrequest = false;
                mBiz.nearbyPerson( mPageNum, mLat, mLon,selecttimesecid+"",selectdistancesecid+"",0,0);
            }
            String currentCity = aMapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + currentCity);
        } else {
            // A non-zero error code means the fix failed, so no request is made and the pull
            // animation is ended.
            mListView.onRefreshComplete();
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * The client is stopped, destroyed and set to null, so the next findLocation builds a new one.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String tips) {
        // Each call makes a new dialog and keeps only the latest one in mProgressDialog.
        mProgressDialog = NearbyPeopleActivity.createLoadingDialog(this, tips);
        // This overrides the non-cancelable setting from createLoadingDialog, so the back key can
        // close the dialog.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Does nothing if no dialog was made or it is already closed, for example by the back key.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a dialog in the loading_dialog style without showing it; its image runs
     * loading_animation and its text is msg.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Highlights the first-list row whose text equals lable. As an inner class, it writes the
     * chosen position into the activity's mgroupchoiceid.
     */
    public class NearbyPeopleLabelAdapter extends BaseAbsAdapter<String> {
        private String lable;
        private int selectpos;

        public void setLable(String lable) {
            this.lable = lable;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }

        public int getSelectpos() {
            return selectpos;
        }

        public void setSelectpos(int selectpos) {
            this.selectpos = selectpos;
            // Keeps mgroupchoiceid in step, which decides which id the second list writes. It does
            // not redraw the list.
            mgroupchoiceid=selectpos;
        }

        public NearbyPeopleLabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String temp = (String) getItem(position);
            Holder holder = null;
            // Rows are recycled: a Holder is made once for each inflated row and found again
            // through the view tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
                holder.warehouseTypeNameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.warehouseTypeNameTv.setText(temp);
            // Rows are matched by text, not by selectpos. The chosen row is blue on white, and the
            // others are grey on the app background.
            if (lable.equals(temp)) {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                convertView.setBackgroundResource(R.color.white);
            } else {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                convertView.setBackgroundResource(R.color.app_background);
            }
            return convertView;
        }

        private final class Holder {
            public TextView warehouseTypeNameTv;
        }
    }


    /**
     * Marks the option whose text equals msecondable with blue text and a visible check tip.
     */
    public class NearbyPeopleSecondAdapter extends BaseAbsAdapter<String> {
        private String msecondable;

        public void setSecondLable(String msecondable) {
            this.msecondable = msecondable;
            notifyDataSetChanged();
        }

        public String getMsecondable() {
            return msecondable;
        }

        /**
         * Unlike setSecondLable, this does not redraw the list.
         */
        public void setMsecondable(String msecondable) {
            this.msecondable = msecondable;
        }

        public NearbyPeopleSecondAdapter(Context context) {
            super(context);
        }
        private int datatype=0;
        public int getDatatype() {
            return datatype;
        }

        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String temp = (String) getItem(position);
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_second_type, null);
                holder.financeSecondTypeNameTv = (TextView) convertView.findViewById(R.id.finance_second_type_name_tv);
                holder.financeSecondTipstv=(TextView)convertView.findViewById(R.id.check_tips_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.financeSecondTypeNameTv.setText(mDataSource.get(position));
            // msecondable must be set before rows are drawn. INVISIBLE, not GONE, keeps the tip's
            // space, so every row is laid out the same.
            if (msecondable.equals(temp)) {
                holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                holder.financeSecondTipstv.setVisibility(View.VISIBLE);

            } else {
                holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        private final class Holder {
            public TextView financeSecondTypeNameTv;
            public TextView financeSecondTipstv;
        }
    }
    @Override
    public void onLastItemVisible() {
        if (iscanrequest) {
            iscanrequest = false;
            mBiz.nearbyPerson( mPageNum, mLat, mLon,selecttimesecid+"",selectdistancesecid+"",0,0);
        }
    }

}
