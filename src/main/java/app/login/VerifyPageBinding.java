/*
 * Holds the verify-code page's views in public final fields, so callers such as VerifyCodeWatcher
 * reach them directly without lookups. The constructor only stores the references it is passed,
 * with no null checks, so whoever builds the binding decides which view fills each slot.
 */
package app.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** The views of pl_frag_input_verify_layout (the verify-code page); the root is a PlHideBordView. */
public final class VerifyPageBinding implements ViewBinding {
  public final FrameLayout rootContainer;
  /**
   * VerifyCodeWatcher enables this only while the watched text holds a non-whitespace character.
   */
  public final AppCompatTextView submitButton;
  public final AppCompatEditText inputEdit;
  public final AppCompatImageView closeButton;
  public final LinearLayout inputArea;
  public final LinearLayout parentLayout;
  public final FrameLayout root;
  public final AppCompatTextView phoneInfo;
  public final AppCompatTextView resendText;
  public final AppCompatTextView titleText;

  /**
   * rootContainer and root are both FrameLayouts and getRoot returns root, so swapping those two
   * arguments compiles but hands out the wrong root view.
   */
  public VerifyPageBinding(FrameLayout rootContainer, AppCompatTextView submitButton, AppCompatEditText inputEdit,
      AppCompatImageView closeButton, LinearLayout inputArea, LinearLayout parentLayout, FrameLayout root,
      AppCompatTextView phoneInfo, AppCompatTextView resendText, AppCompatTextView titleText) {
    this.rootContainer = rootContainer;
    this.submitButton = submitButton;
    this.inputEdit = inputEdit;
    this.closeButton = closeButton;
    this.inputArea = inputArea;
    this.parentLayout = parentLayout;
    this.root = root;
    this.phoneInfo = phoneInfo;
    this.resendText = resendText;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
