/*
 * Binds one product card's views, namely the period text, price, renewal note and tehuiGroup, each
 * looked up by id once; the root must be a ConstraintLayout.
 */
package com.ixrivia.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;

/** View binding of layout layout_product_item. */
public final class LayoutProductItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView cycleDesc;
  public final TextView priceText;
  public final TextView renewalDesc;
  /**
   * Changing this group's visibility changes all the views it references.
   */
  public final Group tehuiGroup;

  private LayoutProductItemBinding(View root) {
    this.rootView = (ConstraintLayout) root;
    this.cycleDesc = root.findViewById(R.id.cycle_desc);
    this.priceText = root.findViewById(R.id.price_text);
    this.renewalDesc = root.findViewById(R.id.renewal_desc);
    this.tehuiGroup = root.findViewById(R.id.tehui_group);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params; it is
    // added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductItemBinding bind(View view) {
    return new LayoutProductItemBinding(view);
  }
}
