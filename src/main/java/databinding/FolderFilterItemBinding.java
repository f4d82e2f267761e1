/*
 * Holds one folder row's root, name text and check icon, all passed in by the caller, since there
 * is no inflate or bind.
 */
package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.base.ui.FontTextView;

/** View binding of layout folder_filter_item (MediaPickerActivity looks the views up itself). */
public final class FolderFilterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FontTextView folderNameText;
    @NonNull
    public final ImageView checkIcon;

    /**
     * The three views are stored as given, without any lookup by id.
     */
    public FolderFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView folderNameText, @NonNull ImageView checkIcon) {
        this.rootView = rootView;
        this.folderNameText = folderNameText;
        this.checkIcon = checkIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
