/*
 * Downloads an attachment from its address into an app folder and tells whether a file of that
 * name is already there. One shared instance serves all screens and is rebound to the calling
 * activity on each getInstance, which also picks the folder: external app storage, or a "download"
 * folder in internal storage when that is unavailable. start skips names that already exist,
 * copies the response on a new thread into a ".part" file and renames it when complete, then
 * reports the result on the activity's UI thread. The listener hears only of a success.
 */
package com.app.xmmj.oa.util;

import android.app.Activity;
import android.os.Environment;

import com.app.library.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads attachments into the app's download folder, under their own names, and tells whether
 * one is there already. The download runs on its own thread; the screen hears of the end on its
 * main thread.
 */
public class DownloadUtil {

    public interface DownLoadListener {
        void success();
    }

    private static DownloadUtil sInstance;

    private Activity mActivity;

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        // Each call rebinds the shared instance to the caller, so start and isFileExits use
        // whichever activity called getInstance last.
        sInstance.mActivity = activity;
        return sInstance;
    }

    private File getFile(Activity activity, String name) {
        // getExternalFilesDir gives null when external storage is unavailable; the path then falls
        // back to internal storage.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        return new File(dir, name);
    }

    /** Whether the attachment of this name has been downloaded. */
    public boolean isFileExits(String name, String url) {
        return getFile(mActivity, name).exists();
    }

    public void start(String name, String url) {
        start(name, url, null);
    }

    /** Downloads the attachment unless it is there already, then says where it is. */
    public void start(final String name, final String url, final DownLoadListener listener) {
        // Kept in a final local so the worker thread keeps using this activity even if another
        // screen rebinds the shared instance meanwhile.
        final Activity activity = mActivity;
        final File file = getFile(activity, name);
        if (file.exists()) {
            ToastUtil.show(activity, "文件已下载：" + file.getAbsolutePath());
            return;
        }
        ToastUtil.show(activity, "开始下载：" + name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            ToastUtil.show(activity, "下载完成：" + file.getAbsolutePath());
                            if (listener != null) {
                                listener.success();
                            }
                        } else {
                            ToastUtil.show(activity, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File file) {
        // Bytes go to name + ".part" and only the final rename creates the real name, so an
        // interrupted download never makes start or isFileExits treat the file as present.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, redirects included, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            // A failed rename returns false and is reported like any other failed download.
            return part.renameTo(file);
        } catch (IOException e) {
            // An I/O error removes the partial file so the next attempt starts over.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
