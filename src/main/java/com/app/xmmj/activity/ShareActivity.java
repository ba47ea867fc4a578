/*
 * A share sheet for a web link. initialize reads the URL, thumbnail, title and content extras and
 * builds one UMWeb object. The Weibo, WeChat friend, WeChat moments, QQ and Qzone buttons all
 * share that object through Umeng's ShareAction. At the same time the thumbnail is downloaded with
 * Universal Image Loader and saved as a local file. The "more" button attaches that file to a
 * system ACTION_SEND chooser. Because the save finishes asynchronously, tapping "more" before it
 * completes shares text only. Tapping the empty area or cancel closes the sheet. onResume and
 * onPause report page statistics to Umeng.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageUtil;
import com.app.xmmj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * @ClassName ShareActivity
 * @Description 分享页面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 分享标题
     */
    private String mShareTitle;
    /**
     * 分享url
     */
    private String mShareUrl;
    /**
     * 分享描述
     */
    private String mShareDesc;

    private String mShareContent;
    /**
     * 分享缩略图
     */
    private String mShareThumbnail;
    private ImageLoader mImageLoader;
    /**
     * Local copy of the thumbnail, or of the launcher icon if loading failed. It stays null until
     * an image-loader callback sets it.
     */
    private String mLocalPathStr;

    /**
     * Built once in initUMShare and reused by every platform share, so it reflects the extras read
     * at start.
     */
    private UMWeb web;
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";//微信AppId
    private static final String WEIXIN_APP_SECRECT = "YOUR_WEIXIN_APP_SECRET";//微信AppSecret



    /**
     * One callback serves all five platform shares. onStart does nothing; the other three show a
     * toast with the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

          }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ShareActivity.this,"成功了",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, the toast shows "失败null".
            Toast.makeText(ShareActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this,"取消了",Toast.LENGTH_LONG).show();

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.share_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.share_sina_tv).setOnClickListener(this);
        findViewById(R.id.share_weixin_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_weixin_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_qq_tv).setOnClickListener(this);
        findViewById(R.id.share_qq_zone_tv).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        findViewById(R.id.empty_layout).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        mShareUrl = intent.getStringExtra("extra:share_url");
        mShareThumbnail = intent.getStringExtra("extra:share_image_url");
        mShareTitle = intent.getStringExtra("extra:share_title");
        mShareContent = intent.getStringExtra("extra:share_content");

        initImageLoader(mShareThumbnail);
        initUMShare();

    }


    protected void initUMShare() {



        web = new UMWeb(mShareUrl);
        web.setTitle(mShareTitle);//标题
        // Without a thumbnail URL the launcher icon is used as the link's thumbnail.
        if(TextUtils.isEmpty(mShareThumbnail)){
            //缩略图
            web.setThumb(new UMImage(this, R.drawable.icon_launch));
        }else{
            web.setThumb(new UMImage(this, mShareThumbnail));
        }
        web.setDescription(mShareContent);//描述


    }



    @Override
    public void onClick(View view) {
        // Both the empty area around the sheet and the cancel button simply close the activity.
        switch (view.getId()) {
            case R.id.share_sina_tv: {
                shareSina();
                break;
            }
            case R.id.share_weixin_friend_tv: {
                shareWeiXinFriend();
                break;
            }
            case R.id.share_weixin_circle_tv: {
                shareWeinXinCircle();
                break;
            }
            case R.id.share_qq_tv: {
                shareQQ();
                break;
            }
            case R.id.share_qq_zone_tv: {
                shareQQZone();
                break;
            }
            case R.id.share_more: {
                shareMore(mLocalPathStr);
                break;
            }

            case R.id.empty_layout: {
                finish();
                break;
            }

            case R.id.cancel_tv: {
                finish();
                break;
            }

            default: {
                break;
            }
        }
    }



    /**
     * The five platform methods differ only in the SHARE_MEDIA target. Each sends the same UMWeb
     * with shareListener.
     */
    private void shareQQ() {
         new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                 .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareQQZone() {
        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareSina() {
        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareWeinXinCircle() {

        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareWeiXinFriend() {

        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareMore(String sharedFilePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With no saved file the chooser gets plain text. With an existing file it gets an image
        // stream plus the same text.
        if (sharedFilePath == null || "".equals(sharedFilePath)) {
            intent.setType("text/plain");
        } else {
            File file = new File(sharedFilePath);
            if (file.exists() && file.isFile()) {
                intent.setType("image/*");
                Uri uri=null;
                if (Build.VERSION.SDK_INT >= 24){
                    uri= FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider",file);
                }else {
                    uri=Uri.fromFile(file);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareDesc);
        // Title and URL are joined with no separator. Example: title "News" and URL "u" give
        // "Newsu".
        intent.putExtra(Intent.EXTRA_TEXT, mShareTitle + mShareUrl);
        // Starting a chooser with NEW_TASK makes it open as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getTitle()));
    }


    /**
     * loadImage runs asynchronously and only records a file path; no view is involved. A failed
     * download saves the launcher icon instead, so "more" still has an image to attach.
     */
    public void initImageLoader(String imageUrl) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Bitmap bitmapShare = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launch);
                mLocalPathStr = ImageUtil.saveBitmap(ShareActivity.this, bitmapShare);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    mLocalPathStr = ImageUtil.saveBitmap(ShareActivity.this, bitmap);
                } else {
                    // A null bitmap is treated like a failure. The null FailReason is safe because
                    // onLoadingFailed never reads it.
                    onLoadingFailed(s, view, null);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticsOnResume(this.getClass());
    }

    @Override
    protected void onPause() {
        super.onPause();
        statisticsOnPause(this.getClass());
    }

    /**
     * The page name is the class's simple name. onPageStart here must be paired with onPageEnd in
     * statisticsOnPause for the same name.
     */
    protected void statisticsOnResume(Class<?> cls) {
        MobclickAgent.onPageStart(cls.getSimpleName());
        MobclickAgent.onResume(this);
    }

    protected void statisticsOnPause(Class<?> cls) {
        MobclickAgent.onPageEnd(cls.getSimpleName());
        MobclickAgent.onPause(this);
    }
}
