/*
 * Shows a paged, pull-to-refresh list of one of three CRM option kinds, chosen by the int extra
 * "extra:from_where": 0 for customer source, 1 for intention business and 2 for customer category.
 * The user can pick an entry, add one, edit one or delete one. initialize builds one fetch biz and
 * one delete biz per kind. Each fetch success feeds its rows into the shared mData list as
 * OANewCrmSelectTypeBean and hands that list to the adapter, while mCurrentPage tracks the next
 * page to request. Add and edit open OANewCRMAddCheckTypeActivity for a result and reload page 1
 * when it returns OK. Tapping a row, the back key or the back icon returns the chosen bean to the
 * caller, or tells it that its preselected id ("extra:goods_id") was deleted, or returns that id's
 * reloaded bean after an edit.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CustomSourceBean;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.app.xmmj.oa.biz.GetCustomerCategryBiz;
import com.app.xmmj.oa.biz.GetCustomerSourceBiz;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmSelectTypeAdapter;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.DeleteCustomerCategoryBiz;
import com.app.xmmj.oa.newcrm.biz.DeleteCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.DeleteCustomerSourceBiz;
import com.app.xmmj.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OANewCrmSelectTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Rows shown by the adapter. They are filled by whichever fetch biz matches fromtype, cleared
     * only when a non-empty page 1 arrives, and passed to the add and edit screen as "extra:list".
     */
    private ArrayList<OANewCrmSelectTypeBean> mData;
    private OANewCrmSelectTypeAdapter mAdapter;
    private PullToRefreshListView mListView;
    private TitleBuilder mTitleBuilder;
    /**
     * Row the user tapped. It is set only in onItemClick, and when non-null the back paths return
     * it ahead of any delete or edit result.
     */
    private OANewCrmSelectTypeBean mChoiceTypeBean;

    /**
     * Raised when an edit screen returns OK while a preselected id exists, so that back returns
     * the reloaded bean with that id.
     */
    private boolean isEdit = false;//是否被编辑
    /**
     * Id the caller marked as selected, read from "extra:goods_id". It may be null, in which case
     * a delete never sets isdelete and an edit never sets isEdit.
     */
    private String mSelectTypeid;
    /**
     * Bean whose id equals mSelectTypeid, looked up in the adapter data on back after an edit. It
     * stays null if no row matches.
     */
    private OANewCrmSelectTypeBean mEditTypeBean;
    /**
     * Raised once a delete succeeds for the id in mSelectTypeid, so the caller learns that its
     * selection is gone.
     */
    private boolean isdelete = false;
    private DeleteCustomerSourceBiz mDeleteSourceBiz;
    private DeleteCustomerIntentionBiz mDeleteIntentionBiz;
    private DeleteCustomerCategoryBiz mDeleteCategoryBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private String requesttype = "0";
    /**
     * Next page to request. It is reset to 1 before a fresh load and advanced only when a page
     * comes back non-empty.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;
    private int fromtype=0;//来源 0   意向   1  类型  2
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout; views are looked up in findView and data is wired in
        // initialize.
        setContentView(R.layout.activity_new_crm_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success handler clear mData before it adds the
                // fresh rows.
                mCurrentPage = 1;
                if (fromtype==0){
                    mGetCustomerSourceBiz.request(mPageSize, mCurrentPage);
                }else if(fromtype==1){
                    mGetCustomerIntentionBiz.request(mPageSize, mCurrentPage);
                }else if(fromtype==2){
                    mGetCustomerCategryBiz.request(mPageSize, mCurrentPage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests mCurrentPage unchanged, because the last non-empty success
                // already advanced it. After a first page of 50 rows it is 2; if page 2 comes back
                // empty, the counter stays 2 and a toast is shown.
                if (fromtype==0){
                    mGetCustomerSourceBiz.request(mPageSize,mCurrentPage);
                }else if(fromtype==1){
                    mGetCustomerIntentionBiz.request(mPageSize,mCurrentPage);
                }else if(fromtype==2){
                    mGetCustomerCategryBiz.request(mPageSize,mCurrentPage);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Defaults to 0 (source) when the caller passes no value.
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        mTitleBuilder = new TitleBuilder(this);
        // The right text opens the add screen and the left image acts as back; onClick tells them
        // apart by the ids right_tv and left_iv.
        mTitleBuilder.setRightText("添加").setRightTextColor(getResources().getColor(R.color.blue_txt)).setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // Any value other than 0 or 1 gets the customer category title.
        if (fromtype==0) {
            mTitleBuilder.setTitleText("客户来源").build();
        }else if(fromtype==1){
            mTitleBuilder.setTitleText("意向业务").build();
        }
        else{
            mTitleBuilder.setTitleText("客户类别").build();
        }
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new OANewCrmSelectTypeAdapter(OANewCrmSelectTypeActivity.this);
        mAdapter.setFromtype(fromtype);
        // Row buttons in the adapter call back here: delete asks for confirmation first, and edit
        // opens the add screen in edit mode.
        mAdapter.setmListener(new OANewCrmSelectTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(OANewCrmSelectTypeBean mBean) {
                showDialog(mBean);
            }

            @Override
            public void onEditClick(OANewCrmSelectTypeBean mBean) {
                Intent intent = new Intent(OANewCrmSelectTypeActivity.this, OANewCRMAddCheckTypeActivity.class);
                // The edit screen gets the current list, the kind, the row id and the name that
                // matches the kind, because each kind keeps its name in a different bean property.
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", mBean.getId());
                if (fromtype==0) {
                    intent.putExtra("extra:name", mBean.getSource_name());
                }else if(fromtype==1){
                    intent.putExtra("extra:name", mBean.getIntention_name());
                }else{
                    intent.putExtra("extra:name", mBean.getCategory_name());
                }
                // onActivityResult matches request code 280 to mark that an edit happened.
                startActivityForResult(intent, 280);
            }
        });
        mListView.setAdapter(mAdapter);
        // The intention fetch already yields OANewCrmSelectTypeBean, so its page is added to mData
        // as is. The source and category fetches below copy id, name and sort into new beans
        // instead.
        mGetCustomerIntentionBiz=new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener(){

            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // A non-empty page 1 replaces the old list and later pages append to it. An
                    // empty page 1 shows the blank text and hides the list, while an empty later
                    // page only shows a toast saying there is no more data.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);

                    mData.addAll(list);
                    // Advancing only after a non-empty page lets the next pull-up ask for the
                    // following page.
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                // The adapter receives mData after each success, whether or not the page had rows.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure only stops the refresh indicator and shows the error; mData and
                // mCurrentPage keep their values.
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, error);
            }
        });
        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Copies id, source name and sort into the shared row type, so the adapter and
                    // the result intents work with one bean class.
                    for(CustomSourceBean bean:list){
                        OANewCrmSelectTypeBean typeBean=new OANewCrmSelectTypeBean();
                        typeBean.setId(bean.getId());
                        typeBean.setSource_name(bean.getSource_name());
                        typeBean.setSort(bean.getSort());
                        mData.add(typeBean);
                    }
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, error);
            }
        });

        mGetCustomerCategryBiz=new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Same conversion as for sources, filling category_name instead of
                    // source_name.
                    for(CustomerCategoryBean bean:list){
                        OANewCrmSelectTypeBean typeBean=new OANewCrmSelectTypeBean();
                        typeBean.setId(bean.getId());
                        typeBean.setCategory_name(bean.getCategory_name());
                        typeBean.setSort(bean.getSort());
                        mData.add(typeBean);
                    }
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, error);
            }
        });

        mDeleteSourceBiz=new DeleteCustomerSourceBiz(new DeleteCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                // The biz reports the deleted id. If it is the caller's preselected id, this is
                // remembered so the back paths can tell the caller. The list is reloaded from page
                // 1 in either case.
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this,error);
            }
        });

        mDeleteIntentionBiz=new DeleteCustomerIntentionBiz(new DeleteCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                // Same handling as the source delete above.
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this,error);
            }
        });

        mDeleteCategoryBiz=new DeleteCustomerCategoryBiz(new DeleteCustomerCategoryBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                // Same handling as the source delete above.
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this,error);

            }
        });
        // Runs last, after all the fetch bizs that refreshList may call are assigned, and loads
        // page 1 of the selected kind.
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the tapped row together with the delete flag and the kind, then closes the
        // screen.
        mChoiceTypeBean = (OANewCrmSelectTypeBean) parent.getItemAtPosition(position);
        Intent mIntent = new Intent();
        mIntent.putExtra("extra:goods_type", mChoiceTypeBean);
        mIntent.putExtra("extra:delete", isdelete);
        mIntent.putExtra("extra:type_id", fromtype);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                // For the back icon, a tapped row comes first. Otherwise a delete of the
                // preselected id returns only the flag, and otherwise, after an edit, the reloaded
                // bean with the preselected id is returned. If none of these apply, no result is
                // set and the caller gets the default RESULT_CANCELED.
                if (mChoiceTypeBean != null) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("extra:goods_type", mChoiceTypeBean);
                    mIntent.putExtra("extra:delete", isdelete);
                    mIntent.putExtra("extra:type_id", fromtype);
                    setResult(RESULT_OK, mIntent);
                } else {
                    if (isdelete) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("extra:delete", isdelete);
                        mIntent.putExtra("extra:type_id", fromtype);
                        setResult(RESULT_OK, mIntent);
                    } else if (isEdit) {
                        if (mAdapter.getDataSource() != null) {
                            if (mAdapter.getDataSource().size() > 0) {
                                for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                                    // mSelectTypeid is non-null here because isEdit is raised only
                                    // when it is. If several rows match, the loop keeps the last
                                    // one.
                                    if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                        mEditTypeBean = mAdapter.getDataSource().get(i);
                                    }
                                }
                            }
                        }
                        Intent mIntent = new Intent();
                        mIntent.putExtra("extra:goods_type", mEditTypeBean);
                        // Unlike the other branches, this one puts no delete flag, so the caller
                        // reads its own default for it.
                        mIntent.putExtra("extra:type_id", fromtype);
                        setResult(RESULT_OK, mIntent);
                    }
                }
                finish();
            }
            break;
            case R.id.right_tv: {
                // Add mode sends no is_edit or id extras, and request code 0x5e only triggers a
                // reload.
                Intent intent = new Intent(OANewCrmSelectTypeActivity.this, OANewCRMAddCheckTypeActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putParcelableArrayListExtra("extra:list", mData);
                startActivityForResult(intent, 0x5e);
            }
            break;
        }
    }
    /**
     * Resets to page 1 and fetches with the biz for fromtype; a value other than 0, 1 or 2 fetches
     * nothing.
     */
    public void refreshList()
    {
        mCurrentPage=1;
        if (fromtype==0){
            mGetCustomerSourceBiz.request(mPageSize,mCurrentPage);
        }else if(fromtype==1){
            mGetCustomerIntentionBiz.request(mPageSize,mCurrentPage);
        }else if(fromtype==2){
            mGetCustomerCategryBiz.request(mPageSize,mCurrentPage);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored, so a cancelled add or edit leaves the list as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 280: {
                    // isEdit is raised only when the caller had a preselected id, because the back
                    // paths look that id up in the reloaded rows.
                    if (mSelectTypeid != null) {
                        isEdit = true;
                    }
                    refreshList();
                }
                break;
                case 0x5e: {
                    refreshList();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same result logic as the back icon in onClick. The result is set before finish so that
        // the caller receives it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mChoiceTypeBean != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("extra:goods_type", mChoiceTypeBean);
                mIntent.putExtra("extra:delete", isdelete);
                mIntent.putExtra("extra:type_id", fromtype);
                setResult(RESULT_OK, mIntent);

            } else {
                if (isdelete) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("extra:delete", isdelete);
                    mIntent.putExtra("extra:type_id", fromtype);
                    setResult(RESULT_OK, mIntent);
                } else if (isEdit) {
                    if (mAdapter.getDataSource() != null) {
                        if (mAdapter.getDataSource().size() > 0) {
                            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                                if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                    mEditTypeBean = mAdapter.getDataSource().get(i);
                                }
                            }
                        }
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("extra:goods_type", mEditTypeBean);
                    mIntent.putExtra("extra:type_id", fromtype);
                    setResult(RESULT_OK, mIntent);
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation before deleting. On confirm, the row id goes to the delete biz for
     * fromtype, and any kind other than 0 or 1 goes to the category delete.
     */
    private void showDialog(final OANewCrmSelectTypeBean data) {
        new CustomDialog.Builder(this)
                .setTitle("删除")
                .setMessage("是否删除该类别")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                       if (fromtype==0){
                            mDeleteSourceBiz.request(data.getId());
                       }else if(fromtype==1){
                           mDeleteIntentionBiz.request(data.getId());
                       }else{
                            mDeleteCategoryBiz.request(data.getId());
                       }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
