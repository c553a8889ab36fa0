/*
 * Helpers around a QQ number: length checks for numbers and passwords, avatar loading, and a
 * contact flow. showAddFriendTip shows a tip dialog whose confirm button calls openQqChat. That
 * method opens a QQ chat when a QQ app is installed and can handle the chat link, then in every
 * case shows a dialog offering to copy the number to the clipboard.
 */
package com.melnotix.adg.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class QqUtil {
    /**
     * Accepts lengths 5 to 12 inclusive; a null qq throws NullPointerException.
     */
    public static boolean isQqLengthValid(String qq) {
        return (qq.length() >= 5 && qq.length() < 13);
    }
    private static boolean canResolveIntent(Context context, Intent intent) {
        List resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfo.isEmpty();
    }
    public static void loadQqAvatar(ImageView imageView,String qq){
        // The number is appended to the query string as given, without URL encoding.
        String url="http://q2.qlogo.cn/headimg_dl?dst_uin="+qq+"&spec=100";
        ImageLoader.load(imageView,url);
    }
    public static  void showAddFriendTip(Context context,String qq){
        DialogUtil.showStyledDialog(context,"提示","请先添加好友再发送您的问题，否则QQ将会自动屏蔽您的信息，为了节约您与客服的时间，不要问'在不在'，请直接说明您的问题。",
                "懂了,联系客服", (dialog, index) -> {
                    openQqChat(context,qq);
                    dialog.dismiss();
                },"看不懂", (dialog, index) -> dialog.dismiss(), QMUIDialogAction.ACTION_PROP_NEGATIVE).show();
    }
    private static void openQqChat(Context context,String qq){
        // Starting the activity only when it resolves avoids ActivityNotFoundException; the copy
        // dialog below is shown whether or not the chat opened.
        if (isQqInstalled(context)){
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
             if(canResolveIntent(context,intent)){
                 context.startActivity(intent);
             }
        }
        DialogUtil.showTwoButtonDialog(context,"提示","已经为您跳转到QQ聊天界面，若未跳转，请手动复制QQ:"+qq,
                "复制", (dialog, index) -> {
                    ClipboardManager clipboard  = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", qq);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clipData);
                    }
                    dialog.dismiss();
                    ToastUtils.showShort("复制成功");
                },
                "取消", (dialog, index) -> dialog.dismiss()).show();
    }
    /**
     * Scans the installed packages and returns true on the first whose name matches either QQ
     * package name, ignoring case; a null list counts as not installed.
     */
    private static boolean isQqInstalled(Context context)
    {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        if(null != packages)
        {
            for (int i=0; i<packages.size(); i++)
            {
                PackageInfo packageInfo = packages.get(i);

                if ("com.tencent.qqlite".equalsIgnoreCase(packageInfo.packageName))
                {
                    return true;
                }
                if ("com.tencent.mobileqq".equalsIgnoreCase(packageInfo.packageName))
                {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Accepts 6 to 20 characters inclusive; a null password throws NullPointerException.
     */
    public static boolean isPasswordValid(String password) {
        return (password.length() >= 6 && password.length() <= 20);
    }
}
