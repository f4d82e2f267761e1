/*
 * Wraps the plant help activity layout, keeping only its root view with no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** View binding of layout ai_activity_plant (the plant help navigation host). */
public final class PlantActivityBinding implements ViewBinding {
  private final View rootView;

  private PlantActivityBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached until the caller adds the root.
   */
  public static PlantActivityBinding inflate(LayoutInflater inflater) {
    return new PlantActivityBinding(inflater.inflate(R.layout.ai_activity_plant, null, false));
  }
}
