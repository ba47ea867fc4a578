/*
 * Shows the cameras the current member follows in a two-way pull-to-refresh grid. The grid is
 * filled first from a cache kept per member in the app DAO, and otherwise from the paged
 * GetAttentionListBiz. mList keeps the beans as fetched, while the adapter is handed fixlist's
 * expanded copy. mCurrentPage and isrequest are shared by initialize, the pull handlers,
 * setRefresh and the list callbacks, which clear isrequest when a request ends. Tapping a tile
 * opens PlayActivity for that device, and a successful unfollow through SendFollowDeviceBiz
 * reloads the list from page 0.
 */
package com.app.xmmj.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.mine.adapter.MineCameraAttentionAdapter;
import com.app.xmmj.mine.bean.MineCameraAttentionBean;
import com.app.xmmj.mine.biz.GetAttentionListBiz;
import com.app.xmmj.mine.biz.SendFollowDeviceBiz;
import com.app.xmmj.oa.util.BeanCloneUtil;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraAttentionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, MineCameraAttentionAdapter.AttentionOnclickListener {

    protected static final String TAG = "CameraAttentionFragment";
    private PullToRefreshGridView mPullToRefreshGridView;
    private MineCameraAttentionAdapter mAdapter;
    private List<MineCameraAttentionBean> mList;
    private OAEmptyView mEmptyView;
    private GetAttentionListBiz mGetAttentionListBiz;
    private SendFollowDeviceBiz mSendFollowDeviceBiz;
    /**
     * Number of pages already appended to mList, and so the page index the next pull-up asks for;
     * after pages 0 and 1 come back non-empty it is 2. It is set back to 0 before each reload from
     * the start.
     */
    private int mCurrentPage = 0;
    /**
     * True while a list request is outstanding; initialize, the pull handlers and setRefresh send
     * nothing while it is set, and both list callbacks clear it.
     */
    private boolean isrequest = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.camera_of_attention_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.attention_pull_lv);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which asks for the next page,
        // routed to the OnRefreshListener2 methods below.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setRefreshLabel(null, null, null);
        mPullToRefreshGridView.setUpLoadLabel(null, null, null);
        mPullToRefreshGridView.setOnRefreshListener(this);
        mPullToRefreshGridView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new MineCameraAttentionAdapter(getContext(), this);
        mPullToRefreshGridView.setAdapter(mAdapter);
        // The adapter starts on the live mList; every later update passes it a fresh list built by
        // fixlist instead.
        mAdapter.setDataSource(mList);
        mGetAttentionListBiz = new GetAttentionListBiz(new GetAttentionListBiz.Callback() {
            @Override
            public void onSuccess(List<MineCameraAttentionBean> list) {
                // 获取关注视野列表
                isrequest = false;
                // Stops the pull indicator whether the request came from a pull, setRefresh or
                // initialize.
                mPullToRefreshGridView.onRefreshComplete();
                List<MineCameraAttentionBean> sourceList;
                // Page 0 means a full reload: previous entries are dropped and this page alone,
                // serialized with Gson, is stored for the member, so the cache read by initialize
                // holds only the first page and never pages added by pull-up.
                if (mCurrentPage == 0) {
                    if (CameraAttentionFragment.this.mList != null) {
                        CameraAttentionFragment.this.mList.clear();
                        //存储所有关注的摄像机数据
                        String json = new Gson().toJson(list);
                        App.getInstance().getDao().updateMyAttentionDevicesInfo
                                (DaoSharedPreferences.getInstance().getUserInfo().member_id, json);
                    }
                }
                // A non-empty page is appended and advances mCurrentPage; an empty one leaves it
                // unchanged, so the next pull-up asks for the same page again.
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    mCurrentPage++;
                } else {
                    // The empty state appears only when nothing at all is loaded; an empty later
                    // page with earlier entries on screen changes nothing but the adapter refresh.
                    if (CameraAttentionFragment.this.mList == null || CameraAttentionFragment.this.mList.size() <= 0) {
                        // Only a reload from page 0 touches the stored devices here; an empty
                        // later page never removes them.
                        if (mCurrentPage == 0) {
                            //没有关注的摄像机了
                            App.getInstance().getDao().deleteMyAttentionDevices();
                        }
                        mEmptyView.setVisible(true)
                                .setFirstText(R.string.empty_scan_info)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mEmptyView.setVisible(false);
                                        mCurrentPage = 0;
                                        mGetAttentionListBiz.request(mCurrentPage);
                                    }
                                });
                        mEmptyView.setVisible(true);
                    }
                }
                // Rebuilt from all of mList on every success, so earlier pages are expanded again
                // together with the new one.
                sourceList = fixlist(mList);
                mAdapter.setDataSource(sourceList);
            }

            @Override
            public void onFailure(String message, int code) {
                // Unlike success, failure always shows the retry view, even when mList still holds
                // entries, and keeps mCurrentPage as it was, so a pull-up retries the same page.
                mPullToRefreshGridView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true)
                        .setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEmptyView.setVisible(false);
                                mCurrentPage = 0;
                                mGetAttentionListBiz.request(mCurrentPage);
                            }
                        });
                ToastUtil.show(getContext(), message);
            }
        });
        // Unfollow result handler: success reloads from page 0 via setRefresh, which does nothing
        // if a list request is already running; failure only shows the message.
        mSendFollowDeviceBiz = new SendFollowDeviceBiz(new SendFollowDeviceBiz.Callback() {
            @Override
            public void onSuccess(String userObject) {
                //取消关注后，重新请求列表
                setRefresh();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        //获取关注列表的缓存
        List<MineCameraAttentionBean> cachList = new ArrayList<>();

        // The cache is looked up by the logged-in member's id. A non-empty cache is shown without
        // any network request and counts as one loaded page, so the first pull-up asks for page 1
        // and a pull-down replaces it with fresh data.
        List<MineCameraAttentionBean> myAttentionDevicesInfo = App.getInstance().getDao().getMyAttentionDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);
        if (myAttentionDevicesInfo != null && myAttentionDevicesInfo.size() > 0) {
            if (mList != null) mList.clear();
            if (myAttentionDevicesInfo != null && myAttentionDevicesInfo.size() > 0) {
                mList.addAll(myAttentionDevicesInfo);
                mCurrentPage++;
            } else {
                if (mList == null || mList.size() <= 0) {
                    mEmptyView.setVisible(true)
                            .setFirstText("暂无你关注的视野")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mEmptyView.setVisible(false);
                                    if (!isrequest) {
                                        mCurrentPage = 0;
                                        isrequest = true;
                                        mGetAttentionListBiz.request(mCurrentPage);
                                    }
                                }
                            });
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
            }
            // As after a request, the adapter is given the expanded copy, one entry per device.
            List<MineCameraAttentionBean> sourceList = fixlist(mList);
            mAdapter.setDataSource(sourceList);
        } else if (!isrequest) {
            //如果没有就获取
            mCurrentPage = 0;
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }



    /**
     * Expands each bean whose device list holds more than one device into one clone per device.
     * Each clone keeps a single device and a name suffixed with the channel number of that
     * device's first camera. Beans with zero or one device are added as the same object. For
     * example, "Gate" with two devices on channels 1 and 2 yields "Gate-通道(1)" and "Gate-通道(2)".
     */
    private List<MineCameraAttentionBean> fixlist(List<MineCameraAttentionBean> mList) {
        List<MineCameraAttentionBean> fixlist = new ArrayList<>();
        for (MineCameraAttentionBean li : mList) {
            MineCameraAttentionBean fix = new MineCameraAttentionBean();
            if (li.getDevicelist() != null && li.getDevicelist().size() > 1) {
                for (int i = 0; i < li.getDevicelist().size(); i++) {
                    fix = BeanCloneUtil.cloneTo(li);
                    fix.getDevicelist().clear();
                    fix.getDevicelist().add(li.getDevicelist().get(i));
                    fix.setNameX(new StringBuilder(fix.getNameX()).append("-通道(" + fix.getDevicelist().get(0)
                            .getCameraInfo().get(0).getChannelNo() + ")").toString());
                    fixlist.add(fix);
                }
            } else {
                fixlist.add(li);
            }
        }
        return fixlist;
    }

    /**
     * Public entry for a full reload from page 0; ignored while a request is outstanding, so
     * repeated calls cannot stack requests.
     */
    public void setRefresh() {
        if (!isrequest) {
            mCurrentPage = 0;
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull while a request is running starts nothing, and the indicator is then stopped by
        // that request's callback.
        if (!isrequest) {
            mCurrentPage = 0;
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for page mCurrentPage without resetting it, so the results are appended to what is
        // shown.
        if (!isrequest) {
            isrequest = true;
            mGetAttentionListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the device info and the bean are read from the adapter at the clicked position,
        // used as is with no offset.
        EZDeviceInfo ezDeviceInfo = mAdapter.getEZDeviceInfo(position);
        MineCameraAttentionBean data = mAdapter.getItem(position);
        //从这里取得相应的Device信息
        if (ezDeviceInfo.getCameraInfoList() != null && ezDeviceInfo.getCameraInfoList().size() > 0) {
            if (ezDeviceInfo.getStatus() == 0) {
                ToastUtil.show(getContext(), "设备不在线");
                return;
            }
            if (ezDeviceInfo.getCameraInfoList() != null && ezDeviceInfo.getCameraInfoList().size() > 0) {
                //单通道和多通道同时取相应的
                EZCameraInfo CameraInfo = null;
                // When no camera is chosen the method returns without any message to the user.
                CameraInfo = EZUtils.getSelectCameraInfoFromDevice(ezDeviceInfo);
                //这里通道不在范围内
                if (CameraInfo == null) {
                    return;
                }
                Intent playIntent = new Intent(getContext(), PlayActivity.class);
                playIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", CameraInfo);
                playIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
                playIntent.putExtra("fromtype", 4);
                playIntent.putExtra("title", data.getNameX());
                playIntent.putExtra("verifycode", data.getValidatecodeX());
                playIntent.putExtra("extra:permission", false);
                playIntent.putExtra("AppKey", App.APP_KEY);
                // The access token is read from the EZOpenSDK singleton at tap time and passed
                // along with fromtype 4 and the permission flag set to false.
                playIntent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                playIntent.putExtra("deviceserial", ezDeviceInfo.getDeviceSerial());
                getContext().startActivity(playIntent);
            }
        } else {
            LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
        }
    }

    @Override
    public void AttentionOnclick(MineCameraAttentionBean data) {
        // The toast appears before the request is sent, not after it succeeds; on success the
        // callback set up in initialize reloads the grid.
        ToastUtil.show(getActivity(), "取消关注");
        //取消关注相应的设备
        mSendFollowDeviceBiz.request(data.getDeviceserialX(), "2");
    }
}
