/*
 * Wraps the views of ai_fragment_plant_detail. inflate builds the tree, and the private
 * constructor finds the toolbar, list and stub by id once. getRoot then hands back the
 * LinearLayout root for the caller to attach.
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

/** View binding of layout ai_fragment_plant_detail. */
public final class PlantDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AIToolBar toolBar;
  public final RecyclerView recyclerView;
  public final ViewStub viewStub;

  /**
   * Each lookup searches the whole tree under the root. An id that the layout lacks leaves its
   * field null.
   */
  private PlantDetailBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolBar = rootView.findViewById(R.id.toolbar);
    this.recyclerView = rootView.findViewById(R.id.ai_rv);
    this.viewStub = rootView.findViewById(R.id.fail_layout_stub);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlantDetailBinding inflate(LayoutInflater inflater) {
    return new PlantDetailBinding((LinearLayout) inflater.inflate(R.layout.ai_fragment_plant_detail, null, false));
  }
}
