/*
 * Lets the user create a warehouse from a name, an address and optional map coordinates, then
 * sends them through AddWareHouseBiz under the company id taken from the launching intent. The
 * location icon opens LocationMapActivity for a result, and onActivityResult fills the address
 * field and the coordinate fields from the returned POI. The submit button checks both text fields
 * and sends at most one request at a time, using isrequset as the in-flight flag. On success the
 * screen returns RESULT_OK and closes; on failure it shows the server message and allows another
 * try.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.biz.AddWareHouseBiz;
import com.app.xmmj.utils.TitleBuilder;

public class OAAddWareHouseActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder mTitler;
    private EditText mWarehouseNameEt;//仓库名称
    private EditText mCurrentAddrEt;//当前位置
    private TextView mSubmitTv;
    private Dialog mProgressDialog = null;
    private String mCompanyID;
    /**
     * The coordinates start at 0.0 and are sent as they are when no map location was picked, so
     * the request then carries the text "0.0" for both. A map pick overwrites them with the POI's
     * values.
     */
    private Double mLon = 0.0;
    private Double mLat = 0.0;

    private AddWareHouseBiz mAddWareHouseBiz;
    /**
     * Set just before a request and cleared in both callbacks, so taps on submit while a request
     * is pending do nothing.
     */
    private boolean isrequset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_add_warehouse);
        new TitleBuilder(this).setTitleText("新建仓库")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mWarehouseNameEt = (EditText) findViewById(R.id.warehouse_name_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        findViewById(R.id.location_iv).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // getStringExtra returns null when the "extra:shop_id" extra is absent, and that null is
        // passed on as the company argument.
        mCompanyID = getIntent().getStringExtra("extra:shop_id");
        mAddWareHouseBiz = new AddWareHouseBiz(new AddWareHouseBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isrequset = false;
                ToastUtil.show(OAAddWareHouseActivity.this, "添加仓库成功");
                // The result is set before finish() so the calling screen sees RESULT_OK in its
                // own onActivityResult.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                isrequset = false;
                ToastUtil.show(OAAddWareHouseActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.location_iv:
                // The dialog shown here is closed only when the map returns RESULT_OK.
                // showProgressDialog makes it cancelable, so the user can still close it with back
                // in other cases.
                showProgressDialog("定位中...");
                Intent intent = new Intent(OAAddWareHouseActivity.this, LocationMapActivity.class);//启动地图界面
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.submit_tv:
                // The name is checked before the address. Each empty field shows its own toast and
                // returns before any request is sent.
                if (TextUtils.isEmpty(mWarehouseNameEt.getText().toString())) {
                    ToastUtil.show(OAAddWareHouseActivity.this, "请输入仓库名称");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(OAAddWareHouseActivity.this, "请输入仓库地址");
                    return;
                }
                if (!isrequset) {
                    isrequset = true;
                    // The argument order is company, name, latitude, longitude, address. Latitude
                    // comes before longitude.
                    mAddWareHouseBiz.request(mCompanyID, mWarehouseNameEt.getText().toString(), String.valueOf(mLat)
                            , String.valueOf(mLon), mCurrentAddrEt.getText().toString());
                }

                break;
        }
    }


    private void showProgressDialog(String message) {
        mProgressDialog = createLoadingDialog(OAAddWareHouseActivity.this, message);
        // createLoadingDialog makes the dialog non-cancelable, and this line overrides that for
        // the location wait.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }


    private void dissmissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the loading dialog but does not show it. It inflates loading_dialog, starts the
     * loading animation on its image, puts the tip into the text view and uses the inner
     * dialog_view layout, filling the parent, as the dialog content.
     */
    public static Dialog createLoadingDialog(Context context, String tip) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        imageView.startAnimation(hyperspaceJumpAnimation);

        tipTextView.setText(tip);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        return loadingDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled map pick leaves the address
        // and coordinates unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.GET_LOCATION:
                    dissmissProgressDialog();
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("poiItem");
                        mLon = poiItem.getLatLonPoint().getLongitude();//获取经度
                        mLat = poiItem.getLatLonPoint().getLatitude();//获取纬度
                        // The address is the province, city, district, business area, the literal
                        // "街道" and the snippet joined with no separators, in that order. The text
                        // stays editable in the field after it is filled.
                        String addr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getBusinessArea()
                                + "街道" + poiItem.getSnippet();//获取POI的地址片段
                        mCurrentAddrEt.setText(addr == null ? "" : addr);
                    }
                    break;
            }
        }
    }
}
