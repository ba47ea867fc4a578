/*
 * Compares a server-supplied Version with the installed app's versionCode and, when an update is
 * due, downloads the APK through the system DownloadManager and opens the package installer once
 * it finishes. checkUpdate decides whether to act at all, and showDownloadDialog starts the
 * download. When minVersion is above the installed code, the update is forced: a blocking progress
 * dialog is shown and the app exits after success or failure. Otherwise only a toast appears and
 * the download runs in the background. Progress arrives through a ContentObserver on the downloads
 * provider that calls queryDownloadStatus, and the ignored version is kept in SharedPreferences
 * through DbConfig.
 */
package com.app.xmmj.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Version;

import java.io.File;
import java.util.List;

public class UpdateManager {

    /**
     * Appended to the external storage root path in downloadForSys, so it needs its leading and
     * trailing slashes.
     */
    private static final String mSavePath = "/Download/";

    private Context mContext;
    private Version mVersion;

    private String apkName = null;
    /**
     * Id returned by enqueue; queryDownloadStatus and remove filter on it, so only the most
     * recently enqueued download is tracked.
     */
    private long mDownloadId = 0;
    /**
     * Stays 0 if the package lookup fails, which makes any positive lastVersion count as newer.
     */
    private int mVersionCode = 0;
    private boolean isDownloading = false;
    private Dialog mDownloadDialog;

    private ProgressBar mProgress;
    private TextView txtProcess;
    private DownloadManager downloadManager;
    private ContentObserver downloadObserver;
    private File destFile;
    /**
     * Optional; when null, download failures fall back to a toast and progress reaches only the
     * dialog.
     */
    private UpdateListener checkVisonlistener;

    /**
     * The installed versionCode is read once here. checkMinVersion and ignoreVersion read mVersion
     * without a null check, so they need a non-null version.
     */
    public UpdateManager(Context context, Version version) {
        this.mContext = context;
        this.mVersion = version;
        this.apkName = mContext.getString(R.string.app_name) + ".apk";
        this.downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            mVersionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            LogUtil.error(getClass(), e.getMessage());
        }
    }

    /**
     * Static form of the constructor's lookup, usable without an instance; it returns 0 when the
     * package info cannot be read.
     */
    public static final int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            LogUtil.error(UpdateManager.class, e.getMessage());
        }
        return versionCode;
    }

    /**
     * An update is due only when lastVersion exceeds both the installed code and the stored
     * ignored code. For example, with installed 10 and lastVersion 12, an ignored code of 12 gives
     * false and an ignored code of 11 gives true. A null version reports onFail(null) and returns
     * false.
     */
    public boolean checkUpdate() {
        if (mVersion == null) {
            if (checkVisonlistener != null)
                checkVisonlistener.onFail(null);
            return false;
        }
        if (mVersion.lastVersion > mVersionCode) {
            if (new DbConfig(mContext).getVersionIgnoreCode() < mVersion.lastVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing happens unless checkUpdate passes. Both the forced branch (dialog) and the optional
     * branch (toast) fall through to downloadForSys.
     */
    public void showDownloadDialog() {
        if (!checkUpdate()) {
            return;
        }
        if (checkMinVersion()) {
            // The dialog is built once and reused, and queryDownloadStatus writes into the
            // mProgress and txtProcess views created here.
            if (mDownloadDialog == null) {
                Resources res = mContext.getResources();
                AlertDialog.Builder downBuilder = new AlertDialog.Builder(mContext);
                LinearLayout.LayoutParams params;
                LinearLayout view = new LinearLayout(mContext);
                view.setOrientation(LinearLayout.VERTICAL);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(R.color.version_update_white);
                TextView txtCheckUpd = new TextView(mContext);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(res.getDimensionPixelSize(R.dimen.dp_8),
                        res.getDimensionPixelSize(R.dimen.dp_8), 0,
                        res.getDimensionPixelSize(R.dimen.dp_8));
                txtCheckUpd.setLayoutParams(params);
                txtCheckUpd.setGravity(Gravity.CENTER);
                txtCheckUpd.setTextColor(res.getColor(R.color.version_update_blue));
                txtCheckUpd.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        res.getDimensionPixelSize(R.dimen.font_size_large));
                txtCheckUpd.setText(res.getString(R.string.update_ing));
                ImageView imgSep = new ImageView(mContext);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        res.getDimensionPixelSize(R.dimen.dp_2));
                imgSep.setBackgroundResource(R.color.version_update_blue);
                imgSep.setLayoutParams(params);

                LinearLayout layoutProcess = new LinearLayout(mContext);
                layoutProcess
                        .setPadding(
                                0,
                                res.getDimensionPixelSize(R.dimen.dp_8),
                                0,
                                res.getDimensionPixelSize(R.dimen.dp_8));
                layoutProcess.setOrientation(LinearLayout.HORIZONTAL);
                layoutProcess.setGravity(Gravity.CENTER);
                mProgress = new ProgressBar(mContext);
                int px40 = res.getDimensionPixelSize(R.dimen.dp_40);
                params = new LinearLayout.LayoutParams(px40, px40);
                mProgress.setLayoutParams(params);
                txtProcess = new TextView(mContext);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(res.getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                txtProcess.setLayoutParams(params);
                txtProcess.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        res.getDimensionPixelSize(R.dimen.font_size_large));
                txtProcess.setText(buildProgressText(0));
                layoutProcess.addView(mProgress);
                layoutProcess.addView(txtProcess);

                view.addView(txtCheckUpd);
                view.addView(imgSep);
                view.addView(layoutProcess);

                downBuilder.setView(view);
                mDownloadDialog = downBuilder.create();
                // Non-cancelable so a forced update cannot be dismissed by the user; only
                // tryFinish closes it.
                mDownloadDialog.setCancelable(false);
            }
            if (!mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        } else {
            ToastUtil.show(mContext, R.string.background_wait);
        }
        downloadForSys();
    }

    /**
     * Fills the updated string resource with the percentage as its format argument.
     */
    private String buildProgressText(int progress) {
        return mContext.getResources().getString(R.string.updated, progress);
    }

    /**
     * Enqueues a new request unless a download is already marked running, in which case it only
     * re-reads the status. The observer is registered in both cases.
     */
    private void downloadForSys() {
        if (!isDownloading) {
            Uri uri = Uri.parse(mVersion.updateUrl);
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            req.setAllowedOverRoaming(true);

            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap
                    .getMimeTypeFromExtension(MimeTypeMap
                            .getFileExtensionFromUrl(mVersion.updateUrl));
            req.setMimeType(mimeString);
            req.setShowRunningNotification(true);
            req.setVisibleInDownloadsUi(true);
            // A fixed file name in the Download folder. Any earlier copy is deleted first so the
            // new download lands in a fresh file, and getInstallIntent later points at this same
            // destFile.
            destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + mSavePath, apkName);
            if (destFile.exists()) {
                destFile.delete();
            }
            req.setDestinationUri(Uri.parse("file://" + destFile.getAbsolutePath()));
            req.setTitle(mContext.getString(R.string.app_name));
            req.setDescription(mContext.getString(R.string.updated_form,
                    mContext.getString(R.string.app_name)));
            // Keeps the id for later status queries and for removal on failure.
            mDownloadId = downloadManager.enqueue(req);
        } else {
            queryDownloadStatus();
        }

        registerReceiver();
    }

    /**
     * The observer is created once with a Handler bound to the calling thread's looper, so
     * onChange runs on that thread and the calling thread must have a looper.
     */
    private void registerReceiver() {
        if (downloadObserver == null)
            downloadObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    queryDownloadStatus();
                }
            };
        // Watches the downloads provider URI with descendants included, so any change to this
        // app's downloads triggers a query. The query itself narrows the result to mDownloadId.
        App.getInstance().getContentResolver()
                .registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                        downloadObserver);
    }

    /**
     * Reads the single row for mDownloadId and reacts to its status. The cursor is closed in the
     * finally block even if a branch throws.
     */
    private void queryDownloadStatus() {
        int status;

        Query query = new Query();
        query.setFilterById(mDownloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.info(getClass(), "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.info(getClass(), "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.info(getClass(), "STATUS_RUNNING");
                        final int totalBytes = c.getInt(c
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        final int currentBytes = c.getInt(c
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // For example, 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25. A
                        // total of 0 is replaced by 1 to avoid dividing by zero, and a negative
                        // total (size unknown) gives a negative ratio that the clamp below turns
                        // into 0.
                        int process = (int) ((currentBytes / (float) (totalBytes == 0 ? 1
                                : totalBytes)) * 100);
                        if (process < 0) {
                            process = 0;
                        }
                        String strProcess = buildProgressText(process);
                        // Optional updates have no dialog, so their progress reaches only the
                        // listener.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mProgress.setProgress(process);
                            txtProcess.setText(strProcess);
                        }
                        if (checkVisonlistener != null)
                            checkVisonlistener.onProgress(process);
                        break;
                    // On success the listener sees 100 and the installer is launched. Observing
                    // then stops, and for a forced update the dialog is dismissed and the app
                    // exits.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.info(getClass(), "STATUS_SUCCESSFUL");
                        if (checkVisonlistener != null)
                            checkVisonlistener.onProgress(100);
                        // The local URI string is passed in, but getInstallIntent builds its URI
                        // from destFile.
                        installApk(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        if (downloadObserver != null)
                            App.getInstance().getContentResolver()
                                    .unregisterContentObserver(downloadObserver);
                        if (checkMinVersion())
                            tryFinish();
                        break;
                    // The failed entry is removed from DownloadManager and a forced update exits
                    // the app. The failure message goes to the listener, or to a toast when no
                    // listener is set.
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.info(getClass(), "STATUS_FAILED");
                        downloadManager.remove(mDownloadId);
                        if (checkMinVersion())
                            tryFinish();
                        if (checkVisonlistener != null)
                            checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
                        else
                            Toast.makeText(mContext, mContext.getString(R.string.update_fail),
                                    Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Only optional updates can be ignored. Storing lastVersion makes checkUpdate return false
     * until the server offers a higher lastVersion.
     */
    public void ignoreVersion() {
        if (mVersion.minVersion <= mVersionCode) {
            new DbConfig(mContext).setVersionIgnoreCode(mVersion.lastVersion);
        }
    }

    /**
     * True means the installed code is below the lowest supported one, which makes the update
     * forced.
     */
    public boolean checkMinVersion() {
        return mVersion.minVersion > mVersionCode;
    }

    /**
     * Dismisses the dialog, then asks the app to exit 500 ms later through a Handler on the
     * calling thread.
     */
    private void tryFinish() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                BaseUtils.requestExit(mContext);
            }
        }, 500);
    }

    /**
     * mContext may not be an Activity; the NEW_TASK flag set in getInstallIntent lets
     * startActivity work from such a context.
     */
    private void installApk(String uriPath) {
        Intent intent = getInstallIntent(uriPath);
        mContext.startActivity(intent);
    }

    private Intent getInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider",
                    destFile);
        } else {
            contentUri = Uri.fromFile(destFile);
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Explicitly grants read and write access on the URI to every activity that can handle the
        // install intent, in addition to the flag set on the intent.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * Set this before showDownloadDialog so that early failures and the first progress updates
     * reach the listener.
     */
    public void listener(UpdateListener checkVisonlistener) {
        this.checkVisonlistener = checkVisonlistener;
    }

    /**
     * SharedPreferences store holding the single version code the user chose to ignore.
     */
    private class DbConfig {
        private final static String DB_NAME = "version_config";
        private final static String IGNORE_VERSION_CODE = "ignore_version_code";
        private Context context;

        public DbConfig(Context context) {
            this.context = context;
        }

        /**
         * The default of 0 means nothing is ignored until setVersionIgnoreCode has run.
         */
        public int getVersionIgnoreCode() {
            // stored with putFloat, so it has to be read back as a float
            return (int) getPreferences().getFloat(IGNORE_VERSION_CODE, 0);
        }

        /**
         * The int version code is widened to float, which stays exact up to 16,777,216. commit
         * writes synchronously before returning.
         */
        public void setVersionIgnoreCode(float code) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putFloat(IGNORE_VERSION_CODE, code);
            editor.commit();
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * onFail receives null when no version info exists, or the failure text when a download fails.
     * onProgress receives values from 0 to 100.
     */
    public interface UpdateListener {
        void onFail(String msg);

        void onProgress(int progress);
    }

}
