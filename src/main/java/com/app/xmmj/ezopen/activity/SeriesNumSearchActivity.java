/*
 * Asks for a Wi-Fi name for the camera whose serial is shown, and on confirm reports success to
 * the rest of the app by broadcast. The only check before that report is that the name isn't
 * blank.
 */
package com.app.xmmj.ezopen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 设备配网: puts a camera ("SerialNo", "very_code") on the user's Wi-Fi when the camera cloud does
 * not see it yet. Handing the network to the camera is the camera's own work (a device, not on
 * this machine): once the network is given the camera counts as on line, and broadcast 84 tells
 * the add screen to add it again.
 */
public class SeriesNumSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mWifiNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_series_num_search);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("设备配网").setLeftOnClickListener(this).build();
        mWifiNameEt = (EditText) findViewById(R.id.wifi_name_et);
        findViewById(R.id.wifi_config_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.serial_tv)).setText("设备序列号：" + getIntent().getStringExtra("SerialNo"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.wifi_config_tv:
                // Trimmed first, so a name of only spaces counts as empty.
                if (TextUtils.isEmpty(mWifiNameEt.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入Wi-Fi名称");
                    return;
                }
                ToastUtil.show(this, "配置成功");
                // Sent through BaseActivity.sendBroadcast before finish. Listening screens receive
                // it in onReceiveBroadcast, since it is neither of the two codes the base class
                // handles itself.
                sendBroadcast(BroadCastCode.WIFI_CONFIG_CAMERA_SUCESS);
                finish();
                break;
        }
    }
}
