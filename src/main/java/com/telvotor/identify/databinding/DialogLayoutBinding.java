/*
 * Binds the privacy dialog layout: the root LinearLayout and the title, body, agree and cancel
 * text views, each found once by id in bind. inflate creates the layout with no parent and hands
 * it to bind, so whoever shows the dialog attaches getRoot() and wires the agree and cancel views.
 */
package com.telvotor.identify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** Binding of layout dialog_layout, the privacy dialog. */
public final class DialogLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), while the four text views are public fields.
   */
  private final LinearLayout rootView;

  public final TextView privacyTitle;

  public final TextView privacyContext;

  public final TextView privacyAgree;

  public final TextView privacyCancel;

  private DialogLayoutBinding(LinearLayout rootView, TextView privacyTitle, TextView privacyContext,
      TextView privacyAgree, TextView privacyCancel) {
    this.rootView = rootView;
    this.privacyTitle = privacyTitle;
    this.privacyContext = privacyContext;
    this.privacyAgree = privacyAgree;
    this.privacyCancel = privacyCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_layout, null, false));
  }

  public static DialogLayoutBinding bind(View rootView) {
    // Each lookup searches only the subtree under rootView, and a missing id gives a null field
    // rather than an error.
    return new DialogLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.privacy_title), rootView.findViewById(R.id.privacy_context),
        rootView.findViewById(R.id.privacy_agree), rootView.findViewById(R.id.privacy_cancel));
  }
}
