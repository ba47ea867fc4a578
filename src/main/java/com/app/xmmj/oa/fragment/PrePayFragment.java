/*
 * Shows a paged, pull-to-refresh list of pre-received or pre-paid finance records; the
 * "extra:from_where" argument picks the side, with 0 giving type "-1" and any other value "-2".
 * Pull-down reloads from page 0, while pull-up asks for the page held in the page counter, which
 * onSuccess advances only after a non-empty page. Event bus subscriptions open confirm or delete
 * dialogs for a record id, and after a successful confirm or delete the list reloads from page 0.
 * Each response also publishes the side's total amount on Event.PREMONEY.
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

/**
 * 描述：预收款，预付款Fragment
 */

public class PrePayFragment extends BaseFragment {
    private View view;
    private PullToRefreshListView lvFinance;
    private FinancePayOrReceiverAdapter mAdapter;
    private FinancePreRecordBiz mFinancePreRecordBiz;
    private int from;//来自哪里： 预付款  预收款
    private String type;//-1预收款   -2  预付款
    private int current;
    /**
     * Number of records asked for per page.
     */
    private int limit = 30;
    /**
     * Zero-based index of the next page to fetch; reset to 0 for a full reload.
     */
    private int page = 0;
    private int status = 1;
    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private TextView mEmptyView;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        view = inflater.inflate(R.layout.fragment_oa_finance_pre_pay, container, false);
        return view;
    }


    @Override
    protected void findView() {
        // getArguments() must supply a bundle here, or this line throws before any view is found.
        from = getArguments().getInt("extra:from_where");
        current = getArguments().getInt("extra:from_current");
        if (from == 0) {
            type = "-1";
        } else {
            type = "-2";
        }
        lvFinance = view.findViewById(R.id.lvFinance);
        // BOTH turns on pull-down reload and pull-up loading of the next page.
        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = view.findViewById(R.id.tvEmpty);
    }

    @Override
    protected void initialize() {
        /**
         * 初始化adapter
         */
        mAdapter = new FinancePayOrReceiverAdapter(getActivity(), from);
        lvFinance.setAdapter(mAdapter);
        /**
         * 设置列表刷新
         */
        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                setRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current page counter; after a first page arrives it is 1, so pull-up
                // fetches page 1 and the result is appended.
                mFinancePreRecordBiz.request(type, limit, page, status);
            }
        });
        /**
         * 确认收款、付款事件
         */
        addSubscription(Event.CONFIRM.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String idId) {
                // Empty ids are ignored; the dialog wording follows the side, receipt when from is
                // 0 and payment otherwise.
                if (!TextUtils.isEmpty(idId)) {
                    if (from == 0) {
                        showComfirmDialog(idId, "是否确认收款？");
                    } else {
                        showComfirmDialog(idId, "是否确认付款？");
                    }
                }
            }
        }));
        /**
         * 删除预收款
         */
        addSubscription(Event.DELETEPRE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String idId) {
                // Both delete events open the same dialog, and the delete call it makes does not
                // depend on which event fired.
                if (!TextUtils.isEmpty(idId)) {
                    showDelDialog(idId);
                }
            }
        }));
        /**
         * 删除预付款
         */
        addSubscription(Event.DELETEPRE_PAY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String idId) {
                if (!TextUtils.isEmpty(idId)) {
                    showDelDialog(idId);
                }
            }
        }));
        /**
         * 设置数据回掉
         */
        mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
            @Override
            public void onSuccess(FinancePreRecordBean record) {
                // The refresh indicator is stopped first so it never stays spinning, whatever the
                // response holds.
                lvFinance.onRefreshComplete();
                if (from == 0) {
                    Event.PREMONEY.onNext(record.getIncome_amount());
                } else {
                    Event.PREMONEY.onNext(record.getPay_amount());
                }
                // Page 0 means a full reload, so previously accumulated records are discarded
                // before new ones are added.
                if (page == 0) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                }
                // A non-empty page is appended and the counter advances, for example from 0 to 1
                // after the first 30 records; an empty page leaves the counter as is and shows the
                // empty view on page 0 or a no-more-data toast otherwise.
                if (record.getData() != null && record.getData().size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    dataBeanList.addAll(record.getData());
                    page++;
                } else {
                    if (page == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), "暂无更多数据");
                    }
                }
                // The adapter always receives the whole accumulated list, not just the latest
                // page.
                mAdapter.setDataSource(dataBeanList);
            }

            @Override
            public void onFail(String message, int code) {
                // On failure only the indicator stops; the list and page counter stay as they
                // were.
                lvFinance.onRefreshComplete();
            }
        });
        // The first load runs only after mFinancePreRecordBiz exists, because setRefresh and the
        // pull listener both call it.
        setRefresh();
    }

    /**
     * fragment 刷新
     */
    public void setRefresh() {
        page = 0;
        mFinancePreRecordBiz.request(type, limit, page, status);
    }
    /**
     * 删除数据
     */
    public void showDelDialog(String idId) {
        new CustomDialog.Builder(getActivity())
                .setTitle("是否确认删除?")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 删除
                         */
                        if (from == 1 || from == 0) {
                            // Deletion runs only when from is 0 or 1; any other value just closes
                            // the dialog.
                            new OAFinancialBiz(new OAFinancialBiz.Callback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    // After a delete the list reloads from the first page so the
                                    // removed record disappears.
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFailure(String message, int code) {
                                }
                            }).deleteFinancialRecord(idId);
                        }
                        // The dialog closes right after the request is sent, without waiting for
                        // its result.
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
     * 确认收款 付款
     */
    public void showComfirmDialog(String idId, String str) {
        new CustomDialog.Builder(getActivity())
                .setTitle(str)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm request carries type along with the id, so the same call
                        // serves both receipts and payments.
                        if (from == 1 || from == 0) {
                            new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {
                                @Override
                                public void onSuccess() {
                                    // A successful confirm reloads from page 0 so the changed
                                    // record shows its new state.
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFail(String message, int code) {
                                    ToastUtil.show(getActivity(), message);
                                }
                            }).request(idId, type);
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
