/*
 * Renders each form component of an approval detail as one list row. It picks a single section of
 * a shared row layout by the component's numeric type and hides the rest. Types 1 to 4 show a
 * title with either the stored result in black or a hint in gray. Types 5 and 7 host nested grid
 * adapters for images and attachments, and type 6 shows plain description text. Add and remove
 * taps from the nested grids are not handled here: they are passed out through OnCallbackListener
 * with the component's row position, so the owner must update its data and refresh the list.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.widget.UnScrollGridView;

/**
 * 审批详情通用表单(控件控制)
 */
public class ApproveReleaseAdapter extends BaseAbsAdapter<OAApproveFormDetailsBean.Components> {

    /**
     * Optional receiver for picture and attachment add/remove events; every call site checks it
     * for null, so rows still render without one and those taps are then ignored.
     */
    private OnCallbackListener mOnCallbackListener; // 添加、删除监听

    /**
     * Taken from the constructor's context to look up the black and gray text colors on each bind.
     */
    private Resources mResources;

    public ApproveReleaseAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated once per new row; the sections for every type live in this one layout and
            // are switched by visibility below.
            convertView = mInflater.inflate(R.layout.item_approve_release, null);

            holder.mInputText = (FrameLayout) convertView.findViewById(R.id.item_input_text);
            holder.mTextLeft = (TextView) convertView.findViewById(R.id.item_text_left);
            holder.mTextRight = (TextView) convertView.findViewById(R.id.item_text_right);

            holder.mInputNum = (FrameLayout) convertView.findViewById(R.id.item_input_num);
            holder.mNumLeft = (TextView) convertView.findViewById(R.id.item_num_left);
            holder.mNumRight = (TextView) convertView.findViewById(R.id.item_num_right);

            holder.mCheck = (FrameLayout) convertView.findViewById(R.id.item_check);
            holder.mCheckLeft = (TextView) convertView.findViewById(R.id.item_check_left);
            holder.mCheckRight = (TextView) convertView.findViewById(R.id.item_check_right);

            holder.mDate = (FrameLayout) convertView.findViewById(R.id.item_date);
            holder.mDateLeft = (TextView) convertView.findViewById(R.id.item_date_left);
            holder.mDateRight = (TextView) convertView.findViewById(R.id.item_date_right);

            holder.mPicture = (LinearLayout) convertView.findViewById(R.id.picture);
            holder.mPictureTitle = (TextView) convertView.findViewById(R.id.picture_tv_title);
            holder.mPictureAdd = (ImageView) convertView.findViewById(R.id.picture_btn_add);
            holder.mPictureGrid = (UnScrollGridView) convertView.findViewById(R.id.picture_grid);

            holder.mText = (FrameLayout) convertView.findViewById(R.id.item_text);
            holder.mDescription = (TextView) convertView.findViewById(R.id.item_description);

            holder.mAnnex = (FrameLayout) convertView.findViewById(R.id.item_annex);
            holder.mAnnexGrid = (UnScrollGridView) convertView.findViewById(R.id.item_annex_grid);
            // The holder is saved as the view's tag, so the recycled branch can read it back
            // without repeating the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All seven sections are hidden first because a recycled row may still show the section of
        // its previous component; only the one matching this type is made visible below.
        holder.mInputText.setVisibility(View.GONE); // 文本输入框
        holder.mInputNum.setVisibility(View.GONE);  // 数字输入框
        holder.mCheck.setVisibility(View.GONE); // 选择类型
        holder.mDate.setVisibility(View.GONE);  // 日期选择
        holder.mPicture.setVisibility(View.GONE);   // 图片
        holder.mText.setVisibility(View.GONE);  // 文字描述
        holder.mAnnex.setVisibility(View.GONE);  // 附件

        final OAApproveFormDetailsBean.Components component = getItem(position);
        // A missing or empty type becomes -1, which matches no case, so the row renders with every
        // section hidden; for example type "5" selects the picture section.
        int type = Integer.valueOf(TextUtils.isEmpty(component.type) ? "-1" : component.type);
        switch (type) {
            case 1: // 文本输入文件
                holder.mInputText.setVisibility(View.VISIBLE);
                // Whether the value side is enabled comes from the component's isenable flag,
                // reapplied on every bind so a recycled row doesn't keep another row's setting.
                holder.mTextRight.setEnabled(component.isenable);

                String textTitle = TextUtils.isEmpty(component.title) ? "" : component.title;
                holder.mTextLeft.setText(textTitle);
                // A stored result wins over the prompt: with result "abc" the right text reads abc
                // in black, while an empty result shows the prompt, or empty text, in gray.
                if (!TextUtils.isEmpty(component.result)) {
                    holder.mTextRight.setText(component.result);
                    holder.mTextRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    String textPrompt = TextUtils.isEmpty(component.prompt) ? "" : component.prompt;
                    holder.mTextRight.setText(textPrompt);
                    holder.mTextRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }

                break;
            case 2: // 数字输入文件
                holder.mInputNum.setVisibility(View.VISIBLE);

                String numTitle = TextUtils.isEmpty(component.title) ? "" : component.title;

                // The unit, when present, is appended in parentheses, so title "Amount" with unit
                // "yuan" gives "Amount(yuan)".
                if (TextUtils.isEmpty(component.unit)) {
                    holder.mNumLeft.setText(numTitle);
                } else {
                    holder.mNumLeft.setText(numTitle + "(" + component.unit + ")");
                }
                if (!TextUtils.isEmpty(component.result)) {
                    holder.mNumRight.setText(component.result);
                    holder.mNumRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    String numPrompt = TextUtils.isEmpty(component.prompt) ? "" : component.prompt;
                    // The text is cleared first, so a recycled row cannot keep an earlier row's
                    // text over this hint.
                    holder.mNumRight.setText("");
                    holder.mNumRight.setHint(numPrompt);
                    holder.mNumRight.setHintTextColor(mResources.getColor(R.color.oa_gray_txt));
                    holder.mTextRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 3: // 选择类型
                holder.mCheck.setVisibility(View.VISIBLE);
                holder.mCheckRight.setEnabled(component.isenable);

                String checkTitle = TextUtils.isEmpty(component.title) ? "" : component.title;
                holder.mCheckLeft.setText(checkTitle);
                if (!TextUtils.isEmpty(component.result)) {
                    holder.mCheckRight.setText(component.result);
                    holder.mCheckRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    // With no result, a check value of "1" marks the field as required and picks
                    // the required placeholder; any other value, including null, gives the plain
                    // placeholder.
                    if ("1".equals(component.check)) {
                        holder.mCheckRight.setText("请选择(必填)");
                    } else {
                        holder.mCheckRight.setText("请选择");
                    }
                    holder.mCheckRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }

                break;
            case 4: // 日期选择控件
                holder.mDate.setVisibility(View.VISIBLE);

                String dateTitle = TextUtils.isEmpty(component.title) ? "" : component.title;
                holder.mDateLeft.setText(dateTitle);
                if (!TextUtils.isEmpty(component.result)) {
                    holder.mDateRight.setText(component.result);
                    holder.mDateRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    // Same required rule as the selection case.
                    if ("1".equals(component.check)) {
                        holder.mDateRight.setText("请选择(必填)");
                    } else {
                        holder.mDateRight.setText("请选择");
                    }
                    holder.mDateRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 5: //图片
                holder.mPicture.setVisibility(View.VISIBLE);
                // Falls back to a fixed default title when the component has none.
                holder.mPictureTitle.setText(TextUtils.isEmpty(component.title) ? "图片" : component.title);

                // The click listener is replaced on every bind so it captures this bind's
                // position, which is what the owner receives to find the component.
                holder.mPictureAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onAddPicture(position);
                        }
                    }
                });

                // A fresh nested adapter is created on every bind and fed component.image, so the
                // grid reflects the list as it is when the outer list is next refreshed.
                final ApprovePictureAdapter pictureAdapter = new ApprovePictureAdapter(mContext);
                holder.mPictureGrid.setAdapter(pictureAdapter);
                pictureAdapter.setDataSource(component.image);
                // Removal inside the grid reports only the image index, and this wraps it with the
                // component position so the owner gets both.
                pictureAdapter.setOnRemoveListener(new ApprovePictureAdapter.onRemoveListener() {
                    @Override
                    public void onRemove(int index) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onRemovePicture(position, index);
                        }
                    }
                });
                break;
            case 6: // 描述
                holder.mText.setVisibility(View.VISIBLE);
                String description = TextUtils.isEmpty(component.description) ? "" : component.description;
                holder.mDescription.setText(description);
                holder.mTextRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                break;
            case 7: // 附件
                holder.mAnnex.setVisibility(View.VISIBLE);
                // As with pictures, a new attachment adapter is made per bind, and both its add
                // and remove events are forwarded with this row's position.
                final ApproveAnnexAdapter annexAdapter = new ApproveAnnexAdapter(mContext);
                holder.mAnnexGrid.setAdapter(annexAdapter);
                annexAdapter.setData(component.annex);
                annexAdapter.setOnAnnexListener(new ApproveAnnexAdapter.OnAnnexListener() {
                    @Override
                    public void onAddAnnex() {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onAddAnnex(position);
                        }
                    }

                    @Override
                    public void onRemoveAnnex(int index) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onRemoveAnnex(position, index);
                        }
                    }
                });
                break;

        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row, grouped by the section each belongs to.
     */
    private class ViewHolder {
        private FrameLayout mInputText; // 文本输入框
        private TextView mTextLeft;
        private TextView mTextRight;

        private FrameLayout mInputNum; // 数字输入框
        private TextView mNumLeft;
        private TextView mNumRight;

        private FrameLayout mCheck; // 选择框
        private TextView mCheckLeft;
        private TextView mCheckRight;

        private FrameLayout mDate; // 日期选择
        private TextView mDateLeft;
        private TextView mDateRight;

        private LinearLayout mPicture; // 图片
        private TextView mPictureTitle;
        private ImageView mPictureAdd;
        private UnScrollGridView mPictureGrid;

        private FrameLayout mText; // 描述
        private TextView mDescription;

        private FrameLayout mAnnex; // 附件
        private UnScrollGridView mAnnexGrid;
    }

    /**
     * Positions here are adapter positions of the component; the second argument of each remove
     * call is the index within that component's image or attachment list.
     */
    public interface OnCallbackListener {
        void onAddPicture(int position);

        void onRemovePicture(int componentPosition, int imagePosition);

        void onAddAnnex(int position);

        void onRemoveAnnex(int componentPosition, int annexPosition);
    }

    /**
     * Listeners read this field at click time, so the most recently set listener receives events,
     * and passing null turns them off.
     */
    public void setOnCallbackListener(OnCallbackListener listener) {
        this.mOnCallbackListener = listener;
    }
}
