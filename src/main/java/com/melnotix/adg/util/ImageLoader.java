/*
 * Loads a URL into an ImageView as a bitmap through Glide, showing a fixed placeholder drawable
 * until it arrives.
 */
package com.melnotix.adg.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnotix.adg.id65287.R;

public class ImageLoader {
    public static void load(ImageView imageView,String url){
        Glide.with(imageView).asBitmap().load(url).placeholder(R.drawable.qq_mqq_1).into(imageView);
    }
}
