/*
 * Loads one news desk's details by the id held by the host detail activity, then fills in the
 * title, content, view count, phone number and banners. The host activity is taken as an
 * OnUpdateCollectStateListener in onAttach and receives the loaded bean twice per successful load:
 * first through updatedatastate, then through updateCollectState at the end of refreshView.
 * Tapping the phone icon starts a direct call only when the user is logged in, holds a token and
 * the detail has arrived. A matching broadcast re-requests the same id.
 */
package com.app.xmmj.city.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.bean.NewsDeskDetailsBean;
import com.app.xmmj.city.biz.GetCityNewsDeskDetailBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.AdBanner;

import java.util.ArrayList;

/**新闻台详情碎片
 *
 */
public class CityNewsDeskNewsDetailFragment extends BaseFragment implements
        View.OnClickListener {
    private String mNewsId;
    private TextView mTitleTv;
    private TextView mNewsContent;
    private TextView mViewsNumberTv;
    private TextView mPhoneNumberTv;
    private ImageView mPhoneImg;
    private AdBanner mBanner;
    private GetCityNewsDeskDetailBiz mGetCityNewsDeskDetailBiz;
    private OnUpdateCollectStateListener mListener;
    /**
     * Stays null until the first successful load; the phone click checks it, so a tap before data
     * arrives only shows a toast.
     */
    private NewsDeskDetailsBean mDetail;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnUpdateCollectStateListener, otherwise this cast
        // throws ClassCastException and attaching fails.
        mListener = (OnUpdateCollectStateListener) activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.city_news_desk_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBanner=(AdBanner) findViewById(R.id.banner_ad);
        mTitleTv=(TextView) findViewById(R.id.title_name_tv);
        mNewsContent=(TextView) findViewById(R.id.news_content);
        mViewsNumberTv=(TextView) findViewById(R.id.views_number_tv);
        mPhoneNumberTv=(TextView) findViewById(R.id.phone_number_tv);
        mPhoneImg=(ImageView) findViewById(R.id.phone_icon);
        mPhoneImg.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The id comes from a static getter on the host activity. If it is empty, no request
        // object is built, and the broadcast handler then does nothing because it checks for null.
        mNewsId=CityNewsDeskDetailActivity.getNewsId();
        if (TextUtils.isEmpty(mNewsId)) {
            return;
        }else {
            initBiz();
        }

    }

    private void initBiz() {
        // A null result is ignored, leaving the views and mDetail as they were; a failure only
        // shows the error as a toast.
        mGetCityNewsDeskDetailBiz =new GetCityNewsDeskDetailBiz(new GetCityNewsDeskDetailBiz.OnGetNewsDeskDetailListener() {
            @Override
            public void onSuccess(NewsDeskDetailsBean newsDeskDetailList) {
                if(newsDeskDetailList!=null){
                    mDetail= newsDeskDetailList;
                    if(mListener!=null){
                        //传递实例对象
                        mListener.updatedatastate(mDetail);
                    }
                    refreshView(newsDeskDetailList);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetCityNewsDeskDetailBiz.request(mNewsId);
    }

    /**
     * Null or empty text fields are shown as empty strings. The banner click handler is set
     * through EventCommon rather than on mBanner itself, and it is set again on every refresh.
     */
    private void refreshView(NewsDeskDetailsBean detail) {
        mTitleTv.setText(TextUtils.isEmpty(detail.news_name)?"":detail.news_name);
        mNewsContent.setText(TextUtils.isEmpty(detail.news_content)?"":detail.news_content);
        mViewsNumberTv.setText(TextUtils.isEmpty(detail.view)?"":detail.view);
        mPhoneNumberTv.setText(TextUtils.isEmpty(detail.phone)?"":detail.phone);
        EventCommon.showBanners(mBanner, detail.banner);
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<Banner> bannersList) {
                //跳到banner最大的界面
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // Copies each banner's img into an array in list order; for example, three banners
                // fill indices 0, 1 and 2, and ImagePagerActivity receives the array under
                // "image_urls".
                String[] imageUrls = new String[bannersList.size()];
                int i=0;
                for (Banner banner:bannersList){
                    // The for-each variable is not read; the separate counter indexes the list.
                    imageUrls[i]= bannersList.get(i).img;
                    i++;
                }
                intent.putExtra("image_urls", imageUrls);
                getActivity().startActivity(intent);
            }
        });
        // This is the second listener call for the same bean, after updatedatastate in onSuccess.
        if (mListener != null) {
            mListener.updateCollectState(detail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.phone_icon:
            // The checks run in order: if not logged in, the login screen opens; if no detail has
            // loaded yet, a toast appears and nothing else happens; if the stored token code
            // equals "", the login screen opens; only after all three pass is the call placed.
            if (!App.getInstance().isLogined()) {
                startIntent(LoginActivity.class);
                return;
            }
            if (mDetail == null) {
                ToastUtil.show(getActivity(), "暂未获取到数据，请稍后！");
                return;
            }
            //打电话
            if(DaoSharedPreferences.getInstance().getCurrentTokenCode().equals("")){
                startIntent(LoginActivity.class);
            }else {
                Intent intent = new Intent();
                // ACTION_CALL dials immediately, with no confirmation screen. Android requires the
                // CALL_PHONE permission for it and throws SecurityException when that permission
                // is not granted.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + mDetail.phone));
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
    /**
     * Builds a full-screen translucent dialog from person_photo_dialog. The title row and the
     * take_phone option are hidden, so the visible choices are local_phone, which calls the number
     * with ACTION_CALL, and cancel; each button dismisses the dialog after acting.
     */
    private void showChoiceCall(final String number) {
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.person_photo_dialog, null);
        TextView local_phone = (TextView) contentView
                .findViewById(R.id.local_phone);
        local_phone.setText("手机");
        TextView take_phone = (TextView) contentView
                .findViewById(R.id.take_phone);
        take_phone.setText("示例平台免费电话");
        take_phone.setVisibility(View.GONE);
        LinearLayout title_layout = (LinearLayout) contentView
                .findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);
        contentView.findViewById(R.id.take_phone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeCall(number);
                        dialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.local_phone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + number));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.take_phone_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setContentView(contentView);
        dialog.show();

    }
    /**
     * Builds the same ACTION_CALL intent as onClick for the given number.
     */
    public void makeCall(String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Shows a confirm/cancel dialog whose title and message come from callPhoneBean. On confirm,
     * type "1" or "2" opens MyPersonIdentifyActivity, "3" opens MemberOpenActivity, and any other
     * type opens nothing; both buttons dismiss the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        CustomDialog.Builder dialog = new CustomDialog.Builder(getActivity());
        dialog.setTitle(callPhoneBean.title);
        dialog.setMessage(callPhoneBean.content);
        dialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1")
                                || callPhoneBean.type.equals("2")) {// 个人资料
                            intent = new Intent(getActivity(),
                                    MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {// 开通会员
                            intent = new Intent(getActivity(),
                                    MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // broadcast action 68 reloads the detail
        if (type == BroadCastCode.HAVE_READ && mGetCityNewsDeskDetailBiz != null) {
            // A reload reuses the id read in initialize; on success the listener is notified again
            // and the views are redrawn.
            mGetCityNewsDeskDetailBiz.request(mNewsId);
        }
    }
    /**
     * Implemented by the host activity. On each successful load, updatedatastate is called first
     * from onSuccess and updateCollectState afterwards from refreshView, both with the same bean.
     */
    public interface OnUpdateCollectStateListener {
        public void updateCollectState(NewsDeskDetailsBean newsDeskBean);
        //传递数据过去
        public void updatedatastate(NewsDeskDetailsBean newsDeskBean);

    }
}
