/*
 * Shows one paged, pull-to-refresh list of finance records, and the int extra "extra:from_where"
 * decides which kind. Values 0 and 1 load records through FinancePreRecordBiz with a type code,
 * and any other value shows borrow records through FinanceBorrowListBiz. The page counter is
 * shared: it is reset to 0 before each reload and advanced only by a success callback that
 * received rows, so page 0 replaces the list and later pages append to it. Delete and confirm
 * requests arrive as event bus ids and are confirmed in a dialog. A successful server call, or an
 * OK result from the add screen, reloads from the first page.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.FinanceBorrowAdapter;
import com.app.xmmj.oa.adapter.FinancePayOrReceiverAdapter;
import com.app.xmmj.oa.bean.FinanceGetBorrowListBean;
import com.app.xmmj.oa.bean.FinancePreRecordBean;
import com.app.xmmj.oa.biz.FinanceBorrowListBiz;
import com.app.xmmj.oa.biz.FinanceConfirmRecordBiz;
import com.app.xmmj.oa.biz.FinanceDeleteBorrowRecordBiz;
import com.app.xmmj.oa.biz.FinancePreRecordBiz;
import com.app.xmmj.oa.biz.OAFinancialBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 应收/付账款,借款
 * <p/>
 * from 0:应收  1：应付  2：借款
 */
public class OAFinancePayOrReceiverActivity extends BaseFragmentActivity
        implements View.OnClickListener{

    /**
     * Mode BOTH is set in findView, so both refresh callbacks below can fire: pull-down reloads
     * from the start and pull-up loads the next page.
     */
    private PullToRefreshListView lvFinance;
    private OAEmptyView mEmptyView;
    private TextView tvMoney,tvReceiverMoney;
    /**
     * Only one of the two adapters is created, chosen by from, and the other stays null, so each
     * code path uses only the adapter that matches its mode.
     */
    private FinancePayOrReceiverAdapter mAdapter;
    private FinanceBorrowAdapter mBorrowAdapter;
    private int from;
    /**
     * Built in initialize; like the adapters, only the service for the current mode is non-null.
     */
    private FinancePreRecordBiz mFinancePreRecordBiz;
    private FinanceBorrowListBiz mFinanceBorrowListBiz;
    /**
     * Rows requested per page.
     */
    private int limit = 30;
    /**
     * Zero-based index of the next page to request. For example, after two non-empty responses
     * page is 2, so the next pull-up asks for page 2.
     */
    private int page = 0;
    /**
     * Rows collected across pages; the same instance is handed to the adapter after every
     * response.
     */
    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private List<FinanceGetBorrowListBean.BorrowBean> borrowBeanList = new ArrayList<>();
    /**
     * Set only for modes 0 and 1 and sent with every pre-record and confirm request; it stays null
     * in borrow mode.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {

        setContentView(R.layout.activity_oa_finance_pay_or_receiver);
    }

    @Override
    protected void findView() {
        // A missing extra falls back to 0, so the screen then shows receivables.
        from = getIntent().getIntExtra("extra:from_where", 0);
        lvFinance = (PullToRefreshListView) findViewById(R.id.lvFinance);
        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);
        tvMoney  = (TextView) findViewById(R.id.tvMoney);
        tvReceiverMoney = (TextView) findViewById(R.id.tvReceiverMoney);
        mEmptyView = new OAEmptyView(this);
        // initialize and the refresh listener read from and type, which are set here, so this
        // setup has to come first.
        if (from==1||from==0) {
            mAdapter = new FinancePayOrReceiverAdapter(this, from);
            lvFinance.setAdapter(mAdapter);
            //type：-1 应收，-2 应付；借款无type区分
            if (from == 0) {
                type = "-1";
            } else if (from == 1) {
                type = "-2";
            }
        }else{
            mBorrowAdapter = new FinanceBorrowAdapter(this);
            lvFinance.setAdapter(mBorrowAdapter);
        }
        // Both callbacks reuse the mode test from findView, so each sends its request to the
        // service that initialize created for that mode.
        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 0, which makes the success callback clear the old
                // rows before adding the new ones.
                page = 0;
                if (from==0||from==1){
                    mFinancePreRecordBiz.request(type,limit,page,1);
                }else{
                    mFinanceBorrowListBiz.request(limit,page);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves page unchanged, because the last non-empty response already moved
                // it to the next index.
                if (from==0||from==1){
                    mFinancePreRecordBiz.request(type,limit,page,1);
                }else{
                    mFinanceBorrowListBiz.request(limit,page);
                }
            }
        });
    }



    @Override
    protected void initialize() {
        if (from==1||from==0) {
            if(from==0) {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("应收账款")
                        .setRightText("新增").setRightOnClickListener(this).build();
            }else{
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("应付账款")
                        .setRightText("新增").setRightOnClickListener(this).build();
            }
            // The success callback refreshes the header total and then merges the returned page
            // into dataBeanList.
            mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
                @Override
                public void onSuccess(FinancePreRecordBean bean) {
                    lvFinance.onRefreshComplete();
                   // The header label, colour and amount are rewritten on every response. Mode 0
                   // shows getIncome_amount and mode 1 shows getPay_amount.
                   if(from==0){
                       tvMoney.setText("当前应收账款");
                       tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_ff9e73));
                       tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_ff9e73));
                       tvReceiverMoney.setText(bean.getIncome_amount()+"元");
                   }else if (from==1){
                       tvMoney.setText("当前应付账款");
                       tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_2deaf1));
                       tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_2deaf1));
                       tvReceiverMoney.setText(bean.getPay_amount()+"元");
                   }
                    // Clearing only on page 0 makes a reload replace the rows, while later pages
                    // append to them.
                    if (page==0&&dataBeanList!=null && dataBeanList.size()>0){
                        dataBeanList.clear();
                    }
                    // page grows only when rows arrive. An empty later page leaves it unchanged,
                    // so the next pull-up asks for the same index again.
                    if(bean.getData()!=null&& bean.getData().size()>0) {
                        mEmptyView.setVisible(false);
                        dataBeanList.addAll(bean.getData());
                        page++;
                    }else{
                        // An empty first page shows the empty view; an empty later page only shows
                        // a toast and keeps the rows already listed.
                        if (page==0){
                            mEmptyView.setVisible(true).setFirstText("暂无内容") ;
                            mEmptyView.setVisible(true).setImageVisible(true)
                                    .setImage(R.drawable.yewugenzong);
                        }else {
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this, "暂无更多数据");
                        }
                    }
                    mAdapter.setDataSource(dataBeanList);
                }

                @Override
                public void onFail(String msg, int nCode) {
                    lvFinance.onRefreshComplete();
                    // The error view's retry starts over from page 0.
                    mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    page = 0;
                                    mFinancePreRecordBiz.request(type,limit,page,1);
                                }
                            });
                }
            });
            // First load of page 0 as soon as the listener exists.
            mFinancePreRecordBiz.request(type,limit,page,1);
        }else if(from==2){
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("借款总额")
                    .setRightText("新增").setRightOnClickListener(this).build();
            // Same paging rules as the pre-record listener, except that borrow_amount fills the
            // header and getBorrow_list supplies the rows.
            mFinanceBorrowListBiz = new FinanceBorrowListBiz(new FinanceBorrowListBiz.OnListener() {
                @Override
                public void onSuccess(FinanceGetBorrowListBean bean) {
                    lvFinance.onRefreshComplete();
                    tvMoney.setText("借款总额");
                    tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_6037f8));
                    tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_6037f8));
                    tvReceiverMoney.setText(bean.getBorrow_amount()+"元");
                    // Same page 0 clearing rule as above, applied to the borrow rows.
                    if (page==0&&borrowBeanList!=null && borrowBeanList.size()>0){
                        borrowBeanList.clear();
                    }
                    if(bean.getBorrow_list()!=null&& bean.getBorrow_list().size()>0) {
                        mEmptyView.setVisible(false);
                        borrowBeanList.addAll(bean.getBorrow_list());
                        page++;
                    }else{
                        if (page==0){
                            mEmptyView.setVisible(true).setFirstText("暂无内容") ;
                            mEmptyView.setVisible(true).setImageVisible(true)
                                    .setImage(R.drawable.yewugenzong);
                        }else {
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this, "暂无更多数据");
                        }
                    }
                    mBorrowAdapter.setDataSource(borrowBeanList);

                }

                @Override
                public void onFail(String msg, int nCode) {
                    lvFinance.onRefreshComplete();
                    // The retry in this error view also resets page to 0 before asking for borrow
                    // records again.
                    mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    page = 0;
                                    mFinanceBorrowListBiz.request(limit,page);
                                }
                            });
                }
            });
            mFinanceBorrowListBiz.request(limit,page);
        }
        // Both subscriptions go through addSubscription, are observed on the main thread so
        // dialogs can be shown, and ignore null or empty ids.
        addSubscription(Event.DELETEPRE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String getid) {
                if(!TextUtils.isEmpty(getid)) {
                    showDelDialog(getid);
                }
            }
        }));

        addSubscription(Event.CONFIRM.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String getid) {
                if(!TextUtils.isEmpty(getid)) {
                    // Only mode 0 asks to confirm a receipt. Every other mode, borrow mode
                    // included, gets the payment wording.
                    if (from==0){
                        showComfirmDialog(getid,"是否确认收款？");
                    }else{
                        showComfirmDialog(getid,"是否确认付款？");
                    }
                }
            }
        }));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title view is matched here but does nothing.
            case R.id.left_iv:
                break;
            case R.id.right_tv:
                // The add screen is chosen by mode, and only the accounts screen receives from.
                Intent intent = new Intent();
                if (from==1||from==0) {
                    intent.setClass(OAFinancePayOrReceiverActivity.this, OAFinanceAddAccountsActivity.class);
                    intent.putExtra("extra:from_where", from);
                }else{
                    intent.setClass(OAFinancePayOrReceiverActivity.this, OAFinanceAddLoanActivity.class);
                }

                // The request code is checked in onActivityResult, so an OK result from the add
                // screen reloads the list.
                startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            default:
                break;
        }
    }

    //标记删除
    public void showDelDialog(final String getid) {
        // A positive answer sends the delete request for the current mode. Its success resets page
        // to 0 and reloads the list; a failure is silently ignored.
        new CustomDialog.Builder(this)
                .setTitle("是否确认删除?")
                .setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (from==1||from==0) {
                                    new OAFinancialBiz(new OAFinancialBiz.Callback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            page = 0;
                                            mFinancePreRecordBiz.request(type,limit,page,1);
                                        }

                                        @Override
                                        public void onFailure(String msg, int nCode) {

                                        }
                                    }).deleteFinancialRecord(getid);
                                }else{
                                    new FinanceDeleteBorrowRecordBiz(new FinanceDeleteBorrowRecordBiz.OnListener() {
                                        @Override
                                        public void onSuccess() {
                                            page = 0;
                                            mFinanceBorrowListBiz.request(limit,page);
                                        }

                                        @Override
                                        public void onFail(String msg, int nCode) {

                                        }
                                    }).request(getid);
                                }
                                // The dialog is dismissed right after the request is sent, without
                                // waiting for the server's reply.
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    //确认付款或者收款
    public void showComfirmDialog(final String getid,String title) {
        // Shows the given title and, on a positive answer, confirms the record through
        // FinanceConfirmRecordBiz.
        new CustomDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In borrow mode no request is made, so the positive button only
                                // closes the dialog.
                                if (from==1||from==0) {
                                    // The record id is sent together with the mode's type code.
                                    // Success reloads from page 0, and failure shows the server
                                    // message in a toast.
                                    new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {

                                        @Override
                                        public void onSuccess() {
                                            page = 0;
                                            mFinancePreRecordBiz.request(type,limit,page,1);
                                        }

                                        @Override
                                        public void onFail(String msg, int nCode) {
                                            ToastUtil.show(OAFinancePayOrReceiverActivity.this,msg);
                                        }
                                    }).request(getid,type);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the refresh request code triggers a reload, which starts again at
        // page 0 for the current mode.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {
            if (from==1||from==0) {
                page = 0;
                mFinancePreRecordBiz.request(type,limit,page,1);
            }else{
                page = 0;
                mFinanceBorrowListBiz.request(limit,page);
            }
        }

    }
}
