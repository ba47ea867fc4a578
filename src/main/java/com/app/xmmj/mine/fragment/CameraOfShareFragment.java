/*
 * Shows the signed-in member's own shared cameras in a pull-to-refresh grid. Devices load page by
 * page from GetPrivateListBiz or, at start, from a local cache kept by the app's DAO. Each
 * response with entries is added to mySharedList, which holds the devices as returned, and fixlist
 * turns that whole list into one entry per channel for the adapter. Pull-down, setRefresh and
 * onRefresh go back to page 0 and set isDownRefresh, so the next successful response replaces the
 * cache. Item taps toggle sharing, or delete after a confirm dialog, and both reload on success; a
 * chain of token, SMS-code and bind requests keeps the open SDK's access token set.
 */
package com.app.xmmj.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.CameraDevicesDeleteBiz;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.adapter.MineCameraPrivateAdapter;
import com.app.xmmj.mine.bean.MineCameraPrivateAllBean;
import com.app.xmmj.mine.bean.MineCameraPrivateBean;
import com.app.xmmj.mine.biz.GetPrivateCameraShareBiz;
import com.app.xmmj.mine.biz.GetPrivateListBiz;
import com.app.xmmj.oa.util.BeanCloneUtil;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我分享的页面
 */

public class CameraOfShareFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, MineCameraPrivateAdapter.ShareOnclickListener {

    /**
     * Grid that hosts the adapter; the pull-down and pull-up listeners set in findView drive
     * paging.
     */
    private PullToRefreshGridView mPullToRefreshListView;

    private MineCameraPrivateAdapter mySharedAdapter;

    /**
     * Devices as the server returned them, across all loaded pages. Once data arrives the adapter
     * is given split copies from fixlist rather than this list.
     */
    private List<MineCameraPrivateBean> mySharedList = new ArrayList<MineCameraPrivateBean>();

    /**
     * Page number sent with the next list request. It starts at 0, goes up by one only when a
     * response holds entries, and every refresh path sets it back to 0. For example, after pages 0
     * and 1 each returned devices it is 2, so a pull-up asks for page 2.
     */
    private int mCurrentPage = 0;

    /**
     * Marks that the pending list request is a refresh whose result must replace the cached
     * devices. It is cleared only in the success callback, so after a failure it stays set for the
     * next successful load.
     */
    private boolean isDownRefresh = false;

    protected static final String TAG = "CameraOfShareFragment";

    private OAEmptyView mEmptyView;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.camera_of_share_fragment_new, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshGridView) findViewById(R.id.private_pull_lv);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                Log.e("---","onPullDownToRefresh");
                isDownRefresh = true;
                mCurrentPage = 0;
                // Resetting the page makes onSuccess clear mySharedList before adding the
                // response.
                mGetPrivateListBiz.request(mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                Log.e("---","onPullUpToRefresh");
                // No reset here: mCurrentPage already names the page after the last one that
                // returned data.
                mGetPrivateListBiz.request(mCurrentPage);
            }
        });
        // The empty view is built over the fragment's root view and starts hidden; the list
        // callbacks show it with a retry click.
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);
        mEmptyView.setVisible(false);
    }

    private GetPrivateListBiz mGetPrivateListBiz;

    private GetCameraBindBiz mGetCameraBindBiz;

    private GetCameraTokenBiz mGetCameraTokenBiz;

    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;

    private GetPrivateCameraShareBiz        mGetPrivateCameraShareBiz;

    private CameraDevicesDeleteBiz          mCameraDevicesDeleteBiz;


    /**
     * Relies on the views looked up in findView, so findView must have run first. Creates the
     * adapter and the request helpers and asks for an SDK token if none is set. It then fills the
     * grid from the cache or, when the cache has no devices for the member, from page 0 of the
     * server.
     */
    @Override
    protected void initialize() {
        mySharedAdapter = new MineCameraPrivateAdapter(getContext(), this);
        mySharedAdapter.setShared(true);
        mPullToRefreshListView.setAdapter(mySharedAdapter);
        mySharedAdapter.setDataSource(mySharedList);
        mySharedAdapter.setDeleteCallBack(mDeleteListener);
        // On success the token goes straight into the open SDK. On failure, a message containing
        // "10011" starts the SMS-code step, whose success opens the code popup. The code entered
        // there goes to the bind request, and a successful bind asks for the token again.
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String token) {
                App.getOpenSDK().setAccessToken(token);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
                if (msg.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                }
            }
        });

        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                //如果发成功则显示弹窗
                mRefuseReasonView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                //视频绑定设备
                ToastUtil.show(getContext(), message);
                // Binding only registers the code; the token itself comes from a fresh token
                // request.
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });


        // Handles every list response, whether from paging, refreshes, the initial load or the
        // empty-view retry; each path first stops the pull-to-refresh indicator.
        mGetPrivateListBiz = new GetPrivateListBiz(new GetPrivateListBiz.Callback() {
            @Override
            public void onSuccess(MineCameraPrivateAllBean datas) {
                mPullToRefreshListView.onRefreshComplete();
                // The response is appended to the entries of earlier pages (a first page replaces
                // them) and the adapter is given the split list of all of them.
                if (datas.getShare_mine() != null&&datas.getShare_mine().size()>0) {
                    // Only page 0 replaces what is held; later pages add to it.
                    if (mCurrentPage == 0) {
                        mySharedList.clear();
                    }
                    mySharedList.addAll(datas.getShare_mine());
                    List<MineCameraPrivateBean> list = fixlist(mySharedList);
                    mySharedAdapter.setDataSource(list);

                    // For example, page 0 with 5 entries leaves 5 raw devices and next page 1. If
                    // page 1 then brings 3, all 8 pass through fixlist again and the page becomes
                    // 2.
                    mCurrentPage++;
                    int count = mySharedAdapter.getCount();
                    LogUtil.debug(CameraOfShareFragment.class, "被分享的设备列表" + count);
                } else if (mCurrentPage == 0) {
                    // An empty page 0 leaves list and adapter as they were and shows the empty
                    // view, whose click hides it and asks for page 0 again. An empty later page
                    // changes nothing on screen.
                    mEmptyView.setVisible(true).setFirstText(R.string.empty_scan_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            mCurrentPage = 0;
                            mGetPrivateListBiz.request(mCurrentPage);
                        }
                    });


                }

                if (isDownRefresh) {
                    isDownRefresh = false;
                    // A pull-down (or forced) refresh clears the cached list and stores it again
                    // when data returned; paging results leave the stored devices as they were.
                    App.getInstance().getDao().deleteMySharedDevices();
                    // The stored JSON holds only this response's devices, not the earlier pages
                    // kept in mySharedList.
                    if (datas.getShare_mine() != null&&datas.getShare_mine().size()>0) {
                        String jsonlist = new Gson().toJson(datas.getShare_mine());
                        App.getInstance().getDao().updateMySharedDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, jsonlist);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                // The empty view shows only when nothing is held yet, so a failed later page keeps
                // the loaded devices on screen.
                mEmptyView.setVisible(mySharedList.size() <= 0).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mCurrentPage = 0;
                        mGetPrivateListBiz.request(mCurrentPage);
                    }
                });
                ToastUtil.show(getContext(), message);
                // A message containing either code triggers a new token request. The list is not
                // requested again here, so the user reloads by pulling or with the retry click.
                if (message.contains("110003") ||
                        message.contains("110002")) {
                    mGetCameraTokenBiz.request();
                }
            }
        });

        /*
        是否允许被分享
         */
        mGetPrivateCameraShareBiz = new GetPrivateCameraShareBiz(new GetPrivateCameraShareBiz.Callback() {
            // A successful toggle reloads from page 0 through setRefresh, so both the grid and the
            // cache show the new state.
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(getContext(),message);
                setRefresh();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getContext(),msg);
            }
        });

        /*
        删除设备
         */
        mCameraDevicesDeleteBiz = new CameraDevicesDeleteBiz(new CameraDevicesDeleteBiz.OnDeleteCarameListener() {
            // Success reloads from page 0 and rewrites the cache. A failure whose message contains
            // either code fetches a new token without retrying the delete.
            @Override
            public void onDeleteSuccess() {
                ToastUtil.show(getContext(), "删除成功");
                setRefresh();
            }

            @Override
            public void onDeleteFail(String message,int code) {
                ToastUtil.show(getContext(), message);
                if (message.contains("110003") ||
                        message.contains("110002")) {
                    mGetCameraTokenBiz.request();
                }
            }
        });


        // The token is requested only when the SDK holds none or holds an empty one.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        }
        //初始化弹窗
        initPopup();
        List<MineCameraPrivateBean> private_list = new ArrayList<MineCameraPrivateBean>();
        /*
    数据库中的设备数据
     */
        List<MineCameraPrivateBean> share_list = App.getInstance().getDao().getMySharedDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);
        // The cache is read for the signed-in user's member_id. Cached devices are shown without a
        // network request and the page stays 0, so the first pull-up after that requests page 0,
        // which replaces the list.
        Log.e("---", String.valueOf(share_list));
        if (share_list != null && share_list.size() > 0) {
            if (mySharedList != null && mySharedList.size() > 0) {
                mySharedList.clear();
            }
            if (share_list != null && share_list.size() > 0) {
                mySharedList.addAll(share_list);

                List<MineCameraPrivateBean> list = fixlist(mySharedList);
                mySharedAdapter.setDataSource(list);
            }

        } else {
            // With no cached devices, page 0 is loaded from the server. isDownRefresh stays false
            // here, so this result is not written to the cache.
            mCurrentPage = 0;
            mGetPrivateListBiz.request(mCurrentPage);
        }
    }

    /**
     * 将返回的设备信息处理一下，将一个盒子为包含多个通道的设备拆分成单通道的设备
     * @param share_mine 要修改的集合
     * @return 拆分后的设备集合
     */
    private List<MineCameraPrivateBean> fixlist(List<MineCameraPrivateBean> share_mine){
        List<MineCameraPrivateBean> list = new ArrayList<>();
        for(MineCameraPrivateBean item:share_mine){
            MineCameraPrivateBean source = new MineCameraPrivateBean();
            // This reassignment discards the freshly built bean; source and item refer to the same
            // object from here on.
            source = item;
            // A device with two or more channels becomes one entry per channel; a device with none
            // or one is added as the same object. For example, a box with 3 channels yields 3
            // entries, each named like the original plus "-通道(n)".
            if(item.getDevicelist()!=null && item.getDevicelist().size()>1){

                for(int i = 0;i<item.getDevicelist().size();i++){
                    // Each entry is a clone of the source, its device list cut down to the i-th
                    // device of the source.
                    MineCameraPrivateBean channelItem = BeanCloneUtil.cloneTo(source);
                    channelItem.getDevicelist().clear();
                    channelItem.getDevicelist().add(source.getDevicelist().get(i));
                    // The suffix takes the channel number from the first camera info of that
                    // single device.
                    channelItem.setNameX(new StringBuilder(channelItem.getNameX()).append("-通道(" + channelItem.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo() + ")").toString());

                    list.add(channelItem);
                }
            }else{
                list.add(item);
            }
        }
        return list;
    }

    private PopupView mRefuseReasonView;

    private EditText mReasonEdt;

    private TextView mTitleTv;

    /**
     * Builds the SMS-code popup once and holds its views in fields, so the buttons and the SMS
     * callback can reach them.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getContext(), contentView);
        mTitleTv = (TextView) contentView.findViewById(R.id.operate_title);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mRefuseReasonView.dismissView();
                // Cancelling closes the host activity as well as the popup.
                getActivity().finish();
            }

        });
        contentView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty code is rejected with a toast and the popup stays open. Otherwise the
                // code is sent to the bind request and the popup closes.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();

            }

        });
        mReasonEdt = (EditText) contentView.findViewById(R.id.edit_refuse_reason);
    }

    private MineCameraPrivateAdapter.OnLongclickdeleteListener mDeleteListener = new MineCameraPrivateAdapter.OnLongclickdeleteListener() {
        @Override
        public void DeleteOnclik(MineCameraPrivateBean bean) {
            // A long-press delete hands over the company id and device serial, which the dialog
            // passes unchanged to the delete request.
            showDeleteDialog(bean.getCompany_idX(),
                    bean.getDeviceserialX());
        }
    };

    /**
     * Only the positive button sends the delete; both buttons dismiss the dialog.
     */
    private void showDeleteDialog(final String dev_id,final String snCode){
               new CustomDialog.Builder(getContext())
                .setMessage("您是否要删除设备？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCameraDevicesDeleteBiz.request(dev_id,snCode);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Forces a reload from page 0 whose result replaces the cache. The flag is set even before
     * initialize has created the list request. In that case nothing is requested, and the next
     * successful load rewrites the cache.
     */
    public void setRefresh(){
        isDownRefresh = true;
        if (mGetPrivateListBiz != null) {
            mEmptyView.setVisible(false);
            mCurrentPage = 0;
            mGetPrivateListBiz.request(mCurrentPage);
        }
    }

    /**
     * Static, so any code can set it to ask for a reload; the first instance to resume clears it
     * and reloads.
     */
    public static boolean isRefresh;

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            setRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("---","onPullDownToRefresh");
        isDownRefresh = true;
        mCurrentPage = 0;
        mGetPrivateListBiz.request(mCurrentPage);
    }

    @Override
    public void ShareOnclik(MineCameraPrivateBean bean) {
        // Sends the opposite sharing state: a device with is_share "1" is sent "2", and any other
        // value sends "1".
        if(bean.getIs_shareX().equals("1")){
            mGetPrivateCameraShareBiz.request(bean.getDeviceserialX(),"2");
        }else{
            mGetPrivateCameraShareBiz.request(bean.getDeviceserialX(),"1");
        }
    }
}
