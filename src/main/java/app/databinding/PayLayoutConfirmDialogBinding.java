/*
 * View binding for the pay module's confirm dialog. inflate creates the layout with no parent, and
 * bind looks up the message, cancel and confirm views by id. The ids come from the pay module's R
 * class, not the app's.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;

/** View binding of layout pay_layout_confirm_dialog. */
public final class PayLayoutConfirmDialogBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView messageText;
  public final TextView cancelButton;
  public final TextView confirmButton;

  /**
   * The root is cast to LinearLayout here, so bind throws ClassCastException for any other view
   * type.
   */
  private PayLayoutConfirmDialogBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.messageText = root.findViewById(R.id.message);
    this.cancelButton = root.findViewById(R.id.confirm_cancel_btn);
    this.confirmButton = root.findViewById(R.id.confirm_ok_btn);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayLayoutConfirmDialogBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.pay_layout_confirm_dialog, null, false));
  }

  public static PayLayoutConfirmDialogBinding bind(View view) {
    return new PayLayoutConfirmDialogBinding(view);
  }
}
