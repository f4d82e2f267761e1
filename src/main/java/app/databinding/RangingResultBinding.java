/*
 * Binds the result layout of the ranging screen. inflate creates the tree, the constructor finds
 * the toolbar and four text views by id, and getRoot returns the LinearLayout root. Height and
 * distance each have a value view and a separate unit view, so a number and its unit go into two
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_fragment_ranging_result. */
public final class RangingResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AIToolBar rangingResultTopBar;
    @NonNull
    public final TextView heightText;
    @NonNull
    public final TextView heightUnitText;
    @NonNull
    public final TextView rangingText;
    @NonNull
    public final TextView rangingUnitText;

    /**
     * rangingResultTopBar is looked up by the shared id R.id.toolbar. All lookups happen once,
     * here, and are not repeated later.
     */
    private RangingResultBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rangingResultTopBar = rootView.findViewById(R.id.toolbar);
        this.heightText = rootView.findViewById(R.id.result_object_height);
        this.heightUnitText = rootView.findViewById(R.id.result_object_height_unit);
        this.rangingText = rootView.findViewById(R.id.result_object_ranging);
        this.rangingUnitText = rootView.findViewById(R.id.result_object_ranging_unit);
    }

    @NonNull
    public static RangingResultBinding inflate(@NonNull LayoutInflater inflater) {
        return new RangingResultBinding((LinearLayout) inflater.inflate(R.layout.ai_fragment_ranging_result, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
