/*
 * Shows one album's photos in a pull-to-refresh list, loaded page by page from a photo-list
 * request, in one of several modes chosen by intent extras. Browse mode has a cover header and a
 * dropdown to manage, edit or upload; manage mode lets the user multi-select and delete; send mode
 * lets the user multi-select and sends each picked image as a RongIM image message. Selection
 * lives in the state field (1 means checked) of each AlbumPhoto group and its AlbumInfo children,
 * toggled through messages to the handler, and the right title button gathers every checked child.
 * Uploading chains two requests: files are uploaded first, their returned ids are added to this
 * album, and then the list reloads from page 0.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.RongAlbumDeatilsAdapter;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.AlbumPhoto;
import com.app.xmmj.biz.AlbumUploadBiz;
import com.app.xmmj.biz.GetAlbumPhotoListBiz;
import com.app.xmmj.biz.MyAlbumAddPhotoBiz;
import com.app.xmmj.biz.MyAlbumUploadPhotoBiz;
import com.app.xmmj.biz.RongRemovePhotoBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class RongAlbumDetailsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mListView;
    private RongAlbumDeatilsAdapter mAdapter;
    private GetAlbumPhotoListBiz mBiz;
    private List<AlbumPhoto> mPhotos;
    /**
     * Page size sent with every list request.
     */
    private int mPageSize = 50;
    /**
     * Next page index to request; a refresh resets it to 0 and only a non-empty page advances it.
     */
    private int mPageNum = 0;
    /**
     * Set before each list request and cleared in both callbacks, so onLastItemVisible skips
     * triggers while a request is pending.
     */
    private boolean mIsLoading = false;
    private AlbumInfo mAlbumInfo;
    private BelowView mBelowView;
    private TextView mTvManage;
    private TextView mTvEdit;
    private LayoutInflater mInflater;
    private boolean mIsManage = false; // 管理相册 isManage == false 直接进入相册
    private String title;
    private AlbumUploadBiz mAlbumUploadBiz;
    private RongRemovePhotoBiz mRemoveBiz;
    private TitleBuilder mTitleBuilder;
    private MyAlbumUploadPhotoBiz mMyAlbumUploadPhotoBiz;
    private MyAlbumAddPhotoBiz mMyAlbumAddPhotoBiz;
    private ImageView mIvCover;
    /**
     * Ids and image urls of checked photos, rebuilt in matching order on each right-button press;
     * after a delete the url list is handed back to the caller.
     */
    private ArrayList<String> mPhotoIdList = new ArrayList<>();
    private ArrayList<String> mCheckPhotoUrl = new ArrayList<>();
    private ImageLoader mImageLoader;
    /**
     * Stays 0 without the extra; 1 is send mode, 2 is a plain list without menu or cover, and any
     * other value gets the full browse layout.
     */
    private int mFromWhere = 0;
    /**
     * Created on first use and reused for every upload.
     */
    private Dialog dialog;
    private String mMemberId;
    /**
     * 0 sends to a private conversation, any other value to a group.
     */
    private int mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_album_details_activity);
        // setListViewHeader draws the cover through this loader and skips the draw if it is null.
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.album_details_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // getExtras() is dereferenced without a null check and the album_info extra is read
        // unconditionally, so the launching intent must carry both.
        mConversationType = getIntent().getIntExtra("extra:rong_comversation_type",0);
        if (getIntent().getExtras().containsKey("extra:album_manage")){
            mIsManage = getIntent().getBooleanExtra("extra:album_manage", false);
        }
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setTitleTextColor(Color.BLACK)
                .setLeftOnClickListener(this)
                .build();
        mPhotos = new ArrayList<>();
        mAdapter = new RongAlbumDeatilsAdapter(this);
        mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");
        if (getIntent().getExtras().containsKey("extra:from_where")){
           mFromWhere = getIntent().getIntExtra("extra:from_where",0);
           if (mFromWhere == 1 || mFromWhere == 2){
               title = mAlbumInfo.name;
           } else {
               title = mAlbumInfo.name;
           }
        } else {
            title = mAlbumInfo.name;
        }
        // With the manage flag, mode 1 shows a send button and every other mode a delete button;
        // both enable multi-choice and give the adapter the handler that receives checkbox taps.
        if (mIsManage) {
            if (mFromWhere == 1) { // 发送
                mTitleBuilder.setTitleText(title)
                        .setRightText(R.string.app_send)
                        .setRightTextColor(R.color.black)
                        .setRightOnClickListener(this);
                mInflater = LayoutInflater.from(this);
                mAdapter.setMultiChoose(true);
                mMemberId = getIntent().getStringExtra("extra:member_id");
                mAdapter.setHandler(handler);
            } else { // 管理
                mTitleBuilder.setTitleText(R.string.manage_photos)
                        .setRightText(R.string.app_delete)
                        .setRightTextColor(R.color.black)
                        .setRightOnClickListener(this);
                mAdapter.setMultiChoose(true);
                mAdapter.setHandler(handler);
            }

        } else {
            // Without the manage flag, mode 1 allows multi-choice for sending, mode 2 is a
            // single-choice list, and the default mode adds the dropdown and the cover header.
            if (mFromWhere == 1) {
                mTitleBuilder.setTitleText(title)
                        .setRightText(R.string.app_send)
                        .setRightTextColor(android.R.color.black)
                        .setRightOnClickListener(this);
                mInflater = LayoutInflater.from(this);
                mAdapter.setMultiChoose(true);
                mMemberId = getIntent().getStringExtra("extra:member_id");
            } else if (mFromWhere == 2) {
                mTitleBuilder.setTitleText(title);
                mInflater = LayoutInflater.from(this);
                mAdapter.setMultiChoose(false);
            } else {
                mTitleBuilder.setTitleText(title)
                        .setRightImage(R.drawable.rong_icon_more_ic)
                        .setRightOnClickListener(this);
                mInflater = LayoutInflater.from(this);
                setBelowView();
                setListViewHeader();
                mAdapter.setMultiChoose(false);
            }
        }
        // In the default mode the header is added before setAdapter, which older ListView versions
        // require.
        mListView.setAdapter(mAdapter);
        initBiz();
    }

    /**
     * Builds the five request objects with their callbacks and fires the first list request for
     * page 0; refresh and paging reuse mBiz, so this must run before either.
     */
    private void initBiz() {
        mBiz = new GetAlbumPhotoListBiz(new GetAlbumPhotoListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<AlbumPhoto> data, String img) {
                mIsLoading = false;
                mListView.onRefreshComplete();
                // An empty page leaves mPageNum unchanged, so the next scroll asks for the same
                // page again; after pages 0 and 1 both return data, mPageNum is 2.
                if (CollectionUtil.isEmpty(data)) {
                    ToastUtil.show(RongAlbumDetailsActivity.this, "暂无更多");
                } else {
                    mPageNum++;
                    mPhotos.addAll(data);
                }
                mAdapter.setDataSource(mPhotos);

                // mIvCover exists only in the default browse mode, so the cover is drawn only
                // there, but mAlbumInfo always keeps the latest cover url for the check after a
                // delete.
                if (!mIsManage && mFromWhere == 0){
                    mImageLoader.DisplayImageUnCache(img, mIvCover);
                }
                mAlbumInfo.img = img;
            }

            @Override
            public void onFail(String error, int errorType) {
                mIsLoading = false;
                mListView.onRefreshComplete();
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
            }
        });
        mIsLoading = true;
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);

        // A successful upload reloads the list from page 0 and broadcasts an album refresh before
        // closing the blocking dialog.
        mAlbumUploadBiz = new AlbumUploadBiz(new AlbumUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(AlbumInfo data) {
                // 上传成功
                onRefresh(mListView);
                sendBroadcast(BroadCastCode.REFRESH_ALBUM);
                dismissCannotTouchDialog();

            }

            @Override
            public void onUploadFail(String error, int errorCode) {
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
                dismissCannotTouchDialog();
            }
        });

        mRemoveBiz = new RongRemovePhotoBiz(new RongRemovePhotoBiz.OnRemoveListener() {
            @Override
            public void onRemoveSuccess() {
                ToastUtil.show(RongAlbumDetailsActivity.this, "删除成功~");
                sendBroadcast(BroadCastCode.REFRESH_ALBUM);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("extra:list_data", mCheckPhotoUrl);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRemoveFail(String error, int errorCode) {
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
            }
        });

        mMyAlbumUploadPhotoBiz = new MyAlbumUploadPhotoBiz(new MyAlbumUploadPhotoBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> data) {
                // Once the files are uploaded, the ids of the returned entries are passed with
                // this album's id to the add-photo request, whose success reloads the list.
                dismissCannotTouchDialog();
                List<String> id = new ArrayList<>();
                for (AlbumInfo info : data){
                    id.add(info.id);
                }
                mMyAlbumAddPhotoBiz.request(id, mAlbumInfo.id);
            }

            @Override
            public void onUploadFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
            }
        });

        mMyAlbumAddPhotoBiz = new MyAlbumAddPhotoBiz(new MyAlbumAddPhotoBiz.OnAddPhotoListener() {
            @Override
            public void onSuccess(String msg, int size) {
                    onRefresh(mListView);
                    sendBroadcast(BroadCastCode.ALBUM_ADD_PHOTO_SUCCESS);
            }


            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
            }
        });
    }

    /**
     * Inflates the dropdown with manage, edit and upload entries, all routed to onClick; it uses
     * mInflater, so that must be set first.
     */
    private void setBelowView() {
        View view = mInflater.inflate(R.layout.rong_album_details_below_view, null);
        mBelowView = new BelowView(this, view);
        mTvManage = (TextView) view.findViewById(R.id.album_tv_photos);
        mTvEdit = (TextView) view.findViewById(R.id.album_tv_edit);
        mTvManage.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        view.findViewById(R.id.album_tv_upload_photos).setOnClickListener(this);
    }

    /**
     * Shows the default image until the cover url from the intent loads; the list callback redraws
     * it with the cover the server returns.
     */
    private void setListViewHeader(){
        View view = mInflater.inflate(R.layout.rong_album_details_list_header, null);
        mIvCover = (ImageView) view.findViewById(R.id.album_iv_cover);
        mIvCover.setImageResource(R.drawable.rong_icon_default_ic);
        mListView.getRefreshableView().addHeaderView(view);

        if (mImageLoader != null){
            mImageLoader.DisplayImageUnCache(mAlbumInfo.img, mIvCover);
        }
    }

    @Override
    public void onClick(View v) {
        int rID =  v.getId();
        switch (rID){
            case R.id.left_iv:
                finish();
                break;

            // Send or delete button: rescans every group for checked children, so both lists match
            // the current selection.
            case R.id.right_tv:
                mPhotoIdList.clear();
                mCheckPhotoUrl.clear();
                for (AlbumPhoto info : mPhotos) {
                    for (AlbumInfo photo : info.photo) {
                        if (photo.state == 1) {
                            mPhotoIdList.add(photo.id);
                            mCheckPhotoUrl.add(photo.img);
                        }
                    }
                }
                // Each checked url is sent with its index, which the send callback uses to detect
                // the last one.
                if (mFromWhere == 1) {
                    for (int i = 0; i < mCheckPhotoUrl.size(); i++) {
                        String path = mCheckPhotoUrl.get(i);
                        sendPhoto(path,i);
                    }
                } else {
                    // Deleting needs at least one checked photo; otherwise a toast is shown and
                    // nothing is sent.
                    if (CollectionUtil.isEmpty(mPhotoIdList)){
                        ToastUtil.show(this, "请选择删除照片");
                        return;
                    }
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("删除")
                            .setMessage("是否确认删除" + mPhotoIdList.size() + "张照片？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The request reads mPhotoIdList when the user confirms, so
                                    // the ids are the ones gathered on this press.
                                    mRemoveBiz.request(mPhotoIdList);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case R.id.right_iv:// 表示弹出下拉框
                mPhotoIdList.clear();
                mCheckPhotoUrl.clear();
                for (AlbumPhoto info : mPhotos) {
                    for (AlbumInfo photo : info.photo) {
                        if (photo.state == 1) {
                            mPhotoIdList.add(photo.id);
                            mCheckPhotoUrl.add(photo.img);
                        }
                    }
                }
                if (mFromWhere == 1) {
                    for (int i = 0; i < mCheckPhotoUrl.size(); i++) {
                        String path = mCheckPhotoUrl.get(i);
                        sendPhoto(path,i);
                    }
                } else {
                    // The dropdown opens 60dp to the left of the icon and 5dp below it.
                    int width = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                    int yOffset = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                    mBelowView.showBelowView(v, true, -width, yOffset);
                }

                break;
            // Starts a second instance of this activity with the manage flag and no from_where
            // extra, so it opens in delete mode; its result comes back under
            // REQUEST_CODE_MANAGE_PHOTO.
            case R.id.album_tv_photos:
                mBelowView.dismissBelowView();
                Intent intent = new Intent(this, RongAlbumDetailsActivity.class);
                intent.putExtra("extra:album_info", mAlbumInfo);
                intent.putExtra("extra:album_manage", true);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MANAGE_PHOTO);
                break;
            case R.id.album_tv_edit:
                mBelowView.dismissBelowView();
                Intent editIntent = new Intent(this, RongNewAlbumActivity.class);
                editIntent.putExtra("extra:album_info", mAlbumInfo);
                startActivityForResult(editIntent, ActivityRequestCode.ALBUM_CODE);
                break;
            // Request code 114 is matched in onActivityResult to pick up the locally chosen
            // images.
            case R.id.album_tv_upload_photos:
                mBelowView.dismissBelowView();
                startActivityForResult(new Intent(this, LocalAlbumActivity.class), 114);
                break;
        }
    }

    /**
     * Sending goes through the image loader, because each url must be downloaded to a local file
     * before it can be sent.
     */
    private void sendPhoto(final String url, final int i) {
        initImageLoader(url, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 114 && resultCode == RESULT_OK){
            // LocalImageHelper is a shared singleton: its result flag is cleared at once so a
            // later return is not processed again, and its checked list is cleared after the
            // upload starts so the next pick begins empty.
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < checkedItems.size(); i++) {
                    LocalImageHelper.LocalFile file = checkedItems.get(i);
                    // Each picked item's original URI is turned into a file path for the upload
                    // request.
                    String imagePath = MomentImageUtils.getImagePath(
                            Uri.parse(file.getOriginalUri()), RongAlbumDetailsActivity.this);
                    list.add(imagePath);
                }
                if (list.size() > 0) {
                    mMyAlbumUploadPhotoBiz.request(list, "img");
                    checkedItems.clear();
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    showCannotTouchDialog();
                }
            }
        } else if (requestCode == ActivityRequestCode.ALBUM_CODE && resultCode == RESULT_OK){
            // The edit screen returns the updated album; the cover and title are refreshed and the
            // new name copied into mAlbumInfo so later screens get it.
            AlbumInfo albumInfo = data.getParcelableExtra("extra:album_info");
            mImageLoader.DisplayImage(albumInfo.img, mIvCover, null, false, true);
            mTitleBuilder.setTitleText(albumInfo.name);
            mAlbumInfo.name = albumInfo.name;
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_MANAGE_PHOTO){
            if (data != null){
                ArrayList<String> strList = data.getStringArrayListExtra("extra:list_data");
                if (strList.contains(mAlbumInfo.img)){
                    mIvCover.setImageResource(R.drawable.rong_icon_default_ic);
                }
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // A refresh broadcast, including the one this screen sends after a delete or upload,
        // reloads the list; removing the album closes the screen.
        if (type == BroadCastCode.REFRESH_ALBUM){
            onRefresh(mListView);
        } else if (type == BroadCastCode.REMOVE_ALBUM_SUCCESS){
            finish();
        }
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last item requests the next page with the current page number. Triggers
        // while a request is still pending are ignored.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Empties the loaded groups and the adapter before reloading, because the success callback
        // appends to mPhotos; a refresh with 120 groups shown clears them and then asks for page 0
        // with size 50.
        if (!CollectionUtil.isEmpty(mPhotos)){
            mPhotos.clear();
            mAdapter.setDataSource(mPhotos);
        }
        mPageNum = 0;
        mIsLoading = true;
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);

    }

    /**
     * Receives taps posted by the adapter: what 101 toggles a whole group at index arg1, and what
     * 102 toggles the photo at child index arg2 in group arg1.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index =  msg.what;
            switch (index){
                case 101: // 表示全选
                    int groupPosition = msg.arg1;
                    AlbumPhoto photo = mPhotos.get(groupPosition);
                    if (photo.state == 1){
                        photo.state = 0;
                    } else {
                        photo.state = 1;
                    }
                    // The group's new state is copied to every child, so one tap checks or clears
                    // all its photos.
                    int state = photo.state;

                    for (int i = 0; i < photo.photo.size(); i++){
                        photo.photo.get(i).state = state;
                    }
                    mAdapter.setDataSource(mPhotos);
                    break;

                case 102:
                    int groupPosition2 = msg.arg1;
                    int childPosition2 = msg.arg2;
                    AlbumPhoto photo2 = mPhotos.get(groupPosition2);
                    if (photo2.photo.get(childPosition2).state == 1){
                        photo2.photo.get(childPosition2).state = 0;
                    } else {
                        photo2.photo.get(childPosition2).state = 1;
                    }
                    // The group counts as checked only when all its children are: with 3 of 4
                    // checked it stays 0, and checking the fourth sets it to 1.
                    int count = 0;
                    for (AlbumInfo info : photo2.photo){
                        if (info.state == 1){
                            count++;
                        }
                    }
                    if (count == photo2.photo.size()){
                        photo2.state = 1;
                    } else {
                        photo2.state = 0;
                    }

                    mAdapter.setDataSource(mPhotos);
                    break;

            }
        }
    };

    /**
     * Shows a dialog that blocks touches during uploads; it is created once and shown only if not
     * already visible.
     */
    private void showCannotTouchDialog() {
        if (null == dialog) {
            dialog = DialogUtil.createCannotTouchDialog(this,"正在上传，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loads the url with the universal image loader, saves the bitmap to a file, then sends an
     * image message built from a 240x240 thumbnail file and the full file, with the original url
     * as the remote uri.
     */
    public void initImageLoader(final String url, final int i){
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showLoadingProgressDialog();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap is handled as a failed load, which closes the progress dialog.
                if (loadedImage != null){
                    String path = ImageUtil.saveBitmap(RongAlbumDetailsActivity.this, loadedImage);
                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + ImageUtil.saveBitmap(RongAlbumDetailsActivity.this, getImageThumbnail(path, 240, 240))), Uri.parse("file://" + path), false);
                    Log.e("---", path);
                    imageMessage.setRemoteUri(Uri.parse(imageUri));
                    // The message is sent only if the RongIM client exists; otherwise the progress
                    // dialog stays open.
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        Log.e("KDM", "RongPictureActivity----onActivityResult----sendImageMessage()");
                        // The conversation target is mMemberId, and the type is chosen by
                        // mConversationType.
                        RongIM.getInstance().sendImageMessage(mConversationType == 0 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, mMemberId, imageMessage, "收到一张图片", "收到新消息", new RongIMClient.SendImageMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                // Only the callback whose index equals the checked count minus one
                                // closes the dialog and the screen; with 3 photos that is the one
                                // with index 2.
                                if (i == mPhotoIdList.size() - 1){
                                    dismissProgressDialog();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onProgress(io.rong.imlib.model.Message message, int progress) {

                            }
                        });
                    }
                } else {
                    onLoadingFailed(imageUri , view, null);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Reads the image bounds first, then sets inSampleSize to the smaller of the width and height
     * ratios (at least 1), and crops to the exact size. A 4000x3000 file for 240x240 gives ratios
     * 16 and 12, so the sample is 12, which the decoder rounds down to the power of two 8, giving
     * 500x375 before extractThumbnail centers it and scales it to 240x240.
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高，注意此处的bitmap为null
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;

        // 计算缩放比
        int h = options.outHeight;
        int w = options.outWidth;
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // A side smaller than the target gives a ratio of 0, so be is raised to 1 and the file
        // decodes at full size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;

        // 重新读入图片
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return bitmap;
    }
}
