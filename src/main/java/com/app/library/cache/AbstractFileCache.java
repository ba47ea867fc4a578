/*
 * Base for an on-disk cache whose folder path comes from the subclass's getCacheDir and whose file
 * paths come from getSavePath. The constructor calls getCacheDir to create the folder, so that
 * method runs before any subclass field initializers.
 */
package com.app.library.cache;

import android.content.Context;
import android.util.Log;

import com.app.library.utils.FileUtil;

import java.io.File;

public abstract class AbstractFileCache {

    private String dirString;

    public AbstractFileCache(Context context){

        dirString = getCacheDir();

        //创建缓存文件夹
        Log.e("", "FileHelper.createDirectory:"+dirString+", ret = "+FileUtil.createDirectory(dirString));
    }

    /**
     * Only builds the path; the file is neither created nor checked.
     */
    public File getFile(String url){
        String filePathString = getSavePath(url);// 将要保存图片的路径
        return new File(filePathString);
    }

    public abstract String getSavePath(String url);
    
    /**
     * 清空本地文件缓存文件夹
     */
    public void clear() {
        FileUtil.deleteDirectory(dirString);
    }

    public abstract String getCacheDir();
}
