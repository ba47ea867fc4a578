package com.app.xmmj.oa.util;

import com.app.xmmj.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers of the attachment pickers: readable sizes, the icon of a file type and the types
 * that may be uploaded.
 */
public class FileHelper {

    /** The kinds of file an attachment may be: documents, sheets, slides, text and pictures. */
    private static final String[] UPLOAD_EXTENSIONS = {"doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "pdf", "txt", "png", "jpg", "jpeg", "gif"};

    /** A size in bytes as text, e.g. 1536 gives "1.50KB". */
    public static String FormetFileSize(long size) {
        // Always two decimals, with the default locale's decimal separator.
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The icon of a file with the suffix (without the dot), as the attachment lists show it. */
    public static int getImageBySuffix(String suffix) {
        // A null suffix counts as empty. Slides share the pdf icon, and any other suffix gets the
        // picture icon.
        String s = suffix == null ? "" : suffix.toLowerCase(Locale.US);
        if (s.equals("ppt") || s.equals("pptx") || s.equals("pdf")) {
            return R.drawable.icon_pdf;
        } else if (s.equals("xls") || s.equals("xlsx")) {
            return R.drawable.icon_excel;
        } else if (s.equals("doc") || s.equals("docx")) {
            return R.drawable.icon_word;
        }
        return R.drawable.oa_icon_tupian;
    }

    /** Whether a file of this name may be uploaded. */
    public static boolean matchExtension(String fileName) {
        // Only the text after the last dot counts, so "a.tar.pdf" matches. A name without a dot,
        // or one ending in a dot, is refused.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String suffix = fileName.substring(dot + 1).toLowerCase(Locale.US);
        for (String extension : UPLOAD_EXTENSIONS) {
            if (extension.equals(suffix)) {
                return true;
            }
        }
        return false;
    }
}
