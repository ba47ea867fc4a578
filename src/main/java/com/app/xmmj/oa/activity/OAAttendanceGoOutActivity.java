/*
 * Handles an outside (go-out) sign-in: an AMap MapView follows the device location and keeps the
 * latest coordinates and an address text. On send, the remarks, that location, the picture paths
 * (at most three) and the HH:mm time go into an ExplainBean, Gson turns it into a JSON string, and
 * OAAttendanceBiz.setOutSignSave posts it with fields from the "RecordListBean" extra. When the
 * "RuleBean" group asks for a face check, a camera activity runs first. Its photo is saved,
 * uploaded through OAUploadPictureBiz, and only the upload callback finishes and sends the record.
 * explainBean is created in submit and completed in that callback, so the callback depends on
 * submit having run before it.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.ExplainBean;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.bean.LocationBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.fragment.OAAttendanceFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OAAttendanceGoOutActivity extends BaseFragmentActivity implements
        AMapLocationListener, View.OnClickListener,
        AMap.OnCameraChangeListener {
    private MapView mMapView;
    private AMap mAMap;
    private TextView currentLoaction;
    private UploadPictureFragment mPictureFragment;
    private Marker centerMarker;
    private OAAttendanceBiz oaAttendanceBiz;//上传考勤信息
    private EditText remarks;//备注
    private BitmapDescriptor chooseDescripter;
    private OAAttendanceRecordListBean bean;
    private OAUploadPictureBiz mUploadPictureBiz;
    private String explain;
    private OAAttendenceGropBean mGropBean;
    /**
     * Shared between submit and the upload callback. The callback adds images and time to the
     * instance that submit created.
     */
    private ExplainBean explainBean;
    private LatLng myLocation = null;
    private Handler handler = new Handler();
    /**
     * lat and lng stay 0.0 until the first successful fix, so a send before then reports "0.0" for
     * both.
     */
    private double lat;
    private double lng;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_attendance_goout);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("外出签到").build();
        mMapView = (MapView) findViewById(R.id.map);
        // 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
        mMapView.onCreate(savedInstanceState);
        // Location updates start only when the map is first obtained. Each fix then arrives in
        // onLocationChanged.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            LocationUtils.getInstance(this).activate(this, this);
        }
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra("RecordListBean");
        mGropBean = getIntent().getParcelableExtra("RuleBean");
        addPictureFragment();
        currentLoaction = (TextView) findViewById(R.id.currentLoaction);
        remarks = (EditText) findViewById(R.id.remarks);
        findViewById(R.id.sendEditLay).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object obj) {
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(OAAttendanceGoOutActivity.this, msg);
            }
        });
        // Used only on the face-check path, after the camera result.
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> list) {
                // Closes the blocking dialog that onActivityResult opened before the upload.
                dismissNotTouchDialog();
                List<ImgBean> imgs = new ArrayList<>();
                for (int i = 0; i < mPictureFragment.getList().size(); i++) {
                    ImgBean img = new ImgBean();
                    img.setImg(mPictureFragment.getList().get(i));
                    imgs.add(img);
                }
                explainBean.setImg(imgs);
                explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(),"HH:mm"));
                Gson gson = new Gson();
                explain = gson.toJson(explainBean);
                // The uploaded face photo's img from the first returned element becomes the last
                // argument. The plain path in submit passes an empty string there instead.
                oaAttendanceBiz.setOutSignSave(bean.getMember_id(), bean.getPid(), explain, bean.getStime(), bean.getEtime(),list.get(0).img);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                // On upload failure nothing is submitted and no message is shown. The user has to
                // press send again.
                dismissNotTouchDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs the activity's destroy, resume and pause events forwarded to it, as
        // these three overrides do.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        // Limits the fragment to three pictures, so the img list sent holds at most three entries.
        mPictureFragment.setMaxPicNum(3);
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means a successful fix. Other codes are ignored, so the previous
            // coordinates and address text stay in place.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The address is road, street and POI name joined with no separator: road "A路",
                // empty street and POI "B大厦" give "A路B大厦". The same text is later sent as the
                // location content.
                currentLoaction.setText(aMapLocation.getRoad() + aMapLocation.getStreet() + aMapLocation.getPoiName());
                // Centers the map on the new fix.
                LocationUtils.getInstance(OAAttendanceGoOutActivity.this).resetMapLocation(mAMap, myLocation);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendEditLay:
                submit();
                break;
        }
    }

    private void submit() {
        // A fresh bean is built on each send, so remarks and location reflect the screen at the
        // moment of the tap.
        explainBean = new ExplainBean();
        explainBean.setRemarks(remarks.getText().toString());
        LocationBean locationBean = new LocationBean();
        locationBean.setLat(lat + "");
        locationBean.setLng(lng + "");
        locationBean.setContent(currentLoaction.getText().toString());
        explainBean.setLocation(locationBean);

        // The face check applies only when a group bean is present and its face_check value is
        // exactly "2". Otherwise the record is sent at once with an empty face image.
        if (mGropBean != null && mGropBean.getFace_check().equals("2")) {

            new CustomDialog.Builder(this).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(OAAttendanceGoOutActivity.this, CustomCameraActivity.class);
                    // Passes the "extra:picture" flag as true to the custom camera activity.
                    intent.putExtra("extra:picture",true);
                    startActivityForResult(intent, ActivityRequestCode.TAKE_PHOTO_CODE);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            List<ImgBean> imgs = new ArrayList<>();
            for (int i = 0; i < mPictureFragment.getList().size(); i++) {
                ImgBean img = new ImgBean();
                img.setImg(mPictureFragment.getList().get(i));
                imgs.add(img);
            }
            explainBean.setImg(imgs);
            // The time is formatted as hours and minutes, e.g. 14:05, from the current clock.
            explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(),"HH:mm"));
            Gson gson = new Gson();
            // Gson serializes the bean's remarks, location, images and time into the explain
            // string.
            explain = gson.toJson(explainBean);
            oaAttendanceBiz.setOutSignSave(bean.getMember_id(), bean.getPid(), explain, bean.getStime(), bean.getEtime(),"");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns here without sending. The explainBean from submit is kept
        // until the next send replaces it.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == ActivityRequestCode.TAKE_PHOTO_CODE) {
            // The photo URI is read from the "com.kevin.crop.InputUri" extra that the camera
            // activity returns.
            Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                ArrayList<String> files = new ArrayList<>();
                // The bitmap is written to a local "pic.png" file, and that path is the single
                // file uploaded.
                files.add(ImageUtil.saveBitmap(this, bitmap, 0, null, "pic.png", true));//保存到本地

                mUploadPictureBiz.request(files, "pic");
                // Blocks the screen until the upload callback dismisses the dialog. If reading the
                // bitmap throws, this line is never reached and nothing is uploaded.
                showNotTouchDialog();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }
}
