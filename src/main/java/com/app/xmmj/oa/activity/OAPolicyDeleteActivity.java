/*
 * Lists the entries of one category and deletes a single entry after a confirmation dialog.
 * initialize reads the category, binds the adapter to mDatas and requests page 1; the list
 * callback replaces mDatas, and a delete success reloads page 1. Rows can also be reordered
 * locally by dragging. The title's back button returns RESULT_OK, so OAPolicyActivity, which
 * starts this screen for REQUEST_CODE_REFRESH, reloads its own list.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAPolicyAdapter;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.biz.OAPolicyDeleteBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.drag.DragSortController;
import com.app.xmmj.oa.widget.drag.DragSortListView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除制度/章程/流程
 */
public class OAPolicyDeleteActivity extends BaseActivity implements DragSortListView.DropListener, AdapterView.OnItemClickListener {

    private DragSortListView mListView;

    private int mTitleType;

    private OAPolicyAdapter mAdapter;

    private ArrayList<OAPolicyListBean> mDatas;

    private OAPolicyListBiz mPolicyListBiz;

    private OAEmptyView mEmptyView;

    private OAPolicyDeleteBiz mPolicyDeleteBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_policy_delete);
        // RESULT_OK is set whether or not anything was deleted, so the list screen reloads on
        // every return through this button.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        }).setTitleText("删除").build();
    }

    @Override
    protected void findView() {
        mListView = (DragSortListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);
        // Same drag-sort setup as the main list: drags start from the item_drag view, and drops go
        // to drop().
        DragSortController controller = new DragSortController(mListView);
        controller.setDragHandleId(R.id.item_drag);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // The category is used only to pick the empty-list text. It defaults to 0, which leaves
        // the empty view unchanged.
        mTitleType = intent.getIntExtra("extra:title", 0);

        //数据源
        mDatas = new ArrayList<OAPolicyListBean>();
        mAdapter = new OAPolicyAdapter(this);
        mAdapter.setLatest(true);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_gongsizhidu_img01);

        // These are anonymous callbacks rather than interface methods on the activity. Unlike the
        // main list, the message count is ignored, and a failure only shows a toast.
        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msgcount, List<OAPolicyListBean> policyListBeen) {
                // mDatas is cleared and refilled, so each load replaces the list. On an empty
                // result the text is the 章程 message for category 4 and the 制度 message for 1, 2, 3
                // and 5.
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                if (policyListBeen != null && policyListBeen.size() > 0) {
                    mDatas.addAll(policyListBeen);
                    mEmptyView.setVisible(false);
                } else {
                    if (mTitleType == 3) {
                        mEmptyView.setVisible(true).setFirstText("暂无制度~");
                    } else if (mTitleType == 4) {
                        mEmptyView.setVisible(true).setFirstText("暂无章程~");
                    } else if (mTitleType == 5) {
                        mEmptyView.setVisible(true).setFirstText("暂无制度~");
                    } else if (mTitleType == 1 || mTitleType == 2) {
                        mEmptyView.setVisible(true).setFirstText("暂无制度~");
                    }
                }
                mAdapter.setDataSource(mDatas);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAPolicyDeleteActivity.this, msg);
            }
        });

        mPolicyDeleteBiz = new OAPolicyDeleteBiz(new OAPolicyDeleteBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // After a delete, the adapter returns to its latest display and page 1 is fetched
                // again so the removed row disappears.
                mAdapter.setLatest(true);
                mAdapter.setDelete(false);
                setRequest(1);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAPolicyDeleteActivity.this, msg);
            }
        });
        setRequest(1);
    }

    /**
     * Always called with 1 here. The page is sent as text after the fixed "10000" argument.
     */
    private void setRequest(int position) {
        mPolicyListBiz.request("10000", String.valueOf(position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog names the tapped entry. Only the confirm button sends the delete, using the
        // id of the entry found at that position when the button is pressed.
        new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除\n" + mDatas.get(position).title + "?", R.color.commo_text_color).setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPolicyDeleteBiz.request(mDatas.get(position).id);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Reorders only the local list: the entry at from is removed and reinserted at to. For
     * example, from 2 to 0 turns [A, B, C] into [C, A, B].
     */
    @Override
    public void drop(int from, int to) {
        OAPolicyListBean moveObject = mDatas.get(from);
        mDatas.remove(moveObject);
        mDatas.add(to, moveObject);
        mAdapter.setDataSource(mDatas);
    }
}
