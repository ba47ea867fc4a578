/*
 * Second step of adding a camera. It offers scanning a code or typing the device details, and
 * forwards a create type, the origin and an owning company id to CaptureActivity or
 * MineAddCameraActivity. initialize derives the create type from the incoming type id, and onClick
 * sends it along with the original from_where. Like the first step, this screen finishes itself on
 * the add-success broadcast.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 选择视野添加的页面入口
 */
public class NewDevicesAddSecondActivity extends BaseActivity implements View.OnClickListener{
    private TextView mScanAddtv;
    private TextView mInputAddtv;
    private TitleBuilder mTitleBuilder;
    private int type;
    /**
     * from keeps the caller's from_where, while fromtype is the create type sent on, which a
     * shared choice replaces with "5".
     */
    private String from,fromtype;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.new_add_devices_second_activity);
    }

    @Override
    protected void findView() {
        mScanAddtv= (TextView) findViewById(R.id.scan_camera_title);
        mInputAddtv= (TextView) findViewById(R.id.input_add_camera_title);
        mScanAddtv.setOnClickListener(this);
        mInputAddtv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to 0 when absent; that sets no title text and leaves fromtype as received.
        type=getIntent().getIntExtra("extra:type_id",0);
        fromtype=getIntent().getStringExtra("extra:from_where");
        from=fromtype;
        mTitleBuilder=new TitleBuilder(this);
        if(type==1){
            mTitleBuilder.setTitleText("内部视野");
        }else if(type==2){
            mTitleBuilder.setTitleText("共享视野");
            // Shared cameras always go on with create type "5" whatever the origin, while inner
            // ones keep the origin's value. For example, from "2" with type 2 sends create type
            // "5" and comefrom "2".
            fromtype="5";
        }
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        // build runs only after the title text, back image and listener are set.
        mTitleBuilder.build();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.scan_camera_title:
                intent=new Intent(this, CaptureActivity.class);
                intent.putExtra("extra:is_ezopen",true);
                intent.putExtra("extra:is_mine_ezopen",true);
                intent.putExtra("extra:ezcamere_create_type",fromtype);
                intent.putExtra("extra:comefrom",from);
                // Origin "2" takes the shop company id from stored preferences, and any other
                // origin takes the general company id. from must not be null here, since equals is
                // called on it.
                if(from.equals("2")){
                    intent.putExtra("extra:ezcamera_create_from_id",DaoSharedPreferences.getInstance().getShopcompanyId());
                }else {
                    intent.putExtra("extra:ezcamera_create_from_id",DaoSharedPreferences.getInstance().getCompanyId());
                }
                startActivity(intent);
                break;
            case R.id.input_add_camera_title:
                // Manual entry sends the same three extras as the scan path but none of the scan
                // flags.
                intent=new Intent(this,MineAddCameraActivity.class);
                intent.putExtra("extra:ezcamere_create_type",fromtype);
                intent.putExtra("extra:comefrom",from);
                if(from.equals("2")){
                    intent.putExtra("extra:ezcamera_create_from_id",DaoSharedPreferences.getInstance().getShopcompanyId());
                }else {
                    intent.putExtra("extra:ezcamera_create_from_id",DaoSharedPreferences.getInstance().getCompanyId());
                }
                startActivity(intent);
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }


    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the add-success code closes this screen, which lets the whole add flow close
        // together with the first step.
        if(type==BroadCastCode.ADD_CAMERA_DEVICES_SUCESS){
            finish();
        }
    }
}
