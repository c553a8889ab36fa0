/*
 * Colors the system status bar with a color whose alpha is scaled by a factor. On Lollipop and
 * later it uses the window's own status bar color; on KitKat it adds a colored view to the decor
 * view. applyAlphaToColor does the alpha math for both paths, getStatusBarHeight sizes the added
 * view, and setDefaultStatusBarColor applies the two static defaults.
 */
package com.melnotix.adg.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

public class StatusBarUtil {

    /** 默认状态栏颜色 */
    public static int defaultColor;

    /** 默认透明度 */
    public static float defaultAlpha;

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        final String statusBarHeightFieldName = "status_bar_height";
        // Looks up the platform's own status_bar_height dimension. If it is not found, the method
        // falls back to 24dp in system display metrics, for example 72px at density 3.
        int result = 0;

        int resourceId = context.getResources().getIdentifier(statusBarHeightFieldName,
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * set the status bar color
     */
    public static void setActivityStatusBarColor(Activity activity, int color,
                                                 @FloatRange(from = 0.0, to = 1.0) float alpha) {
        setWindowStatusBarColor(activity.getWindow(), color, alpha);
    }

    /**
     * set the status bar color of the window
     */
    public static void setWindowStatusBarColor(Window window, int color,
                                               @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucency is cleared and system bar backgrounds are drawn so that
            // setStatusBarColor takes effect. The layout flags then let content extend under the
            // bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(applyAlphaToColor(color, alpha));

            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop the bar can only be made translucent, so the color comes from a view
            // painted behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            setStatusBarViewColor((ViewGroup) window.getDecorView(), color, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * color the status bar view inside the container, adding it if needed
     */
    public static void setStatusBarViewColor(ViewGroup container, int color,
                                             @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int finalColor = applyAlphaToColor(color, alpha);
            // The view is tagged with android.R.id.custom so later calls find and recolor it
            // instead of adding another one.
            View view = container.findViewById(android.R.id.custom);

            // A new view is only added for a nonzero color, while an existing view is recolored
            // even to 0.
            if (view == null && finalColor != 0) {
                view = new View(container.getContext());
                view.setId(android.R.id.custom);

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(container.getContext()));
                container.addView(view, lp);
            }

            if (view != null) {
                view.setBackgroundColor(finalColor);
            }
        }
    }

    /**
     * set the default color & alpha
     */
    public static void setDefaultStatusBarColor(Activity activity) {
        // Unless the static fields were set earlier, both are 0, and applyAlphaToColor turns that
        // into a fully transparent 0.
        setActivityStatusBarColor(activity, defaultColor, defaultAlpha);
    }

    /**
     * set the status bar icon to be black
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarIcons(Window window, boolean lightStatusBar) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        // The light status bar flag makes the icons dark. Passing false clears it again and leaves
        // the other flags alone.
        if (lightStatusBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * apply alpha to color
     */
    public static int applyAlphaToColor(int color,
                                        @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // A color with a zero alpha byte is treated as opaque 255, then scaled by alpha and
        // truncated. For example, 0x00FF0000 at 0.5 gives alpha 127 and so 0x7FFF0000, and
        // 0x80123456 at 0.5 gives 0x40123456.
        int colorAlpha = (color & 0xff000000) == 0 ? 255 : (color >>> 24);
        colorAlpha *= alpha;
        return (color & 0x00ffffff) | (colorAlpha << 24);
    }




}
