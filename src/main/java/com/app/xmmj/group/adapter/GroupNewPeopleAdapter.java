/*
 * Lists people applying to join this social organization, with agree and reject buttons on each
 * row. onBindData shows the avatar and name and sends reject to showPopView with code 2 and agree
 * with code 1. The dialog's positive button then passes the bean and that code to the callback
 * from setCallback. setData replaces the rows or appends to them, depending on its first flag.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.GroupNewPeopleBean;
import com.app.xmmj.utils.CustomDialog;

import java.util.List;

public class GroupNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {
    public GroupNewPeopleAdapter(Context mContext, List<GroupNewPeopleBean> listDatas, int... itemLayoutIds) {
        super(mContext, listDatas, itemLayoutIds);
    }

    /**
     * May be null; confirming then only closes the dialog.
     */
    private onClickCallBack mCallback;

    public void setCallback(onClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * When first is true existing rows are cleared before adding, as for a refresh. When it is
     * false the data is appended for further pages.
     */
    public void setData(List<GroupNewPeopleBean> data, boolean first) {
        if (first) {
            clear();
            addAll(data);
        } else {
            addAll(data);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final GroupNewPeopleBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.head_iv, item.getAvatar());
            holder.setText(R.id.name_tv, item.getName());
            // Reject uses code 2 here, not -1 as in the entry-request list, so callers must test
            // against this adapter's codes.
            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拒绝
                    showPopView(item, 2);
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
    private void showPopView(final GroupNewPeopleBean bean, final int type) {
        // The applicant's name is spliced into the prompt. Any code other than 1 or 2 leaves title
        // and message null.
        String title = null;
        String message = null;
        if (type == 1) {
            message = "你是否确认" + bean.getName() + "加入本社会组织";
            title = "确认加入";
        } else if (type == 2) {
            message = "你是否确认拒绝" + bean.getName() + "加入本社会组织";
            title = "确认拒绝";
        }
        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the dialog is dismissed. Cancel only dismisses.
                        if (mCallback != null) {
                            mCallback.onclick(bean, type);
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
     * Reports a confirmed choice: type is 1 to admit the applicant and 2 to reject them.
     */
    public interface onClickCallBack {
        void onclick(GroupNewPeopleBean bean, int type);
    }
}
