package com.app.xmmj.common.LubanImageUtil;

import java.io.File;

/**
 * Callbacks for one compression run: onStart first, then either onSuccess or onError.
 */
public interface OnCompressListener {
    /**
     * <p>Fired when the compression is started, override to handle in your own code</p>
     */
    void onStart();

    /**
     * <p>Fired when a compression returns successfully, override to handle in your own code</p>
     *
     * @param file the file after compress
     */
    void onSuccess(File file);

    /**
     * <p>Fired when a compression fails to complete, override to handle in your own code</p>
     *
     * @param e the throwable
     */
    void onError(Throwable e);
}
