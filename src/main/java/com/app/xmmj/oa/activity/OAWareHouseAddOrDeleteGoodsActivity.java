/*
 * Submits a stock-in or stock-out of one goods item. The mode and the item id arrive as intent
 * extras, and initialize sets the title, the hint and which fields show for that mode. The submit
 * click validates the form and hands the raw field texts to WareHouseAddOrDeleteGoodsBiz. Both biz
 * callbacks clear the in-flight flag, and on success the screen closes with RESULT_OK. initialize
 * relies on the views bound in findView.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.biz.WareHouseAddOrDeleteGoodsBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 商品出库/入库
 */
public class OAWareHouseAddOrDeleteGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode flag: "1" means stock-in and "2" means stock-out. This initial value is replaced by the
     * intent extra in initialize.
     */
    private String mFromtype = "1";
    private String mGoodsID;

    private EditText mChangeNumEt;
    private TextView mChangeMemberTv;
    private TextView mSubmitTv;
    private LinearLayout mUserLL;
    private EditText mUserMemberEt;
    private EditText mTipsEt;

    private TitleBuilder mTitler;
    /**
     * True while a submit request is in flight, and both biz callbacks reset it. Repeated taps
     * before a reply therefore send only one request.
     */
    private boolean isrequest = false;
    private WareHouseAddOrDeleteGoodsBiz mHouseAddOrDeleteGoodsBiz;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.activity_oa_warehouse_add_or_delete_goods);
    }

    @Override
    protected void findView() {
        this.mChangeNumEt = (EditText) findViewById(R.id.warehouse_name_et);
        this.mChangeMemberTv = (TextView) findViewById(R.id.member_name_tv);
        this.mChangeMemberTv.setText(DaoSharedPreferences.getInstance().getUserInfo().name);
        this.mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        this.mUserLL = (LinearLayout) findViewById(R.id.item_layout2);
        this.mUserMemberEt = (EditText) findViewById(R.id.user_member_name_tv);
        this.mTipsEt = (EditText) findViewById(R.id.warehouse_tips_et);
        this.mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The caller must supply extra:from_where, because the branches below call equals on it. A
        // value other than "1" or "2" sets no title and leaves visibility as the layout defines
        // it.
        mFromtype = getIntent().getStringExtra("extra:from_where");
        mGoodsID = getIntent().getStringExtra("extra:id");

        mTitler = new TitleBuilder(this);
        mTitler.build();
        mTitler.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        if (mFromtype.equals("1")) {
            mTitler.setTitleText("入库");
            this.mChangeNumEt.setHint("请输入入库数量");
            // Stock-in has no recipient or note, so both inputs are hidden. Their current text is
            // still read and sent on submit.
            this.mUserLL.setVisibility(View.GONE);
            this.mTipsEt.setVisibility(View.GONE);
        } else if (mFromtype.equals("2")) {
            mTitler.setTitleText("出库");
            this.mChangeNumEt.setHint("请输入出库数量");
            this.mUserLL.setVisibility(View.VISIBLE);
            this.mTipsEt.setVisibility(View.VISIBLE);
        }

        mHouseAddOrDeleteGoodsBiz = new WareHouseAddOrDeleteGoodsBiz(new WareHouseAddOrDeleteGoodsBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddOrDeleteGoodsActivity.this, mFromtype.equals("1") ? "入库成功" : "出库成功");
                // RESULT_OK tells the launching screen that the stock changed before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddOrDeleteGoodsActivity.this, error_msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.submit_tv:
                // Checks run in order: the quantity is present, the goods id is present, and then
                // a recipient is present, which is required only for stock-out. The quantity text
                // is sent as typed and is not parsed.
                if (TextUtils.isEmpty(this.mChangeNumEt.getText().toString())) {
                    ToastUtil.show(this, "请输入数量");
                    return;
                }

                // A missing goods id stops the submit silently, with no toast.
                if (TextUtils.isEmpty(mGoodsID)) return;

                if (TextUtils.isEmpty(mUserMemberEt.getText().toString()) && mFromtype.equals("2")) {
                    ToastUtil.show(this, "请输入领用人");
                    return;
                }

                if (!isrequest) {
                    isrequest = true;
                    mHouseAddOrDeleteGoodsBiz.request(mGoodsID, mFromtype, this.mChangeNumEt.getText().toString(), this.mUserMemberEt.getText().toString(), this.mTipsEt.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
