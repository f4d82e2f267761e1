/*
 * Binds the photo screen layout: the camera preview, the permission overlay, the close, take,
 * album, switch and flash controls, and the title. inflate creates the layout with no parent, and
 * the constructor looks up each view once by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;

/** View binding of layout ai_fragment_picture_take. */
public final class PictureTakeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This is the CameraX preview surface. PictureTakeShutterFlash posts its delayed runnable on
     * this view.
     */
    @NonNull
    public final PreviewView aiPreview;
    @NonNull
    public final View btnPermission;
    @NonNull
    public final TextView icClose;
    @NonNull
    public final TextView btnTake;
    @NonNull
    public final TextView albumButton;
    @NonNull
    public final TextView switchButton;
    @NonNull
    public final ImageView flashButton;
    @NonNull
    public final TextView tvTitle;

    private PictureTakeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.aiPreview = rootView.findViewById(R.id.ai_preview);
        this.btnPermission = rootView.findViewById(R.id.ai_camera_permission);
        // icClose is bound to the ai_confirm id and tvTitle to ai_desc, so these field names
        // differ from their ids.
        this.icClose = rootView.findViewById(R.id.ai_confirm);
        this.btnTake = rootView.findViewById(R.id.ai_take_photo);
        this.albumButton = rootView.findViewById(R.id.ai_select_photo);
        this.switchButton = rootView.findViewById(R.id.ai_switch_camera);
        this.flashButton = rootView.findViewById(R.id.ai_switch_flash);
        this.tvTitle = rootView.findViewById(R.id.ai_desc);
    }

    @NonNull
    public static PictureTakeBinding inflate(@NonNull LayoutInflater inflater) {
        // The root cast requires a ConstraintLayout. Because the parent is null, attaching the
        // root is left to the caller.
        return new PictureTakeBinding((ConstraintLayout) inflater.inflate(R.layout.ai_fragment_picture_take, null, false));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
