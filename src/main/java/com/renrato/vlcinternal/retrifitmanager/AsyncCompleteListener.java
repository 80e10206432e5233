/*
 * Receives a request's response, possibly null, with its CallType.
 */
package com.renrato.vlcinternal.retrifitmanager;

public interface AsyncCompleteListener {
    void onAsyncCompleteListener(PostResponse result, CallType type);
}
