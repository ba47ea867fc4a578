/*
 * Form for creating a company from a name, a number field and an agreement checkbox whose tick
 * icon follows its state. Submit requires a non-empty name and a ticked agreement, then sends
 * number, name and "0" through CreateFeeCompanyBiz. On success it shows a toast and closes; on
 * failure it shows nothing. The agreement link opens ShopServiceAgreementActivity with a title and
 * a relative URL as extras.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.shop.biz.CreateFeeCompanyBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 创建公司
 */
public class CreateFeeCompanyActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private EditText mCreateNumEt,mCompanyNameEt;
    private CheckBox check_box;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_create_free_company);
    }

    @Override
    protected void findView() {
        // The title bar's left image gets id left_iv, and onClick checks that id to close the
        // screen.
        new TitleBuilder(this).setTitleText("新建公司").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        mCreateNumEt = findViewById(R.id.create_num_et);
        mCompanyNameEt = findViewById(R.id.company_name_et);
        check_box = findViewById(R.id.check_box);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
            // The listener is attached before setChecked(true), but setChecked does not fire when
            // the box is already ticked. The tick drawable is therefore also set directly
            // afterward.
            check_box.setOnCheckedChangeListener(this);
            check_box.setChecked(true);
            check_box.setButtonDrawable(R.drawable.shop_box_tick_select);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            check_box.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            check_box.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.left_iv) {
            finish();
        } else if (i == R.id.commit_tv) {
            // Only the name is validated, and it is checked before the agreement, so an empty name
            // shows its toast first. The number field is sent as typed, even when empty.
            if(TextUtils.isEmpty(mCompanyNameEt.getText().toString())){
                ToastUtil.show(CreateFeeCompanyActivity.this,"您尚未填写名称！");
                return;
            }
            if (!check_box.isChecked()) {
                ToastUtil.show(CreateFeeCompanyActivity.this, "您尚未勾选同意互啪互服务协议！");
            } else {
                // The request is built with a fresh biz object on each valid tap, and its third
                // argument is always "0".
                new CreateFeeCompanyBiz(new CreateFeeCompanyBiz.OnCreateListener() {
                    @Override
                    public void onCreateOk() {
                        ToastUtil.show(CreateFeeCompanyActivity.this,"创建成功");
                        finish();
                    }

                    @Override
                    public void onCreateFail(String msg, int code) {
                    }
                }).request(mCreateNumEt.getText().toString(), mCompanyNameEt.getText().toString(), "0");
            }
        } else if (i == R.id.service_xy_tv) {
            // ShopServiceAgreementActivity reads the page title and the relative page path from
            // the keys "extra:title" and "extra:url".
            Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
            intent.putExtra("extra:title", "示例协会工作用户服务条款");
            intent.putExtra("extra:url", "Home/Paper/workServiceProvision");
            startActivity(intent);
        }
    }
}
