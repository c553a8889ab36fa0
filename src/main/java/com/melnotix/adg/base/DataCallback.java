package com.melnotix.adg.base;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onError();
}
