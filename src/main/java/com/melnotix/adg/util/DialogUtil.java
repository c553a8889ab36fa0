package com.melnotix.adg.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.l.b;
import com.qmuiteam.qmui.widget.dialog.I_2;
import com.qmuiteam.qmui.widget.dialog.o_2;
import com.melnotix.adg.id65287.R;

public class DialogUtil {
    public static o_2 showTwoButtonDialog(Context context, String title, String message, String positiveText, I_2.I_3 positiveOnclickListener, String negativeText, I_2.I_3 negativeOnclickListener){
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.l(negativeText, negativeOnclickListener);
        builder.l(positiveText,positiveOnclickListener);
        o_2 qmuiDialog = builder.a(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    public static o_2 showButtonDialog(Context context, String title, String message, String positiveText, I_2.I_3 positiveOnclickListener ){
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.l(positiveText,positiveOnclickListener);
        o_2 qmuiDialog = builder.a(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    public static  com.qmuiteam.qmui.widget.popup.o_2 showViewPopup(Context context,View view){
         com.qmuiteam.qmui.widget.popup.o_2 popup = new com.qmuiteam.qmui.widget.popup.o_2(context, 1);
        view.setLayoutParams(popup.q(b.o(context, 250), -2));
        popup.j(view);
        popup.t(3);
        return popup;
    }
    public static o_2 showAlert(Context context, String message) {
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k("提示");
        builder.n(message);
        builder.l("确定", (dialog, index) -> dialog.dismiss());
        o_2 alert = builder.a(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    public static o_2 showTitledAlert(Context context, String title, String message) {
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.l("确定", (dialog, index) -> dialog.dismiss());
        o_2 alert = builder.a(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    public static o_2 showButtonAlert(Context context,String title, String message,String buttonText) {
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.l(buttonText, (dialog, index) -> dialog.dismiss());
        o_2 alert = builder.a(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    public static void showTipPopup(Context context, String msg, View v,int position) {
        final com.qmuiteam.qmui.widget.popup.o_2 popup = new com.qmuiteam.qmui.widget.popup.o_2(context, position);
        TextView textView = new TextView(context);
        textView.setLayoutParams(popup.q(b.o(context, 250), -2));
        textView.setLineSpacing(b.o(context, 4), 1.0f);
        int padding = b.o(context, 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(msg);
        popup.j(textView);
        popup.t(3);
        popup.m(v);
    }
    public static o_2 showStyledDialog(Context context, String title, String message, String positiveText, I_2.I_3 positiveOnclickListener, String negativeText, I_2.I_3 negativeOnclickListener, int dialogStyle){
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.I(0, negativeText,dialogStyle,negativeOnclickListener);
        builder.l(positiveText,positiveOnclickListener);
        o_2 qmuiDialog = builder.a(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    public static o_2 showCancelDialog(Context context, String title, String message, String positiveText, I_2.I_3 positiveOnclickListener){
        o_2.I_2 builder = new o_2.I_2(context);
        builder.k(title);
        builder.n(message);
        builder.l("取消", (dialog, index) -> dialog.dismiss());
        builder.l(positiveText,positiveOnclickListener);
        o_2 qmuiDialog = builder.a(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
}
