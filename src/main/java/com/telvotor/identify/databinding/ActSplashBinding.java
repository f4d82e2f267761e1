/*
 * Wraps the act_splash layout's root FrameLayout and returns it through the ViewBinding getRoot().
 * inflate builds the layout with no parent and passes it to bind, which only casts it.
 */
package com.telvotor.identify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;

/** Binding of layout act_splash. */
public final class ActSplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ActSplashBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActSplashBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.act_splash, null, false));
  }

  public static ActSplashBinding bind(View rootView) {
    // The cast throws ClassCastException for any view that is not a FrameLayout, so only the root
    // of act_splash fits here.
    return new ActSplashBinding((FrameLayout) rootView);
  }
}
