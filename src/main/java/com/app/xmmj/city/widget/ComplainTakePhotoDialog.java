/*
 * Shows a full-screen translucent dialog that offers a local album pick, a camera capture or
 * cancel, hosted by either an Activity or a BaseFragment. Only the host passed to the constructor
 * is stored, and every launch checks the fragment first, so results come back to that host. The
 * album returns under request code 114 and the camera under 3. The camera writes its photo to
 * temp.jpg in the external storage root, which the host's onActivityResult must read. Each option
 * dismisses the dialog after starting its activity.
 */
package com.app.xmmj.city.widget;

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

import com.app.library.activity.BaseFragment;
import com.app.library.utils.SDCardUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;

import java.io.File;

public class ComplainTakePhotoDialog {

    private Activity mContext;
    private BaseFragment mFragment;
    /**
     * Applied with setBackgroundColor, so the value is treated as a colour int, and only when it
     * is greater than zero.
     */
    private int resId;
    private LinearLayout mLayout;
    private TextView mTtitleTv;

    public void setBackground(int resId) {
        this.resId = resId;
    }


    public ComplainTakePhotoDialog(Activity context) {
        this.mContext = context;
    }

    public ComplainTakePhotoDialog(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    public void showDialog(boolean isShowTitle, String title) {
        // Refuses to open when external storage is present but its free size, as reported by
        // SDCardUtil, is below 30.
        if (SDCardUtil.isSDCardAvaiable() && SDCardUtil.getSDFreeSize() < 30) {
            // mContext is only set by the Activity constructor, so with a fragment the fragment's
            // activity is used.
            ToastUtil.show(mFragment != null ? mFragment.getActivity() : mContext, R.string.sdcard_out_free_size);
            return;
        }
        // Declared final so the click listeners below can dismiss it.
        final Dialog dialog;
        View view;
        if (mFragment != null) {
            dialog = new Dialog(mFragment.getActivity(),
                    android.R.style.Theme_Translucent_NoTitleBar);
            view = mFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.person_photo_dialog, null);

        } else {
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            view = mContext.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        }
        if (resId > 0)
            view.setBackgroundColor(resId);
        mTtitleTv = (TextView) view.findViewById(R.id.title_tv);
        mLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        // The title row is hidden with GONE so it takes no space when no title is shown.
        if (isShowTitle) {
            mTtitleTv.setText(title);
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }

        view.findViewById(R.id.local_phone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album result is routed to the fragment when one was given. The
                        // request code is 114.
                        Intent intent = new Intent(v.getContext(),
                                LocalAlbumActivity.class);
                        intent.putExtra("extra:photo_size", 3);
                        if (mFragment != null)
                            mFragment.startActivityForResult(intent, 114);
                        else
                            mContext.startActivityForResult(intent, 114);
                        dialog.dismiss();
                    }
                });

        view.findViewById(R.id.take_phone).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file name is fixed, so each capture replaces the previous temp.jpg.
                        File out = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(v.getContext(), "com.app.xmmj.FileProvider", out);
                        } else {
                            uri = Uri.fromFile(out);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        if (mFragment != null)
                            mFragment.startActivityForResult(intent, 3);
                        else
                            mContext.startActivityForResult(intent, 3);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.setContentView(view);
        dialog.show();
    }

}
