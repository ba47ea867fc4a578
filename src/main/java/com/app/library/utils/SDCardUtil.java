/*
 * Checks external storage state and free space; read-only mounting does not count as available,
 * and free space is in whole megabytes rounded down.
 */
package com.app.library.utils;

import android.os.Environment;

/**
 * SD卡状态
 */
public class SDCardUtil {

    /**
     * SD卡是否已挂载可用
     */
    public static boolean isSDCardAvaiable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡可用空间，单位MB
     */
    public static long getSDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
    }
}
