/*
 * Shows a pull-to-refresh, paged list of pending finance records, loaded through
 * FinancePreRecordBiz. They are receipts when the argument extra:from_where is 0 and payments
 * otherwise. That from value picks the type code sent with list and confirm requests ("-1" or
 * "-2") and which total goes out on Event.PREMONEY. Pages start at 0 with 30 rows per request and
 * status 2; a response at page 0 replaces the list, and any non-empty response advances page.
 * Confirm requests arrive on the CONFIRM_PAY event and, once accepted in a dialog and completed,
 * reload from page 0.
 */
package com.app.xmmj.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinancePayOrReceiverAdapter;
import com.app.xmmj.oa.bean.FinancePreRecordBean;
import com.app.xmmj.oa.biz.FinanceConfirmRecordBiz;
import com.app.xmmj.oa.biz.FinancePreRecordBiz;
import com.app.xmmj.oa.biz.OAFinancialBiz;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayFragment extends BaseFragment{

    private View view;
    private PullToRefreshListView lvFinance;

    private FinancePreRecordBiz mFinancePreRecordBiz;

    private FinancePayOrReceiverAdapter mAdapter;

    /**
     * page is the page the next request asks for, counted from 0; onSuccess advances it only after
     * a non-empty response.
     */
    private int limit = 30,page = 0,status=2;

    private String type;

    /**
     * 0 selects receipts and any other value selects payments; the value is also handed to the
     * adapter.
     */
    private int from;

    private TextView mEmptyView;

    private int current;
    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        view = inflater.inflate(R.layout.fragment_oa_finance_pre_pay,container,false);
        return view;
    }

    @Override
    protected void findView() {

        // The fragment must be given an argument bundle, since getArguments() returning null would
        // throw NullPointerException here; a missing from_where reads as 0.
        from = getArguments().getInt("extra:from_where");

        current = getArguments().getInt("extra:from_current");

        // Example: from 0 gives type "-1" and income totals, and from 1 gives "-2" and pay totals.
        if (from == 0){
            type = "-1";
        }else {
            type = "-2";
        }

        lvFinance = (PullToRefreshListView) view.findViewById(R.id.lvFinance);

        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);

        mEmptyView = (TextView) view.findViewById(R.id.tvEmpty);

    }

    @Override
    protected void initialize() {

        mAdapter = new FinancePayOrReceiverAdapter(getActivity(),from);

        lvFinance.setAdapter(mAdapter);

        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                setRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current page without resetting it; after a first response of 30
                // rows page is 1, so this fetches the second page.
                mFinancePreRecordBiz.request(type,limit,page,status);
            }
        });

        // CONFIRM_PAY carries a record id; it is observed on the main thread so the dialog can be
        // shown, and an empty id is ignored.
        addSubscription(Event.CONFIRM_PAY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if(!TextUtils.isEmpty(id)){
                    if (from == 0){
                        showComfirmDialog(id,"是否确认收款？");
                    }else{
                        showComfirmDialog(id,"是否确认付款？");
                    }
                }
            }
        }));

        mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
            @Override
            public void onSuccess(FinancePreRecordBean preRecordBean) {
                lvFinance.onRefreshComplete();
                if (from == 0){
                    Event.PREMONEY.onNext(preRecordBean.getIncome_amount());
                }else{
                    Event.PREMONEY.onNext(preRecordBean.getPay_amount());
                }
                // Page 0 means a fresh load, so earlier rows are dropped before appending.
                if (page ==0 && dataBeanList != null && dataBeanList.size() > 0){
                    dataBeanList.clear();
                }
                // An empty response at page 0 shows the empty text. On later pages it only toasts
                // that there is no more data and leaves page unchanged, so the next pull-up asks
                // for the same page.
                if (preRecordBean.getData() != null && preRecordBean.getData().size() > 0){
                    mEmptyView.setVisibility(View.GONE);
                    dataBeanList.addAll(preRecordBean.getData());
                    page ++;
                }else{
                    if (page == 0){
                        mEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        ToastUtil.show(getActivity(),"暂无更多数据");
                    }
                }
                mAdapter.setDataSource(dataBeanList);
            }

            @Override
            public void onFail(String msg, int errorCode) {

                // A failure only stops the pull indicator; the list, page and empty view stay as
                // they were.
                lvFinance.onRefreshComplete();
            }
        });

        // Runs after mFinancePreRecordBiz is assigned, since setRefresh dereferences it.
        setRefresh();


    }

    /**
     * Public reload that resets to page 0 and requests it; onSuccess at page 0 then replaces the
     * list.
     */
    public void setRefresh(){
        page = 0;
        mFinancePreRecordBiz.request(type,limit,page,status);
    }

    /**
     * Asks before deleting. On confirm with from 0 or 1 it calls deleteFinancialRecord and reloads
     * from page 0 on success, while a failed delete leaves the list as is. The dialog closes
     * either way.
     */
    public void showDelDialog(String id){
        new CustomDialog.Builder(getActivity())
                .setTitle("是否确认删除?")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (from == 1||from == 0) {
                            OAFinancialBiz financialBiz = new OAFinancialBiz(new OAFinancialBiz.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFailure(String msg, int errorCode) {

                                }
                            });
                            financialBiz.deleteFinancialRecord(id);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The dialog title is the caller's message. On confirm with from 0 or 1, the record id and
     * type go to FinanceConfirmRecordBiz; success reloads from page 0 and failure toasts the
     * returned message.
     */
    public void showComfirmDialog(String id,String message){
        new CustomDialog.Builder(getActivity())
                .setTitle(message)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (from == 1||from == 0) {
                            FinanceConfirmRecordBiz confirmRecordBiz = new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {
                                @Override
                                public void onSuccess() {
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFail(String msg, int errorCode) {
                                    ToastUtil.show(getActivity(),msg);
                                }
                            });

                            confirmRecordBiz.request(id,type);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create().show();
    }


}
