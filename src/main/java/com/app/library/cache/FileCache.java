/*
 * Maps a URL to a cache file named by the MD5 file-name generator, inside the image folder that
 * FileManager gives.
 */
package com.app.library.cache;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class FileCache extends AbstractFileCache{

    private Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    public FileCache(Context context) {
        super(context);
    }

    @Override
    public String getSavePath(String url){
        String fileName = String.valueOf(fileNameGenerator.generate(url));
        // Plain concatenation, which relies on the folder path ending in a slash, as FileManager's
        // does.
        return getCacheDir() + fileName;
    }

    @Override
    public String getCacheDir() {
        return FileManager.getSaveFilePath();
    }
}
