/*
 * Binds the subscription management screen: inflate inflates activity_sub_manager and hands the
 * root to bind, which passes it to the private constructor. The constructor casts the root and
 * finds each child by id, and one view is exposed under two field names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout activity_sub_manager. */
public final class SubManagerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AIToolBar payToolbar;
  public final TextView nickText;
  public final TextView vipStatusText;
  public final TextView nextTimeText;
  public final TextView priceText;
  /** The cancel auto-renew link, also bound as cancelButton. */
  public final TextView nextPaySubMana;
  public final TextView cancelButton;
  public final TextView canceledView;
  /**
   * Refers to the ViewStub itself; after the stub is inflated, it is removed from the hierarchy
   * and this field still points at the stub.
   */
  public final ViewStub payFailStub;

  private SubManagerBinding(View root) {
    // The cast throws a ClassCastException if the root is not a FrameLayout.
    this.rootView = (FrameLayout) root;
    this.payToolbar = root.findViewById(R.id.pay_toolbar);
    // nickText reads username, vipStatusText reads vip_desc, and the next_pay ids feed the time
    // and price fields.
    this.nickText = root.findViewById(R.id.username);
    this.vipStatusText = root.findViewById(R.id.vip_desc);
    this.nextTimeText = root.findViewById(R.id.next_pay_time);
    this.priceText = root.findViewById(R.id.next_pay_price);
    this.nextPaySubMana = root.findViewById(R.id.next_pay_sub_mana);
    // Both names refer to the same TextView, so a listener or text set through one is seen through
    // the other.
    this.cancelButton = nextPaySubMana;
    this.canceledView = root.findViewById(R.id.sub_canceled);
    this.payFailStub = root.findViewById(R.id.pay_fail_stub);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubManagerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_sub_manager, null, false));
  }

  public static SubManagerBinding bind(View view) {
    // No type check is done before the constructor's cast.
    return new SubManagerBinding(view);
  }
}
