/*
 * Path helpers for the app's folder on external storage, plus creation of directories and deletion
 * of a directory tree.
 */
package com.app.library.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 应用在SD卡上的文件目录，以"/"结尾
     */
    public static String getFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/dpw/";
    }

    /**
     * 创建目录（含上级目录），目录已存在或创建成功时返回true
     */
    public static boolean createDirectory(String dirPath) {
        File dir = new File(dirPath);
        // A path that exists as a plain file returns false, since it is neither a directory nor
        // creatable as one.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDirectory(String dirPath) {
        return delete(new File(dirPath));
    }

    private static boolean delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; for a
        // plain file listFiles gives null and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
