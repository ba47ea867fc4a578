/*
 * Launches camera capture, gallery picking and UCrop square cropping from an Activity or support
 * Fragment, then turns the crop result into a URI and bitmap for a listener. Each launcher first
 * checks the storage and camera permissions; if any is missing it shows a dialog that can request
 * them and returns without launching, so the caller must start again after the grant. After the
 * check, initPath fills the static mDestinationUri and mTempPhotoPath, which later calls read: the
 * camera writes to the temp path, UCrop writes to the destination, and the result and error
 * handlers delete the temp photo. Helpers at the end resolve a content URI to a file path through
 * the MediaStore DATA column.
 */
package com.app.xmmj.utils.cropPhoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.app.xmmj.widget.DialogUtil;
import com.kevin.crop.UCrop;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The static fields carry state between a launch and the later result handling. The instance
 * fields are read only by the private handleCropResult.
 */
public class CommonCropPhotoUtil {

    /**
     * Set by initPath to the external storage root plus "/temp.png". Camera launchers hand it to
     * the camera as the output file, and deleteTempPhotoFile removes it.
     */
    public static String mTempPhotoPath;

    private Activity mActivity = null;

    /**
     * Crop output target. It is null until initPath runs, which every start method calls after
     * its permission check.
     */
    public static Uri mDestinationUri;

    /**
     * 激活相册操作
     */
    public static final int GALLERY_REQUEST_CODE = 0;

    /**
     * 激活相机操作
     */
    public static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Receives the crop output in the instance handleCropResult; a null listener makes that method
     * show the failure toast instead.
     */
    private OnPictureSelectedListener mOnPictureSelectedListener;

    /**
     * All three permissions are checked together, so even gallery picking and cropping stop when
     * only the camera permission is missing.
     */
    private static String[] PERMISSIONS_PHOTO = {
            // 存储空间权限
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            // 拍照权限
            "android.permission.CAMERA"
    };

    private static void initPath(Context context) {
        File cacheFile = new File(getDiskCacheDir(context), "cropImage.jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mDestinationUri = FileProvider.getUriForFile(context, "com.app.xmmj.FileProvider", cacheFile);
        } else {
            mDestinationUri = Uri.fromFile(cacheFile);
        }
        // Built from the external storage root, not the cache directory used for the crop output.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + "/temp.png";
    }

    private Context mContext;

    /**
     * Returns true only when every permission is already granted. Otherwise it shows the ask
     * dialog and returns false at once, whatever the user then chooses. The positive button
     * requests the permissions through the fragment, and the launch is not resumed afterwards.
     */
    private static boolean checkPermission(Fragment fragment, String[] permissions) {

        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            return true;
        } else {
            // 弹出请求框
            DialogUtil.INSTANCE.showAskDialog(fragment.getContext(),
                    "温馨提示",
                    "拍照需要调用您的相机权限, 保存图片到相机需要读取和保存sdk 权限, 请先授权! ",
                    "授权",
                    "取消",
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // 获取相应的权限
                            PermissionCheckUtil.requestPermissions(
                                    fragment,
                                    permissions);
                            return null;
                        }
                    }
            );
        }
        // Reached only after the dialog was shown; the false result makes the calling launcher
        // return without starting anything.
        return false;
    }

    /**
     * Same flow as the fragment variant, but it checks and requests through the activity.
     */
    private static boolean checkPermission(Activity activity, String[] permissions) {

        if (PermissionCheckUtil.checkPermissions(activity, permissions)) {
            return true;
        } else {
            // 弹出请求框
            DialogUtil.INSTANCE.showAskDialog(activity,
                    "温馨提示",
                    "拍照需要调用您的相机权限, 保存图片到相机需要读取和保存sdk 权限, 请先授权! ",
                    "授权",
                    "取消",
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // 获取相应的权限
                            PermissionCheckUtil.requestPermissions(
                                    activity,
                                    permissions);
                            return null;
                        }
                    }
            );
        }
        return false;
    }

    /**
     * * 获取磁盘缓存路径
     * <p>
     * 当sd卡存在或者sd卡不可被移除的时候，就调用getExternalCacheDir()获取缓存路径
     * 否则就调用getCacheDir()获取路径。注意getExternalCacheDir() 和getCacheDir()获取的路径不同。
     */
    public static String getDiskCacheDir(Context context) {

        String cachePath = null;

        // External cache is chosen when external storage is mounted or built in (not removable),
        // and internal cache otherwise. For example, a device with unmounted but non-removable
        // storage still takes the external branch.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {

            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * 用拍照的方式获取图片
     *
     * @param activity 当前activity
     */
    public static void startTakePhote(Activity activity) {
        // Missing permissions end the call here; only the dialog is shown.
        if (!checkPermission(activity, PERMISSIONS_PHOTO)) {
            return;
        }
        // Must run before mTempPhotoPath is read below, because that path stays null until
        // initPath sets it and new File would throw on null.
        initPath(activity);
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File mTempPhotoFile = new File(mTempPhotoPath);
        // The camera app writes into this URI, so on N+ it needs a FileProvider content URI rather
        // than a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.app.xmmj.FileProvider", mTempPhotoFile));
        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoFile));
        }
        // With EXTRA_OUTPUT set, the photo is saved to mTempPhotoPath. The result arrives under
        // CAMERA_REQUEST_CODE, and the caller should read the image from that path rather than
        // from the returned intent.
        activity.startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
    }

    /**
     * 用拍照的方式获取图片
     *
     * @param fragment 当前fragment
     */
    public static void startFragmentTakePhoto(Fragment fragment) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        // The fragment's host activity serves as the Context for paths and the FileProvider.
        initPath(fragment.getActivity());
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File mTempPhotoFile = new File(mTempPhotoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity(), "com.app.xmmj.FileProvider", mTempPhotoFile));
        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoFile));
        }
        // Starting from the fragment sends the result to the fragment's onActivityResult rather
        // than to the activity's.
        fragment.startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
    }

    /**
     * 前置摄像头拍照
     *
     * @param activity 当前activity
     */
    public static void startTakeFrontPhote(Activity activity) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(activity);
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // Asks for the front camera through this extra; whether it is followed depends on the
        // camera app that handles the intent.
        getImageByCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);
        File mTempPhotoFile = new File(mTempPhotoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.app.xmmj.FileProvider", mTempPhotoFile));

        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoFile));
        }
        activity.startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);

    }

    /**
     * 前置摄像头拍照
     *
     * @param fragment 当前fragment
     */
    public static void startFragmentTakeFrontPhoto(Fragment fragment) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);
        File mTempPhotoFile = new File(mTempPhotoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity(), "com.app.xmmj.FileProvider", mTempPhotoFile));

        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoFile));
        }
        fragment.startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);

    }

    /**
     * @param activity 当前activity
     */
    public static void startPickFromGallery(Activity activity) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO)) {
            return;
        }
        // The pick itself does not use these paths, but this call prepares mDestinationUri for the
        // crop that follows and sets mTempPhotoPath, which deleteTempPhotoFile later reads.
        initPath(activity);
        // ACTION_PICK on the external images collection returns the chosen image's content URI as
        // the result data, under GALLERY_REQUEST_CODE.
        Intent picIntent = new Intent(Intent.ACTION_PICK, null);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(picIntent, GALLERY_REQUEST_CODE);
    }


    /**
     * @param fragment 当前fragment
     */
    public static void startFragmentPickFromGallery(Fragment fragment) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        Intent picIntent = new Intent(Intent.ACTION_PICK, null);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(picIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Instance method with a fixed 512x512 bound, unlike the static overloads that take a size.
     */
    public void startFragmentCropActivity(Uri data, Fragment fragment) {

        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        // Crops to a 1:1 ratio into the shared destination URI and opens CropActivity. Passing the
        // fragment to start sends the crop result to that fragment.
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(fragment.getActivity(), fragment);
    }

    public static void startCropActivity(Uri data, Activity activity, int width, int high) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(activity);
        // Any non-positive side resets both sides. For example, (0, 600) becomes 900x900, while
        // (600, 400) is kept as given.
        if(width<=0||high<=0){
            width =900;
            high = 900;
        }
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(width, high)
                .withTargetActivity(CropActivity.class)
                .start(activity);
    }

    /**
     * Same as the URI overload, but the source file is first turned into a URI.
     */
    public static void startCropActivity(File file, Activity activity, int width, int high) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(activity);
        if(width<=0||high<=0){
            width =900;
            high = 900;
        }
        Uri sourceUri;
        // Same API 24 split as for the destination, because UCrop receives this source URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sourceUri = FileProvider.getUriForFile(activity, "com.app.xmmj.FileProvider", file);
        }else {
            sourceUri = Uri.fromFile(file);
        }
        UCrop.of(sourceUri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(width, high)
                .withTargetActivity(CropActivity.class)
                .start(activity);
    }

    /**
     * Fragment version of the File overload; the result is delivered to the fragment.
     */
    public static void startFragmentCropActivity(File file, Fragment fragment, int width, int high) {

        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        if(width<=0||high<=0){
            width =900;
            high = 900;
        }
        Uri sourceUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sourceUri = FileProvider.getUriForFile(fragment.getActivity(), "com.app.xmmj.FileProvider", file);
        }else {
            sourceUri = Uri.fromFile(file);
        }
        UCrop.of(sourceUri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(width, high)
                .withTargetActivity(CropActivity.class)
                .start(fragment.getActivity(), fragment);

    }

    /**
     * Fragment version of the URI overload with a size; width and height default together as
     * above.
     */
    public static void startFragmentCropActivity(Uri data, Fragment fragment, int width, int high) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        if(width<=0||high<=0){
            width =900;
            high = 900;
        }
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(width, high)
                .withTargetActivity(CropActivity.class)
                .start(fragment.getActivity(), fragment);
    }

    /**
     * Sets no size bound, so the width and high arguments are not used. It opens
     * CropPeopleFaceActivity, which returns the input URI unchanged when confirmed.
     */
    public static void startFragmentFrontActivity(Uri data, Fragment fragment, int width, int high){
        if (!checkPermission(fragment, PERMISSIONS_PHOTO)) {
            return;
        }
        initPath(fragment.getActivity());
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1, 1)
                .withTargetActivity(CropPeopleFaceActivity.class)
                .start(fragment.getActivity(), fragment);
    }


    /**
     * Deletes the camera temp file first, then decodes the crop output into a bitmap. If decoding
     * throws, the listener still gets the URI with a null bitmap.
     */
    private void handleCropResult(Intent result) {

        // Relies on mTempPhotoPath having been set by an earlier launch.
        deleteTempPhotoFile();

        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && mOnPictureSelectedListener != null) {
            ContentResolver mContentResolver = mActivity.getContentResolver();
            Bitmap bit = null;
            try {
                bit = MediaStore.Images.Media.getBitmap(mContentResolver, resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bit);
        } else {
            Toast.makeText(mContext, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static counterpart that takes the context and listener as arguments instead of using
     * instance fields. A null output URI or null listener shows the failure toast.
     */
    public static void handleCropResult(Intent result, Context context, OnPictureSelectedListener onPictureSelectedListener) {

        deleteTempPhotoFile();

        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && onPictureSelectedListener != null) {
            Bitmap bit = null;
            try {
                bit = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onPictureSelectedListener.onPictureSelected(resultUri, bit);
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 处理剪切失败的返回值
     */
    public static void handleCropError(Intent result, Context context) {

        // The temp photo is removed on failure as well as on success.
        deleteTempPhotoFile();

        // When UCrop supplies a Throwable, its message is shown in a long toast and logged;
        // otherwise the generic failure toast is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("图片剪切", "handleCropError: ", cropError);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除拍照临时文件
     */
    private static void deleteTempPhotoFile() {
        // Precondition: mTempPhotoPath must be non-null, that is, set by initPath through some
        // launcher, or this constructor throws NullPointerException.
        File tempFile = new File(mTempPhotoPath);
        // Only an existing regular file is removed, and the result of delete is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * 图片返回接口
     */
    public interface OnPictureSelectedListener {

        /**
         * fullPhotoUri is the crop output URI; iconBitmap is null when decoding that URI failed.
         */
        void onPictureSelected(Uri fullPhotoUri, Bitmap iconBitmap);
    }

    /**
     * Queries the given URI directly for the DATA column and returns its value from the first row,
     * or null when there is no row.
     */
    public static String getAbsoluteImagePath(Uri uri, Context context) {
        String imagePath = null;
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
        }
        cursor.close();
        return imagePath;
    }


    /**
     * Picks a strategy by SDK level; for example, SDK 16 goes to the API 11–18 helper and SDK 19
     * or above goes to the DocumentsContract helper.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 11) {
            return getRealPathFromUri_BelowApi11(context, contentUri);
        }
        if (sdkVersion < 19) {
            return getRealPathFromUri_Api11To18(context, contentUri);
        } else {
            return getRealPathFromUri_AboveApi19(context, contentUri);
        }
    }

    @SuppressLint("NewApi")
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Expects a documents URI whose id has the form type:number. For example, an id of
        // "image:42" gives "42", which is then matched against the images table's _ID column.
        String wholeID = DocumentsContract.getDocumentId(uri);

        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};

        String sel = MediaStore.Images.Media._ID + "=?";

        // Looks up that id in the external images collection, not through the passed URI.
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    private static String getRealPathFromUri_Api11To18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        // loadInBackground is called directly, so the query runs on the calling thread.
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            // Reads the DATA column of the first row.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    private static String getRealPathFromUri_BelowApi11(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        // Queries the content resolver directly, without a loader.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }
}
