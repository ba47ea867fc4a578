/*
 * Gives the image cache folder: the app file path from FileUtil plus "img/".
 */
package com.app.library.cache;

import com.app.library.utils.FileUtil;

/**
 * 缓存管理类
 */
public class FileManager {

    /**
     * 获取保存图片地址
     */
    public static String getSaveFilePath(){

        //获取应用的文件路径。
        String filePath = FileUtil.getFilePath();
        return filePath + "img/";
    }
}
