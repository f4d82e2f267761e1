/*
 * Binds the camera ranging screen: inflate inflates ai_fragment_picture_range without a parent,
 * and the private constructor finds each child by id. Many field names differ from their ids, so
 * check the id listed in the constructor before reusing a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_fragment_picture_range. */
public final class PictureRangingBinding implements ViewBinding {
    /**
     * Unlike the other bindings, rootView is public here.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final PreviewView aiPreview;
    @NonNull
    public final AIToolBar toolBar;
    @NonNull
    public final TextView rangeTab;
    @NonNull
    public final TextView landingTab;
    @NonNull
    public final ImageView rangeIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView heightText;
    @NonNull
    public final TextView helpButton;
    @NonNull
    public final TextView captureButton;
    @NonNull
    public final View permissionHint;
    @NonNull
    public final TextView appNameText;
    @NonNull
    public final TextView aiConfirm;

    /**
     * Every field is a findViewById on the root and is null if the id is missing.
     */
    private PictureRangingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // container reads ai_container and aiPreview is the CameraX PreviewView with id
        // ai_preview.
        this.container = rootView.findViewById(R.id.ai_container);
        this.aiPreview = rootView.findViewById(R.id.ai_preview);
        this.toolBar = rootView.findViewById(R.id.toolbar);
        // rangeTab reads land_thing and landingTab reads non_landing.
        this.rangeTab = rootView.findViewById(R.id.land_thing);
        this.landingTab = rootView.findViewById(R.id.non_landing);
        // rangeIcon is the view with id focus and hintText the one with id tips.
        this.rangeIcon = rootView.findViewById(R.id.focus);
        this.hintText = rootView.findViewById(R.id.tips);
        // heightText reads person_height, while helpButton reads the id height.
        this.heightText = rootView.findViewById(R.id.person_height);
        this.helpButton = rootView.findViewById(R.id.height);
        this.captureButton = rootView.findViewById(R.id.ai_take_photo);
        // permissionHint reads ai_camera_permission and appNameText reads ai_desc.
        this.permissionHint = rootView.findViewById(R.id.ai_camera_permission);
        this.appNameText = rootView.findViewById(R.id.ai_desc);
        this.aiConfirm = rootView.findViewById(R.id.ai_confirm);
    }

    @NonNull
    public static PictureRangingBinding inflate(@NonNull LayoutInflater inflater) {
        // The root must be a ConstraintLayout, and its layout params are left to the container
        // that receives it.
        return new PictureRangingBinding((ConstraintLayout) inflater.inflate(R.layout.ai_fragment_picture_range, null, false));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
