/*
 * Shows a paged list of supplier categories, lets the user pick one, and lets them add, edit or
 * delete categories before leaving. Loading always goes through GetSupplierTypeListBiz with a page
 * size of 50 and mCurrentPage. Its onSuccess merges each page into mData and rebinds the adapter.
 * A delete confirmed in the dialog goes through DeletePurchaseCheckTypeBiz, sets isdelete and
 * reloads from page 1. On leaving, the result sent back is chosen by state: an item tap returns
 * that category, while the title back button and the hardware back key return the chosen bean, the
 * delete flag or the re-found edited bean, in that priority.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseSelectTypeAdapter;
import com.app.xmmj.oa.purchase.bean.SupplierTypeBean;
import com.app.xmmj.oa.purchase.biz.DeletePurchaseCheckTypeBiz;
import com.app.xmmj.oa.purchase.biz.GetSupplierTypeListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAPurchaseSelectTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private OAPurchaseSelectTypeAdapter mAdapter;
    private GetSupplierTypeListBiz mGetSupplierTypeListBiz;
    private TitleBuilder mTitleBuilder;
    private SupplierTypeBean mChoiceTypeBean;
    private SupplierTypeBean mEditTypeBean;
    private DeletePurchaseCheckTypeBiz mDeletePurchaseCheckTypeBiz;
    /**
     * Rows accumulated across all loaded pages; the same list is handed to the adapter and passed
     * as "extra:list" to the add/edit screen.
     */
    private ArrayList<SupplierTypeBean> mData;
    /**
     * Id read from the caller's "extra:goods_id"; after an edit it is matched against the
     * refreshed rows to return the up-to-date bean.
     */
    private String mSelectTypeid;
    /**
     * Becomes true only when an edit screen (request 280) returns OK and mSelectTypeid is
     * non-null.
     */
    private boolean isEdit = false;
    /**
     * Set after any successful delete and never reset, so every later exit reports the delete to
     * the caller.
     */
    private boolean isdelete = false;

    /**
     * Next page to request: reset to 1 for a fresh load and advanced only after a non-empty page
     * arrives.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_crm_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes onSuccess clear mData before adding, so a pull-down
                // replaces rather than appends.
                mCurrentPage = 1;
                mGetSupplierTypeListBiz.request(mPageSize, mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mCurrentPage already points past the last loaded page; e.g. after page 1 loads
                // it is 2, so this asks for page 2.
                mGetSupplierTypeListBiz.request(mPageSize, mCurrentPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setRightText("添加").setRightTextColor(getResources().getColor(R.color.blue_txt)).setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        mTitleBuilder.setTitleText("供应商类别").build();
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");

        mAdapter = new OAPurchaseSelectTypeAdapter(this);
        mAdapter.setmListener(new OAPurchaseSelectTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(SupplierTypeBean data) {
                showDialog(data);
            }

            @Override
            public void onEditClick(SupplierTypeBean data) {
                Intent intent = new Intent(OAPurchaseSelectTypeActivity.this, OAPurchaseAddCheckTypeActivity.class);
                // The edit screen gets the full current list plus the row's id and name; request
                // code 280 lets onActivityResult tell an edit apart from an add (94).
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", data.getId());
                intent.putExtra("extra:name", data.getCategory_name());
                startActivityForResult(intent, 280);
            }
        });
        mListView.setAdapter(mAdapter);

        mGetSupplierTypeListBiz = new GetSupplierTypeListBiz(new GetSupplierTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<SupplierTypeBean> data) {
                mListView.onRefreshComplete();
                if (data != null && data.size() > 0) {
                    // Only a page-1 result replaces existing rows; later pages are appended.
                    if (mCurrentPage == 1) {
                        if (mData != null && mData.size() > 0)
                            mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(data);
                    // Because the page only advances when rows arrive, an empty later page leaves
                    // it unchanged and the next pull-up asks for the same page again.
                    mCurrentPage++;
                } else {
                    // An empty first page shows the blank view instead of the list; an empty later
                    // page only shows a toast and keeps the loaded rows.
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        //暂无更多数据
                        ToastUtil.show(OAPurchaseSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                // The adapter is rebound on every success, including empty results, so a cleared
                // or unchanged list is still redrawn.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAPurchaseSelectTypeActivity.this, error);
            }
        });
        mDeletePurchaseCheckTypeBiz = new DeletePurchaseCheckTypeBiz(new DeletePurchaseCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a delete, the list is reloaded from page 1 so the removed row disappears.
                isdelete = true;
                refreshList();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAPurchaseSelectTypeActivity.this, error);
            }
        });
        // First load; both biz objects must already exist, since the refresh listeners and the
        // delete callback call into them.
        refreshList();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent lets the ListView resolve the tapped position against its own
        // adapter.
        mChoiceTypeBean = (SupplierTypeBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", mChoiceTypeBean);
        intent.putExtra("extra:delete", isdelete);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Priority: a picked category first, then the delete flag, then the edited bean;
                // if none apply, no result is set and the caller gets the default RESULT_CANCELED.
                if (mChoiceTypeBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra:goods_type", mChoiceTypeBean);
                    intent.putExtra("extra:delete", isdelete);
                    setResult(RESULT_OK, intent);
                } else if (isdelete) {
                    Intent intent = new Intent();
                    intent.putExtra("extra:delete", isdelete);
                    setResult(RESULT_OK, intent);
                } else if (isEdit) {
                    if (mAdapter.getDataSource()!= null && mAdapter.getDataSource().size() > 0) {
                        // The loop does not break, so the last matching row wins; with no match
                        // mEditTypeBean keeps its previous value, initially null.
                        for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                            if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                mEditTypeBean = mAdapter.getDataSource().get(i);
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("extra:goods_type", mEditTypeBean);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, OAPurchaseAddCheckTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list", mData);
                // Request code 94 marks a return from the add screen; any OK result just reloads
                // the list.
                startActivityForResult(intent, 94);
                break;
        }
    }

    /**
     * Restarts paging so the next success replaces mData instead of appending to it.
     */
    public void refreshList() {
        mCurrentPage = 1;
        mGetSupplierTypeListBiz.request(mPageSize, mCurrentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns change nothing; only OK results reload the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 94:
                    refreshList();
                    break;
                case 280:
                    // isEdit is set only when the caller supplied an id, because the exit paths
                    // need it to find the edited row.
                    if (mSelectTypeid != null) {
                        isEdit = true;
                    }
                    refreshList();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same three-way result choice as the title back button, so both ways out return
        // the same data.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 点物理返回键
            if (mChoiceTypeBean != null) {
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mChoiceTypeBean);
                intent.putExtra("extra:delete", isdelete);
                setResult(RESULT_OK, intent);
            } else if (isdelete) {
                Intent intent = new Intent();
                intent.putExtra("extra:delete", isdelete);
                setResult(RESULT_OK, intent);
            } else if (isEdit) {
                if (mAdapter.getDataSource()!= null && mAdapter.getDataSource().size() > 0) {
                    for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                        if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                            mEditTypeBean = mAdapter.getDataSource().get(i);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mEditTypeBean);
                setResult(RESULT_OK, intent);

            }
            // The result is set before finish so the caller receives it.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog(final SupplierTypeBean data) {

        new CustomDialog.Builder(this).setTitle("删除").setMessage("是否删除该类别").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the delete request starts; the list reloads only
                // in the delete biz's onSuccess.
                mDeletePurchaseCheckTypeBiz.request(data.getId());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
