/*
 * Gives typed access to the banner layout's root frame, its indicator row and its pager, each
 * found by id once when bound.
 */
package com.global.pay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.global.pay.common.R;

/** View binding of layout pay_banner_view. */
public final class BannerViewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout indicatorContainer;
  public final ViewPager viewPager;

  private BannerViewBinding(FrameLayout rootView, LinearLayout indicatorContainer, ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_banner_view, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static BannerViewBinding bind(View view) {
    // The root must be a FrameLayout or the cast throws; a missing id leaves its field null.
    return new BannerViewBinding((FrameLayout) view, view.findViewById(R.id.indicator_container),
        view.findViewById(R.id.view_pager));
  }
}
