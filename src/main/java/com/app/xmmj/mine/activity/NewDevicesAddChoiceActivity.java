/*
 * First step of adding a camera. The user picks one of two kinds, and the choice goes on as type 1
 * or 2 to NewDevicesAddSecondActivity together with the caller's from_where value. This screen
 * stays on the back stack and closes itself when the add-success broadcast arrives, so the add
 * flow unwinds once a camera is added.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.TitleBuilder;

public class NewDevicesAddChoiceActivity extends BaseActivity implements View.OnClickListener{
    private TextView innertv,sharetv;
    private int selecttype;
    private String mCompanyid;
    private String fromtype;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.new_devices_add_choice_activity);
        // A click on the left title image comes back to onClick as R.id.left_iv.
        new TitleBuilder(this).setTitleText("添加视野").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        innertv= (TextView) findViewById(R.id.inner_camera_title);
        sharetv= (TextView) findViewById(R.id.share_camera_title);
        innertv.setOnClickListener(this);
        sharetv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCompanyid=getIntent().getStringExtra("extra:company_id");
        // This is null if the caller sent no from_where, and it is forwarded unchanged to the next
        // screen.
        fromtype=getIntent().getStringExtra("extra:from_where");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.inner_camera_title:
                // Code 1 or 2 tells the second screen which title to show and whether to replace
                // the create type.
                selecttype=1;
                Intent i=new Intent(this,NewDevicesAddSecondActivity.class);
                i.putExtra("extra:type_id",selecttype);
                i.putExtra("extra:from_where",fromtype);
                startActivity(i);
                break;
            case R.id.share_camera_title:
                selecttype=2;
                Intent i2=new Intent(this,NewDevicesAddSecondActivity.class);
                i2.putExtra("extra:type_id",selecttype);
                i2.putExtra("extra:from_where",fromtype);
                startActivity(i2);
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }
    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the add-success code closes this screen; other broadcasts get only the base
        // handling.
        if(type==BroadCastCode.ADD_CAMERA_DEVICES_SUCESS){
            finish();
        }
    }
}
