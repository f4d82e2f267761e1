/*
 * Binds the message list screen: inflate inflates ai_fragment_msg_list without a parent, and the
 * private constructor finds the toolbar and the RecyclerView by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_fragment_msg_list (the message list). */
public final class MessageListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AIToolBar toolbar;
  public final RecyclerView recyclerView;

  /**
   * Private, so inflate is the only entry, and the root must be a LinearLayout.
   */
  private MessageListBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageListBinding inflate(LayoutInflater inflater) {
    // With no parent, the caller attaches the root and decides its layout params.
    return new MessageListBinding((LinearLayout) inflater.inflate(R.layout.ai_fragment_msg_list, null, false));
  }
}
