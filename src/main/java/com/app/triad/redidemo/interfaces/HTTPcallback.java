package com.app.triad.redidemo.interfaces;

import java.io.IOException;

import okhttp3.Request;

/**
 * Result of a request made through OKhttpConnect. Both methods are called on an OkHttp
 * background thread.
 */
public interface HTTPcallback {

    /** The body of a successful reply. */
    void onResponse(String response);

    /** The request could not be completed (no connection, timeout...). */
    void onFailure(Request request, IOException e);
}
