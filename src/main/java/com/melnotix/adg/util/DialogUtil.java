/*
 * Builds QMUI message dialogs and popups in the QMUI_Dialog style, with popups fixed at 250 dp
 * wide. The three alert methods and showTipPopup display at once; the other builders only create
 * and return, so the caller must call show(). Actions this class adds itself only dismiss the
 * dialog, while caller-supplied listeners are attached unchanged.
 */
package com.melnotix.adg.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.melnotix.adg.id65287.R;

public class DialogUtil {
    /**
     * Returned unshown. The listeners are passed as given, so each must dismiss the dialog itself
     * if the dialog should close, as QqUtil's listeners do.
     */
    public static QMUIDialog showTwoButtonDialog(Context context, String title, String message, String positiveText, QMUIDialogAction.ActionListener positiveOnclickListener, String negativeText, QMUIDialogAction.ActionListener negativeOnclickListener){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction(negativeText, negativeOnclickListener);
        builder.addAction(positiveText,positiveOnclickListener);
        QMUIDialog qmuiDialog = builder.create(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    /**
     * One-action form of showTwoButtonDialog, also returned unshown.
     */
    public static QMUIDialog showButtonDialog(Context context, String title, String message, String positiveText, QMUIDialogAction.ActionListener positiveOnclickListener ){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction(positiveText,positiveOnclickListener);
        QMUIDialog qmuiDialog = builder.create(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    /**
     * Sets both the popup and the given view to the same 250 dp width so the content fills the
     * popup frame, and prefers opening below; the caller supplies the anchor when showing it.
     */
    public static  QMUIPopup showViewPopup(Context context,View view){
        int width = QMUIDisplayHelper.dp2px(context, 250);
         QMUIPopup popup = new QMUIPopup(context, width, ViewGroup.LayoutParams.WRAP_CONTENT).preferredDirection(QMUIPopup.DIRECTION_BOTTOM);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup.view(view);
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        return popup;
    }
    /**
     * Shows at once with a fixed title and a single confirm action that only dismisses; the dialog
     * is still returned so the caller can dismiss it early.
     */
    public static QMUIDialog showAlert(Context context, String message) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.addAction("确定", (dialog, index) -> dialog.dismiss());
        QMUIDialog alert = builder.create(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    /**
     * Same as showAlert but with a caller-chosen title.
     */
    public static QMUIDialog showTitledAlert(Context context, String title, String message) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction("确定", (dialog, index) -> dialog.dismiss());
        QMUIDialog alert = builder.create(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    /**
     * Like showTitledAlert but with caller-chosen text on the dismiss-only button.
     */
    public static QMUIDialog showButtonAlert(Context context,String title, String message,String buttonText) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction(buttonText, (dialog, index) -> dialog.dismiss());
        QMUIDialog alert = builder.create(R.style.QMUI_Dialog);
        alert.show();
        return alert;
    }
    /**
     * Wraps msg in a TextView sized to the 250 dp popup width, with 4 dp extra line spacing and 20
     * dp padding on every side, and shows it at once against v. position goes to
     * preferredDirection, so it should be one of QMUIPopup's DIRECTION constants.
     */
    public static void showTipPopup(Context context, String msg, View v,int position) {
        int width = QMUIDisplayHelper.dp2px(context, 250);
        final QMUIPopup popup = new QMUIPopup(context, width, ViewGroup.LayoutParams.WRAP_CONTENT).preferredDirection(position);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 4), 1.0f);
        int padding = QMUIDisplayHelper.dp2px(context, 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(msg);
        popup.view(textView);
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        popup.show(v);
    }
    /**
     * Same as showTwoButtonDialog except that the negative action takes dialogStyle as its action
     * property and 0 as its icon resource; QqUtil passes QMUIDialogAction.ACTION_PROP_NEGATIVE
     * here.
     */
    public static QMUIDialog showStyledDialog(Context context, String title, String message, String positiveText, QMUIDialogAction.ActionListener positiveOnclickListener, String negativeText, QMUIDialogAction.ActionListener negativeOnclickListener, int dialogStyle){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction(0, negativeText,dialogStyle,negativeOnclickListener);
        builder.addAction(positiveText,positiveOnclickListener);
        QMUIDialog qmuiDialog = builder.create(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
    /**
     * Adds a fixed cancel action that only dismisses, ahead of the caller's positive action;
     * returned unshown.
     */
    public static QMUIDialog showCancelDialog(Context context, String title, String message, String positiveText, QMUIDialogAction.ActionListener positiveOnclickListener){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction(positiveText,positiveOnclickListener);
        QMUIDialog qmuiDialog = builder.create(R.style.QMUI_Dialog);
        return qmuiDialog;
    }
}
