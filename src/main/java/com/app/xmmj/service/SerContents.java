package com.app.xmmj.service;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 功能简述 以message 区分content和call log
 */
public class SerContents extends ContentObserver {
    private Handler mHandler;
    /**
     * Message code 1 marks content changes; SerCallLogs uses 2 on the same handler.
     */
    private static final int MSG_CONTENT = 1;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public SerContents(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Needs a non-null handler, unlike the superclass, or this throws on the first change.
        mHandler.obtainMessage(MSG_CONTENT, "contents changed").sendToTarget();
    }
}
