/*
 * Shows five on/off boxes for the data analysis settings, loads their current values from the
 * server and saves each box the user flips. A get request fills the boxes. Touching a box arms its
 * flag, and only an armed box turns a check change into a set request. That request carries "1" or
 * "0" in the box's own argument slot, with the other four slots left null. Each successful save
 * triggers a fresh get, so the boxes are redrawn from the server's answer.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.AnalysisSettingBean;
import com.app.xmmj.oa.biz.GetAnalysisSettingBiz;
import com.app.xmmj.oa.biz.SetAnalysisSettingBiz;
import com.app.xmmj.utils.TitleBuilder;

public class OADataAnalysisSettingActivity extends BaseActivity implements View.OnClickListener{

    private CheckBox mcustomecb;
    private CheckBox mbuycb;
    private CheckBox mhrcb;
    private CheckBox mmanagecb;
    private CheckBox mnormalcb;
    /**
     * There is one flag per box, set by that box's touch listener and not cleared anywhere in this
     * class. While a flag is false, check changes made by code, such as the get callback's
     * setChecked calls, send nothing.
     */
    private boolean iscustomepressed=false;
    private boolean isbuypressed=false;
    private boolean ishrpressed=false;
    private boolean ismanagepressed=false;
    private boolean isnormalpressed=false;
    private GetAnalysisSettingBiz mGetAnalysisSettingBiz;
    private SetAnalysisSettingBiz mSetAnalysisSettingBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.activity_oa_analysis_setting);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("设置")
                .build();
    }

    @Override
    protected void findView() {
       mcustomecb=(CheckBox)findViewById(R.id.show_custome_cb);
        mbuycb=(CheckBox)findViewById(R.id.show_buy_cb);
        mhrcb=(CheckBox)findViewById(R.id.show_hr_cb);
        mmanagecb=(CheckBox)findViewById(R.id.show_manage_cb);
        mnormalcb=(CheckBox)findViewById(R.id.show_normal_cb);
        // Returns false so the touch is not consumed and the CheckBox still toggles itself; the
        // only effect is arming the flag before the check change arrives.
        mcustomecb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                iscustomepressed=true;
                return false;
            }
        });
        mcustomecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                       if(iscustomepressed){
                       // The customer box owns the first of the five request arguments: checked
                       // sends "1" and unchecked sends "0", e.g. unchecking sends ("0", null,
                       // null, null, null).
                       if(isChecked){mSetAnalysisSettingBiz.request("1",null,null,null,null);}else{mSetAnalysisSettingBiz.request("0",null,null,null,null);}}
                   }
               });
        mbuycb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isbuypressed=true;
                return false;
            }
        });
        mbuycb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isbuypressed){
                // The box filled from getPurchase uses the second argument slot.
                if(isChecked){mSetAnalysisSettingBiz.request(null,"1",null,null,null);}else{mSetAnalysisSettingBiz.request(null,"0",null,null,null);}}
            }
        });
        mhrcb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ishrpressed=true;
                return false;
            }
        });
        mhrcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(ishrpressed){
                // The box filled from getEducation uses the third argument slot.
                if(isChecked){mSetAnalysisSettingBiz.request(null,null,"1",null,null);}else{mSetAnalysisSettingBiz.request(null,null,"0",null,null);}}
            }
        });
        mmanagecb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ismanagepressed=true;
                return false;
            }
        });
        mmanagecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(ismanagepressed){
                // The box filled from getManage_daily uses the fourth argument slot.
                if(isChecked){mSetAnalysisSettingBiz.request(null,null,null,"1",null);}else{mSetAnalysisSettingBiz.request(null,null,null,"0",null);}}
            }
        });
        mnormalcb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isnormalpressed=true;
                return false;
            }
        });
        mnormalcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isnormalpressed){
                // The box filled from getBase_daily uses the fifth and last argument slot.
                if(isChecked){mSetAnalysisSettingBiz.request(null,null,null,null,"1");}else{mSetAnalysisSettingBiz.request(null,null,null,null,"0");}}
            }
        });
    }

    @Override
    protected void initialize() {
        // The get callback maps each bean field to its box: only the string "1" checks a box and
        // any other value unchecks it. Because setChecked notifies the listener only when the
        // state actually changes, a box that already matches the server value sends nothing.
        mGetAnalysisSettingBiz=new GetAnalysisSettingBiz(new GetAnalysisSettingBiz.OnListener(){

            @Override
            public void onSuccess(AnalysisSettingBean mAnalysisSettingBean) {
                mcustomecb.setChecked((mAnalysisSettingBean.getCustomer().equals("1")));
                mbuycb.setChecked((mAnalysisSettingBean.getPurchase().equals("1")));
                mhrcb.setChecked((mAnalysisSettingBean.getEducation().equals("1")));
                mmanagecb.setChecked((mAnalysisSettingBean.getManage_daily().equals("1")));
                mnormalcb.setChecked((mAnalysisSettingBean.getBase_daily().equals("1")));
            }
            @Override
            public void onFail(String msg, int errorNo) {
                ToastUtil.show(OADataAnalysisSettingActivity.this, msg);
            }
        });
        mGetAnalysisSettingBiz.request();

// The check listeners call this field, so it has to be assigned before any armed box changes
// state. On success the settings are fetched again rather than relying on the local box state. On
// failure only a toast is shown, and the box keeps the state the user gave it.
mSetAnalysisSettingBiz=new SetAnalysisSettingBiz(new SetAnalysisSettingBiz.OnListener(){
    @Override
    public void onSuccess(String msg) {
        mGetAnalysisSettingBiz.request();
    }
    @Override
    public void onFail(String msg, int errorNo) {
        ToastUtil.show(OADataAnalysisSettingActivity.this, msg);
    }
});

    }
    @Override
    public void onClick(View v) {
// Only the title bar's back image is handled; it closes the screen without saving anything
// further.
switch (v.getId()){
    case R.id.left_iv:
        finish();
        break;
}
    }
}
