/*
 * Shows the comments on a log entry, with emoji rendering and reply labels, and sends each tap
 * either to deleting the comment or to replying to it. setDatalist and clearData change the
 * adapter's own mDataList and then hand that same list to setDataSource; getView reads items back
 * through mDataSource. On a tap, the current user's member_id is compared with an id on the
 * comment. If they match, a confirmation dialog calls delLogComment on the owning
 * OALogDetailItemActivity; otherwise CommentInputActivity opens with the comment id, a name and
 * type 5.
 */
package com.app.xmmj.oa.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OALogDetailItemActivity;
import com.app.xmmj.oa.bean.OALogCommentBean;
import com.app.xmmj.oa.util.SmileUtils;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OaDetailCommentItemAdapter extends BaseAbsAdapter<OALogCommentBean> {

    //数据集合
    private List<OALogCommentBean> mDataList = new ArrayList<OALogCommentBean>();
    /**
     * The field is typed as the concrete activity so the click handler can call delLogComment. It
     * hides the base class's mContext within this class.
     */
    private OALogDetailItemActivity mContext;

    public OaDetailCommentItemAdapter(OALogDetailItemActivity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * When refresh is true the list is replaced, otherwise it is appended to. Example: 10 comments
     * plus a non-refresh call with 5 more gives 15, while a refresh call with 5 gives 5.
     */
    public void setDatalist(List<OALogCommentBean> list, boolean refresh) {

        if (refresh) {
            mDataList.clear();
            mDataList.addAll(list);
        } else {
            mDataList.addAll(list);
        }
        setDataSource(mDataList);
    }

    /**
     * Empties the shared list and passes it on again so the base adapter sees zero items.
     */
    public void clearData() {
        mDataList.clear();
        setDataSource(mDataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PeopleViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_detail_comment_item, null);
            holder = new PeopleViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.replyName = (TextView) convertView.findViewById(R.id.replyName);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.replyLay = (LinearLayout) convertView.findViewById(R.id.replyLay);
            convertView.setTag(holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag();
        }
        final OALogCommentBean bean = mDataSource.get(position);

        // SmileUtils turns the raw content into a Spannable so emoji codes are drawn as images.
        // BufferType.SPANNABLE keeps those spans when the text is set.
        Spannable span = SmileUtils.getSmiledText(mContext, bean.getContent());
        // 设置内容
        holder.content.setText(span, TextView.BufferType.SPANNABLE);

        // A reply_member_id of 0 marks a top-level comment: only the author's name shows and the
        // reply row is hidden. For a reply, the name view takes reply_member_name and replyName
        // takes member_name.
        if (bean.getReply_member_id() == 0 || TextUtils.isEmpty("" + bean.getReply_member_id())) {
            holder.name.setText(bean.getMember_name());
            holder.replyLay.setVisibility(View.GONE);
        } else {
            holder.replyLay.setVisibility(View.VISIBLE);
            holder.name.setText(bean.getReply_member_name());
            holder.replyName.setText(bean.getMember_name());
        }
        // A new listener is attached on every bind so that it captures this position's bean, not
        // the bean the recycled view held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("---", position + ",Reply_member_id" + bean.getReply_member_id() + ",Content" + bean.getContent()
                        + "member_id=" + App.getInstance().getUserInfo().member_id);
                // For replies, ownership is checked against reply_member_id. For top-level
                // comments, it is checked against member_id. Example: a user with member_id "42"
                // tapping a reply whose reply_member_id is 42 gets the delete dialog.
                if (bean.getReply_member_id() != 0) {
                    if (App.getInstance().getUserInfo().member_id.equals("" + bean.getReply_member_id())) {
                        new CustomDialog.Builder(mContext).setMessage("您将删除这条评论，是否继续？")
                                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mContext.delLogComment("" + bean.getId());
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        // Replying to a reply passes reply_member_name as comment_name, while the
                        // top-level branch below passes member_name.
                        Intent intent = new Intent(mContext, CommentInputActivity.class);
                        intent.putExtra("comment_id", bean.getId());
                        intent.putExtra("comment_name", bean.getReply_member_name());
                        intent.putExtra("type", 5);
                        mContext.startActivity(intent);
                    }
                } else {

                    if (App.getInstance().getUserInfo().member_id.equals("" + bean.getMember_id())) {
                        new CustomDialog.Builder(mContext).setMessage("您将删除这条评论，是否继续？")
                                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This branch calls delLogComment before dismissing, which
                                        // is the reverse of the reply branch. Both still call it
                                        // only on confirm.
                                        mContext.delLogComment("" + bean.getId());
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        Intent intent = new Intent(mContext, CommentInputActivity.class);
                        intent.putExtra("comment_id", bean.getId());
                        intent.putExtra("comment_name", bean.getMember_name());
                        intent.putExtra("type", 5);
                        mContext.startActivity(intent);
                    }
                }
            }
        });


        return convertView;
    }

    public class PeopleViewHolder {
        private TextView name,replyName,content;
        private LinearLayout replyLay;
    }
}
