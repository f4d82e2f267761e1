/*
 * Holds the ai_webview_activity layout's root LinearLayout, its toolbar and its WebView as public
 * fields, looked up once in bind so callers need no findViewById of their own. inflate creates the
 * layout detached, with no parent, and passes it to bind, so the caller still has to attach
 * getRoot() itself.
 */
package com.telvotor.identify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_webview_activity. */
public final class ActivityWebViewBinding implements ViewBinding {
  public final LinearLayout root;
  public final AIToolBar toolbar;
  public final WebView webView;

  private ActivityWebViewBinding(LinearLayout root, AIToolBar toolbar, WebView webView) {
    this.root = root;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.ai_webview_activity, null, false));
  }

  public static ActivityWebViewBinding bind(View view) {
    // findViewById gives null when an id is missing, so toolbar or webView can end up null for a
    // view from another layout, while the root cast throws instead.
    return new ActivityWebViewBinding((LinearLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.webView));
  }
}
