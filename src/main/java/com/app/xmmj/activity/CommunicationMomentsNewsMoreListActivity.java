/*
 * Shows the full moments notification list with an empty status filter, in pages of 50 that a
 * pull-up appends and a pull-down replaces. mRefreshType and mCurrentPage are state shared between
 * the pull handlers and the list callback: each handler sets them before requesting, onSuccess
 * reads mRefreshType to decide between replacing and appending, and onFail rolls the page back.
 * Single deletion works through a long-press confirmation and the removal biz, whose success
 * dialog puts the list back into its refreshing state. The clear-all choice also posts
 * CommunicationMomentsNewsListActivity.FinishEvent so that screen closes.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRecyclerItemClickListener;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.app.xmmj.biz.CommunicationMomentsNewsListBiz;
import com.app.xmmj.biz.CommunicationMomentsRemoveNewsBiz;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description (朋友圈消息列表)
 */
public class CommunicationMomentsNewsMoreListActivity extends BaseActivity implements View.OnClickListener, OnRvItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private CommunicationMomentsNewsListBiz mMomentsNewsListBiz;
    private CommunicationMomentsRemoveNewsBiz mMomentsRemoveNewsBiz;
    private List<MomentsNewsDetailsBean> mDataList;
    private MomentsNewsAdapter mMomentsNewsAdapter;
    private int[] layoutIndex;
    private PopupView mPopupView;
    private TextView mMoretv;
    /**
     * Empty, unlike the "1" sent by CommunicationMomentsNewsListActivity, and sent unchanged with
     * every request here.
     */
    private String status = "";//消息状态
    /**
     * True means the next successful load replaces the list; false means it is appended. Set by
     * each pull handler before it sends its request.
     */
    private boolean mRefreshType = true;
    /**
     * Zero-based page index. It is reset by pull-down, raised by pull-up and lowered again when a
     * pull-up load fails.
     */
    private int mCurrentPage = 0;
    /**
     * Page size. It is also used in onPullUpToRefresh to decide whether more pages can exist.
     */
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_moments_news_list_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("消息")
                .setRightText(R.string.clear_all).setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.moment_new_rv);
        // Both directions are enabled: pull-down reloads from page 0 and pull-up requests the next
        // page.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        /**
         * 设置Adapter
         */
        mDataList = new ArrayList<MomentsNewsDetailsBean>();
        layoutIndex = new int[]{R.layout.communication_moments_news_list_item,};
        mMomentsNewsAdapter = new MomentsNewsAdapter(this, mDataList, this, layoutIndex);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mMomentsNewsAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        // This touch listener supplies only the long-press delete. Taps go through the row click
        // listener set in onBindData.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(new OnRecyclerItemClickListener(mPullToRefreshRecyclerView.getRefreshableView()) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onItemLOngClick(final RecyclerView.ViewHolder viewHolder) {
                // Not cancelable, so the user must choose one of the two buttons to close it.
                new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this).setCancelable(false)
                        .setMessage("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Looks up the item at the holder's current position and sends its
                                // id. The list is refreshed only after the removal succeeds and
                                // its dialog is closed.
                                mMomentsRemoveNewsBiz.request(mMomentsNewsAdapter.getData(viewHolder.getPosition()).getId());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    protected void initialize() {
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> list) {
                // Called on both success and failure so the refresh indicator always stops.
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.error(getClass(), "加载测试数据");
                // Replaces or appends depending on which pull handler sent the request.
                mMomentsNewsAdapter.setData(list, mRefreshType);

            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Rolls back a failed pull-up. Example: pull-up raised the page from 1 to 2 and
                // the load failed, so the page returns to 1 and the next pull-up asks for page 2
                // again. Pull-down failures keep page 0.
                if (!mRefreshType && mCurrentPage > 0) {
                    mCurrentPage--;
                }
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, errorMsg);
            }
        });
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // The refresh is started only when the user closes this dialog.
                new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this)
                        .setMessage("该内容已删除").setCancelable(false)
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                // On failure the shown items are kept and only the error message is shown.
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, errorMsg);
            }
        });
        // The initial load runs with mRefreshType still true, so its result replaces the empty
        // list.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
        // Unlike the other screen, the popup is built once here before any data arrives, so
        // mPopupView is set before any click can reach it.
        showMsgDialog();
    }


    @Override
    public void onClick(View v) {
        // The ids come from the title bar and the clear-all popup; this screen has no footer link.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            // The popup's take-photo slot was relabelled as clear-all in showMsgDialog; null is
            // sent in place of an item id.
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                mMomentsRemoveNewsBiz.request(null);
                // Posted right after the request is sent, not after it succeeds, so the earlier
                // list screen closes in either case.
                EventBus.getDefault().post(new CommunicationMomentsNewsListActivity.FinishEvent());

                break;
            case R.id.right_tv:
                // The popup is opened only when the adapter holds at least one item; otherwise a
                // toast says there is nothing to clear.
                if (mMomentsNewsAdapter.getDataSize() > 0) {
                    mPopupView.showView(v);
                } else {
                    ToastUtil.show(this, "没有待清空的消息了");
                }
                break;

        }
    }

    /**
     * Reuses a shared photo-picker popup layout, relabels two options, hides the third and routes
     * clicks to onClick.
     */
    private void showMsgDialog() {
        LayoutInflater inflater = LayoutInflater.from(CommunicationMomentsNewsMoreListActivity.this);
        View view = inflater.inflate(R.layout.oa_popup_take_photo, null);
        TextView tvPopupTake = (TextView) view.findViewById(R.id.popup_take_phone);
        TextView tvPopupCancel = (TextView) view.findViewById(R.id.popup_cancel);
        tvPopupTake.setText("清空所有消息");
        tvPopupCancel.setText("取消");
        view.findViewById(R.id.popup_local_phone).setVisibility(View.GONE);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    /**
     * Opens the moment's detail using its mid and mid_member_id, not the notification id used for
     * deletion.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        MomentsNewsDetailsBean itemBean = (MomentsNewsDetailsBean) item;
        Intent intent = new Intent(this, CommunicationMomentsNewsDetailActivity.class);
        intent.putExtra("extra:moments_detail_id", itemBean.getMid());
        intent.putExtra("extra:moments_detail_member_id", itemBean.getMid_member_id());
        startActivity(intent);
    }

    @Override
    public void onLongClick(View view, int position, Object item) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset and replace mode is set before the request, so onSuccess discards the
        // previously loaded pages.
        mCurrentPage = 0;
        mRefreshType = true;
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops when fewer items are loaded than the page count times 50. Example: at page 0, 0*50
        // gives 0, so the first pull-up always requests page 1. With 50+30 items at page 1, 80 is
        // not below 50, so page 2 is requested; if it adds nothing, 80 < 2*50 stops further
        // requests.
        if (mMomentsNewsAdapter.getDataList() != null && mMomentsNewsAdapter.getDataSize() < mCurrentPage * mPageSize) {
            mPullToRefreshRecyclerView.onRefreshComplete();
            ToastUtil.show(this, "没有更多数据了");
        } else {
            // Append mode is set and the page raised before the request; onFail undoes the raise.
            mRefreshType = false;
            mCurrentPage++;
            mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
        }
    }

    /**
     * Binds one notification row, with the same preview priority as the other list: video
     * thumbnail, then first image, then text.
     */
    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {

        private OnRvItemClickListener itemClickListener;


        public MomentsNewsAdapter(Context context, List<MomentsNewsDetailsBean> list, OnRvItemClickListener itemClickListener, int... layoutResIds) {
            super(context, list, layoutResIds);
            this.itemClickListener = itemClickListener;
        }

        /**
         * Example: refresh true with 50 new items leaves exactly those 50; refresh false with 30
         * after 50 leaves 80 items, which is the count the pull-up check reads.
         */
        public void setData(List<MomentsNewsDetailsBean> list, boolean refresh) {
            if (refresh) {
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(list);
            } else {
                mMomentsNewsAdapter.addAll(list);
            }
        }

        /**
         * The preview is hidden and the text cleared before the branches, so a recycled holder
         * keeps nothing from its previous item.
         */
        @Override
        protected void onBindData(EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean item) {
            if (item != null) {
                viewHolder.setImageUrl(R.id.head_iv, item.getAvatar());
                viewHolder.setText(R.id.name_tv, item.getNickname());
                viewHolder.setText(R.id.moment_status_tv, item.getMsg());
                viewHolder.setText(R.id.publish_time, item.getTime());
                viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                viewHolder.setText(R.id.moment_content_tv, "");
                // A movie takes priority over images, and images over text; the play overlay
                // imageView10 is shown only for movies.
                if (item.getMovie() != null && !item.getMovie().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.VISIBLE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getMovie_pic());
                } else if (item.getImages() != null && item.getImages() != null && item.getImages().size() > 0) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.GONE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getImages().get(0).getImg());
                } else if (item.getContent() != null && !item.getContent().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                    viewHolder.setText(R.id.moment_content_tv, item.getContent());
                }
                viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the row view, bound position and item to the activity's
                        // onItemClick.
                        itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                    }
                });
            }
        }
    }

}
