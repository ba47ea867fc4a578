/*
 * Renders a dynamic approval form in which each component's numeric type picks one visible section
 * of a shared row layout. Type 1, 3 and 4 become picker rows, 2 a text input, 5 a picture grid, 6
 * a description and 7 an attachment grid. A text watcher writes typed text back into each
 * component's result, using the row position stored in the EditText tag. Photo add and remove taps
 * go out through onPhotoListener along with the row position. Attachments are handled here:
 * onAddAnnex opens a file browser, the host must forward its result to onActivityResult, and that
 * method starts an upload behind a blocking dialog. Uploaded files collect in mAnnexList, which
 * getList() returns.
 */
package com.app.xmmj.oa.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAApproveSubmitActivity;
import com.app.xmmj.oa.activity.OAFileHomeActivity;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAUploadAnnexBiz;
import com.app.xmmj.widget.UnScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @包名 com.app.xmmj.oa.adapter
 * @描述 OA 审批发布
 */
public class OAApproveReleaseAdapter extends BaseAbsAdapter<OAApproveFormDetailsBean.Components> implements OAApproveAnnexAdapter.onAnnexListener {

    private Resources resources;
    /**
     * Position of the input row last lifted on (ACTION_UP), or -1 before any tap. After a rebind,
     * only that row's EditText requests focus again.
     */
    private Integer index = -1;

    /**
     * Replaced on every type-7 bind, so it always points at the adapter of the annex row bound
     * most recently; onRemoveAnnex updates that adapter.
     */
    private OAApproveAnnexAdapter mAnnexAdapter;
    /**
     * Created lazily on the first type-7 bind, so it stays null, and getList() returns null, until
     * an attachment row has been bound.
     */
    private ArrayList<OAAnnexBean> mAnnexList;
    /**
     * Created on first use and reused for every later upload.
     */
    private Dialog mDialog;
    /**
     * Rebuilt on every type-7 bind; onActivityResult calls it, so an attachment row must have been
     * bound before a file result arrives.
     */
    private OAUploadAnnexBiz uploadAnnexBiz;

    public OAApproveReleaseAdapter(Context context) {
        super(context);
        this.resources = context.getResources();
    }

    /**
     * All five sections are looked up for every row, and each bind shows one and hides the rest,
     * so a recycled row can change type.
     */
    private class ViewHolder {
        //        type == 1, 3, 4
        private LinearLayout button;
        private TextView buttonTvLeft;
        private TextView buttonTvRight;
        //        type == 2
        private LinearLayout edit;
        private TextView editTvLeft;
        private EditText editEtRight;
        //	    type == 5
        private LinearLayout picture;
        private ImageView pictureBtnAdd;
        private TextView pictureTvTitle;
        private UnScrollGridView pictureGrid;
        //        type == 6
        private LinearLayout text;
        private TextView textDesc;
        //	    type == 7
        private LinearLayout annex;
        private UnScrollGridView annexGrid;
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_release, null);
            mHolder.button = (LinearLayout) convertView.findViewById(R.id.button);
            mHolder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            mHolder.picture = (LinearLayout) convertView.findViewById(R.id.picture);
            mHolder.text = (LinearLayout) convertView.findViewById(R.id.text);
            mHolder.annex = (LinearLayout) convertView.findViewById(R.id.annex);
            mHolder.buttonTvLeft = (TextView) convertView.findViewById(R.id.button_tv_left);
            mHolder.buttonTvRight = (TextView) convertView.findViewById(R.id.button_tv_right);
            mHolder.editTvLeft = (TextView) convertView.findViewById(R.id.edit_et_left);
            mHolder.editEtRight = (EditText) convertView.findViewById(R.id.edit_et_right);
            mHolder.pictureBtnAdd = (ImageView) convertView.findViewById(R.id.picture_btn_add);
            mHolder.pictureTvTitle = (TextView) convertView.findViewById(R.id.picture_tv_title);
            mHolder.pictureGrid = (UnScrollGridView) convertView.findViewById(R.id.picture_grid);
            mHolder.textDesc = (TextView) convertView.findViewById(R.id.desc);
            mHolder.annexGrid = (UnScrollGridView) convertView.findViewById(R.id.annex_grid);

            // The row position lives in the tag and is refreshed on every bind (also in the else
            // branch). The touch listener and the text watcher read it there, so they always act
            // on the row's current position.
            mHolder.editEtRight.setTag(position);
            mHolder.editEtRight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to the EditText's own handling, such as
                    // placing the cursor.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        index = (Integer) v.getTag();
                    return false;
                }
            });
            // The watcher is attached once per inflated view. The tag is updated before the bind's
            // setText, so the watcher's write-back during binding lands on the same component.
            mHolder.editEtRight.addTextChangedListener(new MyTextWatcher(mHolder));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mHolder.editEtRight.setTag(position);
        }

        OAApproveFormDetailsBean.Components entity = getItem(position);
        // An empty type becomes -1, which no case handles.
        int type = Integer.valueOf(TextUtils.isEmpty(entity.type) ? "-1" : entity.type);
        switch (type) {
            case 1:
                mHolder.button.setVisibility(View.VISIBLE);
                mHolder.edit.setVisibility(View.GONE);
                mHolder.picture.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.GONE);
                mHolder.annex.setVisibility(View.GONE);

                mHolder.buttonTvLeft.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);
                // A chosen result is shown in black; otherwise the component's prompt stands in as
                // placeholder text.
                if (!TextUtils.isEmpty(entity.result)) {
                    mHolder.buttonTvRight.setText(entity.result);
                    mHolder.buttonTvRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                } else {
                    mHolder.buttonTvRight.setText(TextUtils.isEmpty(entity.prompt) ? "" : entity.prompt);
                }
                break;
            //输入框
            case 2:
                mHolder.button.setVisibility(View.GONE);
                mHolder.edit.setVisibility(View.VISIBLE);
                mHolder.picture.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.GONE);
                mHolder.annex.setVisibility(View.GONE);

                String title = TextUtils.isEmpty(entity.title) ? "" : entity.title;
                if (TextUtils.isEmpty(entity.unit)) {
                    mHolder.editTvLeft.setText(title);
                } else {
                    // For example, title "Amount" and unit "kg" give the label "Amount(kg)".
                    mHolder.editTvLeft.setText(title + "(" + entity.unit + ")");
                }
                if (!TextUtils.isEmpty(entity.result)) {
                    mHolder.editEtRight.setText(entity.result);
                    mHolder.editEtRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                    // Puts the cursor at the end of the restored text.
                    mHolder.editEtRight.setSelection(entity.result.length());
                } else {
                    // Clearing the text also fires the watcher, which stores "" as this
                    // component's result.
                    mHolder.editEtRight.setText("");
                    mHolder.editEtRight.setHint(TextUtils.isEmpty(entity.prompt) ? "" : entity.prompt);
                }

                // Every bound input first drops focus; then only the last-tapped row takes it
                // back.
                mHolder.editEtRight.clearFocus();
                if (index != -1 && index == position)
                    mHolder.editEtRight.requestFocus();

                break;
            //选择项
            case 3:
            case 4:
                mHolder.button.setVisibility(View.VISIBLE);
                mHolder.edit.setVisibility(View.GONE);
                mHolder.picture.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.GONE);
                mHolder.annex.setVisibility(View.GONE);

                mHolder.buttonTvLeft.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);
                if (!TextUtils.isEmpty(entity.result)) {
                    mHolder.buttonTvRight.setText(entity.result);
                    mHolder.buttonTvRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                } else {
                    // A check value of "1" marks the field as required, and the placeholder says
                    // so.
                    if ("1".equals(entity.check))
                        mHolder.buttonTvRight.setText("请选择(必填)");
                    else
                        mHolder.buttonTvRight.setText("请选择");
                }
                break;
            //图片
            case 5:
                mHolder.button.setVisibility(View.GONE);
                mHolder.edit.setVisibility(View.GONE);
                mHolder.picture.setVisibility(View.VISIBLE);
                mHolder.text.setVisibility(View.GONE);
                mHolder.annex.setVisibility(View.GONE);

                mHolder.pictureTvTitle.setText(TextUtils.isEmpty(entity.title) ? "图片" : entity.title);
                // The position is captured per bind, so the tap reports this row to the host.
                mHolder.pictureBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPhotoListener != null)
                            mOnPhotoListener.onAddPhoto(position);
                    }
                });
                // A fresh photo adapter is created on each bind and shows the row's uploaded photos.
                OAApprovePhotoAdapter mAdapter = new OAApprovePhotoAdapter(mContext);
                mHolder.pictureGrid.setAdapter(mAdapter);
                List<String> photos = new ArrayList<>();
                // Collects each picture's img address; entity.image must not be null for picture
                // rows.
                for (OAPictureBean picture : entity.image)
                    photos.add(picture.img);
                mAdapter.setDataSource(photos);
                // Combines this form row's position with the photo's index in its grid before
                // passing both to the host.
                mAdapter.setOnRemoveListener(new OAApprovePhotoAdapter.onRemoveListener() {
                    @Override
                    public void onRemove(int index) {
                        if (mOnPhotoListener != null)
                            mOnPhotoListener.onRemovePhoto(position, index);
                    }
                });
                break;
            //文字说明
            case 6:
                mHolder.button.setVisibility(View.GONE);
                mHolder.edit.setVisibility(View.GONE);
                mHolder.picture.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.VISIBLE);
                mHolder.annex.setVisibility(View.GONE);

                mHolder.textDesc.setText(TextUtils.isEmpty(entity.description) ? "" : entity.description);
                break;
            //上传附件
            case 7:
                mHolder.button.setVisibility(View.GONE);
                mHolder.edit.setVisibility(View.GONE);
                mHolder.picture.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.GONE);
                mHolder.annex.setVisibility(View.VISIBLE);

                // The list of uploaded files is created once, so a rebind keeps it; the adapter and
                // upload helper are rebuilt on every bind, and only one annex row is served. The
                // submit adds getList() to the form's annex, so it holds only uploaded files.
                if (mAnnexList == null)
                    mAnnexList = new ArrayList<>();
                // The new adapter wraps the same list, so files uploaded earlier still show after
                // a rebind.
                mAnnexAdapter = new OAApproveAnnexAdapter(mContext);
                mHolder.annexGrid.setAdapter(mAnnexAdapter);
                mAnnexAdapter.setDataSource(mAnnexList);
                // The grid reports add and remove taps back to onAddAnnex and onRemoveAnnex.
                mAnnexAdapter.setOnAnnexListener(this);
                uploadAnnexBiz = new OAUploadAnnexBiz(new OAUploadAnnexBiz.OnCallbackListener() {
                    @Override
                    public void onAnnexSuccess(List<OAAnnexBean> files) {
                        dismissNotTouchDialog();
                        // New files are appended, so earlier uploads are kept.
                        if (files != null && files.size() > 0)
                            mAnnexList.addAll(files);
                        // Shows the files uploaded through this adapter, the list removals act on.
                        mAnnexAdapter.setDataSource(mAnnexList);
                        // Rebinds every row, which for the attachment row creates its adapter and
                        // upload helper again.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnnexFailure(String message, int code) {
                        dismissNotTouchDialog();
                        // On failure the message is shown and the list is left unchanged.
                        ToastUtil.show(mContext, message);
                    }
                });
                break;
        }

        return convertView;
    }

    //添加附件
    @Override
    public void onAddAnnex() {
        // Opens the file browser at the data directory, asking for results under the "files" key
        // with request code 0x0102, which onActivityResult matches. The context must be an
        // OAApproveSubmitActivity, because the browser is launched from it so the result returns
        // there.
        Intent intent = new Intent(mContext, OAFileHomeActivity.class);
        intent.putExtra("path", Environment.getDataDirectory().getAbsolutePath());
        intent.putExtra("request", 0x0102);
        intent.putExtra("result", "files");
        ((OAApproveSubmitActivity) mContext).startActivityForResult(intent, 0x0102);
    }

    //删除附件
    @Override
    public void onRemoveAnnex(int pos) {
        // pos indexes mAnnexList; the list is then handed to the grid's adapter again so the grid
        // shows the shorter list.
        mAnnexList.remove(pos);
        mAnnexAdapter.setDataSource(mAnnexList);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 0x0102) {
            // Reads the list of File objects under the same "files" key that onAddAnnex asked for.
            ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("files");

            List<String> paths = new ArrayList<>();
            for (File file : files)
                paths.add(file.getAbsolutePath());
            // Uploads the absolute paths as "file". The dialog then blocks touches until a
            // callback dismisses it.
            uploadAnnexBiz.request(paths, "file");
            showNotTouchDialog();
        }
    }

    //上传附件对话框
    public void showNotTouchDialog() {
        // Built on first use and reused; shown only if not already visible.
        if (mDialog == null)
            mDialog = DialogUtil.createCannotTouchDialog(mContext, "正在上传，请稍后...");
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void dismissNotTouchDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * Returns the live list this adapter appends to and removes from, not a copy.
     */
    public ArrayList<OAAnnexBean> getList() {
        return mAnnexList;
    }

    /**
     * One instance is bound to each inflated row's holder.
     */
    private class MyTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is stored as an empty result, so clearing a field clears its value.
            // The tag gives the row's current position, since the watcher stays with the recycled
            // view.
            int pos = (Integer) mHolder.editEtRight.getTag();
            getItem(pos).result = TextUtils.isEmpty(s) ? "" : s.toString();
        }
    }

    /**
     * Set by the host, which handles picture adding and removal; this adapter never changes
     * entity.image itself.
     */
    private onPhotoListener mOnPhotoListener;

    public void setOnPhotoListener(onPhotoListener onPhotoListener) {
        mOnPhotoListener = onPhotoListener;
    }

    /**
     * position is the form row and index is the photo's place within that row's grid.
     */
    public interface onPhotoListener {
        void onAddPhoto(int index);

        void onRemovePhoto(int position, int index);
    }

}
