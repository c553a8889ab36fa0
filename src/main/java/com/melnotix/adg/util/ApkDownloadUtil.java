package com.melnotix.adg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

public class ApkDownloadUtil {

    /**
     * Hands the download to the browser.
     */
    public static void download(String url, Context context) {
        openUrl(url, context);
    }

    public static void openUrl(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
