/*
 * Shows a paged, pull-to-refresh list of team members' CRM business entries, and lets permitted
 * users open one member's detail. Permission flags from the fragment arguments decide the
 * is_permission value sent with every list request. initialize() builds the request helpers,
 * preloads the customer category, intention, source and tracker option lists, then loads page 0.
 * The shared mPage counter drives paging: each non-empty reply advances it, and a pull-down, a
 * retry or a returned detail screen resets it to 0. Two inner adapters render option lists and
 * labels, highlighting the entry whose text matches the current selection.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.bean.CustomSourceBean;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.app.xmmj.oa.biz.DeleteCrmCustomerBiz;
import com.app.xmmj.oa.biz.GetCustomerCategryBiz;
import com.app.xmmj.oa.biz.GetCustomerSourceBiz;
import com.app.xmmj.oa.biz.RemoveCrmCustomerList;
import com.app.xmmj.oa.newcrm.activity.OACRMSearchCustomerNameActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMPersonBusinessActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OABussinessManagementAdapter;
import com.app.xmmj.oa.newcrm.bean.MemberBusinessInfo;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.app.xmmj.oa.newcrm.biz.GetMemberBusinessBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be given arguments holding the "extra:permission" and "extra:read_permission" booleans,
 * because findView() reads getArguments() without a null check.
 */
public class OACrmBusinessManagementFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private OABussinessManagementAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Index of the next page to ask for. It starts at 0 and only the list success callback
     * advances it, so after pages 0 and 1 each return rows it is 2.
     */
    private int mPage = 0;
    /**
     * Page size for the member list and for the option lookups started in initialize() and
     * setRefresh().
     */
    private int mPageSize = 50;
    /**
     * Rows gathered across all loaded pages; the adapter is always handed this whole list, not
     * only the latest page.
     */
    private ArrayList<MemberBusinessInfo> mList;
    private GetMemberBusinessBiz mGetMemberBusinessBiz;
    private boolean isrequest = false;
    /**
     * Server flag sent with each list request: "1" when either the edit or the read permission was
     * passed in, otherwise "0".
     */
    private String is_permission;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private String ispermission;
    private TitleBuilder mTitleBuilder;

    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private TextView msgtipstv;
    /**
     * Category, intention and source options, all in the OANewCrmSelectTypeBean shape that
     * OACrmCustomerSecondAdapter renders. Each list is rebuilt from scratch whenever its lookup
     * succeeds.
     */
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    /**
     * Tracker options, rendered by OACrmCustomerSecondAdapter through its
     * OANewCRMCustomerTrackerBean branch.
     */
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;

    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;
    private Dialog mCustomDialog;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View v = inflater.inflate(R.layout.fragment_crm_business_management, container, false);
        return v;
    }

    @Override
    protected void findView() {
        // Either flag is enough for is_permission "1". The two flags are still kept apart because
        // onClick passes both on to the search screen.
        mPermission = getArguments().getBoolean("extra:permission", false);
        mReadPermission = getArguments().getBoolean("extra:read_permission", false);
        if (mPermission) {
            is_permission = "1";
        } else if (mReadPermission) {
            is_permission = "1";
        } else {
            is_permission = "0";
        }
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        findViewById(R.id.search_lay).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH lets the list be pulled down to reload from the start and pulled up to load more.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting before the request makes the success callback clear the old rows once
                // the reply arrives, so they stay visible until then.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage already points past the last page that returned rows, so no increment is
                // needed here.
                setRequest(mPage);
            }


        });

    }

    /**
     * Sends the current mPage, which the pull and retry handlers set just before calling. The
     * first argument is an empty string and the page size is fixed at mPageSize.
     */
    public void setRequest(int page) {
        mGetMemberBusinessBiz.request("", mPageSize, mPage, is_permission);
    }

    @Override
    protected void initialize() {
        // Built from getView(), so it must run after the layout has been inflated.
        mEmptyView = new OAEmptyView(this.getView());
        mList = new ArrayList<>();
        mAdapter = new OABussinessManagementAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mGetMemberBusinessBiz = new GetMemberBusinessBiz(new GetMemberBusinessBiz.OnListener() {

            @Override
            public void onSuccess(List<MemberBusinessInfo> list) {
                // Ends the pull animation on both success and failure, so the list never stays
                // stuck in its refreshing state.
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // A page-0 reply replaces the list. Example: after two pages (100 rows) a
                // pull-down sets mPage to 0, and a 50-row reply clears the 100 rows and leaves 50
                // with mPage at 1.
                if (mPage == 0 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // Advances only on a non-empty page, so an empty pull-up reply asks for the
                    // same page again on the next pull.
                    mPage++;
                } else {
                    // An empty first page means there is nothing at all and shows the empty view
                    // with its image. An empty later page only means the end was reached, so a "no
                    // more data" toast appears and the rows already shown stay.
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(getContext(), "暂无更多数据");
                    }
                }
                // Runs in every case, so an empty page-0 reply, after clearing, also removes any
                // stale rows from the adapter.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // The failure view shows a "load error, please reload" message, and tapping it
                // retries from page 0. mList is not cleared here, so after a later success the
                // page-0 reply replaces whatever was left.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPage = 0;
                        setRequest(mPage);
                    }
                });
            }

        });
        // After a customer is deleted or removed, the list reloads from page 0 so the changed
        // entry no longer shows. A failure only toasts the server message.
        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {


            @Override
            public void onSuccess(String msg) {
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mRemoveCrmCustomerList = new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {


            @Override
            public void onSuccess(String msg) {
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {

            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> list) {
                mIntentionlist = new ArrayList<>();
                // Copies the reply into a new list, so a later lookup replaces the options rather
                // than appending to them.
                mIntentionlist.addAll(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> list) {
                // Source and category replies arrive as their own bean types and are copied field
                // by field into OANewCrmSelectTypeBean. A null or empty reply leaves an empty
                // list, not null.
                mSourcetypelist = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (CustomSourceBean element : list) {
                        OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                        bean.setId(element.getId());
                        bean.setSource_name(element.getSource_name());
                        bean.setSort(element.getSort());
                        mSourcetypelist.add(bean);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> list) {
                mCategorylist = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (CustomerCategoryBean element : list) {
                        OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                        bean.setId(element.getId());
                        bean.setCategory_name(element.getCategory_name());
                        bean.setSort(element.getSort());
                        mCategorylist.add(bean);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(new GetCustomerTrackerBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> list) {
                mTrackerlist = new ArrayList<>();
                mTrackerlist.addAll(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        // The three option lookups share mPageSize and mPage. At this point mPage is still 0, so
        // each asks for its first page of mPageSize entries.
        mGetCustomerSourceBiz.request(mPageSize, mPage);
        mGetCustomerCategryBiz.request(mPageSize, mPage);
        mGetCustomerIntentionBiz.request(mPageSize, mPage);
        int permissionFlag = 0;
        // The tracker lookup reads the static flags on OANewCrmIndexListActivity, not this
        // fragment's arguments, and sends 1 if either is set.
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            permissionFlag = 1;
        }
        mGetCustomerTrackerBiz.request(permissionFlag);
        // The member list is requested last. Its reply reaches a different callback from the
        // option lookups, so their answers can come back in any order.
        setRequest(mPage);
    }

    /**
     * Public entry point for a full reload: it resets paging, refetches every option list and
     * loads page 0 of the member list, the same sequence initialize() runs after the helpers
     * exist.
     */
    public void setRefresh() {
        mPage = 0;
        mGetCustomerSourceBiz.request(mPageSize, mPage);
        mGetCustomerCategryBiz.request(mPageSize, mPage);
        mGetCustomerIntentionBiz.request(mPageSize, mPage);

        int permissionFlag = 0;
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            permissionFlag = 1;
        }
        mGetCustomerTrackerBiz.request(permissionFlag);
        setRequest(mPage);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crm_index_new_tips_tv:
                // The message list receives the static flags from OANewCrmIndexListActivity, while
                // the search screen below receives this fragment's own argument flags.
                Intent intent = new Intent(getContext(), OACRMNewMessageListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
            case R.id.logsearchLay:
            case R.id.search_lay:
                Intent intentSearch = new Intent(getContext(), OACRMSearchCustomerNameActivity.class);
                intentSearch.putExtra("extra:permission", mPermission);
                intentSearch.putExtra("extra:read_permission", mReadPermission);
                startActivity(intentSearch);
                break;
            case R.id.right_iv:
                // Opens the add-customer screen through BaseFragment's startIntent helper, with no
                // extras.
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Either permission opens the same detail screen; without one, a toast reports that
        // permission is insufficient.
        if (mPermission) {
            Intent intent = new Intent(getActivity(), OANewCRMPersonBusinessActivity.class);
            // position - 1 skips the header row the pull-to-refresh list places above the data, so
            // the first visible entry is adapter item 0.
            MemberBusinessInfo memberInfo = mAdapter.getItem(position - 1);
            // The detail screen is keyed by the entry's tracker id, with the member name passed
            // along for display.
            intent.putExtra("extra:user_id", memberInfo.getTracker_id());
            intent.putExtra("extra:customername", memberInfo.getMember_name());
            // Starting for result lets onActivityResult reload the list when the detail screen
            // closes.
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH);
        } else if (mReadPermission) {
            Intent intent = new Intent(getActivity(), OANewCRMPersonBusinessActivity.class);
            MemberBusinessInfo memberInfo = mAdapter.getItem(position - 1);
            intent.putExtra("extra:user_id", memberInfo.getTracker_id());
            intent.putExtra("extra:customername", memberInfo.getMember_name());
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH);
        } else {
            ToastUtil.show(getActivity(), "您的权限不足");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for this request reloads, including a cancelled return, so edits made on
        // the detail screen always show. It calls the helper directly with mPage reset to 0, just
        // as setRequest would.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH) {
            mPage = 0;
            mGetMemberBusinessBiz.request("", mPageSize, mPage, is_permission);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Renders one selectable option per row. datatype picks which name field of an
     * OANewCrmSelectTypeBean is shown, and tracker beans are shown by tracker name whatever the
     * datatype. The row whose name equals msecondable is marked as selected.
     */
    public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {
        private String msecondable;
        private int datatype = 0;//0-表示类型  1-表示意向度  2-表示来源

        public OACrmCustomerSecondAdapter(Context context) {
            super(context);
        }

        /**
         * Use this rather than setMsecondable when the list is already on screen: only this one
         * calls notifyDataSetChanged, so the new selection is redrawn.
         */
        public void setSecondLable(String msecondable) {
            this.msecondable = msecondable;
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
        public View getView(int position,
                            View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are inflated once and their views cached in a Holder tag, so recycled rows skip
            // the findViewById lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater
                        .inflate(
                                R.layout.item_choice_finance_second_type,
                                null);
                holder.financeSecondTypeNameTv = (TextView) convertView.findViewById(R.id.finance_second_type_name_tv);
                holder.financeSecondTipstv = (TextView) convertView.findViewById(R.id.check_tips_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (getItem(position) instanceof OANewCrmSelectTypeBean) {
                OANewCrmSelectTypeBean bean = (OANewCrmSelectTypeBean) getItem(position);
                // For an OANewCrmSelectTypeBean, only datatype 0, 1 or 2 sets any text. With any
                // other value a recycled row keeps whatever its previous item showed.
                if (datatype == 0) {
                    holder.financeSecondTypeNameTv.setText(bean.getCategory_name());
                    // msecondable must be set before the list draws, because equals is called on
                    // it for every row. The match is exact text, so a name differing only in case
                    // or spacing stays unselected.
                    if (msecondable.equals(bean.getCategory_name())) {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.blue_txt));
                        // Both color and visibility are set in each branch because recycled rows
                        // carry the previous row's state. INVISIBLE keeps the check mark's space,
                        // so selected and unselected rows line up.
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);

                    } else {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 1) {
                    holder.financeSecondTypeNameTv.setText(bean.getIntention_name());
                    if (msecondable.equals(bean.getIntention_name())) {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);

                    } else {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 2) {
                    holder.financeSecondTypeNameTv.setText(bean.getSource_name());
                    if (msecondable.equals(bean.getSource_name())) {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);

                    } else {
                        holder.financeSecondTypeNameTv
                                .setTextColor(mContext.getResources()
                                        .getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                }

            } else if (getItem(position) instanceof OANewCRMCustomerTrackerBean) {
                OANewCRMCustomerTrackerBean bean = (OANewCRMCustomerTrackerBean) getItem(position);
                holder.financeSecondTypeNameTv.setText(bean.getTracker_name());
                // Tracker rows use the same matching and styling rule as the typed options, but
                // compare on the tracker name.
                if (msecondable.equals(bean.getTracker_name())) {
                    holder.financeSecondTypeNameTv
                            .setTextColor(mContext.getResources()
                                    .getColor(R.color.blue_txt));
                    holder.financeSecondTipstv.setVisibility(View.VISIBLE);

                } else {
                    holder.financeSecondTypeNameTv
                            .setTextColor(mContext.getResources()
                                    .getColor(R.color.commo_grey_color));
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

    /**
     * Renders plain string labels. The label equal to lable is drawn in blue on white, and the
     * others in grey on the app background color.
     */
    public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {
        private int selectpos;
        private String lable;

        /**
         * Updates the highlighted label and redraws at once. It must be called before the list is
         * first shown, since getView calls equals on this value.
         */
        public void setLable(String lable) {
            this.lable = lable;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }

        public OACrmCustomerLabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position,
                            View convertView, ViewGroup parent) {
            String bean = getItem(position);
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater
                        .inflate(
                                R.layout.item_choice_finance_type,
                                null);
                holder.warehouseTypeNameTv = (TextView) convertView
                        .findViewById(R.id.warehouse_type_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.warehouseTypeNameTv.setText(bean);

            // The background is reset in both branches so a recycled row never keeps a previous
            // row's highlight.
            if (lable.equals(bean)) {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources()
                        .getColor(R.color.blue_txt));
                convertView.setBackgroundResource(R.color.white);
            } else {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources()
                        .getColor(R.color.commo_grey_color));
                convertView.setBackgroundResource(R.color.app_background);
            }
            return convertView;
        }


        private final class Holder {
            public TextView warehouseTypeNameTv;

        }

    }
}
