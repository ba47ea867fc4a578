/*
 * Records a short clip through the device's camera app, copies it into the app's cache with a PNG
 * cover, uploads both with VedioNewUploadBiz and then passes the returned addresses on. Control
 * runs from onClick to onActivityResult, then to the upload listener built in initialize, and then
 * to onUploaded on the UI thread. mUploadBiz must exist before a camera result can arrive.
 * mTargetId decides the ending: when it is empty, CommunicationReleaseMovieActivity gets the
 * addresses; otherwise a RongVideoMessage goes to that conversation. A failed upload keeps the
 * screen open so the user can record again.
 */
package com.app.xmmj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.VedioNewUploadBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.RongVideoMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 小视频：用手机相机拍一段视频，连同封面上传。从聊天打开（带 "extra:target_id"，
 * "extra:rong_comversation_type" 1 为群聊）时把视频消息发进会话；从议政圈打开时转到发布视频的页面。
 */
public class RongRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the camera's result back to this screen; onActivityResult ignores any other request
     * code.
     */
    private static final int REQUEST_VIDEO = 61;

    private TextView mStateTv;
    /**
     * Conversation id from the opening intent; when it is null or empty, onUploaded takes the
     * publishing path instead of sending a message.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private VedioNewUploadBiz mUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_record_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("小视频").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        mStateTv = (TextView) findViewById(R.id.record_state_tv);
        findViewById(R.id.record_start_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTargetId = getIntent().getStringExtra("extra:target_id");
        // Only 1 maps to a group chat. A missing extra reads as 0, so an intent without it sends
        // to a private conversation.
        mConversationType = getIntent().getIntExtra("extra:rong_comversation_type", 0) == 1
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        // Each callback hops onto the UI thread before it touches views or the progress dialog,
        // because the upload may report from another thread.
        mUploadBiz = new VedioNewUploadBiz(new VedioNewUploadBiz.OnVedioNewUploadListener() {
            @Override
            public void onUploadSuccess(final String url, final String thumbnail) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUploaded(url, thumbnail);
                    }
                });
            }

            @Override
            public void onUploadFail(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        mStateTv.setText("上传失败");
                        ToastUtil.show(RongRecordActivity.this, msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.record_start_btn:
                // Asks any installed camera app to record a video; the result's data URI points at
                // the clip.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The limit is in seconds, so this asks the camera app to stop after 10 seconds.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                try {
                    startActivityForResult(intent, REQUEST_VIDEO);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app on the device handles ACTION_VIDEO_CAPTURE; the user
                    // only sees the toast.
                    ToastUtil.show(this, "没有可用的相机");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, results for other requests and results without a URI all end here
        // without a message.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Both files are named with the current time in milliseconds, so a new recording gets new
        // names in the cache directory.
        File video = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        File cover = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".png");
        try {
            // The clip is copied to a real file first because the thumbnail call and the upload
            // both take file paths, not a content URI.
            copy(data.getData(), video);
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            // createVideoThumbnail returns null when it cannot get a frame. A blank 64 by 64
            // bitmap is used instead, so a cover file is always written.
            if (thumb == null) {
                thumb = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            }
            OutputStream out = new FileOutputStream(cover);
            try {
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed copy or write stops here, before the upload starts and before the status
            // text changes.
            ToastUtil.show(this, "读取视频失败");
            return;
        }
        mStateTv.setText("正在上传…");
        showLoadingProgressDialog();
        // Starts the upload. The outcome arrives later through the listener set up in initialize.
        mUploadBiz.init(video.getPath(), cover.getPath());
    }

    /**
     * Streams the content behind uri into target in 8 KB chunks, replacing whatever target held
     * before.
     */
    private void copy(Uri uri, File target) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            // openInputStream can return null. Throwing here sends that case down the same failure
            // path as a read error.
            throw new IOException("no video at " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Runs on the UI thread after a successful upload, with the video and cover addresses that the
     * upload returned.
     */
    private void onUploaded(String url, String thumbnail) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(mTargetId)) {
            Intent intent = new Intent(this, CommunicationReleaseMovieActivity.class);
            intent.putExtra("extra:url", url);
            intent.putExtra("extra:thumbnail", thumbnail);
            startActivity(intent);
        } else {
            // The message carries the sender id stored in DaoSharedPreferences, the target id, the
            // cover address and the video address.
            RongVideoMessage message = RongVideoMessage.obtain(DaoSharedPreferences.getInstance().getUserId(),
                    mTargetId, thumbnail, url);
            // Both send callbacks are empty, so this screen does not react to how the send ends.
            RongIM.getInstance().sendMessage(mConversationType, mTargetId, message, null, null,
                    new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer messageId) {
                        }

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
        // Closes right after the hand-off, without waiting for the send result.
        finish();
    }
}
