/*
 * Inflates the height picker dialog layout with no parent and looks up its wheel and its cancel
 * and OK buttons by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.telvotor.identify.R;

/** View binding of layout ai_layout_height_set_dialog (the height picker). */
public final class HeightSetDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WheelView wheelPicker;
    @NonNull
    public final TextView leftButton;
    @NonNull
    public final TextView rightButton;

    /**
     * Each child is found once here by id. leftButton holds the cancel view and rightButton holds
     * the OK view.
     */
    private HeightSetDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.wheelPicker = rootView.findViewById(R.id.dialog_height_picker);
        this.leftButton = rootView.findViewById(R.id.dialog_cancel_btn);
        this.rightButton = rootView.findViewById(R.id.dialog_ok_btn);
    }

    @NonNull
    public static HeightSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the view is not attached anywhere, so the caller must add it. The
        // cast requires the layout root to be a LinearLayout.
        return new HeightSetDialogBinding((LinearLayout) inflater.inflate(R.layout.ai_layout_height_set_dialog, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
