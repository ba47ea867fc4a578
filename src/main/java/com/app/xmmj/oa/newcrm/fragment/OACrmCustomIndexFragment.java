/*
 * Shows one member's CRM customers in a paged pull-to-refresh list and lets the user open, remove
 * or delete entries. The member comes from the fragment arguments. Each request asks
 * GetMyCustomerListBiz for up to 50 rows at the page held in mPage. The success callback clears
 * the list when a first page arrives, appends the rows and advances mPage, so a pull-down restarts
 * from page 0 and a pull-up fetches the next page. Removing or deleting a customer through a
 * long-press dialog reloads from page 0. Two inner adapters render choice lists, highlighting the
 * row whose text equals a stored label.
 */
package com.app.xmmj.oa.newcrm.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.DeleteCrmCustomerBiz;
import com.app.xmmj.oa.biz.RemoveCrmCustomerList;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.GetMyCustomerListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OACrmCustomIndexFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private String ispermission;
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private OANewCrmIndexAdapter mAdapter;
    private ArrayList<CrmIndexListBean> mList;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;
    /**
     * Zero-based page to request next; it moves forward only after a non-empty page arrives.
     */
    private int mPage = 0;
    /**
     * Rows asked for per request; a page shorter than this does not stop further pull-ups, only an
     * empty page does.
     */
    private int mPageSize = 50;
    private GetMyCustomerListBiz mGetMyCustomerListBiz;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private boolean isrequest=false;
    private Dialog mCustomDialog;
    private boolean ispause=false;
    /**
     * Starts at -1 and is written only through OACrmCustomerLabelAdapter.setSelectpos.
     */
    private int mgrouptypechoiceid=-1;
    private String selectsecid="";
    private String selectsecname="";
    private TextView msgtipstv;
    /**
     * Stays empty unless the arguments supply "extra:member_id"; onItemClick compares it with the
     * logged-in user.
     */
    private String member_id = "";
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String tag) {
        final Bundle args = getArguments();
        if (args != null) {
            member_id = args.getString("extra:member_id", "");
        }
        return  inflater.inflate(R.layout.fragment_crm_customer_list, container, false);
    }

    @Override
    protected void findView() {
        // The shared customer-list layout carries its own title bar, search bar and mark view,
        // which are hidden here.
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        findViewById(R.id.rlTopSearch).setVisibility(View.GONE);
        findViewById(R.id.finance_report_detail_mark_view).setVisibility(View.GONE);
        msgtipstv=(TextView)findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down (restart at page 0) and pull-up (load the page in mPage).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting mPage tells the success callback to clear old rows before adding the
                // fresh first page.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage already points past the last loaded page, so no increment is needed here.
                setRequest(mPage);
            }
        });
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int  position, long id) {

                // List positions are one ahead of adapter indexes, hence position-1; the id is
                // captured as final so the dialog button handlers can use it after this method
                // returns.
                final String customerId=mAdapter.getItem(position-1).getId();
                // Status 0 rows offer only removal from the list, while status 1 rows offer
                // deletion, and only when the host activity's mPermission flag is set; other
                // statuses get no dialog.
                if(mAdapter.getItem(position-1).getStatus()==0){
                    mCustomDialog= new com.app.xmmj.utils.CustomDialog.Builder(getContext())
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The remove request's success callback reloads from page 0,
                                    // so the row disappears only once the server answers.
                                    mRemoveCrmCustomerList.request(customerId);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();

                }else{
                    if(mAdapter.getItem(position-1).getStatus()==1){
                        if(OANewCrmIndexListActivity.mPermission){
                            mCustomDialog= new com.app.xmmj.utils.CustomDialog.Builder(getContext())
                                    .setMessage("是否删除客户")
                                    .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDeleteCrmCustomerBiz.request(customerId);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            mCustomDialog.show();


                        }

                    }
                }

                // Returning true consumes the long press, so onItemClick is not fired for the same
                // touch.
                return true;
            }
        });

    }

    /**
     * Sends the mPage field together with the fixed page size and member_id; callers set mPage
     * before calling.
     */
    public void setRequest(int page){

        mGetMyCustomerListBiz.request(mPageSize,mPage,member_id);

    }

    @Override
    protected void initialize() {
        // Views, list and adapter are built here rather than in findView, and each biz callback
        // below uses them.
        mEmptyView = new OAEmptyView(getView());
        mList = new ArrayList<CrmIndexListBean>();
        mAdapter = new OANewCrmIndexAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mGetMyCustomerListBiz = new GetMyCustomerListBiz(new GetMyCustomerListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list) {
                // The new-item flag is read from the first row only. An empty or null response
                // publishes nothing to Event.CRMMYCUSTOMER.
                if(list!=null&&list.size()!=0){
                    if(list.get(0).getIs_new()==1){
                        Event.CRMMYCUSTOMER.onNext(true);
                    }else{
                        Event.CRMMYCUSTOMER.onNext(false);
                    }
                }
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest=false;
                // Clearing happens before the emptiness check. A refresh that returns no rows
                // therefore drops the old rows and shows the empty view.
                if (mPage == 0 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);

                    mList.addAll(list);
                    // Example: the first page returns 50 rows, so mPage goes from 0 to 1 and the
                    // next pull-up asks for page 1; if that page is empty the toast below appears
                    // and mPage stays 1.
                    mPage++;

                } else if (mPage == 0) {

                    // Only an empty first page shows the empty view; an empty later page just
                    // shows a toast and keeps the loaded rows.
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);

                } else {
                    ToastUtil.show(getContext(), "暂无更多数据");
                }
                // The same mList instance is handed to the adapter after every response, including
                // the empty cases.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest=false;
                // The empty view becomes a retry target that reloads from page 0; the rows already
                // in the list are left as they were.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 0;
                        setRequest(mPage);
                    }
                });
            }
        });
        mDeleteCrmCustomerBiz=new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // After a delete, the list is refetched from the first page instead of removing
                // the row locally.
                mPage=0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(),msg);
            }
        });
        mRemoveCrmCustomerList=new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage=0;
                setRequest(mPage);

            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(),msg);
            }
        });

        if(!OANewCrmIndexListActivity.mPermission){
            if(OANewCrmIndexListActivity.mReadPermission){

            }
        }
        // Initial load with mPage at 0.
        setRequest(mPage);
    }

    /**
     * Public entry for the host to force a reload from the first page.
     */
    public void setRefresh(){
        mPage=0;
        if(!OANewCrmIndexListActivity.mPermission){
            if(OANewCrmIndexListActivity.mReadPermission){

            }
        }
        setRequest(mPage);

    }
    @Override
    public void onClick(View view) {
        // The search, add and new-message targets share one handler; both search and new-message
        // screens receive the host activity's static permission flags.
        switch (view.getId()){
            case R.id.logsearchLay:
            case R.id.search_lay:
                Intent intent=new Intent(getContext(), OANewCRMSearchListActivity.class);
                intent.putExtra("extra:permission",OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission",OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
            case R.id.right_iv:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;

            case R.id.crm_index_new_tips_tv:
                Intent newintent=new Intent(getContext(), OACRMNewMessageListActivity.class);
                newintent.putExtra("extra:permission",OANewCrmIndexListActivity.mPermission);
                newintent.putExtra("extra:read_permission",OANewCrmIndexListActivity.mReadPermission);
                startActivity(newintent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only status 1 rows open the detail screen; any other status shows a toast saying the
        // user no longer handles the customer.
        List<CrmIndexListBean> datas = mAdapter.getDataSource();
        if(datas.get(position-1).getStatus()==1){
            Intent detailintent=new Intent(getContext(), OANewCRMDetailActivity.class);
            detailintent.putExtra("extra:user_id",  mAdapter.getDataSource().get(position-1).getId());
            detailintent.putExtra("extra:permission",OANewCrmIndexListActivity.mPermission);
            detailintent.putExtra("extra:read_permission",OANewCrmIndexListActivity.mReadPermission);
            // The archive flag is added only when a member_id was supplied and it differs from the
            // logged-in user's member_id. An empty member_id means the user's own list, and no
            // flag is sent.
            if (!TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                detailintent.putExtra("extra:from_archive", true);
            }
            startActivity(detailintent);
        }else{
            ToastUtil.show(getContext(),"您已不再负责该客户资料");
        }


    }

    /**
     * Renders plain string options; a row is highlighted when its text equals the label set
     * through setLable.
     */
    public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {
        private String lable;
        private int selectpos;
        /**
         * Setting the label redraws the list so the highlight moves to the matching row.
         */
        public void setLable(String s) {
            this.lable = s;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }


        public int getSelectpos() {
            return selectpos;
        }

        /**
         * Besides storing the position, writes it into the outer fragment's mgrouptypechoiceid,
         * which is why this adapter is an inner, non-static class.
         */
        public void setSelectpos(int selectpos) {
            this.selectpos = selectpos;
            mgrouptypechoiceid=selectpos;
        }

        public OACrmCustomerLabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String item = getItem(i);
            Holder holder;
            // The standard holder pattern: inflate and look up the text view once, then reuse it
            // from the tag on recycled rows.
            if (view == null) {
                holder = new Holder();
                view = mInflater.inflate(R.layout.item_choice_finance_type, null);


                holder.warehouseTypeNameTv = (TextView) view
                        .findViewById(R.id.warehouse_type_name_tv);


                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.warehouseTypeNameTv.setText(item);


            // Highlighted rows get blue text on white; all others get grey text on the app
            // background. Both branches set colours because recycled views keep their previous
            // styling.
            if (lable.equals(item)) {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                view.setBackgroundResource(R.color.white);
            } else {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                view.setBackgroundResource(R.color.app_background);
            }



            return view;
        }

        private final class Holder {
            public TextView warehouseTypeNameTv;
        }
    }


    /**
     * Renders either OANewCrmSelectTypeBean or OANewCRMCustomerTrackerBean items, marking the one
     * whose displayed name equals msecondable with a check tip.
     */
    public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {
        private String msecondable;
        private int datatype=0;

        /**
         * Unlike setMsecondable below, this setter also calls notifyDataSetChanged, so the new
         * selection shows at once.
         */
        public void setSecondLable(String s) {
            this.msecondable = s;
            notifyDataSetChanged();
        }

        public String getMsecondable() {
            return msecondable;
        }

        /**
         * Stores the label without redrawing; visible rows keep their old highlight until the
         * adapter is notified.
         */
        public void setMsecondable(String msecondable) {
            this.msecondable = msecondable;
        }

        public int getDatatype() {
            return datatype;
        }

        /**
         * Chooses which name field a select-type bean shows: 0 category, 1 intention, 2 source.
         * Other values leave the text as the recycled row had it.
         */
        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        public OACrmCustomerSecondAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Holder holder;
            if (view == null) {
                holder = new Holder();
                view = mInflater.inflate(R.layout.item_choice_finance_second_type, null);
                holder.financeSecondTypeNameTv = (TextView) view
                        .findViewById(R.id.finance_second_type_name_tv);
                holder.financeSecondTipstv = (TextView) view
                        .findViewById(R.id.check_tips_tv);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            // The item's runtime type picks the branch. Tracker beans always show the tracker name
            // whatever datatype is.
            if(getItem(i) instanceof  OANewCrmSelectTypeBean){
                OANewCrmSelectTypeBean item = (OANewCrmSelectTypeBean)getItem(i);
                if(datatype==0){
                    holder.financeSecondTypeNameTv.setText(item.getCategory_name());
                    if (msecondable.equals(item.getCategory_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        // INVISIBLE rather than GONE keeps the tip's space, so selected and
                        // unselected rows line up.
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                }else if(datatype==1){
                    holder.financeSecondTypeNameTv.setText(item.getIntention_name());
                    if (msecondable.equals(item.getIntention_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if(datatype==2){
                    holder.financeSecondTypeNameTv.setText(item.getSource_name());
                    if (msecondable.equals(item.getSource_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                }
            }else if(getItem(i) instanceof  OANewCRMCustomerTrackerBean){
                OANewCRMCustomerTrackerBean item = (OANewCRMCustomerTrackerBean)getItem(i);
                holder.financeSecondTypeNameTv.setText(item.getTracker_name());

                if (msecondable.equals(item.getTracker_name())) {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                    holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                } else {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                    holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                }

            }



            return view;
        }

        private final class Holder {
            public TextView financeSecondTypeNameTv;
            public TextView financeSecondTipstv;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }



}
