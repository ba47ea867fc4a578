/*
 * Shows one stock-log entry: initialize reads an id from the intent and requests its detail, and
 * the success callback passes the returned entry to updateUI. updateUI fills the text views and
 * picks the visible rows from the entry's type. Type "1" is shown as an inbound entry. Every other
 * type is shown as outbound, with its recipient row and, when a remark exists, its remark row.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.biz.GetWareHouseStockLogDetailBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 库存记录 详情
 */
public class OAWareHouseStockLogDetailAcitivity extends BaseActivity implements View.OnClickListener {
    private GetWareHouseStockLogDetailBiz mLogDetailBiz;
    private String mGoodsID;

    private TextView mLogTimeTv;
    private TextView mLogTypeTv;
    private TextView mLogNumTv;
    private TextView mLogMemberTv;
    private TextView mLogStockNumTv;
    private TextView mLogUserNameTv;
    private TextView mLogTipsTv;
    private LinearLayout mLogTipsll;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_warehouse_stock_log_detail);
        new TitleBuilder(this).setTitleText("库存记录详单")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mLogTimeTv = (TextView) findViewById(R.id.log_time_tv);
        mLogTypeTv = (TextView) findViewById(R.id.log_type_tv);
        mLogNumTv = (TextView) findViewById(R.id.log_num_tv);
        mLogMemberTv = (TextView) findViewById(R.id.log_member_tv);
        mLogStockNumTv = (TextView) findViewById(R.id.log_stocknum_tv);
        mLogUserNameTv = (TextView) findViewById(R.id.log_user_member_tv);
        mLogTipsll = (LinearLayout) findViewById(R.id.log_user_tips_ll);
        mLogTipsTv = (TextView) findViewById(R.id.log_user_tips_tv);
    }

    @Override
    protected void initialize() {
        // The id under "extra:id" is the one the stock-log list puts there from the tapped entry's
        // getId().
        mGoodsID = getIntent().getStringExtra("extra:id");
        mLogDetailBiz = new GetWareHouseStockLogDetailBiz(new GetWareHouseStockLogDetailBiz.OnListener() {
            @Override
            public void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean detailBean) {
                updateUI(detailBean);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        // The request is sent once per initialize, and the screen is filled only when onSuccess
        // delivers the entry.
        mLogDetailBiz.request(mGoodsID);
    }

    private void updateUI(OAWareHouseGoodsDetailBean.StockLogListBean detailBean) {
        mLogTimeTv.setText(OATimeUtils.getTime(detailBean.getTime(), "yyyy.MM.dd HH:mm"));
        // Type "1" maps to 入库 with a "+" prefix and any other type to 出库 with "-"; e.g. num "3"
        // shows "+3" for type "1" and "-3" for type "2".
        mLogTypeTv.setText(detailBean.getType().equals("1") ? "入库" : "出库");
        mLogNumTv.setText(detailBean.getType().equals("1") ? "+" + detailBean.getNum() : "-" + detailBean.getNum());
        mLogMemberTv.setText(detailBean.getOperator());
        mLogStockNumTv.setText(detailBean.getSurplus_stock());
        // The recipient row is hidden for type "1" entries, though its text is still set on the
        // next line.
        findViewById(R.id.log_user_member_ll).setVisibility(detailBean.getType().equals("1") ? View.GONE : View.VISIBLE);
        mLogUserNameTv.setText(detailBean.getRecipient());
        if (detailBean.getType().equals("1")) {
            mLogTipsll.setVisibility(View.GONE);
            mLogTipsTv.setVisibility(View.GONE);

        } else {
            // For outbound entries the remark row appears only when the remark is non-empty; both
            // null and "" hide it.
            if (!TextUtils.isEmpty(detailBean.getRemark())) {
                mLogTipsll.setVisibility(View.VISIBLE);
                mLogTipsTv.setVisibility(View.VISIBLE);
                mLogTipsTv.setText(detailBean.getRemark());
            } else {
                mLogTipsll.setVisibility(View.GONE);
                mLogTipsTv.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only left_iv is handled, and it closes the screen; other ids fall through.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
