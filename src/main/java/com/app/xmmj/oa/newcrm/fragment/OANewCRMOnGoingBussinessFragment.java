/*
 * Lists a customer's ongoing business records in a pull-to-refresh list, 30 per page. Pulling down
 * resets the page to 0 and pulling up advances it. updataview replaces the data for page 0 and
 * appends it for later pages. The page number is rolled back when a later page comes back empty or
 * a request fails. Ids arriving on Event.DELETE_SINGLE trigger a delete request, and a successful
 * delete reloads from page 0.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.adapter.OACRMOnGoingBusinessAdapter;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.oa.newcrm.biz.BusinessListByMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMOnGoingBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private BusinessListByMemberBiz mBusinessListByMemberBiz;

    private OACRMOnGoingBusinessAdapter mAdapter;

    private OAEmptyView mEmptyView;

    private PullToRefreshListView mListView;

    private Dialog mCustomDialog;

    /**
     * Zero-based page index. It is raised before a load-more request and lowered again when that
     * page is empty or fails, so it ends on the last page that returned data.
     */
    private int mPage = 0;

    private int mpageSize=30;

    /**
     * Accumulates every loaded page. The adapter is given a fresh copy on each update.
     */
    private List<BusinessListByMemberInfo> mData = new ArrayList<>();

    private CrmCutomerDetailBean crmCutomerDetailBean;

    private String mCustomerId;

    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            mCustomerId = arg.getString("extra:id");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_new_crm_ongoing_bussiness_list,container,false);
    }

    @Override
    protected void findView() {

        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                setRequest(mPage);
            }
        });
        mAdapter = new OACRMOnGoingBusinessAdapter(getContext(), mCustomerId);
        mListView.setAdapter(mAdapter);

        // The subscription is registered through addSubscription. Empty ids are ignored, and so
        // are events that arrive before initialize has created the delete request.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if (!TextUtils.isEmpty(id)) {
                    if(mDeleteCrmBusinessBiz!=null) {
                        mDeleteCrmBusinessBiz.request(id);
                    }
                }
            }
        }));

    }

    @Override
    protected void initialize() {
        mBusinessListByMemberBiz = new BusinessListByMemberBiz(new BusinessListByMemberBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessListByMemberInfo> businessListByMemberInfo) {
                mListView.onRefreshComplete();
                isrequest=false;
                updataview(businessListByMemberInfo);
            }

            @Override
            public void onFail(String message, int status) {
                mListView.onRefreshComplete();
                isrequest=false;
                // A failed load-more moves the index back, e.g. from 2 to 1, so the next pull up
                // asks for page 2 again.
                if (mPage > 0) {
                    mPage--;
                }
                ToastUtil.show(getContext(), message);
            }
        });

        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String name) {
                // After a delete the list reloads from the first page, so the removed record drops
                // out of the data.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(getContext(), message);
            }
        });

        // The empty view must exist before the first response, because updataview uses it when
        // page 0 comes back empty.
        mEmptyView = new OAEmptyView(getView());
        setRequest(mPage);

    }

    private void updataview(List<BusinessListByMemberInfo> businessListByMemberInfo){
        // Only a first-page response replaces the data. Every other page is appended.
        if(mPage==0){
            mData.clear();
        }
        if(businessListByMemberInfo!=null&&businessListByMemberInfo.size()>0){
            mData.addAll(businessListByMemberInfo);
            mAdapter.setDataSource(new ArrayList<>(mData));
            // The is_new flag comes from the first item of the accumulated list, which belongs to
            // page 0, not from the page that just arrived. It is published as true or false.
            if(mData.get(0).getIs_new()==1){
                Event.CRMONGOINGBUSSINESS.onNext(true);
            }else{
                Event.CRMONGOINGBUSSINESS.onNext(false);
            }
        }else{
            // An empty first page clears the adapter and shows the empty view with its text and
            // image.
            if(mPage==0){
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            }else{
                // An empty later page undoes the increment, e.g. page 3 returns to 2, and shows a
                // no-more-data toast.
                mPage--;
                ToastUtil.show(getContext(),"暂无更多数据");
            }
        }
    }

    /**
     * Does nothing until initialize has created the list request. After that it always reloads
     * from page 0.
     */
    public void setRefresh(){
        if(mBusinessListByMemberBiz!=null){
            mPage=0;
            setRequest(mPage);
        }
    }
    /**
     * While true, setRequest only ends the refresh animation and sends nothing.
     */
    private boolean isrequest=false;
    /**
     * The parameter shadows the mPage field. The request passes 1, the customer id, the page, the
     * size of 30 and three empty strings.
     */
    public void setRequest(int mPage){
        if(isrequest){
            mListView.onRefreshComplete();
            return;
        }
        mBusinessListByMemberBiz.request(1,mCustomerId,mPage,mpageSize,"","","");
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the refreshable ListView count. The item is read at position-1, so row
        // position 1 maps to adapter item 0.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            intent.putExtra("extra:id", mAdapter.getItem(position-1).getId());
            startActivity(intent);
        }
    }

}
