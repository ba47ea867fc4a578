/*
 * Shows a pull-to-refresh list of moment notification items, loaded from
 * CommunicationMomentsNewsListBiz with status "1", page 0 and page size 50, and replaces the whole
 * list on each successful load. findView builds the list view, adapter and footer, and initialize
 * creates both biz objects and sends the first request; the biz callbacks use the views from
 * findView, so they depend on findView having run first. A long press confirms, then sends that
 * item's id to the removal biz, whose success dialog puts the list back into its refreshing state.
 * The title's right button opens a clear-all popup, the footer opens
 * CommunicationMomentsNewsMoreListActivity, and a FinishEvent from EventBus closes this screen.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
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
public class CommunicationMomentsNewsListActivity extends BaseActivity implements View.OnClickListener, OnRvItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private CommunicationMomentsNewsListBiz mMomentsNewsListBiz;
    private CommunicationMomentsRemoveNewsBiz mMomentsRemoveNewsBiz;
    private List<MomentsNewsDetailsBean> mDataList;
    private MomentsNewsAdapter mMomentsNewsAdapter;
    /**
     * Holds a single layout resource, so every row is inflated from the same item layout.
     */
    private int[] layoutIndex;
    /**
     * Built by showMsgDialog after each successful load, so it stays null until the first load
     * succeeds.
     */
    private PopupView mPopupView;
    private TextView mMoretv;
    /**
     * Status filter sent with every list request from this screen.
     */
    private String status = "1";
    /**
     * Neither paging value is changed in this class, so every request asks for page 0 with at most
     * 50 items.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_moments_news_list_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("消息")
                .setRightText(R.string.clear_all).setRightOnClickListener(this)
                .build();
        // Checked first because EventBus rejects registering a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no FinishEvent is delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted FinishEvent, such as the one the
     * "more" screen posts after clear-all.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.moment_new_rv);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
        // This touch listener supplies only the long-press delete. Taps are handled by the row
        // click listener set in onBindData, so onItemClick here stays empty.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(new OnRecyclerItemClickListener(mPullToRefreshRecyclerView.getRefreshableView()) {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                super.onTouchEvent(rv, e);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onItemLOngClick(final RecyclerView.ViewHolder viewHolder) {
                // Not cancelable, so the user must choose one of the two buttons to close it.
                new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this).setCancelable(false)
                        .setMessage("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Looks up the item at the holder's current position and sends
                                // only its id. The list is not changed locally; it is reloaded
                                // after the removal succeeds.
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

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        /**
         * 设置尾部View
         */
        View view = mMomentsNewsAdapter.setFooterView(R.layout.item_header_footer);
        // The footer layout's tv_name label is reused as the "earlier messages" link, and its
        // click is routed to the tv_name case in onClick.
        mMoretv = (TextView) view.findViewById(R.id.tv_name);
        mMoretv.setText("查看更早的消息...");
        mMoretv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> list) {
                // Called on both success and failure so the refresh indicator always stops.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Both the field list and the adapter are cleared before addAll, so each success
                // replaces the shown items rather than appending to them.
                mDataList.clear();
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(list);
                // The popup is rebuilt on every success. Items reach the adapter only through this
                // path, so the popup exists whenever the right button finds data.
                showMsgDialog();

            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                // On failure the previously shown items are kept and only the error message is
                // shown.
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, errorMsg);
            }
        });
        // Shared by single-item deletion (an id) and clear-all (null).
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // The refresh is started only when the user closes this dialog, not as soon as the
                // removal succeeds.
                new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this).setCancelable(false)
                        .setMessage("该内容已删除")
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Puts the list back into its refreshing state instead of calling
                                // the list biz directly.
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, errorMsg);
            }
        });
        // First load, using the same fixed status, page and size as every later pull-down.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }


    @Override
    public void onClick(View v) {
        // The ids come from three sources: the title bar, the clear-all popup and the list footer.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            // The popup's take-photo slot is relabelled as clear-all in showMsgDialog. It sends
            // null instead of an item id to the removal biz.
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                mMomentsRemoveNewsBiz.request(null);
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
            case R.id.tv_name:
                // Opens the full paged list, which can post FinishEvent to close this screen.
                Intent intent = new Intent(this, CommunicationMomentsNewsMoreListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reuses a shared photo-picker popup layout, relabels two of its options and hides the third.
     * Clicks go to this activity's onClick.
     */
    private void showMsgDialog() {
        LayoutInflater inflater = LayoutInflater.from(CommunicationMomentsNewsListActivity.this);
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
     * Reached through the row click listener in onBindData. It passes the moment's mid and
     * mid_member_id, not the notification's own id used for deletion.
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

    /**
     * Reloads page 0 with the same status; onSuccess then replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Binds one notification row. The preview area shows a video thumbnail, the first image or the
     * text content, in that order of priority.
     */
    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {

        private OnRvItemClickListener itemClickListener;


        /**
         * The click listener is kept for onBindData and is this activity in practice.
         */
        public MomentsNewsAdapter(Context context, List<MomentsNewsDetailsBean> list, OnRvItemClickListener itemClickListener, int... layoutResIds) {
            super(context, list, layoutResIds);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected void onBindData(EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean item) {
            if (item != null) {
                viewHolder.setImageUrl(R.id.head_iv, item.getAvatar());
                viewHolder.setText(R.id.name_tv, item.getNickname());
                viewHolder.setText(R.id.moment_status_tv, item.getMsg());
                viewHolder.setText(R.id.publish_time, item.getTime());
                // The preview is hidden and the text cleared first, so a recycled holder keeps
                // nothing from the item it showed before.
                viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                viewHolder.setText(R.id.moment_content_tv, "");
                // Example: an item with both a movie and images shows the movie_pic thumbnail with
                // the play overlay imageView10. An item with only images shows its first image
                // without the overlay.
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

    /**
     * Carries no data; posting it closes any registered CommunicationMomentsNewsListActivity.
     */
    public static class FinishEvent {

    }
}
