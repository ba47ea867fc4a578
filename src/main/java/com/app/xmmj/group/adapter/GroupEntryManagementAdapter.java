/*
 * Shows requests from other social organizations asking this one to become their superior or
 * subordinate organization, with agree and reject buttons on each row. onBindData fills a row and
 * sends both buttons to showPopView, passing 1 for agree or -1 for reject. Only the dialog's
 * positive button hands that code and the row's bean to the callback registered with setCallback.
 * setData either replaces the rows or appends to them, depending on its first flag.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.GroupEntryListBean;
import com.app.xmmj.utils.CustomDialog;

import java.util.List;

public class GroupEntryManagementAdapter extends EasyRVAdapter<GroupEntryListBean> {
    public GroupEntryManagementAdapter(Context mContext, List<GroupEntryListBean> listDatas, int... itemLayoutIds) {
        super(mContext, listDatas, itemLayoutIds);
    }

    /**
     * Receives confirmed decisions. It may stay null; confirming then only closes the dialog.
     */
    private onClickCallBack mCallback;

    public void setCallback(onClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * When first is true the old rows are cleared before the new ones are added, as for a first
     * page or a refresh. When it is false the data is appended after the rows already shown.
     */
    public void setData(List<GroupEntryListBean> data, boolean first) {
        if (first) {
            clear();
            addAll(data);
        } else {
            addAll(data);
        }
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final GroupEntryListBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.group_head_icon, item.getApply_log());
            holder.setText(R.id.group_name_tv, item.getName());
            // An apply_type of "2" picks the "become his superior" prompt. Any other value gets
            // the "subordinate" prompt.
            if (item.getApply_type().equals("2")) {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的上级社会组织，是否同意?");

            } else {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的下级社会组织，是否同意?");
            }

            // The listeners are rebuilt on every bind, so a recycled holder always acts on the
            // item it currently shows.
            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拒绝
                    showPopView(item, -1);
                }
            });
            holder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //同意
                    showPopView(item, 1);
                }
            });
        }
    }


    /**
     * 确认弹窗
     */
    private void showPopView(final GroupEntryListBean bean,final int type) {
        // Title and message stay null for any code other than 1 or -1. The bindings here pass only
        // those two codes.
        String title = null;
        String message = null;
        if (type == 1) {
            title = "确认加入";
            message = "你是否确认添加";
        } else if (type == -1) {
            title = "确认拒绝";
            message = "你是否确认拒绝添加";

        }
        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed after the callback, whether or not a callback is
                        // set.
                        if (mCallback != null) {
                            mCallback.onclick(bean,type);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Reports a confirmed choice: type is 1 for agree and -1 for reject.
     */
    public interface onClickCallBack {
        void onclick(GroupEntryListBean bean,int type);
    }
}
