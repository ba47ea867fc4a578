/*
 * Shows a photo-source dialog for a post, but only shows a toast when external storage is present
 * and low on space. The album choice starts LocalAlbumActivity, asking for at most the slots left
 * (max minus photos already chosen). The camera choice asks a capture app to write to temp.jpg at
 * the external storage root. Each choice, and cancel, closes the dialog.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.SDCardUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;

import java.io.File;

/**
 * Photo choice for a post with several pictures: the album (LocalAlbumActivity, request code 114,
 * offered only the slots still free) or the camera (temp.jpg on external storage, request code
 * 3). The activity's onActivityResult takes the answer.
 */
public class MomentTakePhotoDialog {

    private final Activity mContext;
    /** Photos already chosen. */
    private final int mSize;

    public MomentTakePhotoDialog(Activity context, int size) {
        mContext = context;
        mSize = size;
    }

    /**
     * @param isShowTitle whether titleStr is shown above the choices
     * @param max         the most photos the post may hold
     */
    public void showDialog(boolean isShowTitle, String titleStr, final int max) {
        // The dialog is refused only when storage is available and reports less than 30 free; when
        // it is not available the dialog still opens.
        if (SDCardUtil.isSDCardAvaiable() && SDCardUtil.getSDFreeSize() < 30) {
            ToastUtil.show(mContext, R.string.sdcard_out_free_size);
            return;
        }
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View view = mContext.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        if (isShowTitle) {
            titleTv.setText(titleStr);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalAlbumActivity.class);
                // Slots left, never negative: max 9 with 4 chosen sends 5, and 10 chosen with max
                // 9 sends 0.
                intent.putExtra("extra:photo_size", Math.max(max - mSize, 0));
                mContext.startActivityForResult(intent, 114);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Fixed name, so each capture overwrites the last temp.jpg, and the result handler
                // has to read it from this same path.
                File out = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider", out);
                } else {
                    uri = Uri.fromFile(out);
                }
                // EXTRA_OUTPUT makes the camera app write the full image to that Uri instead of
                // returning a small thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                mContext.startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
