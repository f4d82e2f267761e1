/*
 * View binding for the pay module's subscribe dialog. inflate creates the layout unattached and
 * hands it to bind, which finds the hint text and the agree and disagree buttons through the pay
 * module's ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;

/** View binding of layout pay_subscribe_dialog. */
public final class PaySubscribeDialogBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView hintText;
  public final TextView agreeBtn;
  public final TextView disagreeBtn;

  /**
   * bind accepts any view whose root is a LinearLayout. A child missing from it leaves the
   * matching field null, since findViewById returns null.
   */
  private PaySubscribeDialogBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.hintText = root.findViewById(R.id.hint_text);
    this.agreeBtn = root.findViewById(R.id.agree_btn);
    this.disagreeBtn = root.findViewById(R.id.disagree_btn);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaySubscribeDialogBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.pay_subscribe_dialog, null, false));
  }

  public static PaySubscribeDialogBinding bind(View view) {
    return new PaySubscribeDialogBinding(view);
  }
}
