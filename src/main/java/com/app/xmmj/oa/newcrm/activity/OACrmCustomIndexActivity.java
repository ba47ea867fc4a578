/*
 * Shows a pull-to-refresh, paged list of CRM customers for the year and month passed in the
 * intent, with a two-level filter panel above it. initialize wires callbacks for the list, remove
 * and delete requests and four lookups (sources, categories, intentions, trackers), starts those
 * lookups and loads the first page. The category callback builds the filter panel through
 * initType. The filter state (mgrouptypechoiceid, selectsecid) is written by second-level clicks
 * and read by setRequest, and the clear button and onPause reset it. mPage advances only after a
 * non-empty page, and isrequest makes setRequest ignore calls until the running list request
 * finishes.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.bean.CustomSourceBean;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.app.xmmj.oa.biz.DeleteCrmCustomerBiz;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.biz.GetCustomerCategryBiz;
import com.app.xmmj.oa.biz.GetCustomerSourceBiz;
import com.app.xmmj.oa.biz.RemoveCrmCustomerList;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The title's back button, the filter panel views and list row taps all arrive at this activity's
 * onClick and onItemClick. Long presses and the two filter lists have their own listeners.
 */
public class OACrmCustomIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private TitleBuilder mTitleBuilder;

    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    private ArrayList<CrmIndexListBean> mList;
    private OAEmptyView mEmptyView;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private Dialog mCustomDialog;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;

    private RelativeLayout mChoiceTyperl;
    private LinearLayout mSearchlay;


    /**
     * Next page to request. It is set back to 1 for a fresh load and incremented in onSuccess only
     * when rows come back. For example, after pages 1 and 2 have loaded it holds 3.
     */
    private int mPage = 1;
    /**
     * Sent as the page size only to the three lookup requests. The customer list request does not
     * receive it.
     */
    private int mPageSize = 50;
    private View mSelectTypeview;
    private View mSelectTypeEmptyview;
    private TextView mClearTypetv;

    /**
     * Set by setRequest and cleared by both list callbacks. While it is true, setRequest returns
     * without sending anything.
     */
    private boolean isrequest = false;
    private boolean ispause = false;


    //标签类型
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;

    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;
    /**
     * First-level labels in a fixed order: 0 category, 1 intention, 2 source, 3 tracker. The same
     * indexes are used for the second adapter's datatype and for mgrouptypechoiceid, so reordering
     * here changes which filter slot a choice is sent in.
     */
    private List<String> mtypeList = new ArrayList<>();
    /**
     * Backs the second-level list for categories, intentions and sources. Tracker rows go straight
     * to the adapter, so clicks always read the adapter's data rather than this list.
     */
    private List<OANewCrmSelectTypeBean> mSecondtypeList = new ArrayList<>();
    private OACrmCustomerLabelAdapter adapter;
    private OACrmCustomerSecondAdapter mSecondAdapter;
    private ListView groupTypeLv;
    private ListView groupSecondTypeLv;
    /**
     * The highlighted first-level label, which is matched by text in
     * OACrmCustomerLabelAdapter.getView.
     */
    private String lable;
    /**
     * The second-level text to highlight. Every row whose displayed name equals it is drawn as
     * selected.
     */
    private String mSecondLable;

    /**
     * Stays at -1 until a second-level item is picked, then takes the first-level position at that
     * moment. Switching tabs without picking a row leaves the old slot in place.
     */
    private int mgrouptypechoiceid = -1;
    /**
     * An empty value means no filter. Choosing a "全部" row stores its id "0", which is not empty,
     * so setRequest still sends "0" in the chosen slot.
     */
    private String selectsecid = "";
    private String selectsecname = "";


    /**
     * Set to "1" or "0" only in setRequest. The filter click handlers and the clear button reuse
     * whatever value was stored last.
     */
    private String ispermission;

    /**
     * Read from the intent extras in findView and passed unchanged with every customer list
     * request.
     */
    private String year_id;
    private String month_id;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.fragment_crm_customer_list);
    }

    @Override
    protected void findView() {
        year_id = getIntent().getStringExtra("extra:year");
        month_id = getIntent().getStringExtra("extra:month");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("总客户数")
                .build();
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
        // BOTH turns on pull-down (reload) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down goes back to page 1 only when no request is running. If one is
                // running, setRequest below returns at once and mPage is left alone.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for mPage, which onSuccess has already moved past the last page that
                // returned rows.
                setRequest(mPage);
            }
        });

        //长按移除或删除客户
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Positions from the refreshable view are one ahead of the adapter, so position 1
                // maps to adapter item 0.
                final String customerId = mAdapter.getItem(position - 1).getId();
                // Status 0 offers removal. Status 1 offers deletion, but only with edit
                // permission. Any other case shows no dialog, yet the method still returns true
                // and consumes the long press, so no item click follows.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Its success callback reloads page 1, keeping the current
                                    // filter.
                                    mRemoveCrmCustomerList.request(customerId);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteCrmCustomerBiz.request(customerId);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    mCustomDialog.show();
                }
                return true;
            }
        });
    }

    /**
     * Called from the category lookup's success callback, so each category response rebuilds both
     * filter lists, their adapters and their listeners. resetSecondType below relies on
     * mCategorylist having just been set.
     */
    private void initType() {
        mtypeList = new ArrayList<>();
        mtypeList.add("客户类别");
        mtypeList.add("业务意向");
        mtypeList.add("客户来源");
        mtypeList.add("负责人");
        // The panel opens on the category tab, with "全部" as the selected second-level text.
        lable = mtypeList.get(0);
        mSecondLable = "全部";
        groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
        adapter = new OACrmCustomerLabelAdapter(this);
        groupTypeLv.setAdapter(adapter);
        adapter.setLable(lable);
        adapter.setSelectpos(0);
        adapter.setDataSource(mtypeList);
        //第一级标签
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setLable(mtypeList.get(position));
                adapter.setSelectpos(position);

                mSecondtypeList = new ArrayList<>();
                // The highlight text is carried over from before, so rows whose name matches it
                // show as selected in the new tab.
                mSecondAdapter.setSecondLable(mSecondLable);
                mSecondAdapter.setDatatype(position);

                if (position == 0) {//客户类别
                    resetSecondType();
                }
                //业务意向
                else if (position == 1) {
                    OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                    bean.setId("0");
                    bean.setIntention_name("全部");
                    bean.setSort("0");

                    mSecondtypeList.add(bean);
                    // If that lookup has not succeeded yet, the tab shows only the "全部" row.
                    if (mIntentionlist != null) {
                        mSecondtypeList.addAll(mIntentionlist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                }
                //客户来源
                else if (position == 2) {
                    OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                    bean.setId("0");
                    bean.setSource_name("全部");
                    bean.setSort("0");

                    mSecondtypeList.add(bean);
                    if (mSourcetypelist != null) {
                        mSecondtypeList.addAll(mSourcetypelist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                }
                //负责人
                else if (position == 3) {
                    // Tracker rows use a different bean type. The second adapter tells the two
                    // types apart with instanceof, so datatype does not matter for them.
                    ArrayList<OANewCRMCustomerTrackerBean> templist = new ArrayList<>();
                    OANewCRMCustomerTrackerBean bean = new OANewCRMCustomerTrackerBean();
                    bean.setTracker_id("0");
                    bean.setTracker_name("全部");

                    templist.add(0, bean);
                    if (mTrackerlist != null) {
                        templist.addAll(mTrackerlist);
                    }

                    mSecondAdapter.setDataSource(templist);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // mSecondAdapter has to exist before resetSecondType runs, because that method writes into
        // it. The first-level listener above only runs after a later click, by which time it has
        // been created.
        groupSecondTypeLv = (ListView) findViewById(R.id.group_second_type_lv);
        mSecondAdapter = new OACrmCustomerSecondAdapter(this);
        groupSecondTypeLv.setAdapter(mSecondAdapter);
        //第二级标签
        resetSecondType();

        // Entry 0 is always the "全部" bean added by resetSecondType, so this sets mSecondLable to
        // "全部".
        mSecondLable = mSecondtypeList.get(0).getCategory_name();
        mSecondAdapter.setSecondLable(mSecondLable);
        //第二级标签点击效果
        groupSecondTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first-level tab becomes the active filter slot only at this point.
                // setRequest reads it on later page loads.
                mgrouptypechoiceid = adapter.getSelectpos();
                if (adapter.getSelectpos() == 3) {//负责人
                    // This cast holds because tab 3 fills the adapter only with tracker beans.
                    selectsecid = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_id();
                    selectsecname = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_name();

                    // The filter arguments after ispermission are, in order: an unused "",
                    // category, intention, source, tracker. Picking tracker id "5" sends ("", "",
                    // "", "", "5") for page 1. These calls bypass setRequest and do not set
                    // isrequest.
                    mPage = 1;
                    mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", selectsecid, mPage,year_id,month_id);
                } else {
                    selectsecid = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getId();
                    if (adapter.getSelectpos() == 2) {//客户来源
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getSource_name();

                        mPage = 1;
                        // For example, source id "7" goes in the fourth filter argument: ("", "",
                        // "", "7", "").
                        mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, "", mPage,year_id,month_id);
                    } else if (adapter.getSelectpos() == 0) {//客户类别
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getCategory_name();

                        mPage = 1;
                        mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", "", mPage,year_id,month_id);
                    } else if (adapter.getSelectpos() == 1) {//业务意向
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getIntention_name();

                        mPage = 1;
                        mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", "", mPage,year_id,month_id);
                    }
                }
                // The highlight is matched by name, so two rows with the same name both appear
                // selected.
                mSecondAdapter.setSecondLable(selectsecname);
                mSecondAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Sends one list request for the given page. It uses the stored filter slot and id, or no
     * filter at all when selectsecid is empty. Callers reset mPage beforehand when they want a
     * fresh list.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // Either edit or read permission on the index screen gives "1".
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            ispermission = "1";
        } else {
            ispermission = "0";
        }

        // selectsecid and mgrouptypechoiceid are written together in the second-level handler, so
        // a non-empty id always comes with a slot from 0 to 3.
        if (!TextUtils.isEmpty(selectsecid)) {
            if (mgrouptypechoiceid == 3) {
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", selectsecid, mPage,year_id, month_id);
            } else if (mgrouptypechoiceid == 2) {
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, "", page,year_id, month_id);
            } else if (mgrouptypechoiceid == 0) {
                mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", "", page,year_id, month_id);
            } else if (mgrouptypechoiceid == 1) {
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", "", page,year_id, month_id);
            }
        } else {
            mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", "", page,year_id, month_id);
        }

    }

    @Override
    protected void initialize() {

        // Every callback is created before the first requests at the end of this method are sent.
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<CrmIndexListBean>();
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {

            @Override
            public void onSuccess(List<CrmIndexListBean> list, int assessTotal) {
                // Each result ends the refresh animation and closes the filter panel.
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);

                isrequest = false;
                // Page 1 replaces the rows and later pages append to them. For example, page 1
                // with 30 rows clears the list, adds 30 rows and sets mPage to 2. If the next
                // pull-up returns nothing, a toast appears and mPage stays 2.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    mPage++;
                } else {
                    // An empty first page shows the empty view, while an empty later page only
                    // shows a toast.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OACrmCustomIndexActivity.this, "暂无更多数据");
                    }
                }
                // The same mList instance is passed every time, so the adapter always sees the
                // accumulated rows.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                isrequest = false;
                // Tapping the error view restarts from page 1 through setRequest, keeping the
                // current filter.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });


        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // Reloads page 1 after a deletion, with the same filter as before.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });

        mRemoveCrmCustomerList = new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });

        // The result is copied into a new list. It is read only when the intention tab is opened.
        mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {

            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> list) {
                mIntentionlist = new ArrayList<OANewCrmSelectTypeBean>();
                mIntentionlist.addAll(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });

        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {

            @Override
            public void onSuccess(List<CustomSourceBean> list) {
                // Source beans are converted to select-type beans so the second adapter can show
                // them with datatype 2.
                mSourcetypelist = new ArrayList<OANewCrmSelectTypeBean>();
                if (list != null && list.size() > 0) {
                    for (CustomSourceBean bean : list) {
                        OANewCrmSelectTypeBean nbean = new OANewCrmSelectTypeBean();
                        nbean.setId(bean.getId());
                        nbean.setSource_name(bean.getSource_name());
                        nbean.setSort(bean.getSort());

                        mSourcetypelist.add(nbean);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });


        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {

            @Override
            public void onSuccess(List<CustomerCategoryBean> list) {
                // Categories are converted the same way, and only afterwards is the panel built.
                // If this lookup fails, initType never runs and the filter adapters stay null.
                mCategorylist = new ArrayList<OANewCrmSelectTypeBean>();
                if (list != null && list.size() > 0) {
                    for (CustomerCategoryBean bean : list) {
                        OANewCrmSelectTypeBean nbean = new OANewCrmSelectTypeBean();
                        nbean.setId(bean.getId());
                        nbean.setCategory_name(bean.getCategory_name());
                        nbean.setSort(bean.getSort());

                        mCategorylist.add(nbean);
                    }
                }
                initType();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });
        mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(new GetCustomerTrackerBiz.OnListener() {

            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> list) {
                // Replaced on each success and shown under tab 3 behind a "全部" entry with id "0".
                mTrackerlist = new ArrayList<OANewCRMCustomerTrackerBean>();
                mTrackerlist.addAll(list);

            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            }
        });

        // At this point mPage is still 1, so each lookup asks for page 1 with a page size of 50.
        mGetCustomerSourceBiz.request(mPageSize, mPage);

        mGetCustomerCategryBiz.request(mPageSize, mPage);

        mGetCustomerIntentionBiz.request(mPageSize, mPage);

        // This local boolean hides the String field of the same name. Here it only picks the
        // tracker request type: 1 with either permission, otherwise 0.
        boolean ispermission = OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission;//权限
        int ntype = 0;
        if (ispermission) {
            ntype = 1;
        } else {
            ntype = 0;
        }
        mGetCustomerTrackerBiz.request(ntype);


        // The first customer list load. It sets isrequest, so pull gestures are ignored until it
        // finishes.
        setRequest(mPage);
    }

    /**
     * Restarts the lookups and reloads page 1. If a list request is still running, setRequest
     * skips the reload.
     */
    public void setRefresh() {
        mPage = 1;
        mGetCustomerSourceBiz.request(mPageSize, mPage);

        mGetCustomerCategryBiz.request(mPageSize, mPage);

        mGetCustomerIntentionBiz.request(mPageSize, mPage);

        boolean ispermission = OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission;//权限
        int ntype = 0;
        if (ispermission) {
            ntype = 1;
        } else {
            ntype = 0;
        }
        mGetCustomerTrackerBiz.request(ntype);

        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Handles the buttons registered in findView and the title's left button, as well as a few
        // other ids.
        switch (v.getId()) {
            case R.id.crm_index_new_tips_tv:
                intent = new Intent(this, OACRMNewMessageListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;

            case R.id.search_lay:
            case R.id.logsearchLay:
                intent = new Intent(this, OANewCRMSearchListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
            case R.id.right_iv:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            // Clearing resets the filter to its defaults and reloads page 1 without a filter. The
            // second-level list goes back to the categories, with "全部" highlighted.
            case R.id.clear_search_tv:
                selectsecid = "";
                selectsecname = "";
                mSecondLable = "全部";
                mSecondAdapter.setSecondLable(mSecondLable);
                adapter.setLable(lable);
                adapter.setSelectpos(0);
                resetSecondType();

                mPage = 1;
                // The clear action sends its request directly rather than through setRequest,
                // using the last stored ispermission. mgrouptypechoiceid keeps its old value, but
                // since selectsecid is now empty, setRequest will not apply it.
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", "", mPage,year_id,month_id);
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;

            case R.id.choice_type_view:
                // The same view toggles the panel open and closed.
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
            // The empty area around the panel closes it without changing the filter.
            case R.id.search_type_empty:
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;


            case R.id.left_tv:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-position offset as the long press. Only rows with status 1 open the
        // detail screen; any other status shows a toast instead.
        if (mAdapter.getDataSource().get(position - 1).getStatus() == 1) {
            Intent intent = new Intent(this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "您已不再负责该客户资料");
        }
    }

    /**
     * When leaving the screen, the filter panel is hidden and the chosen filter is cleared, so the
     * next setRequest loads page 1 of the list without a filter. The rows already shown are not
     * reloaded here.
     */
    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
        mSelectTypeview.clearFocus();
        mSelectTypeview.setVisibility(View.GONE);

        selectsecid = "";
        selectsecname = "";
        mPage = 1;
        mSecondLable = "全部";
        // adapter is null until the first category response has run initType. mSecondAdapter is
        // created in that same call, so checking adapter covers both.
        if (adapter != null) {
            mSecondAdapter.setSecondLable(mSecondLable);
            adapter.setLable(lable);
            adapter.setSelectpos(0);
            resetSecondType();
        }

    }

    /**
     * Rebuilds the category rows with a leading "全部" bean whose id is "0", and sets the second
     * adapter back to datatype 0. It needs mSecondAdapter to exist and mCategorylist to have been
     * filled by the category lookup.
     */
    private void resetSecondType() {
        mSecondtypeList = new ArrayList<>();
        OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
        bean.setId("0");
        bean.setCategory_name("全部");
        bean.setSort("0");
        mSecondtypeList.add(bean);
        mSecondtypeList.addAll(mCategorylist);
        mSecondAdapter.setDatatype(0);
        mSecondAdapter.setDataSource(mSecondtypeList);
    }

    /**
     * Draws the first-level labels, highlighting the row whose text equals lable. Every setLable
     * call triggers a redraw.
     */
    public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {

        private String lable;
        private int selectpos;

        public void setLable(String lable) {
            this.lable = lable;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }

        public int getSelectpos() {
            return selectpos;
        }

        /**
         * Stores the position without redrawing, because highlighting follows lable rather than
         * this value.
         */
        public void setSelectpos(int selectpos) {
            this.selectpos = selectpos;
            // mgrouptypechoiceid, which setRequest reads to decide which filter slot carries
            // selectsecid, is taken from this position only when a second-level item is chosen.
        }

        public OACrmCustomerLabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item = getItem(position);
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
                holder.warehouseTypeNameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.warehouseTypeNameTv.setText(item);
            // lable must not be null here. initType sets it before any data is assigned.
            if (lable.equals(item)) {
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
     * Raw-typed adapter whose rows are either select-type beans or tracker beans. For select-type
     * beans, datatype decides which name field is shown and compared.
     */
    public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {

        private String msecondable;
        /**
         * 0 shows category names, 1 intention names and 2 source names. Tracker rows ignore this
         * value.
         */
        private int datatype = 0;

        public OACrmCustomerSecondAdapter(Context context) {
            super(context);
        }

        public void setSecondLable(String lable) {
            this.msecondable = lable;
            notifyDataSetChanged();
        }

        public String getMsecondable() {
            return msecondable;
        }

        /**
         * Unlike setSecondLable, this setter does not redraw the list.
         */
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
            // Works out the row's bean type on every call, since the same adapter shows both kinds
            // of row.
            if (getItem(position) instanceof OANewCrmSelectTypeBean) {
                OANewCrmSelectTypeBean item = (OANewCrmSelectTypeBean) getItem(position);
                if (datatype == 0) {
                    holder.financeSecondTypeNameTv.setText(item.getCategory_name());
                    // msecondable must not be null. A row with a null name never matches and is
                    // drawn unselected.
                    if (msecondable.equals(item.getCategory_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 1) {
                    holder.financeSecondTypeNameTv.setText(item.getIntention_name());
                    if (msecondable.equals(item.getIntention_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 2) {
                    holder.financeSecondTypeNameTv.setText(item.getSource_name());
                    if (msecondable.equals(item.getSource_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                }

            } else if (getItem(position) instanceof OANewCRMCustomerTrackerBean) {
                OANewCRMCustomerTrackerBean item = (OANewCRMCustomerTrackerBean) getItem(position);
                holder.financeSecondTypeNameTv.setText(item.getTracker_name());
                if (msecondable.equals(item.getTracker_name())) {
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

            public TextView financeSecondTypeNameTv, financeSecondTipstv;

        }
    }


}
