/*
 * Stand-in for Google Play services' PendingResult, a device service not served here. The result
 * is known when it is made, so the callback gets it at once.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
