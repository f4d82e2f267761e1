/*
 * Binds the sort dialog's content: inflate inflates ai_dialog_sort without a parent, and the
 * constructor finds its one text view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** View binding of layout ai_dialog_sort. */
public final class SortDialogBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView tvOptDesc;

  private SortDialogBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // tvOptDesc is the view with id tv_opt_desc and is null if that id is absent.
    this.tvOptDesc = rootView.findViewById(R.id.tv_opt_desc);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SortDialogBinding inflate(LayoutInflater inflater) {
    // The root must be a FrameLayout, otherwise the cast throws.
    return new SortDialogBinding((FrameLayout) inflater.inflate(R.layout.ai_dialog_sort, null, false));
  }
}
