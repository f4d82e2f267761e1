/*
 * Binds the views of the about screen's layout to typed fields. inflate inflates ai_activity_about
 * without a parent and hands the root to bind, which looks the views up by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_activity_about. */
public final class ActivityAboutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AIToolBar toolbar;
  public final TextView version;
  /**
   * The field names differ from the ids: version reads app_version, privacyText reads app_link and
   * filingNum reads app_filing.
   */
  public final TextView privacyText;
  public final TextView filingNum;

  /**
   * Private, so instances come only from inflate or bind.
   */
  private ActivityAboutBinding(LinearLayout rootView, AIToolBar toolbar, TextView version,
      TextView privacyText, TextView filingNum) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.version = version;
    this.privacyText = privacyText;
    this.filingNum = filingNum;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no parent to apply to,
    // and the caller sets the root's layout params.
    return bind(inflater.inflate(R.layout.ai_activity_about, null, false));
  }

  public static ActivityAboutBinding bind(View view) {
    // The cast requires a LinearLayout root, otherwise it throws a ClassCastException. An id
    // absent from the layout leaves its field null.
    return new ActivityAboutBinding((LinearLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.app_version), view.findViewById(R.id.app_link),
        view.findViewById(R.id.app_filing));
  }
}
