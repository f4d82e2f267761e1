/*
 * Binds the ai_item_plant_detail_text layout, whose root TextView is also exposed as textView,
 * with no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** View binding of layout ai_item_plant_detail_text. */
public final class ArticleTextItemBinding implements ViewBinding {
  private final TextView rootView;
  public final TextView textView;

  private ArticleTextItemBinding(TextView rootView) {
    this.rootView = rootView;
    this.textView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ArticleTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent itself only when attachToParent is true, so
    // parent can be null otherwise. The root must be a TextView for the cast.
    View root = inflater.inflate(R.layout.ai_item_plant_detail_text, parent, false);
    if (attachToParent) parent.addView(root);
    return new ArticleTextItemBinding((TextView) root);
  }
}
