package com.melnotix.adg.base;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onLoaded(Bitmap bitmap, String cookie);

    void onError();
}
