package com.app.xmmj.oa.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.LocationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.util.List;

/**
 * OA 考勤首页-考勤
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    private LinearLayout container;//出勤状态显示布局

    private int siginstatus = 0;

    private AMap mAMap;
    private double lat;
    private double lng;

    //缓存图片加载
    private ImageView mmarkercachiv;

    private WifiInfo wifiInfo;
    private LatLng latLng;

    // 请求的业务类
    private OAAttendanceBiz oaAttendanceBiz;
    //获取的wifi签到范围，中心点有该wifi时获取
    private SignDetainBean okWifiDetainBean;

    //存储当前点击的班次数据
    private OAAttendenceGropBean sigingropBean;

    //状态圆点背景
    private int blueDot = R.drawable.circle_blue_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    private String maneuvernowTime = "";
    private String maneuvermisstou = "";

    /***
     * 				机动考勤签到页面(未签到时-已签到-已签退)
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
        View view = (View) LayoutInflater.from(getActivity()).inflate(
                R.layout.oa_home_attenance_maneuver_sign_view, null);

        View signInLay = view.findViewById(R.id.maneuver_signInLay);//签到

        final Chronometer chronometer = (Chronometer) view.findViewById(R.id.maneuver_signInTime);
        // The clock starts from the server's "now" rather than the device clock, and each tick
        // adds one second to the shown text, so the display follows server time.
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
        maneuvermisstou = maneuvernowTime;
        //签到时
        TextView checkInTimeTv = (TextView) view.findViewById(R.id.maneuver_sign_check_InTime);
        //状态圆点
        TextView tips_tv = (TextView) view.findViewById(R.id.maneuver_tips_tv);


        //已签到,显示签到时间
        if(currentBean !=null && currentBean.getRecord_info() != null) {
            checkInTimeTv.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }

        // The tick listener replaces the Chronometer's own elapsed-time text with the advancing
        // clock string.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut",maneuvermisstou+"");
                cArg.setText(maneuvermisstou);
            }
        });
        // 开始计时
        chronometer.start();


        TextView signinWifiTv = (TextView) view.findViewById(R.id.maneuver_signinWifi);//签到范围

        TextView signinreLocationBtn = (TextView) view.findViewById(R.id.maneuver_signinreLocationBtn);//重新定位

        //重新定位
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });

        // Wi-Fi range is checked before location range, so a user in both is shown as in Wi-Fi
        // range; outside both, the sign-in button is greyed and disabled, and only re-locating is
        // offered.
        if(invalidWifi(currentBean)){
            signinWifiTv.setSelected(true);
            signinWifiTv.setText("已进入Wi-Fi签到范围");
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        }else if(invalidLocation(currentBean).size() > 0){
            // The address list is computed again here; only the first matching range is used.
            String addressNames[] = invalidLocation(currentBean).get(0).getAddress().split(",");
            signinWifiTv.setSelected(true);
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            if(addressNames.length> 0) {
                signinWifiTv.setText("已进入签到范围");
                if(signinWifiTv.getVisibility() == View.VISIBLE) {
                    signinreLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        }else{
            signinWifiTv.setSelected(false);
            signinWifiTv.setText("未进入Wi-Fi或签到范围");
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            signinreLocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);//置灰
            signInLay.setEnabled(false);
        }

        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A Face_check of "1" signs in directly without a photo; any other value goes
                // through face capture, and nothing happens when the device has no front camera.
                if (currentBean.getFace_check().equals("1")) {//直接签到

                    // A Wi-Fi sign-in sends the SSID with the surrounding quotes removed, since
                    // WifiInfo returns it quoted, plus the BSSID and the matched range's distance.
                    if (invalidWifi(currentBean)) {//在有效的wifi范围之内，按wifi签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1",
                                "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                okWifiDetainBean.getDistance(),wifiInfo.getBSSID(),"");
                    } else {
                        // A location sign-in sends no Wi-Fi data and a fixed distance of 300.
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1",
                                "2", "1", "", lat, lng, 300,"","");
                    }
                } else {//存在前置摄像头才可以调用面部识别
                    if (DeviceUtils.hasFrontFacingCamera()) {//存在
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.setTitle("面部识别签到");
                        builder.setMessage("您将拍摄一张本人照片进行\n面部识别签到");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent toFacePage = new Intent(getContext(), CustomCameraActivity.class);
                                toFacePage.putExtra("extra:picture", true);
                                // Request code 3 is the one onActivityResult checks for;
                                // siginstatus and sigingropBean are set so the photo callback
                                // knows which sign-in it belongs to.
                                startActivityForResult(toFacePage, 3);
                                siginstatus = 1;
                                sigingropBean = currentBean.getSet_info();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });

        // The status container holds one view at a time; the previous attendance view is removed
        // before the new one is added.
        container.removeAllViews();
        container.addView(view);
    }

    //根据type 返回状态圆点背景
    public int getBgColor(String type){
        int bgColor = blueDot;
        switch (type){
            case "1":
                bgColor = blueDot;
                break;
            case "2":
                bgColor = orangeDot;
                break;
            case "3":
                bgColor = orangeDot;
                break;
            case "4":
                bgColor = orangeDot;
                break;
            case "5":
                bgColor = orangeDot;
                break;
            case "6":
                bgColor = redDot;
                break;
            case "7":
                bgColor = greenDot;
                break;
            case "9":
                bgColor = greenDot;
                break;
            default:
                bgColor = blueDot;
                break;
        }
        return bgColor;
    }

    //签到结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; cancelled or failed camera results are dropped here, so data
        // is only read after a successful capture.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 3) {//自定义相機
            // The camera activity returns the photo under this extra key; the key must match what
            // CustomCameraActivity puts in its result.
            Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");//照片地址
            try {
                Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                mPhotoListener.onPictureSelected(uri, cameraBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新地图上面的点的方法
     *
     * @param locationBeans
     */
    private void upmapmarker(List<EmployeesLocationBean> locationBeans) {
        // Clearing first means the map shows only the markers of this call; markers arrive one by
        // one as each image finishes loading, in no fixed order.
        mAMap.clear();
        for (int i = 0; i < locationBeans.size(); i++) {
            final EmployeesLocationBean bean = locationBeans.get(i);
            if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                // An empty coordinate ends the whole loop, not just this entry, so every later
                // location in the list gets no marker even if its coordinates are present.
                return;
            }
            latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            // 图片异步加载，每个点保留自己的坐标
            final LatLng markerLatLng = latLng;
            final int finalI = i;
            if (!TextUtils.isEmpty(bean.getImage())) {
                Glide.with(this).load(bean.getImage()).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        // The first entry always gets the "大本营" label with no null check on the
                        // bitmap; later entries are labelled by type and skipped when the bitmap
                        // could not be built.
                        if (finalI == 0) {
                            // One shared ImageView is reused to render every marker icon, so the
                            // bitmap must be taken right after setting the drawable, before
                            // another callback replaces it.
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
                            mAMap.addMarker(new MarkerOptions().position(markerLatLng)
                                    .icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, "大本营\n人数：" + bean.getMember_count()))));
                        } else {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
                            String lable = "大本营\n人数：";
                            if (bean.getType().equals("2")) {//我的项目
                                lable = bean.getName() + "\n人数：";
                            } else {
                                lable = "大本营\n人数：";
                            }
                            if (oneviewBitmap != null) {
                                mAMap.addMarker(new MarkerOptions().position(markerLatLng)
                                        .icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, lable + bean.getMember_count()))));
                            }
                        }
                    }
                });

            } else {
                Glide.with(this).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        if (finalI == 0) {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
                            mAMap.addMarker(new MarkerOptions().position(markerLatLng)
                                    .icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, "大本营\n人数：" + bean.getMember_count()))));
                        } else {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
                            String lable = "大本营\n人数：";
                            if (bean.getType().equals("2")) {//我的项目
                                lable = bean.getName() + "\n人数：";
                            } else {
                                lable = "大本营\n人数：";
                            }
                            if (oneviewBitmap != null) {
                                mAMap.addMarker(new MarkerOptions().position(markerLatLng)
                                        .icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, lable + bean.getMember_count()))));
                            }
                        }
                    }
                });
            }
        }
        mAMap.setOnMarkerClickListener(this);
    }

    protected View getMyView(Bitmap oneviewBitmap, String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView textview1 = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView textview2 = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageBitmap(oneviewBitmap);
        textview1.setVisibility(View.GONE);
        // With an empty name the top label is hidden, leaving only the avatar image in the marker.
        if (!TextUtils.isEmpty(name)) {
            textview2.setVisibility(View.VISIBLE);
            textview2.setText(name);
        } else {
            textview2.setVisibility(View.GONE);
            textview2.setText(name);
        }
        return view;
    }

    /**
     * 根据view生成bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        // 能够将图片缓存
        boolean willNotCache = view.willNotCacheDrawing();
        // The drawing cache is forced on for this capture, and the original setting is put back
        // before returning.
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        // A zero background makes the cache transparent; any cache built with a different
        // background colour is discarded first so it is rebuilt.
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The cache bitmap is recycled by destroyDrawingCache below, so a copy must be taken
        // before that.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

}
