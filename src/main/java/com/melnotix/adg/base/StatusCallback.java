package com.melnotix.adg.base;

/**
 * A DataCallback that also receives the server's nonzero code and its msg.
 */
public interface StatusCallback<T> extends DataCallback<T> {
    void onStatus(int code, String msg);
}
