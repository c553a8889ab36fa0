/*
 * Shows a notice text in a bottom sheet and, when its close button is tapped, saves the given
 * timestamp under "SP_NOTICE_NO_TIP_STAMP" in the "USER_SP" preferences before dismissing.
 * create() inflates the layout and passes it through setContentView, which binds both TextViews
 * with ButterKnife first. show() then fills the text and attaches the click listener.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.ApkDownloadUtil;
import com.melnotix.adg.util.PreferenceHelper;

/**
 * 用户公告底部栏
 */
public class BsUserNotice extends BottomSheetDialog {
  @BindView(R.id.tv_btn_bsd_user_notice_close)
  TextView tvBtnBsdUserNoticeClose;
  @BindView(R.id.tv_bsd_user_notice_text)
  TextView tvBsdUserNoticeText;
  private String noticeText;
  private Context context;
  private Long noTipStamp;

  public BsUserNotice(@NonNull Context context, String noticeText, Long noTipStamp) {
    super(context, R.style.BottomSheetDialogStyle);
    this.noticeText = noticeText;
    this.context = context;
    this.noTipStamp = noTipStamp;
  }

  /**
   * This is the only path that stores the stamp; dismissing the sheet any other way leaves the
   * saved value unchanged.
   */
  private void onCloseClick(View view) {
    PreferenceHelper.named(context,
        "USER_SP").putLong("SP_NOTICE_NO_TIP_STAMP", noTipStamp);
    dismiss();
  }

  public static BsUserNotice create(Context context, String noticeText, Long noTipStamp) {
    BsUserNotice notice = new BsUserNotice(context, noticeText, noTipStamp);
    View view = LayoutInflater.from(context).inflate(R.layout.bottom_user_notice, null);
    notice.setContentView(view);
    return notice;
  }


  @Override
  public void setContentView(View contentView) {
    // Binding runs before the dialog takes the view, so the annotated fields are filled by the
    // time show() uses them.
    ButterKnife.bind(this, contentView);
    super.setContentView(contentView);
  }

  @Override
  public void show() {
    // Expects an instance made by create(); a dialog built with the constructor alone has null
    // fields here.
    super.show();
    ApkDownloadUtil.setText(tvBsdUserNoticeText, noticeText);
    tvBtnBsdUserNoticeClose.setOnClickListener(this::onCloseClick);
  }
}
