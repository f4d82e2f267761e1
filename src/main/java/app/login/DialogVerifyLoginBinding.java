/*
 * Holds the consent dialog's views as they are passed in. The constructor stores them, and getRoot
 * returns the FrameLayout root.
 */
package app.login;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** The views of pl_dialog_verify_login_layout (the consent dialog). */
public final class DialogVerifyLoginBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppCompatTextView confirmButton;
  public final AppCompatTextView cancelButton;
  public final AppCompatTextView privacyText;
  public final AppCompatTextView titleText;

  /**
   * Parameters are renamed when stored: agree becomes confirmButton, tvInfo becomes privacyText
   * and tvTitle becomes titleText. Order matters, since all four share one type.
   */
  public DialogVerifyLoginBinding(FrameLayout rootView, AppCompatTextView agree, AppCompatTextView cancel,
      AppCompatTextView tvInfo, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.confirmButton = agree;
    this.cancelButton = cancel;
    this.privacyText = tvInfo;
    this.titleText = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
