/*
 * Binds the crop fragment's layout: inflate inflates ai_fragment_crop without a parent, and the
 * private constructor finds the crop view and the completion button by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.yalantis.ucrop.view.UCropView;

/** View binding of layout ai_fragment_crop. */
public final class FragmentCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final UCropView cropView;
    @NonNull
    public final TextView actionButton;

    /**
     * Private, so inflate is the only way to build the binding.
     */
    private FragmentCropBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cropView = rootView.findViewById(R.id.crop_view);
        // actionButton is the view with id ai_crop_completed.
        this.actionButton = rootView.findViewById(R.id.ai_crop_completed);
    }

    @NonNull
    public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root's layout params to whatever container later
        // receives it.
        return new FragmentCropBinding((ConstraintLayout) inflater.inflate(R.layout.ai_fragment_crop, null, false));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
