/*
 * Binds the ai_item_plant_detail_image layout, whose root is a single ImageView exposed both as
 * the root and as imageView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** View binding of layout ai_item_plant_detail_image. */
public final class ArticleImageItemBinding implements ViewBinding {
  private final ImageView rootView;
  public final ImageView imageView;

  private ArticleImageItemBinding(ImageView rootView) {
    this.rootView = rootView;
    this.imageView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ArticleImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then calls parent.addView only when attachToParent is true, so a
    // null parent is accepted only when it is false. The cast requires an ImageView root.
    View root = inflater.inflate(R.layout.ai_item_plant_detail_image, parent, false);
    if (attachToParent) parent.addView(root);
    return new ArticleImageItemBinding((ImageView) root);
  }
}
