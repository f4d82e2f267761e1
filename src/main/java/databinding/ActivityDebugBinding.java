/*
 * Holds the debug screen's root, toolbar and switch, all supplied by the caller, since there is no
 * inflate or bind.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout activity_debug (DebugActivity binds it by hand). */
public final class ActivityDebugBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AIToolBar toolbar;
  public final SwitchCompat debugSwitch;

  /**
   * The caller passes views it has already found; the constructor only stores them.
   */
  public ActivityDebugBinding(ConstraintLayout rootView, AIToolBar toolbar,
      SwitchCompat debugSwitch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.debugSwitch = debugSwitch;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
