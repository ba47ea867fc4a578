/*
 * Hosts one camera's live stream together with its reply preview, like count, owner card and alarm
 * button, as one page among several that share a position index. findView runs initData first,
 * which reads the arguments and builds every request helper with its callback, and then initView,
 * which binds the views and fires the reply-list and open-share requests. A live-URL success feeds
 * preparePlay and then setPlayParams and startPlay on the player, while the play, quality and
 * close controls and the lifecycle hooks stop or restart that same player. The reply-related
 * callbacks reset mCurrentPage to 0 and reload the list, so the count labels and like icon always
 * reflect the newest server answer.
 */
package com.app.xmmj.ezopen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.DiscoverCameraReplyDapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.bean.DevicesOpenShareBean;
import com.app.xmmj.biz.DeleteCameraReplyBiz;
import com.app.xmmj.biz.GetCameraReplyListBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.GetDevicesOpenShareBiz;
import com.app.xmmj.biz.GetNearShareDeviceUpdataBiz;
import com.app.xmmj.biz.SendCameraAttentionBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.biz.GetLiveVideoBiz;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.uikit.WindowSizeChangeNotifier;
import com.app.xmmj.ezopen.widget.DataManager;
import com.app.xmmj.oa.biz.SendCameraPoliceBiz;
import com.app.xmmj.shop.activity.ChoiceOpenShareTypeActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.widget.UnScrollListView;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the click listener for every control it binds, and as the player callback, so it is
 * passed to setCallBack and setPlayParams and receives the prepare, fail and timing events.
 */
public class PlayFragment extends BaseFragment implements View.OnClickListener, WindowSizeChangeNotifier.OnWindowSizeChangedListener,EZUIPlayer.EZUIPlayerCallBack {
    private static final String TAG = "PlayFragment";
    private String accesstoken;
    private String titlename;

    /**
     * Argument keys. initData reads APPKEY and DEVICES, and the detail launch in onClick writes
     * the same literal key strings for PlayActivity.
     */
    public static final String PLAY_URL = "play_url";
    public static final String APPKEY = "AppKey";
    public static final String AccessToekn = "AccessToekn";
    public static final String DEVICES = "deviceserial";
    /**
     * Index of this page; compared against firstPosition and against LOADURL event values to
     * decide when to request the stream.
     */
    private int position;
    private int firstPosition;
    private boolean isLoad;
    /**
     * Read from the arguments but not used elsewhere in this class.
     */
    private int fromcitydetail;

    private String playUrl;
    private String appkey;
    private String mDeviceserial;

    /**
     * True while the HD URL (mPlayHDUrl) is loaded into the player and false for the standard URL;
     * preparePlay resets it to false.
     */
    private boolean isVideoLevel = false;
    private boolean isResumePlay = false;
    private boolean isFullScreen = false;
    private boolean isHasOwner = false;

    private int[] layoutIndex;
    private RelativeLayout mOpenDetailrl;
    private RelativeLayout mCloserl;
    /**回复列表*/
    private boolean isnewuser = false;
    /**
     * Set to true before every reload from page 0; nothing in this class reads it back.
     */
    private boolean mRefreshType = true;
    /**
     * Page index sent with the next reply-list request; each successful response increments it,
     * and every reload path sets it back to 0 first.
     */
    private int mCurrentPage = 0;
    /**
     * Page size kept as a field; the reply request calls here pass only page and serial.
     */
    private int mPageSize = 50;
    private UnScrollListView mRecyclerView;
    private DiscoverCameraReplyDapter mAdapter;
    private List<CameraReplyListInfo.ReplyBean> mList;
    private LinearLayout mReplayll;
    private RelativeLayout mReplytopview,mOwnerShareRl;
    private CheckTextButton mFullScreenTitleBarBackBtn;

    /**是否有权限回复*/
    private boolean iscanreply = true;
    /**关注数以及回复数*/
    private TextView  mAttentionNumtv,mReplyNumtv;;

    //通用
    private int fromtype;

    private EZUIPlayer mEZUIPlayer;
    /**
     * Access token the SDK held when the arguments were read, restored in onDestroy.
     */
    private String usertoken;

    //流畅和高清清晰度按钮
    private Button mSelectLevel;
    private Button qualityBalancedBtn,qualityHdBtn;
    //播放和暂停按钮
    private ImageButton mBtnPlay;

    private View mProgressBar;
    private TextView mLoadText;
    private ImageView mLoadImage;

    /**请求直播地址*/
    private GetLiveVideoBiz mGetLiveVideoBiz;
    /**
     * HD stream URL from the live-URL response; playUrl holds the standard one.
     */
    private String mPlayHDUrl;
    private String mDeviceVerifyCode;

    /**
     * Permission flag taken from the arguments and only forwarded to PlayActivity.
     */
    private boolean mPermission;

    /**
     * Non-null only while a quality popup is showing; closeQualityPopupWindow nulls it after
     * dismissing.
     */
    private PopupWindow mQualityPopupWindow = null;

    //新详情相关
    private ImageView mOwnerHeadIv;
    private TextView mOwnerTitleTv,mOwnerDetialTv,mCallPolicetv;
    private SendCameraAttentionBiz mSendCameraAttentionBiz;
    private DeleteCameraReplyBiz mDeleteCameraReplyBiz;//删除回复


    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;//获取摄像头所属用户详细信息

    /**
     * Assigned nowhere in this class.
     */
    private CameraReplyListInfo.ReplyBean mCurrentReply;
    private GetCameraReplyListBiz mGetCameraReplyListBiz;//设备详细列表信息
    /**
     * Latest reply-list response; the like toggle reads its is_like value to choose the opposite
     * value to send.
     */
    private CameraReplyListInfo mReplyInfo;

    private GetNearShareDeviceUpdataBiz mGetNearShareDeviceUpdataBiz;
    private GetDevicesOpenShareBiz mGetDevicesOpenShareBiz;
    /**
     * Owner or share info for the device, set only when the open-share response is non-null, and
     * read by the owner-row click branch in onClick.
     */
    private DevicesOpenShareBean mOpenBean;

    private SendCameraPoliceBiz mSendCameraPoliceBiz;
    private boolean isCollect = false;
    private boolean isUpdataShareDevices = false;
    private boolean mPermissionShare = false;
    /**
     * Member id of the device creator; upOwnerUI compares it with the signed-in member_id to
     * choose between the share-settings screen and the public detail page.
     */
    private String iscreateuser;
    private EZDeviceInfo mDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;
    /**
     * Kept at 0; no code in this class changes it.
     */
    private int requesttimes = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Inflates with a null parent, so the root layout's own layout params are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_play,null);
    }

    /**
     * Factory that attaches the argument bundle; initData calls getArguments without a null check,
     * so creating the fragment without arguments fails at the first getString.
     */
    public static PlayFragment newInstance(Bundle data){

        PlayFragment framgent = new PlayFragment();
        framgent.setArguments(data);
        return framgent;
    }


    @Override
    protected void findView() {
        // initData must run before initView, because initreplyview fires requests on
        // mGetCameraReplyListBiz and mGetDevicesOpenShareBiz, which initData creates.
        initData();
        initView();
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the player view together with the fragment keeps the video surface from showing
        // through when another page is in front; playback itself is not stopped here.
        if(hidden){
            mEZUIPlayer.setVisibility(View.GONE);
        }else{
            mEZUIPlayer.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        // Bound first so the reply list, counts and owner row exist before any response arrives;
        // the player view is looked up after it.
        initreplyview();
        mBtnPlay = (ImageButton)findViewById(R.id.realplay_play_btn);;
        mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
        mEZUIPlayer = (EZUIPlayer) findViewById(R.id.player_ui);
        // The loading view is the progress container built in initLoadingUI, so the player shows
        // the animated spinner while it connects.
        mEZUIPlayer.setLoadingView(initLoadingUI());//设置加载画面
        mBtnPlay.setOnClickListener(this);

        // The fullscreen control is hidden on this page; full detail opens PlayActivity through
        // mOpenDetailrl instead.
        findViewById(R.id.fullscreen_button).setVisibility(View.GONE);
        mSelectLevel = (Button) findViewById(R.id.realplay_quality_btn);
        mSelectLevel.setOnClickListener(this);
        mCallPolicetv              = (TextView) findViewById(R.id.one_key_110);
        mCallPolicetv.setOnClickListener(this);
        mCallPolicetv.setVisibility(View.VISIBLE);

        mOpenDetailrl = (RelativeLayout)findViewById(R.id.open_detail_ll);
        mCloserl = (RelativeLayout)findViewById(R.id.close_ll);
        mOpenDetailrl.setOnClickListener(this);
        mCloserl.setOnClickListener(this);
    }



    /**
     * Binds the reply preview, counts and owner row, then requests page mCurrentPage (0 at this
     * point) of replies and the owner/share info using the serial from the arguments.
     */
    private void initreplyview(){
        mOwnerShareRl              = (RelativeLayout) findViewById(R.id.device_owner_share_rl);
        mOwnerHeadIv               = (ImageView) findViewById(R.id.owner_head_icon);
        mOwnerTitleTv              = (TextView) findViewById(R.id.owner_head_title_tv);
        mOwnerDetialTv              = (TextView) findViewById(R.id.owner_head_detial_tv);
        // This listener routes owner-row taps to the onClick branch until upOwnerUI replaces it
        // with its own handler once the share info arrives.
        mOwnerShareRl.setOnClickListener(this);
        mReplyNumtv                = (TextView) findViewById(R.id.include_reply_num_tv);
        mAttentionNumtv            = (TextView) findViewById(R.id.include_attention_tv);
        // Disabled until a reply-list response arrives, since the like toggle reads mReplyInfo.
        mAttentionNumtv.setEnabled(false);
        // Looks the list up only once, so a second call keeps the existing list view and just
        // gives it a new adapter.
        if (mRecyclerView == null) {
            mRecyclerView              = (UnScrollListView) findViewById(R.id.fuck_camera_reply_list_rv);
        }
        mAttentionNumtv.setOnClickListener(this);
        mAdapter = new DiscoverCameraReplyDapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mGetCameraReplyListBiz.request(mCurrentPage,mDeviceserial);
        mGetDevicesOpenShareBiz.request(mDeviceserial);
    }


    /**
     * Reads all arguments and builds the request helpers. mCameraInfo must be non-null whenever a
     * verify code is passed or a stream is requested, since both paths call its methods without a
     * check.
     */
    private void initData(){
        Bundle bundle = getArguments();
        appkey = bundle.getString(PlayFragment.APPKEY);
        mDeviceserial = bundle.getString(PlayFragment.DEVICES);
        titlename = bundle.getString("title");
        mPermission = bundle.getBoolean("extra:permission", false);
        isnewuser = bundle.getBoolean("isnewuser", false);

        fromtype = bundle.getInt("fromtype", 0);
        position = bundle.getInt("position", 0);
        firstPosition = bundle.getInt("firstPosition", 0);
        fromcitydetail = bundle.getInt("fromcitydetail",0);
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
        mDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        iscreateuser = bundle.getString("extra:devices_create_user");
        // Captures the SDK's current token before any stream-specific token is installed, so
        // onDestroy can put it back.
        usertoken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        mDeviceVerifyCode = bundle.getString("verifycode");
        LogUtil.error(EzReplayAndReplyActivity.class,"设备Verifycode"+mDeviceVerifyCode);
        if (!TextUtils.isEmpty(mDeviceVerifyCode)) {
            // Registers the verify code under the camera's device serial in the shared
            // DataManager, so later playback of that device can look it up.
            DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), mDeviceVerifyCode);

        }
        // fromtype 4 always marks the camera as collected; 1, 2, 5 and 6 take the passed iscollect
        // flag (default false); 3 and any other value leave isCollect false.
        if (fromtype == 4){
            isCollect = true;
        }
        else if(fromtype == 1){
            isCollect = bundle.getBoolean("iscollect",false);
        }else if(fromtype == 2){
            isCollect = bundle.getBoolean("iscollect",false);
        }else if(fromtype == 3){
        }else if (fromtype == 5){
            isCollect = bundle.getBoolean("iscollect",false);
        }else if (fromtype == 6){
            isCollect = bundle.getBoolean("iscollect",false);
        }
        // The success callback first prepares the kit with the returned app token, stops the
        // player if its status is 3 (the code's 播放中 case), then loads the standard URL and starts
        // it. Both URLs are kept so the quality switch can swap between them without a new
        // request.
        mGetLiveVideoBiz = new GetLiveVideoBiz(new GetLiveVideoBiz.OnListener() {
            @Override
            public void onSuccess(String url, String hdurl,String token) {
                playUrl = url;
                mPlayHDUrl = hdurl;
                accesstoken = token;
                preparePlay();
                if (mEZUIPlayer.getStatus() == 3) {
                    mEZUIPlayer.stopPlay();
                }
                mEZUIPlayer.setPlayParams(playUrl,PlayFragment.this);
                mEZUIPlayer.startPlay();
            }
            @Override
            public void onFail(String err,int errcode) {
                ToastUtil.show(getContext(),err);

                // A failure whose message contains "10002" is retried once per failure through
                // request, not requestnew; any other failure only shows the toast.
                if(err.contains("10002")){
                    mGetLiveVideoBiz.request(mDeviceserial);
                }
            }
        });

        // Only the page whose position matches firstPosition asks for its stream immediately; the
        // others wait for a LOADURL event carrying their own position.
        if(position == firstPosition) {
          mGetLiveVideoBiz.requestnew(mDeviceserial,mCameraInfo.getCameraNo());
        }

        if(!isLoad){
            // Events are delivered on the main thread, because the success path touches the player
            // and views; addSubscription lets the base class own the subscription.
            addSubscription(Event.LOADURL.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer pos) {
                    if(position == pos){
                        mGetLiveVideoBiz.requestnew(mDeviceserial,mCameraInfo.getCameraNo());
                    }
                }
            }));
        }

        // Each response advances mCurrentPage, enables the like toggle and refreshes the counts.
        // Only the first reply of the returned page is shown, so the list works as a one-item
        // preview; an empty or null list hides it.
        mGetCameraReplyListBiz          = new GetCameraReplyListBiz(new GetCameraReplyListBiz.OnListener() {
            @Override
            public void onSuccess(CameraReplyListInfo info) {
                if(info != null){
                    mReplyInfo = info;
                    mAttentionNumtv.setEnabled(true);
                    mCurrentPage ++;
                    if(info.getList() != null && info.getList().size() > 0){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        List<CameraReplyListInfo.ReplyBean> list = new ArrayList<>();
                        list.add(info.getList().get(0));
                        mAdapter.setDataSource(list);
                    }else{
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    mReplyNumtv.setText("评论("+info.getList_count()+")");
                    mAttentionNumtv.setText(info.getLike_num());
                    // The like icon is chosen from is_like: "1" selects the zan_sel drawable and
                    // "2" the zan drawable, while any other value leaves the current icon.
                    // getIs_like is called without a null check, so a missing value throws here.
                    if(info.getIs_like().equals("1")){
                        // getResources throws on a fragment that is no longer attached, so the
                        // icon is only changed while the fragment is still added.
                        if (isAdded() && !isDetached()){
                            Drawable drawable = getResources().getDrawable(R.drawable.zan_sel);
                            // setCompoundDrawables draws using the drawable's own bounds, so they
                            // must be set to its size first or the icon would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAttentionNumtv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }else if(info.getIs_like().equals("2")){
                        if (isAdded() && !isDetached()){
                            Drawable drawable = getResources().getDrawable(R.drawable.zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mAttentionNumtv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(String err,int errcode) {
                ToastUtil.show(getContext(),err);
            }
        });

        // After a delete succeeds the list is reloaded from page 0; this path and the like path
        // use the serial from mDeviceInfo rather than mDeviceserial, so mDeviceInfo must be
        // non-null.
        mDeleteCameraReplyBiz           = new DeleteCameraReplyBiz(new DeleteCameraReplyBiz.Callback() {
            @Override
            public void onDeleteSuccess(String msg) {
                mCurrentPage = 0;
                mRefreshType = true;
                mGetCameraReplyListBiz.request(mCurrentPage,mDeviceInfo.getDeviceSerial());
            }

            @Override
            public void onDeleteFailure(String err,int errcode) {
                ToastUtil.show(getContext(),err);
            }
        });

        // A like or unlike is confirmed by reloading page 0, which refreshes both the count and
        // the icon from the server.
        mSendCameraAttentionBiz         = new SendCameraAttentionBiz(new SendCameraAttentionBiz.OnAttentionListener() {
            @Override
            public void onAttentionSuccess() {
                mCurrentPage = 0;
                mRefreshType = true;
                mGetCameraReplyListBiz.request(mCurrentPage,mDeviceInfo.getDeviceSerial());
            }

            @Override
            public void onAttentionFail(String err,int errcode) {
                ToastUtil.show(getContext(),err);
            }
        });

        // On success the player is toggled the same way as the play button: status 3 (commented
        // 播放中) stops it, status 2 (commented 暂停) restarts it, and any other status leaves it
        // alone.
        mGetNearShareDeviceUpdataBiz    = new GetNearShareDeviceUpdataBiz(new GetNearShareDeviceUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isUpdataShareDevices = true;
                if (mEZUIPlayer.getStatus() == 3) {//播放中
                    mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                    mEZUIPlayer.stopPlay();
                }else if (mEZUIPlayer.getStatus() == 2) {//暂停
                    mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
                    mEZUIPlayer.startPlay();
                }
            }

            @Override
            public void onFail(String err,int errcode) {
            }
        });

        mGetDevicesOpenShareBiz         = new GetDevicesOpenShareBiz(new GetDevicesOpenShareBiz.OnGetOpenListener() {
            @Override
            public void onGetOpenSuccess(DevicesOpenShareBean bean) {
                // A null bean goes to the else branch and hides the owner row; a non-null bean is
                // stored for the click handler and drawn by upOwnerUI.
                if(mOwnerShareRl != null && bean != null){
                    mOpenBean = bean;
                    upOwnerUI(bean);
                }else{
                    mOwnerShareRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetOpenFail(String err,int errcode) {

            }
        });

        // Success also dismisses a progress dialog; the failure path only shows the error toast.
        mSendCameraPoliceBiz            = new SendCameraPoliceBiz(new SendCameraPoliceBiz.OnListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                ToastUtil.show(getContext(),"一键报警成功");
            }

            @Override
            public void onFail(String err,int errcode) {
                ToastUtil.show(getContext(),err);
            }
        });
    }


    //更新主人头像信息
    private void upOwnerUI(final DevicesOpenShareBean bean){
        // Fills the owner card from the share info, hides the row unless is_show equals "1", and
        // installs a click handler that routes by ownership and store_type.
        if(bean != null){
            mOwnerTitleTv.setText(bean.getStore_name());
            if (!TextUtils.isEmpty(bean.getDescription())){
                // The description is trimmed before display, and an empty or null one clears the
                // text so no stale value remains.
                mOwnerDetialTv.setText(bean.getDescription().trim().toString());
            }else{
                mOwnerDetialTv.setText("");
            }
            mOwnerHeadIv.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(getContext(),bean.getLogo(),mOwnerHeadIv,R.drawable.com_default_head_ic);
            if(!bean.getIs_show().equals("1")){
                //有主人,并没有公开
                mOwnerShareRl.setVisibility(View.GONE);
            }else{
                //有主人,已公开
            }
            // Replaces the fragment-level listener set in initreplyview, so from now on taps on
            // the owner row run this handler and not the mOwnerShareRl branch of onClick.
            mOwnerShareRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否是自己的设备
                    if(!TextUtils.isEmpty(iscreateuser)){
                        // When the signed-in member created the device, the share-settings screen
                        // opens and the method returns before the public routing below; typeid and
                        // isshare are only sent when the bean has a non-empty id.
                        if(iscreateuser.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                            //主人
                            Intent mIntent = new Intent(getContext(), ChoiceOpenShareTypeActivity.class);
                            if(bean != null){
                                if(!TextUtils.isEmpty(bean.getId())){
                                    mIntent.putExtra("typeid", bean.getId());
                                    mIntent.putExtra("isshare", bean.getIs_show());
                                }
                            }
                            mIntent.putExtra("deviceservial",mDeviceInfo.getDeviceSerial());
                            startActivity(mIntent);
                            return;
                        }
                    }
                    //是否是普通用户,还是,公司,还是社区
                    //  门店
                    if(bean.getStore_type().equals("1") || bean.getStore_type().equals("2")){
                        StoreInfo storeItem = new StoreInfo();
                        storeItem.store_name = bean.getStore_name();
                        storeItem.store_id = bean.getId();
                        storeItem.store_company_id = bean.getCompany_id();
                        Intent mIntents = new Intent(getContext(), CityShopDetailActivity.class);
                        mIntents.putExtra("extra:shop_type",1);
                        mIntents.putExtra("extra:shop_item", storeItem);
                        startActivity(mIntents);
                    }
                    //公司
                    else if(bean.getStore_type().equals("3")){
                        MyShopsBean myShops = new MyShopsBean();
                        myShops.store_id = bean.getStore_id();
                        myShops.company_id = bean.getId();
                        myShops.name = bean.getStore_name();
                        // The company and organisation screens need both store_id and name; when
                        // either is empty a toast is shown instead of opening the screen.
                        if(!TextUtils.isEmpty(myShops.store_id) && !TextUtils.isEmpty(myShops.name)){
                            Intent mIntents = new Intent(getContext(), CityCompanyDetailActivity.class);
                            mIntents.putExtra("extra:shop_item", myShops);
                            startActivity(mIntents);
                        }else{
                            ToastUtil.show(getContext(),"无法获取该公司信息");
                        }
                    }
                    //社团
                    else if(bean.getStore_type().equals("4")){
                        MyShopsBean myShops = new MyShopsBean();
                        myShops.store_id = bean.getStore_id();
                        myShops.company_id = bean.getId();
                        myShops.name = bean.getStore_name();
                        if(!TextUtils.isEmpty(myShops.store_id) && !TextUtils.isEmpty(myShops.name)){
                            Intent mIntents = new Intent(getContext(), CityCompanyDetailActivity.class);
                            mIntents.putExtra("extra:shop_item", myShops);
                            mIntents.putExtra("extra:jump_to_home_shop_type",3);
                            startActivity(mIntents);
                        }else{
                            ToastUtil.show(getContext(),"无法获取该社会组织信息");
                        }
                    }
                    //新闻
                    else if(bean.getStore_type().equals("0")){
                        Intent intent = new Intent(getContext(), CityNewsDeskDetailActivity.class);
                        intent.putExtra("extra:news_id", bean.getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /** ==  初始化加载动画 == */
    private View initLoadingUI() {
        // Starts the frame animation now, so the spinner is already running when the player shows
        // this view during loading.
        mProgressBar = findViewById(R.id.base_progress_bar);
        mLoadImage = (ImageView)findViewById(R.id.base_progress_iv);
        mLoadImage.setImageResource(R.drawable.pulltorefresh_head_load_animal);
        ((AnimationDrawable)mLoadImage.getDrawable()).start();
        mLoadText = (TextView)findViewById(R.id.base_progress_tv);
        // Returns the outer progress container, not the image, so the image and text move in and
        // out together.
        return mProgressBar;
    }


    /**
     * Must run before setPlayParams in the live-URL callback, because it sets the app key and the
     * stream's access token on EZUIKit and registers this fragment as the callback. Re-running it
     * resets isVideoLevel, so a fresh load always starts at standard quality.
     */
    private void preparePlay() {
        EZUIKit.setDebug(true);
        // The kit is initialised with the Application of the activity the App singleton returns
        // for index 0.
        EZUIKit.initWithAppKey(App.getInstance().getCurrentActivity(0).getApplication(), appkey);
        EZUIKit.setAccessToken(accesstoken);
        mEZUIPlayer.setCallBack(this);
        isVideoLevel = false;
        mEZUIPlayer.setUrl(playUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops as soon as the fragment leaves the foreground; it is not restarted in
        // onResume.
        mEZUIPlayer.stopPlay();
    }
    @Override
    public void onStop() {
        super.onStop();
        mEZUIPlayer.stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Restores the token captured in initData before releasing the player, so later screens
        // use that token and not the stream-specific one.
        EZOpenSDK.getInstance().setAccessToken(usertoken);//还原活动token
        mEZUIPlayer.releasePlayer();
    }
    @Override
    public void onPlaySuccess() {
        Log.d(TAG, "onPlaySuccess");
    }

    @Override
    public void onPlayFail(EZUIError ezError) {
        Log.d(TAG, "onPlayFail");
        // The player is stopped on any failure before the error is mapped to a message.
        mEZUIPlayer.stopPlay();
        // For UE105 the internal code picks the toast: 400031 and 400034 show network errors,
        // 400901 shows that the device is offline, and 400902 and 395405 show further network
        // errors; any other internal code shows nothing.
        if (ezError.getErrorString().equals("UE105")) {
            if (ezError.getInternalErrorCode() == 400031) {
                ToastUtil.show(getContext(),"网络异常");
            } else if (ezError.getInternalErrorCode() == 400034) {
                ToastUtil.show(getContext(),"网络异常,取流超时");
            } else if (ezError.getInternalErrorCode() == 400901) {
                ToastUtil.show(getContext(),"设备不在线");
            } else if (ezError.getInternalErrorCode() == 400902) {
                ToastUtil.show(getContext(),"网络异常,播放失败");
            } else if (ezError.getInternalErrorCode() == 395405) {
                ToastUtil.show(getContext(),"网络异常,通讯超时");
            }
        } else if (ezError.getErrorString().equalsIgnoreCase("UE108")) {
            // UE108 is compared ignoring case and shows a long toast from a string resource; every
            // other error string falls into the branches below, which take no action.
            Toast.makeText(getContext(), getString(R.string.string_not_found_recordfile), Toast.LENGTH_LONG).show();
        } else {
            if (ezError.getErrorString().equals("UE001")) {
            } else if (ezError.getErrorString().equals("UE002")) {
            } else if (ezError.getErrorString().equals("UE004")) {
            } else if (ezError.getErrorString().equals("UE005")) {
            } else if (ezError.getErrorString().equals("UE006")) {
            } else if (ezError.getErrorString().equals("UE101")) {
            } else if (ezError.getErrorString().equals("UE102")) {
            } else if (ezError.getErrorString().equals("UE103")) {
            } else if (ezError.getErrorString().equals("UE104")) {
            } else if (ezError.getErrorString().equals("UE106")) {
            } else if (ezError.getErrorString().equals("UE107")) {
            }
        }
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        Log.d(TAG, "onVideoSizeChange  width = " + width + "   height = " + height);
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        // Starts playback once the player reports it is prepared, which follows the URL set in
        // preparePlay.
        mEZUIPlayer.startPlay();
    }

    @Override
    public void onPlayTime(Calendar calendar) {
        Log.d(TAG, "onPlayTime");
        if (calendar != null) {
            Log.d(TAG, "onPlayTime calendar = " + calendar.getTime().toString());
        }
    }

    @Override
    public void onPlayFinish() {
        Log.d(TAG, "onPlayFinish");
    }

    @Override
    public void onClick(View view) {
        // Status 3 (commented 播放中) stops playback and shows the play icon; status 2 (commented 暂停)
        // restarts it and shows the stop icon; any other status is ignored.
        if (view == mBtnPlay) {//暂停 播放
            if (mEZUIPlayer.getStatus() == 3) {//播放中
                mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                mEZUIPlayer.stopPlay();
            }else if (mEZUIPlayer.getStatus() == 2) {//暂停
                mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
                mEZUIPlayer.startPlay();
            }
        } else if (view == mSelectLevel) {//切换质量
            if (mEZUIPlayer.getStatus() == 3) {//播放中
                mEZUIPlayer.stopPlay();
            }
            if (isVideoLevel) {//高清
                mEZUIPlayer.setPlayParams(playUrl,PlayFragment.this);
                isVideoLevel = false;
                mSelectLevel.setText(R.string.quality_stand);
            } else {//流畅
                mEZUIPlayer.setPlayParams(mPlayHDUrl,PlayFragment.this);
                isVideoLevel = true;
                mSelectLevel.setText(R.string.quality_hd);
            }
            mEZUIPlayer.startPlay();
        }else if (view == qualityHdBtn) {
            closeQualityPopupWindow();
            if (mEZUIPlayer.getStatus() == 3) {//播放中
                mEZUIPlayer.stopPlay();
            }
            mEZUIPlayer.setPlayParams(mPlayHDUrl,PlayFragment.this);
            isVideoLevel = true;
            mSelectLevel.setText(R.string.quality_hd);
            mEZUIPlayer.startPlay();
        }
        else if (view == qualityBalancedBtn) {
            closeQualityPopupWindow();
            if (mEZUIPlayer.getStatus() == 3) {//播放中
                mEZUIPlayer.stopPlay();
            }
            mEZUIPlayer.setPlayParams(playUrl,PlayFragment.this);
            isVideoLevel = false;
            mSelectLevel.setText(R.string.quality_stand);
            mEZUIPlayer.startPlay();
        }
        else if(view == mOwnerShareRl){
            // Routes by store_type with the same rules as the handler installed in upOwnerUI;
            // nothing happens while mOpenBean is null or has an empty store_type.
            if(mOpenBean != null && !TextUtils.isEmpty(mOpenBean.getStore_type())){
                //  门店
                if(mOpenBean.getStore_type().equals("1") || mOpenBean.getStore_type().equals("2")){
                    StoreInfo storeItem = new StoreInfo();
                    storeItem.store_name = mOpenBean.getStore_name();
                    storeItem.store_id = mOpenBean.getId();
                    storeItem.store_company_id = mOpenBean.getCompany_id();
                    Intent mIntent = new Intent(getContext(), CityShopDetailActivity.class);
                    mIntent.putExtra("extra:shop_type",1);
                    mIntent.putExtra("extra:shop_item", storeItem);
                    startActivity(mIntent);
                }
                //公司
                else if(mOpenBean.getStore_type().equals("3")){
                    MyShopsBean myShops = new MyShopsBean();
                    myShops.store_id = mOpenBean.getStore_id();
                    myShops.company_id = mOpenBean.getId();
                    myShops.name = mOpenBean.getStore_name();
                    if(!TextUtils.isEmpty(myShops.store_id) && !TextUtils.isEmpty(myShops.name)){
                        Intent mIntent = new Intent(getContext(), CityCompanyDetailActivity.class);
                        mIntent.putExtra("extra:shop_item", myShops);
                        startActivity(mIntent);
                    }else{
                        ToastUtil.show(getContext(),"无法获取该公司信息");
                    }
                }
                //社团
                else if(mOpenBean.getStore_type().equals("4")){
                    MyShopsBean myShops = new MyShopsBean();
                    myShops.store_id = mOpenBean.getStore_id();
                    myShops.company_id = mOpenBean.getId();
                    myShops.name = mOpenBean.getStore_name();
                    if(!TextUtils.isEmpty(myShops.store_id) && !TextUtils.isEmpty(myShops.name)){
                        Intent mIntent = new Intent(getContext(), CityCompanyDetailActivity.class);
                        mIntent.putExtra("extra:shop_item", myShops);
                        mIntent.putExtra("extra:jump_to_home_shop_type",3);
                        startActivity(mIntent);
                    }else{
                        ToastUtil.show(getContext(),"无法获取该社会组织信息");
                    }
                }
                //新闻
                else if(mOpenBean.getStore_type().equals("0")){
                    Intent mIntent = new Intent(getContext(), CityNewsDeskDetailActivity.class);
                    mIntent.putExtra("extra:news_id", mOpenBean.getId());
                    startActivity(mIntent);
                }
            }
        }
        else if (view == mAttentionNumtv){//点赞
            // Sends the opposite of the current state: is_like "1" sends "2", any other value
            // sends "1". The reload in onAttentionSuccess then refreshes the icon.
            String isLike = "1";
            if(mReplyInfo.getIs_like().equals("1")){
                isLike = "2";
            }else{
                isLike = "1";
            }
            mSendCameraAttentionBiz.request(mDeviceInfo.getDeviceSerial(),isLike);
        }else if(view == mCallPolicetv){//报警
            // The confirmation dialog cannot be cancelled by tapping outside, so the user must
            // pick one of the two buttons; only the positive one sends the alarm request with the
            // device serial and camera number.
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setTitle("报警");
            builder.setMessage("是否报警?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSendCameraPoliceBiz.request(mDeviceInfo.getDeviceSerial(),mCameraInfo.getCameraNo());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }else if (view == mOpenDetailrl)//视频详情
        {
            // Opens the full player with the same extra keys this fragment reads, plus the
            // app-wide key and the SDK's current token at the time of the tap.
            Intent mIntent = new Intent(getContext(),PlayActivity.class);
            mIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
            mIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
            mIntent.putExtra("isnewuser",isnewuser);
            mIntent.putExtra("fromtype",fromtype);
            mIntent.putExtra("extra:permission", mPermission);
            mIntent.putExtra("title",titlename);
            mIntent.putExtra("verifycode", mDeviceVerifyCode);
            mIntent.putExtra("iscollect", isCollect);
            mIntent.putExtra("extra:devices_create_user",iscreateuser);
            mIntent.putExtra("AppKey", App.APP_KEY);
            mIntent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            mIntent.putExtra("deviceserial", mDeviceserial);
            startActivity(mIntent);
        }else if (view == mCloserl)
        {
            // Stops the stream before emitting CLOSEDIALOG with fromtype as a string, so the
            // listener can tell which caller is being closed.
            stopPlay();
            Event.CLOSEDIALOG.onNext(fromtype+"");
        }
    }

    /**
     * == WindowSizeChangeNotifier ==
     */
    @Override
    public void onWindowSizeChanged(int w, int h, int oldw, int oldh) {
    }


    /**
     * Builds the quality popup from realplay_quality_items, disables the button for the level
     * already playing and anchors the popup above headView. Any popup already open is closed
     * first, so only one exists at a time.
     */
    private void openQualityPopupWindow(View headView) {
        if(mEZUIPlayer == null) {
            return;
        }

        closeQualityPopupWindow();

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items, null, true);

        qualityHdBtn = (Button) layout.findViewById(R.id.quality_hd_btn);
        qualityHdBtn.setOnClickListener(this);
        qualityBalancedBtn = (Button) layout.findViewById(R.id.quality_balanced_btn);
        qualityBalancedBtn.setOnClickListener(this);

        //high budget video level
        if (isVideoLevel) {
            qualityHdBtn.setEnabled(false);
        } else {
            qualityBalancedBtn.setEnabled(false);
        }

        qualityHdBtn.setVisibility(View.VISIBLE);

        // Both branches make the balanced button visible, so the two buttons are always shown and
        // only their enabled state differs.
        if (isVideoLevel) {
            qualityBalancedBtn.setVisibility(View.VISIBLE);
        } else {
            qualityBalancedBtn.setVisibility(View.VISIBLE);
        }

        // Fixed height of 120 dp; it is also used in the vertical offset below.
        int height = Utils.dip2px(getContext(), 120);
        mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        // A background drawable is set so the popup can be dismissed by touches outside it and by
        // the back key.
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                com.videogo.util.LogUtil.infoLog(TAG, "KEYCODE_BACK DOWN");
                // The field is cleared before closeQualityPopupWindow runs, so that call finds
                // null and does not dismiss the already-dismissing popup a second time.
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });
        int x = Utils.dip2px(getContext(), 20);
        // Negative offset lifts the popup above the anchor. Example at density 2 with a 100 px
        // anchor: height 240, margin 16, so y = -(240 + 100 + 16) = -356 and x = 40.
        int y = -(height + headView.getHeight() + Utils.dip2px(getContext(), 8));
        try {
            // If showing fails, the stack trace is printed and the field is cleared through
            // closeQualityPopupWindow.
            mQualityPopupWindow.showAsDropDown(headView, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }

    /**
     * Safe to call repeatedly: it dismisses only when a popup is held and then clears the
     * reference.
     */
    private void closeQualityPopupWindow() {
        if(mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow);
            mQualityPopupWindow = null;
        }
    }

    private void dismissPopWindow(PopupWindow popWindow) {
        // Dismissing is skipped while the activity is finishing, and any exception from dismiss is
        // ignored so closing never throws.
        if (popWindow == null || getActivity().isFinishing() == true) {
            return;
        }
        try {
            popWindow.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 304 reloads the reply list from page 0; other results
        // are ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 304){
                mCurrentPage = 0;
                mRefreshType = true;
                mGetCameraReplyListBiz.request(mCurrentPage,mDeviceInfo.getDeviceSerial());
            }
        }
    }
    /**
     * Public entry used by the close action. It stops only when status is 3 (commented 播放中) and
     * switches the button to the play icon; it does nothing before the player view is bound.
     */
    public void stopPlay(){
        if (mEZUIPlayer != null) {
            if (mEZUIPlayer.getStatus() == 3) {//播放中
                mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                mEZUIPlayer.stopPlay();
            }
        }
    }

}
