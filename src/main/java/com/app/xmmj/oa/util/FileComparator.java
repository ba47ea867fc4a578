package com.app.xmmj.oa.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a file list: folders first, then files, each by name regardless of case.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // Folders come before files. Within each kind, names are compared ignoring case, so
        // "A.doc" comes before "b.txt".
        if (f1.isDirectory() != f2.isDirectory()) {
            return f1.isDirectory() ? -1 : 1;
        }
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
