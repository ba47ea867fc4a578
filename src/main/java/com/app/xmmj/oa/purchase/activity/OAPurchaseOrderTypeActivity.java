/*
 * Shows the purchase-order categories as a paged pull-to-refresh list, lets the user add, edit or
 * delete one, and returns a result to the launching screen. The list biz feeds pages into mData,
 * which the adapter displays. Pulling down or calling refreshList starts again at page 1, while
 * pulling up asks for mCurrentPage, which advances only after a non-empty page. Add and edit open
 * OAPurchaseAddOrderTypeActivity with the current list and refresh the list when it returns OK,
 * and a confirmed delete also refreshes it. Tapping a row, the title's left image or the back key
 * finishes the screen with a result built from the selection, delete and edit state.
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
import com.app.xmmj.oa.purchase.adapter.OAPurchaseOrderTypeAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;
import com.app.xmmj.oa.purchase.biz.DeletePurchaseOrderTypeBiz;
import com.app.xmmj.oa.purchase.biz.GetPurchaseOrderTypeListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAPurchaseOrderTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private OAPurchaseOrderTypeAdapter mAdapter;
    private ArrayList<PurchaseOrderTypeBean> mData;
    private TitleBuilder mTitleBuilder;
    private GetPurchaseOrderTypeListBiz mGetPurchaseOrderTypeListBiz;
    private DeletePurchaseOrderTypeBiz mDeletePurchaseOrderTypeBiz;
    /**
     * The row the user tapped. When set, it is the first choice for the result built on back.
     */
    private PurchaseOrderTypeBean mChoiceTypeBean;
    /**
     * Id passed in by the caller as "extra:goods_id". It may be null, and it is used only after an
     * edit to find the reloaded bean with that id.
     */
    private String mSelectTypeid;
    private PurchaseOrderTypeBean mEditTypeBean;
    /**
     * Set only when an edit returns OK and a preselected id exists. The back handling then sends
     * the reloaded version of that type.
     */
    private boolean isEdit = false;
    /**
     * Set after any successful delete and never cleared, so every later result reports a deletion
     * in "extra:delete".
     */
    private boolean isdelete = false;

    /**
     * Next page to request, starting at 1. For example, after page 1 returns items it becomes 2,
     * so the next pull-up asks for page 2 of 50.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_crm_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                mCurrentPage = 1;
                mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no increment here, because onSuccess advances the page only when data
                // came back. A failed or empty pull-up therefore asks for the same page next time.
                mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setRightText("添加").setRightTextColor(getResources().getColor(R.color.blue_txt)).setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        mTitleBuilder.setTitleText("采购类别").build();
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new OAPurchaseOrderTypeAdapter(this);
        mAdapter.setmListener(new OAPurchaseOrderTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(PurchaseOrderTypeBean data) {
                showDialog(data);
            }

            @Override
            public void onEditClick(PurchaseOrderTypeBean data) {
                Intent intent = new Intent(OAPurchaseOrderTypeActivity.this, OAPurchaseAddOrderTypeActivity.class);
                // The edit screen gets the whole current list together with the id and name of the
                // row being edited.
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", data.getId());
                intent.putExtra("extra:name", data.getCategory_name());
                // Request code 280 marks an edit in onActivityResult.
                startActivityForResult(intent, 280);
            }
        });
        mListView.setAdapter(mAdapter);
        mGetPurchaseOrderTypeListBiz = new GetPurchaseOrderTypeListBiz(new GetPurchaseOrderTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseOrderTypeBean> list) {
                mListView.onRefreshComplete();
                // An empty first page shows the blank view and hides the list. An empty later page
                // only toasts and keeps both the rows and the page number.
                if (list != null && list.size() > 0) {

                    // Only a first-page load replaces the rows, so a pull-up appends to them.
                    if (mCurrentPage == 1) {
                        if (mData != null && mData.size() > 0) {
                            mData.clear();
                        }
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    mCurrentPage++;
                } else if (mCurrentPage == 1) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(OAPurchaseOrderTypeActivity.this, "暂无更多数据");
                }
                // The adapter is handed the list on every success, including empty results.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAPurchaseOrderTypeActivity.this, error);
            }
        });
        mDeletePurchaseOrderTypeBiz = new DeletePurchaseOrderTypeBiz(new DeletePurchaseOrderTypeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isdelete = true;
                // Reloading from page 1 makes the deleted row disappear.
                refreshList();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAPurchaseOrderTypeActivity.this, error);
            }
        });
        // Initial load. It must come after both biz objects are created above.
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent view's adapter rather than by indexing mData with
        // the raw position.
        mChoiceTypeBean = (PurchaseOrderTypeBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", mChoiceTypeBean);
        intent.putExtra("extra:delete", isdelete);
        setResult(RESULT_OK, intent);
        // Finishing here returns the tapped type and the delete flag at once.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The result is chosen in order: the tapped type, else the delete flag alone, else
                // the reloaded preselected type after an edit. If none applies, the screen
                // finishes without setting a result.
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
                    if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
                        for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                            // The loop keeps the last row whose id matches. If none matches,
                            // mEditTypeBean keeps its earlier value, which is null the first time.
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
                Intent intent = new Intent(this, OAPurchaseAddOrderTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list", mData);
                // Request code 94 marks an add in onActivityResult.
                startActivityForResult(intent, 94);
                break;
        }
    }

    public void refreshList() {
        // Going back to page 1 makes the success callback replace the rows rather than append
        // them.
        mCurrentPage = 1;
        mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored, so a cancelled add or edit leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 94:
                    refreshList();
                    break;
                case 280:
                    // isEdit is set only when a preselected id exists, because the back handling
                    // compares rows against mSelectTypeid.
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
        // The back key uses the same result order as the title's left image before finishing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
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
                if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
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
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog(final PurchaseOrderTypeBean data) {
        CustomDialog customDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否删除该类别").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first, and the delete request is sent only on confirm.
                dialog.dismiss();
                mDeletePurchaseOrderTypeBiz.request(data.getId());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        customDialog.show();
    }
}
