/*
 * Adds a goods category to a warehouse or renames one, depending on "extra:is_edit". initialize
 * fills the text box with "extra:name" and copies "extra:list" into mData. The confirm click
 * checks login, an empty name and a clash with any name in mData before calling the add or edit
 * biz, and either biz's success closes the screen with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.app.xmmj.oa.biz.WareHouseAddGoodsTypeBiz;
import com.app.xmmj.oa.biz.WareHouseEditGoodsTypeBiz;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 仓库物品类别：添加或重命名（"extra:is_edit"）一个类别，"extra:warehouse_id"为仓库，
 * "extra:list"为已有类别，重名的不提交
 */
public class OAWareHouseAddGoodsCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mCommentEt;

    private boolean isedit;
    private String mWareHouseID, mEditID, mEditName;
    private WareHouseAddGoodsTypeBiz mAddBiz;
    private WareHouseEditGoodsTypeBiz mEditBiz;
    /**
     * Existing categories, used only for the duplicate check; it stays empty when no list is
     * passed, and then any non-empty name is accepted.
     */
    private ArrayList<WareHouseTypeBean> mData;
    /**
     * Set when a request is sent and cleared by either biz callback.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_warehouse_add_goods_check_type);
    }

    @Override
    protected void findView() {
        mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mEditID = getIntent().getStringExtra("extra:id");
        mEditName = getIntent().getStringExtra("extra:name");
        ((TextView) findViewById(R.id.title_tv)).setText(isedit ? "编辑类别" : "添加类别");
        // In edit mode the current name is prefilled; nothing is shown when "extra:name" is
        // missing or empty.
        if (!TextUtils.isEmpty(mEditName)) {
            mCommentEt.setText(mEditName);
        }
        ArrayList<WareHouseTypeBean> temp = getIntent().getParcelableArrayListExtra("extra:list");
        if (!CollectionUtil.isEmpty(temp)) {
            mData.addAll(temp);
        }

        mAddBiz = new WareHouseAddGoodsTypeBiz(new WareHouseAddGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(String ret) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsCheckTypeActivity.this, "增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int ret) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsCheckTypeActivity.this, msg);
            }
        });
        mEditBiz = new WareHouseEditGoodsTypeBiz(new WareHouseEditGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(String ret) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsCheckTypeActivity.this, "编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int ret) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsCheckTypeActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                String text = mCommentEt.getText().toString().trim();
                // Login is checked before the text, so a user who is not logged in goes to
                // LoginActivity without any validation message.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if (text.equals("")) {
                    ToastUtil.show(this, "请填写类型！");
                    return;
                }
                // The match is exact and uses the trimmed input, so "Tools " clashes with "Tools"
                // but "tools" does not; in edit mode the category's own unchanged name also
                // clashes if it is in the list.
                for (int i = 0; i < mData.size(); i++) {
                    if (text.equals(mData.get(i).getCategory_name())) {
                        ToastUtil.show(this, "该类型已存在，请重新填写！");
                        return;
                    }
                }
                // The pending check comes after validation, so invalid input still gets its
                // message while a request is outstanding.
                if (isrequest) {
                    return;
                }
                isrequest = true;
                if (isedit) {
                    // The edit call also sends mEditID, which comes from "extra:id".
                    mEditBiz.request(mWareHouseID, mEditID, text);
                } else {
                    mAddBiz.request(mWareHouseID, text);
                }
                break;
        }
    }
}
