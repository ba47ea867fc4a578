/*
 * Totals file sizes recursively and formats the total in 1024-based units with two decimals.
 * Clearing walks several app data directories and deletes what is inside them recursively. The top
 * directories themselves are kept.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's caches.
 */
public class ClearCachUtil {

    /**
     * Size of everything under dir, formatted as "0.0Byte", "12.5KB", "3.21MB", ...
     */
    public static String getCacheSize(File dir) throws Exception {
        // The long byte total is widened to double for the unit arithmetic.
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * Deletes the internal and external caches, databases, shared preferences and files.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        // The external cache is cleared only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        deleteContents(context.getFilesDir());
    }

    /**
     * A null or missing path counts as 0. A path that cannot be listed, such as a plain file,
     * counts as its own length.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Only the contents are removed. The directory passed in stays, and so does a null or
        // non-directory argument.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A directory's children are deleted before the directory itself, because
                // File.delete removes only empty directories. Failures are not reported.
                deleteContents(f);
            }
            f.delete();
        }
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 bytes the raw double is printed, so 512 bytes gives "512.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString builds the decimal from the double's shortest printed
            // form. For example, 12800 bytes is 12.5 KB, which setScale(2) turns into "12.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
