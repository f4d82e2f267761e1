/*
 * Holds the settings screen's root, toolbar and list, all passed in by the caller, since there is
 * no inflate or bind.
 */
package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout activity_settings (SettingsActivity binds it by hand). */
public final class ActivitySettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AIToolBar toolbar;
  public final RecyclerView recyclerView;

  /**
   * Stores the caller's views as given, without any lookup.
   */
  public ActivitySettingsBinding(ConstraintLayout rootView, AIToolBar toolbar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
