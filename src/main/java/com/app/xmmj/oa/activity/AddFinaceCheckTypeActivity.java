/*
 * Shows a paged list of finance check types that the user can pick from, add to, edit or delete.
 * The caller passes the currently selected type id and a selectType that is forwarded with every
 * list request. GetFinanceTypeListBiz loads pages of 50 into mData, which the adapter displays.
 * Add, edit and delete each end in refreshList, which reloads from page 1. Leaving the screen
 * returns one of three things: the tapped type, a flag saying the caller's selected type was
 * deleted, or the re-read version of an edited selected type.
 */
package com.app.xmmj.oa.activity;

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
import com.app.xmmj.oa.adapter.AddFinanceCheckTypeAdapter;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.GetFinanceTypeListBiz;
import com.app.xmmj.oa.biz.OAFinanceDeleteTypeBiz;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class AddFinaceCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private AddFinanceCheckTypeAdapter mAdapter;
    private GetFinanceTypeListBiz mGetTypeBiz;
    private OAFinanceDeleteTypeBiz mDeleteGoodsTypeBiz;
    private ArrayList<OAFinanceTypeListBean> mData;
    private OAFinanceTypeListBean mChoiceTypeBean;
    private OAFinanceTypeListBean mEditTypeBean;
    /**
     * Id of the type the caller currently has selected; a delete or edit is compared against it so
     * the caller learns that its own selection changed.
     */
    private String mSelectTypeid;
    /**
     * Set only after an edit returns while mSelectTypeid is non-null, so the exit code can look
     * that id up safely.
     */
    private boolean isEdit = false;
    /**
     * True once the caller's selected type has been deleted on this screen.
     */
    private boolean isdelete = false;
    private String requesttype = "0";
    private String mClassName;
    private String mWareHouseID;
    private int selectType;
    /**
     * Next page to request; it advances only after a non-empty page arrives.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the success callback clears the old rows before
                // adding the new ones.
                mCurrentPage = 1;
                mGetTypeBiz.request(mCurrentPage, mPageSize, 1, selectType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for mCurrentPage, which the last successful load already advanced.
                // After a first load of 50 rows it is 2.
                mGetTypeBiz.request(mCurrentPage, mPageSize, 1, selectType);
            }
        });
        findViewById(R.id.add_type_tv).setOnClickListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        selectType = getIntent().getIntExtra("extra:selectType", 0);
        mAdapter = new AddFinanceCheckTypeAdapter(this);
        mAdapter.setmListener(new AddFinanceCheckTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(OAFinanceTypeListBean oaFinanceTypeListBean) {
                showDialog(oaFinanceTypeListBean);
            }

            @Override
            public void onEditClick(OAFinanceTypeListBean oaFinanceTypeListBean) {
                Intent intent = new Intent(AddFinaceCheckTypeActivity.this, OAFinanceAddCheckTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", oaFinanceTypeListBean.getId());
                intent.putExtra("extra:name", oaFinanceTypeListBean.getCategory_name());
                startActivityForResult(intent, 280);
            }
        });
        mListView.setAdapter(mAdapter);
        mGetTypeBiz = new GetFinanceTypeListBiz(new GetFinanceTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAFinanceTypeListBean> oaFinanceTypeListBeen) {
                mListView.onRefreshComplete();
                if (oaFinanceTypeListBeen != null && oaFinanceTypeListBeen.size() > 0) {
                    // Only a first page replaces the list; later pages append. If a refresh
                    // returns 30 rows, the old rows are dropped and mCurrentPage becomes 2.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(oaFinanceTypeListBeen);
                    mCurrentPage++;
                } else {
                    // An empty first page shows the blank placeholder. An empty later page only
                    // shows a toast, and mCurrentPage stays where it was, so the next pull-up
                    // retries the same page.
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(AddFinaceCheckTypeActivity.this, "暂无更多数据");
                    }
                }
                // The adapter is handed mData after every response, including empty ones.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int errorNo) {
                mListView.onRefreshComplete();
                ToastUtil.show(AddFinaceCheckTypeActivity.this, error);
            }
        });

        mGetTypeBiz.request(mCurrentPage, mPageSize, 1, selectType);
        mDeleteGoodsTypeBiz = new OAFinanceDeleteTypeBiz(new OAFinanceDeleteTypeBiz.OnListener() {
            @Override
            public void onSuccess(String success, String mTypeid) {
                // Deleting any other type only refreshes the list. Deleting the caller's selected
                // type also marks the result so the caller can clear its selection.
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(mTypeid)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String error, int errorNo) {
                ToastUtil.show(AddFinaceCheckTypeActivity.this, error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Goes through the AdapterView to read the item, so positions are resolved by the list
        // view itself.
        mChoiceTypeBean = (OAFinanceTypeListBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", mChoiceTypeBean);
        // The delete flag goes along with the chosen type, so the caller still learns its previous
        // selection was removed.
        intent.putExtra("extra:delete", isdelete);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_type_tv:
                Intent intent = new Intent(this, OAFinanceAddCheckTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:selectType", selectType);
                // 94 marks a plain add; on RESULT_OK the list is simply reloaded.
                startActivityForResult(intent, 94);
                break;
            case R.id.back_ib:
                // The back result is chosen by priority: a tapped type first, then the delete flag
                // alone, then the edited selected type. If none applies, no result is set and the
                // caller receives the default cancelled result.
                if (mChoiceTypeBean != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra:goods_type", mChoiceTypeBean);
                    intent1.putExtra("extra:delete", isdelete);
                    setResult(RESULT_OK, intent1);
                } else {
                    if (isdelete) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("extra:delete", isdelete);
                        setResult(RESULT_OK, intent1);
                    } else {
                        if (isEdit) {
                            if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
                                for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                                    // mSelectTypeid is non-null here because isEdit is set only
                                    // when it is. If several rows share the id, the last one wins;
                                    // if none match, mEditTypeBean is returned unchanged, which
                                    // can be null.
                                    if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                        mEditTypeBean = mAdapter.getDataSource().get(i);
                                    }
                                }
                            }
                            Intent intent1 = new Intent();
                            intent1.putExtra("extra:goods_type", mEditTypeBean);
                            setResult(RESULT_OK, intent1);
                        }
                    }
                }
                finish();
                break;
        }
    }

    /**
     * Resetting to page 1 makes the next response replace the whole list instead of appending.
     */
    public void refreshList() {
        mCurrentPage = 1;
        mGetTypeBiz.request(mCurrentPage, mPageSize, 1, selectType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 94:
                    refreshList();
                    break;
                case 280:
                    // An edit is treated as affecting the caller only when the caller passed a
                    // selected id. The refreshed list is then searched for that id when the screen
                    // is left.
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
        // The hardware back key builds the same result as the on-screen back button before
        // finishing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mChoiceTypeBean != null) {
                Intent intent1 = new Intent();
                intent1.putExtra("extra:goods_type", mChoiceTypeBean);
                intent1.putExtra("extra:delete", isdelete);
                setResult(RESULT_OK, intent1);
            } else {
                if (isdelete) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra:delete", isdelete);
                    setResult(RESULT_OK, intent1);
                } else {
                    if (isEdit) {
                        if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
                            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                                if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                    mEditTypeBean = mAdapter.getDataSource().get(i);
                                }
                            }
                        }
                        Intent intent1 = new Intent();
                        intent1.putExtra("extra:goods_type", mEditTypeBean);
                        setResult(RESULT_OK, intent1);
                    }
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request for that
     * type's id.
     */
    private void showDialog(final OAFinanceTypeListBean data) {
        new CustomDialog.Builder(this)
                .setTitle("删除")
                .setMessage("是否删除该类别")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                mDeleteGoodsTypeBiz.request(data.getId());
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
