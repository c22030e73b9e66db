package com.fenvono.api.curl;

/**
 * Outcome of an HTTPHelper request, called on the main thread.
 */
public interface HTTPListener {
    void onSuccess(String value);

    void onError(String value);

    void onInetConnectionFailed();
}
