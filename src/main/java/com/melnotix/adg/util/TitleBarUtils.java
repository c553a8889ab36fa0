package com.melnotix.adg.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

public class TitleBarUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Moves the view's content below a transparent status bar.
     */
    public static void setStatusBarPadding(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setup(Context context, View titleBar) {
        setStatusBarPadding(context, titleBar);
    }
}
