/*
 * Binds one album grid cell: inflate inflates ai_media_picker_item without a parent, and the
 * constructor finds the thumbnail by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;

/** View binding of layout ai_media_picker_item (one picture of the album grid). */
public final class ItemPickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView thumbnail;

    private ItemPickerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // thumbnail is the view with id media_thumb.
        this.thumbnail = rootView.findViewById(R.id.media_thumb);
    }

    @NonNull
    public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // The root must be a FrameLayout for this cast to succeed.
        return new ItemPickerBinding((FrameLayout) inflater.inflate(R.layout.ai_media_picker_item, null, false));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
