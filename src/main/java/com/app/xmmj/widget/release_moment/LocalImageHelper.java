package com.app.xmmj.widget.release_moment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in the local album, handed from the album screen to the screen that opened
 * it: the album adds the picks to getCheckedItems() and sets the result flag; the caller reads
 * them, clears the flag and the list. One instance for the app, made by init at start.
 */
public class LocalImageHelper {

    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static LocalImageHelper sInstance;

    private final Context mContext;
    private final List<LocalFile> mCheckedItems = new ArrayList<>();
    /** How many pictures the caller already holds, so the album can cap the total. */
    private int mCurrentSize;
    private boolean mResultOk;

    private LocalImageHelper(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // Each call replaces the earlier instance, and its picks, count and flag go with it.
        sInstance = new LocalImageHelper(context);
    }

    public static LocalImageHelper getInstance() {
        return sInstance;
    }

    public List<LocalFile> getCheckedItems() {
        // The list itself, not a copy: the album adds to it and the caller reads and clears the
        // same list.
        return mCheckedItems;
    }

    public boolean isResultOk() {
        return mResultOk;
    }

    public void setResultOk(boolean resultOk) {
        mResultOk = resultOk;
    }

    public void setCurrentSize(int currentSize) {
        mCurrentSize = currentSize;
    }

    public int getCurrentSize() {
        return mCurrentSize;
    }

    /**
     * Forgets the picks and the result of the last album visit.
     */
    public void clearCheckDatas() {
        mCheckedItems.clear();
        mResultOk = false;
        // The count is reset too, so the next album visit starts from zero unless setCurrentSize
        // is called again.
        mCurrentSize = 0;
    }

    /**
     * One picture of the album: its content uri, its thumbnail's uri and its rotation in degrees.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private int orientation;

        public LocalFile(String originalUri, String thumbnailUri, int orientation) {
            this.originalUri = originalUri;
            this.thumbnailUri = thumbnailUri;
            this.orientation = orientation;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public int getOrientation() {
            return orientation;
        }
    }
}
