/*
 * Binds the ai_item_plant_detail_subtitle layout, a lone TextView that serves as both the root and
 * textView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** View binding of layout ai_item_plant_detail_subtitle. */
public final class ArticleFooterItemBinding implements ViewBinding {
  private final TextView rootView;
  public final TextView textView;

  private ArticleFooterItemBinding(TextView rootView) {
    this.rootView = rootView;
    this.textView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ArticleFooterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only if attachToParent is true, and parent may be null
    // when it is false. The cast fails unless the layout root is a TextView.
    View root = inflater.inflate(R.layout.ai_item_plant_detail_subtitle, parent, false);
    if (attachToParent) parent.addView(root);
    return new ArticleFooterItemBinding((TextView) root);
  }
}
