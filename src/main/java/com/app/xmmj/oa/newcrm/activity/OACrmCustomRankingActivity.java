/*
 * Lists one member's customers (member_id from the intent), either all of them when type is 1 or
 * only this month's new ones otherwise, loaded 50 rows per page. A pull down resets to page 0, and
 * a pull up asks for the page held in mPage, which moves forward only when a page comes back
 * non-empty. A long press offers removal for status 0 rows, or deletion for status 1 rows when the
 * index screen's static mPermission flag is set. Both actions reload from page 0 when they
 * succeed. On start the screen also loads the source, category, intention and tracker lookup lists
 * into fields. A tap opens the detail screen only for status 1 rows.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.bean.CustomSourceBean;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.app.xmmj.oa.biz.DeleteCrmCustomerBiz;
import com.app.xmmj.oa.biz.GetCustomerCategryBiz;
import com.app.xmmj.oa.biz.GetCustomerSourceBiz;
import com.app.xmmj.oa.biz.RemoveCrmCustomerList;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.app.xmmj.oa.newcrm.biz.MemberCustomerListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户排名列表
 */
public class OACrmCustomRankingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    /**
     * Rows collected across all loaded pages; it is cleared when a page 0 result arrives and
     * passed whole to the adapter after each load.
     */
    private ArrayList<CrmIndexListBean> mList;
    private OAEmptyView mEmptyView;

    private MemberCustomerListBiz mMemberCustomerListBiz;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;

    /**
     * Index of the next page to request. Example: after two non-empty responses mPage is 2, so a
     * pull up asks for page 2.
     */
    private int mPage = 0;
    /**
     * Rows per page, also passed as the first argument to the lookup requests in initialize.
     */
    private int mPageSize = 50;
    private boolean isrequest = false;
    private int type;//1客户，其他为当月新增客户
    private String member_id;
    private String member_name;

    /**
     * Holds the most recent confirmation dialog and is replaced on each long press.
     */
    private Dialog mCustomDialog;
    private TitleBuilder mTitleBuilder;

    /**
     * The lookup lists stay null until their request succeeds, and each success replaces the whole
     * list.
     */
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_customer_ranking);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The two-method listener lets pull down and pull up act differently, unlike the
        // single-callback listener used on the turnover list.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 0;
                mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, so the request continues from the page after the last non-empty
                // response.
                mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
            }
        });
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The row is read with position - 1, the same offset the item click uses.
                final CrmIndexListBean item = mAdapter.getItem(position - 1);
                // Status 0 rows offer only removal of the record. Status 1 rows offer deletion
                // only when mPermission is set, and any other case shows no dialog.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(com.app.xmmj.R.string.yes,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row is taken at long-press time, so a refresh
                                            // while the dialog is open does not change which row
                                            // it points to.
                                            mRemoveCrmCustomerList.request(item.getId());
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("是否删除客户")
                            .setPositiveButton(com.app.xmmj.R.string.yes,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDeleteCrmCustomerBiz.request(item.getId());
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mCustomDialog.show();
                }
                // Returning true consumes the long press, even when no dialog is shown, so it does
                // not also count as an item click.
                return true;
            }
        });
    }


    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);

        mList = new ArrayList<CrmIndexListBean>();
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        // member_id and type are sent with every list request, so they must be read before the
        // first request at the end of this method.
        member_id = getIntent().getStringExtra("extra:member_id");
        member_name = getIntent().getStringExtra("extra:member_name");
        // With no extra, type is 0, which gives the "this month's new customers" title.
        type = getIntent().getIntExtra("extra:type_id", 0);
        if (type == 1) {
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name + "-客户").build();
        } else {
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name + "-当月新增客户").build();
        }

        mMemberCustomerListBiz = new MemberCustomerListBiz(new MemberCustomerListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> infos) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;

                // A page 0 result replaces the list instead of adding to it, which is how
                // refreshes, deletes and removals drop rows that are gone.
                if (mPage == 0 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                // Only a non-empty page is added and moves mPage forward. An empty page 0 shows
                // the empty view, and an empty later page shows a "no more data" toast while mPage
                // stays the same, so the next pull up asks for that page again.
                if (infos != null && infos.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(infos);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, "暂无更多数据");
                    }
                }
                // The adapter is updated even when nothing was added, so a page 0 reload that
                // returns no rows still shows the list as empty.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // A failure leaves mList as it was and shows a retry view; tapping it restarts
                // from page 0.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage = 0;
                                mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
                            }
                        });
            }
        });

        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                // After a delete, the list reloads from page 0 so the deleted row disappears once
                // the response is applied.
                mPage = 0;
                mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });

        mRemoveCrmCustomerList = new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {
            @Override
            public void onSuccess(String message) {
                // A successful removal reloads from page 0 in the same way as a delete.
                mPage = 0;
                mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });


        mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> infos) {
                mIntentionlist = new ArrayList<OANewCrmSelectTypeBean>();
                mIntentionlist.addAll(infos);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });
        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> infos) {
                // Each source bean is copied into a select-type bean with its id, source name and
                // sort. A null or empty response gives an empty list, not null.
                mSourcetypelist = new ArrayList<OANewCrmSelectTypeBean>();
                OANewCrmSelectTypeBean mOANewCrmFollowTypeBean;
                if (infos != null && infos.size() > 0) {
                    for (CustomSourceBean mCustomSourceBean : infos) {
                        mOANewCrmFollowTypeBean = new OANewCrmSelectTypeBean();
                        mOANewCrmFollowTypeBean.setId(mCustomSourceBean.getId());
                        mOANewCrmFollowTypeBean.setSource_name(mCustomSourceBean.getSource_name());
                        mOANewCrmFollowTypeBean.setSort(mCustomSourceBean.getSort());
                        mSourcetypelist.add(mOANewCrmFollowTypeBean);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });
        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> infos) {
                // Category beans are mapped the same way, copying the category name instead of the
                // source name.
                mCategorylist = new ArrayList<OANewCrmSelectTypeBean>();
                OANewCrmSelectTypeBean mOANewCrmFollowTypeBean;
                if (infos != null && infos.size() > 0) {
                    for (CustomerCategoryBean mCustomerCategoryBean : infos) {
                        mOANewCrmFollowTypeBean = new OANewCrmSelectTypeBean();
                        mOANewCrmFollowTypeBean.setId(mCustomerCategoryBean.getId());
                        mOANewCrmFollowTypeBean.setCategory_name(mCustomerCategoryBean.getCategory_name());
                        mOANewCrmFollowTypeBean.setSort(mCustomerCategoryBean.getSort());
                        mCategorylist.add(mOANewCrmFollowTypeBean);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });
        mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(new GetCustomerTrackerBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> infos) {
                // Unlike the source and category lists, the tracker and intention lists are filled
                // with addAll on the response as it arrives, without mapping.
                mTrackerlist = new ArrayList<OANewCRMCustomerTrackerBean>();
                mTrackerlist.addAll(infos);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OACrmCustomRankingActivity.this, errorMsg);
            }
        });
        // The lookup requests get mPageSize and mPage as arguments, which at this point are 50 and
        // 0.
        mGetCustomerSourceBiz.request(mPageSize, mPage);
        mGetCustomerCategryBiz.request(mPageSize, mPage);
        mGetCustomerIntentionBiz.request(mPageSize, mPage);
        // The tracker request gets 1 when either static permission flag of the index screen is
        // set, and 0 otherwise.
        int memberId = 0;
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            memberId = 1;
        }
        mGetCustomerTrackerBiz.request(memberId);
        // The first list load uses page 0 with the intent's member_id and type.
        mMemberCustomerListBiz.request(mPage, mPageSize, member_id, type);
    }

    @Override
    public void onClick(View view) {
        // The title's back image uses this as its click listener, and only R.id.left_iv closes the
        // screen; other ids are ignored.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter's data source with the same position - 1 offset. Status
        // 1 opens the detail screen with the row id and both permission flags, and any other
        // status only shows a toast.
        List<CrmIndexListBean> list = mAdapter.getDataSource();
        if (list.get(position - 1).getStatus() == 1) {
            Intent intent = new Intent(this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            com.app.library.utils.ToastUtil.show(this, "您已不再负责该客户资料");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
