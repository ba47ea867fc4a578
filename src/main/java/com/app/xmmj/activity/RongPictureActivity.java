/*
 * Shows album pictures full screen in a pager and lets the user save the current one or send it to
 * a friend over Rong IM. initialize builds one page per AlbumInfo from the intent, plus a bottom
 * popup with save, send and cancel buttons; the right title icon or a long press picks mCheckPhoto
 * and opens that popup. Save and send both go through initImageLoader, which downloads the image
 * and writes it to a file on a worker thread. It reports back through the handler with codes 0
 * (toast), 1 (show progress) and 2 (hide progress). Send first opens a friend picker with request
 * code 102; on its result, onActivityResult stores mSendPicture and reloads the picture, so the
 * runnable can build a thumbnail from mLocalPath and send the message.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.ViewPagerAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class RongPictureActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, View.OnLongClickListener {
    private ViewPager mViewPager;
    private ArrayList<AlbumInfo> mAlbumInfos;
    private TitleBuilder mTitleBuilder;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * Page count, fixed in initialize and used in the "n/size" title.
     */
    private int size;
    private PopupView mPopupView;
    /**
     * Popup content view; the local variable in the page loop reuses this name for each page.
     */
    private View convertView;
    private TextView mBtnSave, mBtnSend, mBtnCancel;
    /**
     * Last page reported by onPageSelected; the right title icon uses it to pick mCheckPhoto.
     */
    private int mCurrentPosition;
    /**
     * Picture the popup acts on. Save and send both read it, and both ways of opening the popup
     * set it first.
     */
    private AlbumInfo mCheckPhoto;
    /**
     * Path of the last saved full-size image, filled by the worker thread in initImageLoader.
     */
    private String mLocalPath;
    /**
     * Built in onActivityResult and posted only after a send-mode save has finished.
     */
    private Runnable mSendPicture;

    private Object Lock = new Object();

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread; the worker thread uses it to get toasts and progress changes onto that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.show(RongPictureActivity.this, (String) msg.obj);
                    break;
                case 1:
                    showLoadingProgressDialog(RongPictureActivity.this);
                    break;
                case 2:
                    dismissProgressDialog(RongPictureActivity.this);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.rong_picture_activity);
    }

    @Override
    protected void findView() {
        mViewPager = (ViewPager) findViewById(R.id.picture_view_pager);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setRightImage(R.drawable.rong_icon_more_ic)
                .setTitleTextColor(0xff000000).setTitleBgColor(0xffffffff)
                .setRightOnClickListener(this).setLeftOnClickListener(this)
                .build();
        mImageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        // Starting page. With 5 pictures and position 2, the title reads "3/5".
        int currentPsotion = intent.getIntExtra("extra:imagePosition", 0);
        // This extra must be present, because size is read from it straight away.
        mAlbumInfos = intent.getParcelableArrayListExtra("extra:album_info");
        size = mAlbumInfos.size();
        mTitleBuilder.setTitleText((currentPsotion + 1) + "/" + size);
        mInflater = LayoutInflater.from(this);
        List<View> list = new ArrayList<View>();
        // Every page is inflated and its image requested up front. The AlbumInfo stored as each
        // image's tag lets onLongClick know which picture was pressed.
        for (int i = 0; i < size; i++) {
            View convertView = mInflater.inflate(R.layout.rong_item_picture, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_picture_iv);
            mImageLoader.DisplayImageUnCache(mAlbumInfos.get(i).img, imageView);
            list.add(convertView);
            imageView.setOnLongClickListener(this);
            imageView.setTag(mAlbumInfos.get(i));
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentPsotion);
        convertView = LayoutInflater.from(this).inflate(R.layout.rong_picture_popup_view, null);

        mBtnSave = (TextView) convertView.findViewById(R.id.picture_tv_save);
        mBtnSend = (TextView) convertView.findViewById(R.id.picture_tv_send);
        mBtnCancel = (TextView) convertView.findViewById(R.id.picture_tv_cancel);
        // A touch on the popup's own background dismisses it; returning false leaves the event
        // unconsumed.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
        mBtnSave.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupView = new PopupView(this, convertView);
        mPopupView.setAnimation(R.style.PopupViewBottomAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // Picks the picture by the tracked page, not by a view tag.
                mCheckPhoto = mAlbumInfos.get(mCurrentPosition);
                mPopupView.showView(v);
                break;
            case R.id.picture_tv_save:
                mPopupView.dismissView();
                // Save mode: with isSend false, no runnable is posted and the toast shows the
                // saved path.
                initImageLoader(mCheckPhoto.img, false);
                break;
            case R.id.picture_tv_send:
                mPopupView.dismissView();
                // The chosen friend comes back in onActivityResult under request code 102.
                startActivityForResult(MyShopMonitorFriendsActivity.class, 102);
                break;
            case R.id.picture_tv_cancel:
                mPopupView.dismissView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages are zero-based, so page 0 of 4 shows "1/4".
        mTitleBuilder.setTitleText((i + 1) + "/" + size);
        this.mCurrentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onLongClick(View v) {
        mCheckPhoto = (AlbumInfo) v.getTag();
        mPopupView.showView(v);
        // Returns false, so the long press is not marked as consumed.
        return false;
    }

    /**
     * Loads the image, then writes it to local storage on a worker thread and stores the path in
     * mLocalPath. isSend picks the toast text and, once the file is saved, posts mSendPicture to
     * the main thread.
     */
    public void initImageLoader(final String imageString, final boolean isSend) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
                imageString, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // On failure only a toast is shown, worded by mode. Progress has not been
                        // shown yet, so nothing needs hiding.
                        if (isSend) {
                            Message message = handler
                                    .obtainMessage();
                            message.what = 0;
                            message.obj = "发送失败";
                            handler.sendMessage(message);
                        } else {
                            Message message = handler
                                    .obtainMessage();
                            message.what = 0;
                            message.obj = "图片保存失败";
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Message message = handler
                                    .obtainMessage();
                            // Code 1 shows progress before the background save starts; code 2
                            // below hides it once the file is written.
                            message.what = 1;
                            handler.sendMessage(message);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs off the main thread; mLocalPath is written here and
                                    // read by the toast and by mSendPicture, posted after it.
                                    mLocalPath = ImageUtil.saveBitmap(RongPictureActivity.this, loadedImage);
                                    Message message2 = handler
                                            .obtainMessage();
                                    message2.what = 2;
                                    handler.sendMessage(message2);
                                    if (isSend) {
                                        // mSendPicture runs on the handler's thread after
                                        // mLocalPath has been assigned. The success toast is
                                        // queued right after it, so it reports that the send has
                                        // started, not that the IM callback confirmed delivery.
                                        handler.post(mSendPicture);
                                        Message message = handler
                                                .obtainMessage();
                                        message.what = 0;
                                        message.obj = "发送成功";
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = handler
                                                .obtainMessage();
                                        message.what = 0;
                                        message.obj = "图片保存成功，路径：" + mLocalPath;
                                        handler.sendMessage(message);
                                    }
                                }
                            }).start();

                        } else {
                            // A null bitmap takes the failure path, with no FailReason.
                            onLoadingFailed(imageUri, view, null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Loads a file as a width by height thumbnail without decoding it at full size.
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the image dimensions in options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // The sample size is the smaller of the two integer ratios, at least 1. For a 1200x800
        // image and a 240x240 target the ratios are 5 and 3, so be is 3 (the decoder may round it
        // down to a power of two). An image smaller than the target gives 0, which is raised to 1.
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Center-crops the sampled bitmap to exactly width by height and recycles the intermediate
        // one.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK) {
                    // Only the picked friend's member id is used, inside the runnable.
                    final UserInfo userInfo = (UserInfo) data.getParcelableExtra("extra:user_info");
                    // The reload below saves the picture in the background; the picture is sent
                    // from mSendPicture, which runs once mLocalPath holds that saved file.
                    mSendPicture = new Runnable() {
                        @Override
                        public void run() {
                            // The saved full-size image is decoded again into a 240x240 thumbnail
                            // and written as a second file. The message carries the thumbnail and
                            // the local original, with its remote URI set to the picture's URL.
                            String path = ImageUtil.saveBitmap(RongPictureActivity.this, getImageThumbnail(mLocalPath, 240, 240));
                            ImageMessage imageMessage = ImageMessage.obtain
                                    (Uri.parse("file://" + path), Uri.parse("file://" + mLocalPath),false);
                            imageMessage.setRemoteUri(Uri.parse(mCheckPhoto.img));
                            // The message is sent only when the IM client exists; otherwise
                            // nothing happens. All send callbacks are empty, so the outcome is not
                            // reported.
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                Log.e("ImageSend", "RongAlbumDetailsActivity----onActivityResult----sendImageMessage()");
                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, userInfo.member_id,
                                        imageMessage, "收到一张图片", "收到新消息", new RongIMClient.SendImageMessageCallback() {
                                            @Override
                                            public void onAttached(io.rong.imlib.model.Message message) {

                                            }

                                            @Override
                                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                            }

                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {

                                            }

                                            @Override
                                            public void onProgress(io.rong.imlib.model.Message message, int i) {

                                            }
                                        });
                            }
                        }
                    };
                    // Send mode: this reload saves the picture and then posts mSendPicture.
                    initImageLoader(mCheckPhoto.img, true);
                }
                break;
        }
    }

    @Override
    protected void showLoadingProgressDialog(Context context) {
        // No progress is drawn here; both overrides broadcast the state instead.
        sendBroadcast(context, true);
    }

    @Override
    protected void dismissProgressDialog(Context context) {
        sendBroadcast(context, false);
    }

    /**
     * Broadcasts to the action named after this package plus ".broadcast", with the fixed "intent"
     * extra and the state as a boolean. If the package lookup fails, nothing is sent.
     */
    private void sendBroadcast(Context context, Boolean state) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(pInfo.packageName + ".broadcast");
            intent.putExtra("intent", 0x9000);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {

        }

    }
}
