/*
 * Gives typed access to the views of ai_fragment_palnt_help. The layout uses the same three ids as
 * the plant detail screen: a toolbar, a RecyclerView and a ViewStub.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_fragment_palnt_help. */
public final class PlantHelpBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AIToolBar toolBar;
  public final RecyclerView recyclerView;
  public final ViewStub viewStub;

  private PlantHelpBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolBar = rootView.findViewById(R.id.toolbar);
    this.recyclerView = rootView.findViewById(R.id.ai_rv);
    this.viewStub = rootView.findViewById(R.id.fail_layout_stub);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds getRoot to its container. A
   * root that is not a LinearLayout fails at the cast.
   */
  public static PlantHelpBinding inflate(LayoutInflater inflater) {
    return new PlantHelpBinding((LinearLayout) inflater.inflate(R.layout.ai_fragment_palnt_help, null, false));
  }
}
