package com.renvolia.zehjasgn.ngnazoe.util.upload;

/**
 * Result of a cut-out, delivered on the main thread.
 */
public interface MattingCallback {

    /**
     * @param result the picture with its backdrop removed, as base64 PNG
     */
    void onSuccess(String result);

    void onFail(String msg);
}
