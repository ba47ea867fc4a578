package com.app.xmmj.service;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 功能简述 以message 区分content和call log
 */
public class SerCallLogs extends ContentObserver {
    /**
     * Message code 2 marks call log changes; SerContents uses 1 on the same handler.
     */
    private static final int MSG_CALLLOG = 2;
    private Handler mHandler;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public SerCallLogs(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Needs a non-null handler, unlike the superclass, or this throws on the first change.
        mHandler.obtainMessage(MSG_CALLLOG, "calllog changed").sendToTarget();
    }
}
