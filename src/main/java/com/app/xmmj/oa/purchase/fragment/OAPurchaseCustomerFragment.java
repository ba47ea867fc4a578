/*
 * Shows a paged, pull-to-refresh list of purchase suppliers and lets the user filter it through a
 * two-level picker, by category or by tracker, and remove or delete entries with a long press.
 * initialize creates five biz objects, then requests the category list, the tracker list and the
 * first page of suppliers; the category callback builds the picker through initType. Every list
 * load ends in the GetPurchaseSupplierListBiz listener, which clears isrequest, replaces or
 * appends rows according to mPage and hands mList to the adapter. The active filter lives in
 * selectsecid and mgrouptypechoiceid, which setRequest reads for later pages and which
 * clear_search_tv and onPause reset. Permission flags come from static fields of
 * OAPurchaseStatisticalIndexActivity, and the unread count is pushed to the host through a cast to
 * that class.
 */
package com.app.xmmj.oa.purchase.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.xmmj.oa.purchase.activity.OAPurchaseDetailActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseSearchListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseIndexListAdapter;
import com.app.xmmj.oa.purchase.bean.OAPurchaseSupplierListBean;
import com.app.xmmj.oa.purchase.bean.SupplierTypeBean;
import com.app.xmmj.oa.purchase.biz.DeletePurchaseSupplierBiz;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierListBiz;
import com.app.xmmj.oa.purchase.biz.GetPurchaseTrackerBiz;
import com.app.xmmj.oa.purchase.biz.GetSupplierTypeListBiz;
import com.app.xmmj.oa.purchase.biz.RemovePurchaseSupplierBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the picker and search views and for item clicks on the supplier list; the
 * long-press listener is a separate anonymous class set in findView.
 */
public class OAPurchaseCustomerFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout mChoiceTyperl;
    private PullToRefreshListView mListView;
    /**
     * Next page to fetch, starting at 1; it advances only when a load returns at least one row,
     * and every reload from the top sets it back to 1 before a biz is called.
     */
    private int mPage = 1;
    /**
     * Rows per page for the supplier list; the same value is also sent as the size of the category
     * list request.
     */
    private int mPageSize = 50;
    /**
     * Rows shown so far across pages: a page-1 success clears it before adding, later pages append
     * to it.
     */
    private ArrayList<OAPurchaseSupplierListBean.SupplierBean> mList;
    private OAPurchaseIndexListAdapter mAdapter;

    private View mSelectTypeview;
    private TextView mClearTypetv;
    private View mSelectTypeEmptyview;
    private OAEmptyView mEmptyView;
    /**
     * True while a list request started by setRequest is in flight; both list callbacks set it
     * back to false, and setRequest returns at once while it is set.
     */
    private boolean isrequest = false;
    /**
     * Either "0" or "1", sent with each list request; setRequest is the only place that sets it,
     * so the direct requests in the picker and clear handlers rely on setRequest having run first,
     * as initialize does.
     */
    private String ispermission;

    private TitleBuilder mTitleBuilder;
    /**
     * Categories from the last successful type load; resetSecondType lists them after a "全部"
     * entry.
     */
    private ArrayList<SupplierTypeBean> mSupplierTypelist;
    /**
     * Trackers from GetPurchaseTrackerBiz; stays null until that load succeeds.
     */
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;
    private LinearLayout mSearchlay;

    private OAPurchaseCustomerSecondAdapter mSecondAdapter;
    private boolean ispause = false;
    private List<String> mtypeList = new ArrayList<>();
    private List<SupplierTypeBean> mSecondtypeList = new ArrayList<>();

    private ListView groupTypeLv;

    private ListView groupSecondTypeLv;

    private OAPurchaseCustomerLabelAdapter adapter;
    private String lable;
    private String mSecondLable;
    /**
     * Left-list position of the last second-level choice: 1 means setRequest filters by tracker,
     * any other value, including the initial -1, makes it filter by category.
     */
    private int mgrouptypechoiceid = -1;
    /**
     * Id of the chosen second-level row, or empty for no filter; choosing a "全部" row stores "0",
     * which is not empty and so is still sent as a filter value.
     */
    private String selectsecid = "";
    private String selectsecname = "";
    //弹窗
    private Dialog mCustomDialog;

    /**
     * Each biz is created in initialize, so handlers that call them must not run before it; the
     * delete and remove ones end either in a page-1 reload or a toast.
     */
    private GetPurchaseSupplierListBiz mPurchaseSupplierListBiz;
    private DeletePurchaseSupplierBiz mDeletePurchaseSupplierBiz;
    private RemovePurchaseSupplierBiz mRemovePurchaseSupplierBiz;
    private GetSupplierTypeListBiz mGetSupplierTypeListBiz;
    private GetPurchaseTrackerBiz mGetPurchaseTrackerBiz;

    public OAPurchaseCustomerFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_purchase_customer_list, container, false);
    }

    /**
     * Looks up the picker, search and list views and wires their listeners; the list adapter and
     * biz objects are created in initialize instead.
     */
    @Override
    protected void findView() {
        mChoiceTyperl = (RelativeLayout) findViewById(R.id.choice_type_view);
        mSearchlay = (LinearLayout) findViewById(R.id.search_lay);

        mSelectTypeview = findViewById(R.id.crm_search_type);
        mClearTypetv = (TextView) findViewById(R.id.clear_search_tv);
        mSelectTypeEmptyview = findViewById(R.id.search_type_empty);

        mSelectTypeview.setOnClickListener(this);
        mChoiceTyperl.setOnClickListener(this);
        mSearchlay.setOnClickListener(this);
        mClearTypetv.setOnClickListener(this);
        mSelectTypeEmptyview.setOnClickListener(this);


        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 only when no request is running; otherwise
                // setRequest below returns at once and mPage is left as it is.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads mPage, which the last non-empty success already advanced; after an empty
                // page it does not advance, so each later pull-up asks for the same page again.
                setRequest(mPage);
            }
        });

        // The long-press listener is set on the inner ListView returned by getRefreshableView
        // rather than on the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // List positions run one ahead of adapter indexes, so position - 1 picks the row;
                // the id is read into a final local before the dialog is built.
                final String supplierId = mAdapter.getItem(position - 1).getId();
                // Status 0 rows offer removal to any user, status 1 rows offer deletion only when
                // mPermission is set, and any other status shows no dialog.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(getContext()).setMessage("移除客户记录").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is the one of the row long-pressed, even if the list has
                            // reloaded while the dialog was open.
                            mRemovePurchaseSupplierBiz.request(supplierId);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    mCustomDialog.show();

                } else if (mAdapter.getItem(position - 1).getStatus() == 1) {
                    // Without mPermission a long press on a status 1 row shows nothing, yet it is
                    // still consumed below.
                    if (OAPurchaseStatisticalIndexActivity.mPermission) {
                        mCustomDialog = new CustomDialog.Builder(getContext()).setMessage("是否删除客户").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDeletePurchaseSupplierBiz.request(supplierId);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                        mCustomDialog.show();
                    }
                }
                // Returning true consumes the long press, so onItemClick does not also fire for
                // the same touch.
                return true;
            }
        });
    }

    /**
     * Builds the two-level picker: a left list with a category entry at index 0 and a tracker
     * entry at index 1, and a right list whose rows follow the left choice. It runs from the
     * category load callback, so each successful load, including those started by setRefresh,
     * creates fresh adapters and listeners. It needs mSupplierTypelist filled, since
     * resetSecondType copies it.
     */
    private void initType() {
        //左边
        mtypeList = new ArrayList<>();
        mtypeList.add("采购类别");
        mtypeList.add("负责人");

        // lable keeps the text of the left index-0 entry; clear_search_tv and onPause put the left
        // list back on it.
        lable = mtypeList.get(0);
        mSecondLable = "全部";

        groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
        adapter = new OAPurchaseCustomerLabelAdapter(getContext());
        groupTypeLv.setAdapter(adapter);
        adapter.setLable(lable);
        adapter.setSelectpos(0);
        adapter.setDataSource(mtypeList);

        // Picking a left entry only refills the right list; no supplier request is made until a
        // right row is chosen.
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.setLable(mtypeList.get(position));
                adapter.setSelectpos(position);

                mSecondtypeList = new ArrayList<>();
                mSecondAdapter.setSecondLable(mSecondLable);
                mSecondAdapter.setDatatype(position);

                // Index 0 shows "全部" followed by the categories; index 1 shows a "全部" tracker with
                // id "0" followed by whatever trackers have loaded.
                if (position == 0) {
                    resetSecondType();
                } else if (position == 1) {
                    ArrayList<OANewCRMCustomerTrackerBean> trackerlist = new ArrayList<>();
                    OANewCRMCustomerTrackerBean allTracker = new OANewCRMCustomerTrackerBean();
                    allTracker.setTracker_id("0");
                    allTracker.setTracker_name("全部");
                    trackerlist.add(0, allTracker);
                    if (mTrackerlist != null) {
                        trackerlist.addAll(mTrackerlist);
                    }

                    mSecondAdapter.setDataSource(trackerlist);
                }
                // Only the left adapter is notified here; the right adapter was already redrawn by
                // setSecondLable above.
                adapter.notifyDataSetChanged();

            }
        });

        groupSecondTypeLv = (ListView) findViewById(R.id.group_second_type_lv);
        mSecondAdapter = new OAPurchaseCustomerSecondAdapter(getContext());
        groupSecondTypeLv.setAdapter(mSecondAdapter);

        // Fills the right list with category rows before any left choice, matching the index-0
        // selection set above.
        resetSecondType();
        // Index 0 is the "全部" entry that resetSecondType always puts first, so the right list
        // starts with that row marked.
        mSecondLable = mSecondtypeList.get(0).getCategory_name();
        mSecondAdapter.setSecondLable(mSecondLable);

        groupSecondTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records which left list the row came from, so setRequest sends the id in the
                // same field on later pages.
                mgrouptypechoiceid = adapter.getSelectpos();
                // The cast must match the left selection: index 1 lists tracker beans, any other
                // index lists category beans.
                if (adapter.getSelectpos() == 1) {//负责人
                    selectsecid = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_id();
                    selectsecname = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_name();

                    // Reloads from page 1 by calling the biz directly rather than through
                    // setRequest, so isrequest is not raised for this load; tracker ids go in the
                    // fourth argument.
                    mPage = 1;
                    mPurchaseSupplierListBiz.request(ispermission, "", "", selectsecid, mPageSize, mPage);
                } else {
                    selectsecid = ((SupplierTypeBean) mSecondAdapter.getDataSource().get(position)).getId();
                    selectsecname = ((SupplierTypeBean) mSecondAdapter.getDataSource().get(position)).getCategory_name();

                    mPage = 1;
                    // Category ids go in the third argument, the same field the else branch of
                    // setRequest uses.
                    mPurchaseSupplierListBiz.request(ispermission, "", selectsecid, "", mPageSize, mPage);
                }

                // The chosen row is marked by its displayed name, so two rows with the same name
                // would be marked together.
                mSecondAdapter.setSecondLable(selectsecname);
                mSecondAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Starts a list load for mPage with the current filter unless one is already running; the page
     * argument is not read, and every caller passes mPage. Example: after picking a tracker with
     * id "7", mgrouptypechoiceid is 1 and selectsecid is "7", so a pull-up sends "7" in the
     * tracker field for the next page.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;

        // The value is "0" only when both flags are false; either flag alone gives "1".
        if (!OAPurchaseStatisticalIndexActivity.mPermission && !OAPurchaseStatisticalIndexActivity.mReadPermission) {
            ispermission = "0";
        } else {
            ispermission = "1";
        }

        if (!TextUtils.isEmpty(selectsecid)) {
            if (mgrouptypechoiceid == 1) {//负责人
                mPurchaseSupplierListBiz.request(ispermission, "", "", selectsecid, mPageSize, mPage);
            } else {
                mPurchaseSupplierListBiz.request(ispermission, "", selectsecid, "", mPageSize, mPage);
            }
        } else {
            // An empty selectsecid, as left by clearing or pausing, requests the list with neither
            // category nor tracker.
            mPurchaseSupplierListBiz.request(ispermission, "", "", "", mPageSize, mPage);
        }

    }

    /**
     * Creates the list adapter and all biz objects, then requests the category list, the tracker
     * list and the first supplier page.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        mList = new ArrayList<>();
        mAdapter = new OAPurchaseIndexListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mPurchaseSupplierListBiz = new GetPurchaseSupplierListBiz(new GetPurchaseSupplierListBiz.OnListener() {
            @Override
            public void onSuccess(OAPurchaseSupplierListBean list) {
                // Each success ends the refresh state, hides the picker and clears isrequest
                // before handling rows, so the next request can start.
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                isrequest = false;
                // A page-1 result replaces the rows: mList is cleared first, so reloads after a
                // filter change, delete or remove show only the new data.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }

                // A non-empty page is appended and advances mPage. Example: page 1 brings 50 rows
                // and mPage becomes 2; a pull-up then asks for page 2, and if that returns nothing
                // a toast is shown and mPage stays 2.
                if (list.getData() != null && list.getData().size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list.getData());
                    mPage++;
                } else {
                    // An empty first page shows the empty view with its image, and the cleared
                    // list still goes to the adapter below, so old rows disappear; an empty later
                    // page keeps the rows and only shows a toast.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(getContext(), "暂无更多数据");
                    }
                }
                // A positive unread count is formatted into the host's tip text, and zero or less
                // clears it; the cast needs the fragment to be hosted by
                // OAPurchaseStatisticalIndexActivity.
                if (list.getUnread_count() > 0) {
                    String defaultContent = String.format(getResources().getString(R.string.oa_message_tips_tv), list.getUnread_count());
                    ((OAPurchaseStatisticalIndexActivity) getActivity()).setMsgTips(defaultContent);
                } else {
                    ((OAPurchaseStatisticalIndexActivity) getActivity()).setMsgTips("");
                }

                // The same mList object is passed on every load, so the adapter always receives
                // the whole accumulated list.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure keeps the current rows and mPage, clears isrequest and turns the empty
                // view into a retry that reloads from page 1.
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });
        // Delete and remove are handled alike: success reloads page 1 through setRequest, so the
        // changed row drops out, and failure shows the returned error text.
        mDeletePurchaseSupplierBiz = new DeletePurchaseSupplierBiz(new DeletePurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        mRemovePurchaseSupplierBiz = new RemovePurchaseSupplierBiz(new RemovePurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        mGetSupplierTypeListBiz = new GetSupplierTypeListBiz(new GetSupplierTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<SupplierTypeBean> mList) {
                // The callback parameter shadows the mList field; only the category list is
                // changed here.
                mSupplierTypelist = new ArrayList<>();
                mSupplierTypelist.addAll(mList);
                // An empty category list leaves the picker as it was, so on the first load adapter
                // stays null.
                if (mSupplierTypelist != null && mSupplierTypelist.size() > 0) {
                    initType();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        mGetPurchaseTrackerBiz = new GetPurchaseTrackerBiz(new GetPurchaseTrackerBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> mList) {
                // The tracker list is only stored here; it is read when the user picks the second
                // left entry, and if that happens before this callback runs, only "全部" is listed.
                mTrackerlist = new ArrayList<>();
                mTrackerlist.addAll(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        // The category request reuses mPageSize and mPage, so on first start it asks for page 1
        // with size 50.
        mGetSupplierTypeListBiz.request(mPageSize, mPage);
        // The tracker request takes an int flag, 1 when either permission is set, the same rule
        // setRequest uses for its string.
        int permission = 0;
        if (OAPurchaseStatisticalIndexActivity.mPermission || OAPurchaseStatisticalIndexActivity.mReadPermission) {
            permission = 1;
        }
        mGetPurchaseTrackerBiz.request(permission);
        setRequest(mPage);
    }


    /**
     * Reloads from scratch: categories, whose success rebuilds the picker, trackers and page 1 of
     * the list; the list load goes through setRequest, so it is skipped while one is running.
     */
    public void setRefresh() {
        mPage = 1;
        mGetSupplierTypeListBiz.request(mPageSize, mPage);

        int permission = 0;
        if (OAPurchaseStatisticalIndexActivity.mPermission || OAPurchaseStatisticalIndexActivity.mReadPermission) {
            permission = 1;
        }
        mGetPurchaseTrackerBiz.request(permission);

        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker is shown and hidden by visibility alone; its contents are left as they
            // are.
            case R.id.choice_type_view:
                if (mSelectTypeview.getVisibility() == View.GONE) {
                    mSelectTypeview.hasFocus();
                    mSelectTypeview.setVisibility(View.VISIBLE);
                    mListView.clearFocus();
                } else {
                    mSelectTypeview.clearFocus();
                    mListView.hasFocus();
                    mSelectTypeview.setVisibility(View.GONE);
                }
                break;
            // Opens the message list, passing both permission flags as extras.
            case R.id.crm_index_new_tips_tv:
                Intent newMessageIntent = new Intent(getContext(), OACRMNewMessageListActivity.class);
                newMessageIntent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
                newMessageIntent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
                startActivity(newMessageIntent);
                break;
            // Clears the filter: empties the chosen id and name, sets both lists back to their
            // first entries and reloads page 1 with no filter. It calls the biz directly,
            // bypassing the isrequest guard, and assumes initType has already built adapter and
            // mSecondAdapter.
            case R.id.clear_search_tv:
                selectsecid = "";
                selectsecname = "";
                mSecondLable = "全部";
                mSecondAdapter.setSecondLable(mSecondLable);

                adapter.setLable(lable);
                adapter.setSelectpos(0);
                resetSecondType();

                mPage = 1;
                mPurchaseSupplierListBiz.request(ispermission, "", "", "", mPageSize, mPage);
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
            case R.id.search_type_empty:
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
            // Both search views open the same search screen with the permission flags.
            case R.id.logsearchLay:
            case R.id.search_lay:
                Intent searchIntent = new Intent(getContext(), OAPurchaseSearchListActivity.class);
                searchIntent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
                searchIntent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
                startActivity(searchIntent);
                break;
        }
    }


    /**
     * Opens the detail screen only for status 1 rows, passing the row id as extra:user_id; other
     * rows get a toast. position - 1 maps the list position to the adapter index, as in the
     * long-press handler.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.getDataSource().get(position - 1).getStatus() == 1) {
            Intent detailIntent = new Intent(getContext(), OAPurchaseDetailActivity.class);
            detailIntent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            detailIntent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
            detailIntent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
            startActivity(detailIntent);
        } else {
            ToastUtil.show(getContext(), "您已不再负责该客户资料");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops the current filter and hides the picker. mSecondLable, the
        // left selection and the page go back to their defaults, while mList keeps the old
        // filtered rows until the next load.
        ispause = true;
        mSelectTypeview.clearFocus();
        mSelectTypeview.setVisibility(View.GONE);
        selectsecid = "";
        selectsecname = "";
        mPage = 1;

        mSecondLable = "全部";
        // The null checks matter because onPause can come before the category load has built the
        // picker; a non-null adapter also means mSupplierTypelist is filled, which resetSecondType
        // needs.
        if (mSecondAdapter != null) {
            mSecondAdapter.setSecondLable(mSecondLable);
        }

        if (adapter != null) {
            adapter.setLable(lable);
            adapter.setSelectpos(0);
            resetSecondType();
        }
    }

    /**
     * Rebuilds the right list as a "全部" category with id "0" followed by every loaded category and
     * makes it the right adapter's data; mSupplierTypelist must be non-null, since its contents
     * are copied.
     */
    private void resetSecondType() {
        mSecondtypeList = new ArrayList<>();
        SupplierTypeBean allType = new SupplierTypeBean();
        allType.setId("0");
        allType.setCategory_name("全部");
        allType.setSort("0");
        mSecondtypeList.add(allType);
        mSecondtypeList.addAll(mSupplierTypelist);
        mSecondAdapter.setDataSource(mSecondtypeList);
    }


    /**
     * Left-hand adapter of plain strings that marks the entry equal to lable.
     */
    public class OAPurchaseCustomerLabelAdapter extends BaseAbsAdapter<String> {
        private String lable;

        public void setLable(String lable) {
            this.lable = lable;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }

        /**
         * Index of the chosen left entry; the right-list handler reads it to pick the filter field
         * and the bean type to cast to.
         */
        private int selectpos;

        public int getSelectpos() {
            return selectpos;
        }

        public void setSelectpos(int selectpos) {
            // mgrouptypechoiceid, which setRequest reads to choose the filter field, is taken
            // from this position only when a second-level item is chosen.
            this.selectpos = selectpos;
        }

        public OAPurchaseCustomerLabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            String msupplierType = getItem(position);

            // A new row view is inflated only when no recycled one is given; the holder keeps its
            // text view.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
                holder.warehouseTypeNameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.warehouseTypeNameTv.setText(msupplierType);

            // The row whose text equals lable is drawn blue on white and the others grey on the
            // app background; selectpos plays no part in drawing. lable must be set before rows
            // are drawn.
            if (lable.equals(msupplierType)) {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                convertView.setBackgroundResource(R.color.white);

            } else {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                convertView.setBackgroundResource(R.color.app_background);
            }
            return convertView;
        }

        private final class Holder {
            public TextView warehouseTypeNameTv;
        }
    }


    /**
     * Right-hand adapter that holds either category or tracker beans, so it is raw-typed and
     * getView tells the kinds apart by class.
     */
    public class OAPurchaseCustomerSecondAdapter extends BaseAbsAdapter {
        /**
         * Name of the marked row; getView calls equals on it, so it must be set before rows are
         * drawn.
         */
        private String msecondable;
        private int datatype = 0;

        public OAPurchaseCustomerSecondAdapter(Context context) {
            super(context);
        }

        /**
         * Stores the name and redraws all rows, which is how a new choice moves the mark.
         */
        public void setSecondLable(String lable) {
            this.msecondable = lable;
            notifyDataSetChanged();
        }

        public String getMsecondable() {
            return msecondable;
        }

        public void setMsecondable(String msecondable) {
            this.msecondable = msecondable;
        }

        public int getDatatype() {
            return datatype;
        }

        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_second_type, null);

                holder.financeSecondTypeNameTv = (TextView) convertView.findViewById(R.id.finance_second_type_name_tv);
                holder.financeSecondTipstv = (TextView) convertView.findViewById(R.id.check_tips_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Category rows show category_name and tracker rows tracker_name; the row whose name
            // equals msecondable gets blue text and the check tip, the rest grey text with the tip
            // hidden but still taking its space.
            if (getItem(position) instanceof SupplierTypeBean) {
                SupplierTypeBean supplierType = (SupplierTypeBean) getItem(position);
                holder.financeSecondTypeNameTv.setText(supplierType.getCategory_name());
                if (msecondable.equals(supplierType.getCategory_name())) {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                    holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                } else {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                    holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                }
            } else if (getItem(position) instanceof OANewCRMCustomerTrackerBean) {
                OANewCRMCustomerTrackerBean tracker = (OANewCRMCustomerTrackerBean) getItem(position);
                holder.financeSecondTypeNameTv.setText(tracker.getTracker_name());
                if (msecondable.equals(tracker.getTracker_name())) {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                    holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                } else {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                    holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }


        private final class Holder {
            public TextView financeSecondTypeNameTv;
            public TextView financeSecondTipstv;
        }
    }
}
