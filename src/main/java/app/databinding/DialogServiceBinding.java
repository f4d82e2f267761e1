/*
 * Holds the root and two text views of the service dialog. It has no inflate or bind method, so
 * callers build it from views they have already found.
 */
package app.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout dialog_service (ShowServiceDialogLambda binds it by hand). */
public final class DialogServiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatTextView btnAlipay;
  public final AppCompatTextView message;

  public DialogServiceBinding(ConstraintLayout rootView, AppCompatTextView btnAlipay,
      AppCompatTextView message) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.message = message;
  }

  /**
   * Returns the root typed as View, not as the ConstraintLayout it stores.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
