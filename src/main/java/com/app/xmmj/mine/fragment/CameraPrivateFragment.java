/*
 * Lists the user's own camera devices in a pull-to-refresh grid, fed by a paged list request and a
 * per-member cached copy. The request objects built in initialize call each other through their
 * callbacks. A list failure with certain codes asks for a new access token, and a token failure
 * with another code asks for an SMS code. The SMS step opens a popup, and submitting the code
 * binds and then requests a token again. Cached devices are shown first when present; otherwise
 * page 0 is fetched. Share toggles, deletes and external refresh flags reload from page 0 through
 * setRefresh.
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
import com.app.xmmj.widget.UnScrollGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的-我创建的
 */
public class CameraPrivateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> , MineCameraPrivateAdapter.ShareOnclickListener {
    protected static final String TAG = "CameraPrivateFragment";
    private PullToRefreshGridView mPullToRefreshListView;
    private OAEmptyView mEmptyView;

    private GetCameraTokenBiz mGetCameraTokenBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private TextView mycreateTv;
    private UnScrollGridView myCreateGv;
    private TextView mTitleTv;

    private GetPrivateCameraShareBiz mGetPrivateCameraShareBiz;
    private GetPrivateListBiz mGetPrivateListBiz;
    private MineCameraPrivateAdapter myCreateAdapter;

    private CameraDevicesDeleteBiz mCameraDevicesDeleteBiz;

    /**
     * Unsplit devices accumulated across pages; the adapter is given the per-channel split
     * produced by fixlist, not this list.
     */
    private List<MineCameraPrivateBean> myCreateList = new ArrayList<>();
    private EditText mReasonEdt;
    private PopupView mRefuseReasonView;
    /**
     * Next page to request: reset to 0 by every refresh path and incremented only after a
     * non-empty page arrives.
     */
    private int mCurrentPage=0;
    /**
     * Set by pull-down and setRefresh so that the next list response rewrites the cached device
     * JSON; cleared once that response is handled.
     */
    private boolean isDownRefresh =false;
    /**
     * Static flag read and cleared in onResume; this class never sets it to true itself.
     */
    public  static boolean isRefresh = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.camera_of_share_fragment_new, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshGridView) findViewById(R.id.private_pull_lv);
        mPullToRefreshListView.setRefreshLabel(null,null,null);
        mPullToRefreshListView.setUpLoadLabel(null,null,null);
        // The grid gets this anonymous listener rather than the fragment, whose own refresh
        // methods below do the same work.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                Log.e("---", "onPullDownToRefresh");
                isDownRefresh = true;
                mCurrentPage =0;
                // Pull-down restarts at page 0 and marks the response for the cache rewrite.
                mGetPrivateListBiz.request(mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                Log.e("---", "onPullUpToRefresh");
                // Pull-up requests mCurrentPage, which already points one past the last non-empty
                // page loaded.
                mGetPrivateListBiz.request(mCurrentPage);

            }
        });

        // Wraps the fragment's root view; it stays hidden until a list response or failure decides
        // otherwise.
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);
        mEmptyView.setVisible(false);
    }

    @Override
    protected void initialize() {

        myCreateAdapter = new MineCameraPrivateAdapter(getContext(), this);
        mPullToRefreshListView.setAdapter(myCreateAdapter);
        myCreateAdapter.setDataSource(myCreateList);
        myCreateAdapter.setDeleteCallBack(mDeleteListener);
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String accessToken) {
                App.getInstance();
                // Stores the token in the SDK so later camera calls can use it.
                App.getOpenSDK().setAccessToken(accessToken);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
                // Only a failure message containing this code moves on to the SMS step; its
                // success opens the code popup.
                if (message.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                }
            }
        });

        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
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
                ToastUtil.show(getContext(), message);
                // After binding, a fresh token is fetched so the SDK holds one.
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        mGetPrivateListBiz = new GetPrivateListBiz(new GetPrivateListBiz.Callback() {
            @Override
            public void onSuccess(MineCameraPrivateAllBean listBean) {
                // Stops the refresh indicator first, whatever the response holds.
                mPullToRefreshListView.onRefreshComplete();

                // A response for page 0 drops the pages loaded before. A non-empty page is appended
                // to the pages accumulated so far, and then advances the page counter.
                if (listBean.getMine_creat() != null && mCurrentPage == 0) {
                    myCreateList.clear();
                }
                if (listBean.getMine_creat() != null && listBean.getMine_creat().size() > 0) {
                    myCreateList.addAll(listBean.getMine_creat());
                    mCurrentPage++;
                }
                // The adapter is always rebuilt from the split list, so a device with two channels
                // shows as two cells.
                myCreateAdapter.setDataSource(fixlist(myCreateList));
                // The empty view is shown only for an explicitly empty list that leaves no device
                // listed. A null list, or an empty later page, leaves the screen unchanged.
                if (listBean.getMine_creat() != null && listBean.getMine_creat().size() == 0
                        && myCreateList.size() == 0) {
                    // Tapping the empty view hides it and reloads from page 0.
                    mEmptyView.setVisible(true).setFirstText(R.string.empty_scan_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            mCurrentPage=0;
                            mGetPrivateListBiz.request(mCurrentPage);
                        }
                    });
                    mEmptyView.setVisible(true);
                }
                // Only refresh-triggered responses touch the cache. A non-empty page replaces the
                // stored JSON for the current member, and a null or empty page just deletes it.
                if (isDownRefresh){
                    isDownRefresh = false;

                    if (listBean.getMine_creat() != null && listBean.getMine_creat().size() > 0) {
                        App.getInstance().getDao().deleteMycreateDevices();
                        String listJson = new Gson().toJson(listBean.getMine_creat());
                        App.getInstance().getDao().updateMyCreateDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, listJson);
                    } else {
                        App.getInstance().getDao().deleteMycreateDevices();
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                // The retry view appears only when nothing is listed; otherwise the loaded devices
                // stay and only the toast shows.
                mEmptyView.setVisible(myCreateList.size() <= 0).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mCurrentPage=0;
                        mGetPrivateListBiz.request(mCurrentPage);
                    }
                });
                ToastUtil.show(getContext(), message);
                // These codes in the message trigger a new token request.
                if (message.contains("110003") || message.contains("110002")) {
                    mGetCameraTokenBiz.request();
                }
            }
        });

        mGetPrivateCameraShareBiz = new GetPrivateCameraShareBiz(new GetPrivateCameraShareBiz.Callback() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(getContext(), message);
                // The share state changed server-side, so the list reloads from page 0 and
                // refreshes the cache.
                setRefresh();

            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        mCameraDevicesDeleteBiz = new CameraDevicesDeleteBiz(new CameraDevicesDeleteBiz.OnDeleteCarameListener() {
            @Override
            public void onDeleteSuccess() {
                ToastUtil.show(getContext(), "删除成功");
                setRefresh();
            }

            @Override
            public void onDeleteFail(String message, int code) {
                ToastUtil.show(getContext(), message);
                if (message.contains("110003") || message.contains("110002")) {
                    mGetCameraTokenBiz.request();
                }
            }
        });

        // A token is requested only when the SDK has none or an empty one.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        }
        initPopup();

        List<MineCameraPrivateBean> sigleList = new ArrayList<>();
        // Cached devices are stored per member id.
        List<MineCameraPrivateBean> list = App.getInstance().getDao().getMyCreateDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);
        // With a cache hit the list is shown without any network request; only an empty or missing
        // cache fetches page 0.
        if (list != null && list.size() > 0) {

            if (myCreateList != null && myCreateList.size() > 0){
                myCreateList.clear();
            }
            if (list != null && list.size() > 0) {
                myCreateList.addAll(list);
                List<MineCameraPrivateBean> splitList = fixlist(myCreateList);
                myCreateAdapter.setDataSource(splitList);

            }

        } else {
            mGetPrivateListBiz.request(mCurrentPage);
        }
    }

    // 对有2个及以上通道的设备按通道拆分成多条数据
    private List<MineCameraPrivateBean> fixlist(List<MineCameraPrivateBean> mine_creat) {
        List<MineCameraPrivateBean> splitList = new ArrayList<>();
        for (MineCameraPrivateBean mine:mine_creat){
            MineCameraPrivateBean minesub = new MineCameraPrivateBean();
            if (mine.getDevicelist()!= null && mine.getDevicelist().size() >1 ){
                for (int i = 0 ; i<mine.getDevicelist().size(); i++){
                    MineCameraPrivateBean clone = BeanCloneUtil.cloneTo(mine);
                    clone.getDevicelist().clear();
                    clone.getDevicelist().add(mine.getDevicelist().get(i));
                    clone.setNameX(clone.getNameX()+"-通道("+clone.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo()+")");
                    splitList.add(clone);
                }

            }else{
                splitList.add(mine);
            }

        }
        return  splitList;
    }


    private void initPopup() {
        // The popup is built once in initialize and reused whenever the SMS step succeeds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getContext(), view);
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                // Cancelling the code entry also finishes the hosting activity.
                getActivity().finish();
            }
        });

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code keeps the popup open and only shows a toast.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入您收到的短信验证码");
                    return;
                }
                // The entered code is sent for binding, and the popup closes without waiting for
                // the result.
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();
            }
        });
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
    }


    /**
     * Long-press delete from the adapter only opens a confirmation dialog for that device's
     * company id and serial.
     */
    private MineCameraPrivateAdapter.OnLongclickdeleteListener mDeleteListener = new MineCameraPrivateAdapter.OnLongclickdeleteListener() {
        @Override
        public void DeleteOnclik(MineCameraPrivateBean mineCameraPrivateBean) {
            showDeleteDialog(mineCameraPrivateBean.getCompany_idX(), mineCameraPrivateBean.getDeviceserialX());
        }
    };

    private void showDeleteDialog(final String company_idX, final String deviceserialX) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage("您是否要删除设备？");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs only on confirmation; its success reloads the list through
                // setRefresh.
                mCameraDevicesDeleteBiz.request(company_idX, deviceserialX);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Marks the reply for the cache rewrite, hides the empty view and reloads page 0. The null
     * check skips the request if called before initialize created the list request, though the
     * flag is still set.
     */
    public void setRefresh() {
        isDownRefresh = true;
        if (mGetPrivateListBiz !=null) {
            mEmptyView.setVisible(false);
            mCurrentPage=0;
            mGetPrivateListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void ShareOnclik(MineCameraPrivateBean bean) {
        // Sends "2" when the device's share flag is "1", and "1" for any other value, flipping the
        // flag.
        if (bean.getIs_shareX().equals("1")){
            mGetPrivateCameraShareBiz.request(bean.getDeviceserialX(),"2");
        }else{
            mGetPrivateCameraShareBiz.request(bean.getDeviceserialX(),"1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that each set triggers one refresh.
        if(isRefresh){
            isRefresh = false;
            setRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("---", "onPullDownToRefresh");
        isDownRefresh = true;
        mCurrentPage =0;
        mGetPrivateListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mGetPrivateListBiz.request(mCurrentPage);
    }
}
