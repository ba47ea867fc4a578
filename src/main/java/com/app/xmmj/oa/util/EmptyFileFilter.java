package com.app.xmmj.oa.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets through the folders and the files worth picking: hidden entries and empty files are left out.
 */
public class EmptyFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        if (file.isHidden()) {
            return false;
        }
        // Folders pass whatever they hold; files need at least one byte.
        return file.isDirectory() || file.length() > 0;
    }
}
