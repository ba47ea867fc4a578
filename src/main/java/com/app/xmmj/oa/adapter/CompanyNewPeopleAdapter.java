/*
 * Lists people waiting to join, each with an avatar, a name and agree/reject buttons. Either
 * button opens a confirmation dialog, and only the dialog's positive button reports the choice
 * through onClickCallBack, with operateType 1 for agree or 2 for reject. Tapping the avatar opens
 * the person's stranger detail screen.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.group.entity.GroupNewPeopleBean;
import com.app.xmmj.utils.CustomDialog;

import java.util.List;

public class CompanyNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {
    /**
     * May stay null; the dialog then just closes without reporting anything.
     */
    private onClickCallBack mCallback;
    public CompanyNewPeopleAdapter(Context context, List<GroupNewPeopleBean> mDatas, int... resLayoutId) {
        super(context, mDatas, resLayoutId);
    }

    public void setCallback(onClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * A refresh clears the current items before appending; otherwise the new items are appended
     * after the existing ones.
     */
    public void setData(List<GroupNewPeopleBean> newDatas, boolean isRefresh) {
        if (isRefresh) {
            this.clear();
            this.addAll(newDatas);
        } else
            this.addAll(newDatas);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, final GroupNewPeopleBean item) {
        if (item != null) {
            viewHolder.setImageUrl(R.id.head_iv, item.getAvatar());
            viewHolder.setText(R.id.name_tv, item.getName());
            viewHolder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item,2);
                }
            });
            viewHolder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item,1);
                }
            });
            viewHolder.setOnClickListener(R.id.head_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    // The member id is converted to a String before being put in the extra.
                    intent.putExtra("extra:member_id", String.valueOf(item.getMember_id()));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the message and title from operateType: 1 asks to confirm the person joining and 2
     * asks to confirm the refusal. The click handlers above pass only these two values, so every
     * dialog shown has a title and message.
     */
    private void showPopView(final GroupNewPeopleBean itemEntity, final int operateType) {
        String title = null;
        String content = null;
        if (operateType == 1){
            content = "你是否确认" + itemEntity.getName() + "加入";
            title = "确认加入";
        }else if (operateType == 2){
            content = "你是否确认拒绝" + itemEntity.getName() + "加入";
            title = "确认拒绝";
        }
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(mContext);
        dialogBuilder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback fires before dismiss and only on confirmation; cancel just
                        // dismisses.
                        if (mCallback != null){
                            mCallback.onclick(itemEntity,operateType);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }

    /**
     * Receives the confirmed person and operateType, 1 to accept or 2 to reject.
     */
    public interface onClickCallBack{
        public void onclick(GroupNewPeopleBean itemEntity,int operateType);
    }

}
