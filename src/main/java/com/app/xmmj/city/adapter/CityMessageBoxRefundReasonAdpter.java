/*
 * Lists refund requests with the requester's nickname and avatar, the refund reason (with a
 * fallback when empty), the add time, and a horizontal strip of thumbnail photos. On every bind a
 * fresh CityMessageBoxRefundPhotoAdapter and LinearLayoutManager are built from the request's
 * images and attached to the row's nested RecyclerView. setRefundState is a separate helper that
 * maps a status number to a label.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.MessageBoxRefundReasonBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 消息盒子  退款原因适配器
 */
public class CityMessageBoxRefundReasonAdpter extends BaseAbsAdapter<MessageBoxRefundReasonBean> {
    /**
     * Loads the avatars for every row, while the photo strip loads its thumbnails through the
     * photo adapter instead.
     */
    private ImageLoader mImageLoader;

    public CityMessageBoxRefundReasonAdpter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every position uses the single row style.
        return getViewAticle(position, convertView);
    }

    private View getViewAticle(int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_refund_reason_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.refundReasonTv = (TextView) convertView.findViewById(R.id.refund_reason_tv);
            viewHolder.iconIv = (CircleImageView) convertView.findViewById(R.id.icon_iv);
            viewHolder.mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike the other adapters here, this one has no null check, so bean, drawback and
        // drawback.member are all read directly and must be present.
        MessageBoxRefundReasonBean bean = getItem(position);
        viewHolder.nameTv.setText(bean.drawback.member.nickname);
        // An empty or null msg shows the reason as "无"; otherwise the message follows the "退款原因:"
        // label.
        viewHolder.refundReasonTv.setText(TextUtils.isEmpty(bean.drawback.msg) ? "退款原因: 无"
                : "退款原因:" + bean.drawback.msg);
        viewHolder.timeTv.setText(bean.drawback.add_time);
        // Set on each bind so the circular avatar draws with a transparent border.
        viewHolder.iconIv.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        mImageLoader.DisplayImageUnCache(bean.drawback.member.avatar, viewHolder.iconIv);

        initRefundImgs(viewHolder, bean);
        return convertView;
    }

    /**
     * 图片列表
     */
    private void initRefundImgs(ViewHolder viewHolder, MessageBoxRefundReasonBean bean) {
        // Collects the img_thumb of each image, so drawback.images must be non-null. For example,
        // three images give three thumbnail URLs, and an empty list gives none.
        ArrayList<String> mPhotoDatas = new ArrayList<>();
        for (OAPictureBean imgs : bean.drawback.images) {
            mPhotoDatas.add(imgs.img_thumb);
        }

        CityMessageBoxRefundPhotoAdapter madapter = new CityMessageBoxRefundPhotoAdapter(mContext,
                mPhotoDatas);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new manager and adapter are set on every bind, replacing whatever photos a recycled
        // row's strip showed before.
        viewHolder.mRecyclerView.setLayoutManager(manager);
        viewHolder.mRecyclerView.setAdapter(madapter);
        // On the first scroll callback the row is asked once to smooth-scroll to the last photo,
        // after which the listener is cleared.
        viewHolder.mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.setOnScrollListener(null);
                // With 4 photos the target is index 3, and with none, max keeps the target at 0
                // instead of -1.
                recyclerView.smoothScrollToPosition(Math.max(0, mPhotoDatas.size() - 1));
            }
        });

        // The strip is hidden when there are no photos, so a recycled row that had photos doesn't
        // keep them on screen.
        if (mPhotoDatas.size() > 0) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 退款状态
     */
    public String setRefundState(int status) {
        String state = "";
        switch (status) {
            case 1:
                state = "买家申请退款";
                break;
            case 2:
                state = "已拒绝退款";
                break;
            case 3:
                state = "已同意退款";
                break;
        }
        return state;
    }

    private class ViewHolder {
        private TextView nameTv, timeTv, refundReasonTv;
        private CircleImageView iconIv;
        private RecyclerView mRecyclerView;
    }
}
