package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_main (MainActivity checks its nav host itself). */
public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public ActivityMainBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
