/*
 * Lists expansion packages for a bound store and forwards the user's picks to the purchase sheet.
 * initialize starts two independent requests. The first loads the currently bound package, which
 * setcontent renders as an expiry line plus one row per package. The second fills the list
 * adapter, whose items carry a per-item selected count. On submit, items with a count above zero
 * are collected and sent to MineExpansionBuyBottomPopActivity together with the bound package's id
 * from the first request.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MineExpansionPackageAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.biz.GetBindPackageBiz;
import com.app.xmmj.mine.biz.GetPackageOpenStandaList;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐购买界面
 */
public class MineExpansionPackageBuyActivity extends BaseActivity implements View.OnClickListener {
    private MineExpansionPackageAdapter mMineExpansionPackageAdapter;
    private TextView mPackageOutTimetv, mSubmittv;
    private LinearLayout mPackageNameLL;
    private UnScrollListView mUnScrollListView;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    /**
     * Bound package from the first request; submit reads its id, so submit depends on that request
     * having succeeded.
     */
    private MineAllPaidPackageBean mPaidBean;
    private GetBindPackageBiz mGetBindPackageBiz;
    private String storeid;
    private String storetype;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_expansion_package_buy);
        new TitleBuilder(this).setTitleText("购买人数扩展包").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPackageOutTimetv = (TextView) findViewById(R.id.package_outtime_tv);
        mPackageNameLL = (LinearLayout) findViewById(R.id.package_content_ll);
        mUnScrollListView = (UnScrollListView) findViewById(R.id.buy_package_expansion_list);
        mMineExpansionPackageAdapter = new MineExpansionPackageAdapter(this);
        mUnScrollListView.setAdapter(mMineExpansionPackageAdapter);
        mSubmittv = (TextView) findViewById(R.id.pay_btn_submit);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        storeid = getIntent().getStringExtra("extra:id");
        // storetype serves both as the bound-package filter and as the list request's second
        // argument.
        storetype = getIntent().getStringExtra("extra:from_where");
        mGetBindPackageBiz = new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean data) {
                setcontent(data);
            }

            // A failed bound-package request leaves the header area and mPaidBean untouched.
            @Override
            public void onFailure(String msg, int code) {

            }
        });
        mGetBindPackageBiz.request(storeid, storetype);


        mGetPackageOpenStandaList = new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> data) {
                mMineExpansionPackageAdapter.setDataSource(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(MineExpansionPackageBuyActivity.this, msg);
            }
        });
        // The list request's first argument is "2" here and "1" on the package opening screen.
        mGetPackageOpenStandaList.request("2", storetype + "");
    }

    private void setcontent(MineAllPaidPackageBean data) {
        // A null reply is ignored, leaving mPaidBean as it was.
        if (data == null) {
            return;
        }
        mPaidBean = data;
        // An is_expire of 0 shows the date, cut to its first ten characters, in grey; any other
        // value shows "已过期" in red.
        if (mPaidBean.getIs_expire() == 0) {
            mPackageOutTimetv.setText("到期时间：" + data.getCombo_expire_time().substring(0, 10));
            mPackageOutTimetv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        } else {
            mPackageOutTimetv.setTextColor(getResources().getColor(R.color.red_txt));
            mPackageOutTimetv.setText("已过期");
        }
        // The main package gets a header row with its count view hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
        TextView mPackageNamett = (TextView) view.findViewById(R.id.standard_package_name_tv);
        TextView mPackageNumtv = (TextView) view.findViewById(R.id.standard_package_num_tv);
        mPackageNumtv.setVisibility(View.GONE);
        mPackageNamett.setText(data.getCombo_name());
        // Rows are appended, so each successful reply adds to whatever the container already
        // holds.
        mPackageNameLL.addView(view);

        // One more row per extension, labelled "X" plus its count; a count of 2 shows "X2".
        if (mPaidBean.getCombo_extend_list() != null && mPaidBean.getCombo_extend_list().size() > 0) {
            for (int i = 0; i < mPaidBean.getCombo_extend_list().size(); i++) {
                view = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
                mPackageNamett = (TextView) view.findViewById(R.id.standard_package_name_tv);
                mPackageNumtv = (TextView) view.findViewById(R.id.standard_package_num_tv);
                MineAllPaidPackageBean.ComboExtendListBean bean = mPaidBean.getCombo_extend_list().get(i);
                mPackageNamett.setText(bean.getExtend_combo_name());
                mPackageNumtv.setText("X" + bean.getCombo_num());
                mPackageNameLL.addView(view);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.pay_btn_submit:
                // Collects every adapter item whose selected count is positive; with counts of 0,
                // 2 and 1, two items are sent.
                ArrayList<MinePackageStandardBean> beans = new ArrayList<>();
                if (mMineExpansionPackageAdapter.getDataSource() != null && mMineExpansionPackageAdapter.getDataSource().size()>0){
                    for (int i = 0;i<mMineExpansionPackageAdapter.getDataSource().size();i++){
                        if (mMineExpansionPackageAdapter.getDataSource().get(i).getSelectnum()>0){
                            beans.add(mMineExpansionPackageAdapter.getDataSource().get(i));
                        }

                    }
                }
                if (beans.size()>0){
                    Intent intent = new Intent(MineExpansionPackageBuyActivity.this, MineExpansionBuyBottomPopActivity.class);
                    intent.putParcelableArrayListExtra("extra:list_data", beans);
                    // These two extras use the keys MineExpansionBuyBottomPopActivity reads in its
                    // initialize.
                    intent.putExtra("extra:id", mPaidBean.getId());
                    startActivity(intent);
                }else {
                    // Nothing picked, so no sheet opens.
                    ToastUtil.show(MineExpansionPackageBuyActivity.this,"请先选择套餐");
                }
                break;

        }
    }
}
