/*
 * Lists the goods categories of one warehouse in a paged pull-to-refresh list, and lets the user
 * pick, add, edit or delete them. Picking a row returns the chosen WareHouseTypeBean to the
 * caller. Add and edit open OAWareHouseAddGoodsCheckTypeActivity with the warehouse id and the
 * loaded list, and a RESULT_OK from it reloads page 1. Delete goes through a confirm dialog to
 * WareHouseDeleteGoodsTypeBiz, and its success also reloads page 1. Paging state lives in
 * mCurrentPage and mData, which are shared by the pull handlers, refreshList and the
 * GetWareHouseTypeBiz callback.
 */
package com.app.xmmj.oa.activity;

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
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAWareHouseCheckTypeAdapter;
import com.app.xmmj.oa.bean.WareHouseGoodsTypeBean;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.app.xmmj.oa.biz.GetWareHouseTypeBiz;
import com.app.xmmj.oa.biz.WareHouseDeleteGoodsTypeBiz;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择库存类别
 */
public class OAWareHouseGoodsCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set only when a result with request code 280 returns the same goods id as mSelectTypeid. The
     * back button checks it together with mSelectType.
     */
    private boolean isEdit = false;
    private String mWareHouseID;
    private WareHouseGoodsTypeBean mSelectType;
    private String mClassName;
    /**
     * Category id passed in as extra:goods_id. The hardware back key hands it back unchanged.
     */
    private String mSelectTypeid;
    private String requesttype = "0";

    private PullToRefreshListView mListView;
    private OAWareHouseCheckTypeAdapter mAdapter;
    private ArrayList<WareHouseTypeBean> mData;
    private GetWareHouseTypeBiz mGetTypeBiz;
    private WareHouseDeleteGoodsTypeBiz mDeleteGoodsTypeBiz;

    //当前页码
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.activity_warehouse_goods_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        this.mListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.mListView.setOnItemClickListener(this);
        // Pull-down restarts at page 1. Pull-up asks for mCurrentPage, which the success callback
        // has already moved past the last loaded page.
        this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetTypeBiz.request(mWareHouseID, mCurrentPage, mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetTypeBiz.request(mWareHouseID, mCurrentPage, mPageSize);
            }
        });
        findViewById(R.id.add_type_tv).setOnClickListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");

        mAdapter = new OAWareHouseCheckTypeAdapter(this, this);
        mAdapter.setmListener(new OAWareHouseCheckTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(WareHouseTypeBean data) {
                showDialog(data);
            }

            @Override
            public void onEditClick(WareHouseTypeBean data) {
                // Edit mode receives the whole loaded list plus this row's id and name. Add and
                // edit share the request code, so a RESULT_OK from either reloads the list in
                // onActivityResult.
                Intent intent = new Intent(OAWareHouseGoodsCheckTypeActivity.this, OAWareHouseAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:warehouse_id", mWareHouseID);
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", data.getId());
                intent.putExtra("extra:name", data.getCategory_name());
                startActivityForResult(intent, ActivityRequestCode.ADD_GOODS_TYPE);
            }
        });
        this.mListView.setAdapter(mAdapter);

        mGetTypeBiz = new GetWareHouseTypeBiz(new GetWareHouseTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<WareHouseTypeBean> response) {
                mListView.onRefreshComplete();
                if (response != null && response.size() > 0) {
                    // A non-empty first page replaces mData, later pages append, and mCurrentPage
                    // advances only when items arrived. Example: deleting the last category
                    // triggers refreshList and page 1 comes back empty. The blank hint then shows
                    // and the list is hidden, while mData keeps its old items.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(response);
                    mCurrentPage++;

                } else {
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this, "暂无更多数据");
                    }
                }

                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this, error_msg);
            }
        });
        // Initial load, with mCurrentPage still at 1 from its initializer.
        mGetTypeBiz.request(mWareHouseID, mCurrentPage, mPageSize);

        mDeleteGoodsTypeBiz = new WareHouseDeleteGoodsTypeBiz(new WareHouseDeleteGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                // Success reloads from page 1 so the removed category drops out of the list. A
                // failure only shows the message.
                refreshList();
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this, error_msg);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item is read through the parent view rather than by indexing mData. It is
        // returned under extra:goods_type.
        WareHouseTypeBean data = (WareHouseTypeBean) parent.getItemAtPosition(position);

        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_type_tv:
                Intent intent = new Intent(OAWareHouseGoodsCheckTypeActivity.this, OAWareHouseAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:warehouse_id", mWareHouseID);
                intent.putParcelableArrayListExtra("extra:list", mData);
                this.startActivityForResult(intent, ActivityRequestCode.ADD_GOODS_TYPE);
                break;
            case R.id.back_ib:
                // If both conditions below hold, the second setResult wins, because only the last
                // result set before finish reaches the caller. The delete list is whatever strings
                // the adapter collected.
                if (isEdit && mSelectType != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra:goods_type", mSelectType);
                    setResult(RESULT_OK, intent1);

                }

                if(mAdapter.getDeleteList()!=null && mAdapter.getDeleteList().size()>0){
                    Intent intent1 = new Intent();
                    intent1.putStringArrayListExtra("extra:list", mAdapter.getDeleteList());
                    setResult(RESULT_OK, intent1);
                }

                finish();
                break;
        }
    }

    /**
     * Resets to page 1 and reloads. It is used after add, edit, delete and a result with request
     * code 280.
     */
    public void refreshList() {
        mCurrentPage = 1;
        mGetTypeBiz.request(mWareHouseID, mCurrentPage, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCode.ADD_GOODS_TYPE) {
                refreshList();

            } else if (requestCode == 280) {
                // Request code 280 returns a category name and a goods id. A matching id sets
                // isEdit, so the back button may hand back the selection.
                mClassName = data.getStringExtra("extra:goods_type");
                String mGoodsID = data.getStringExtra("extra:goods_id");
                if (mSelectTypeid != null && mGoodsID != null) {
                    if (mSelectTypeid.equals(mGoodsID)) {
                        isEdit = true;
                    }
                }

                refreshList();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns mSelectTypeid as a String under extra:goods_type. A row pick fills
        // that same key with a WareHouseTypeBean, so the caller has to handle both types.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent();
            intent1.putExtra("extra:goods_type", mSelectTypeid);
            setResult(RESULT_OK, intent1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the confirm dialog for one category. Confirming dismisses it and sends the delete
     * with the warehouse id and the category id, and cancelling only dismisses it.
     */
    private void showDialog(final WareHouseTypeBean data) {
        CustomDialog customDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否删除该货品类别").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mDeleteGoodsTypeBiz.request(mWareHouseID, data.getId());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        customDialog.show();
    }

}
