/*
 * Binds the media picker screen: inflate inflates ai_media_picker_activity and the private
 * constructor finds each child by id. Several fields carry names unlike their ids, so check the id
 * before changing a field's use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout ai_media_picker_activity. */
public final class MediaPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AIToolBar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final View placeholder;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final View permissionGroup;
    @NonNull
    public final TextView permissionMessage;
    @NonNull
    public final TextView permissionButton;

    /**
     * Each field comes from findViewById on the root and is null if its id is missing from the
     * layout.
     */
    private MediaPickerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // emptyView reads no_data and placeholder reads folderPopLocation.
        this.emptyView = rootView.findViewById(R.id.no_data);
        this.placeholder = rootView.findViewById(R.id.folderPopLocation);
        // confirmButton is the view with id folderName.
        this.confirmButton = rootView.findViewById(R.id.folderName);
        // The permission fields read no_permission_group, no_permission_tips and authorize.
        this.permissionGroup = rootView.findViewById(R.id.no_permission_group);
        this.permissionMessage = rootView.findViewById(R.id.no_permission_tips);
        this.permissionButton = rootView.findViewById(R.id.authorize);
    }

    @NonNull
    public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout_ attributes resolve against it, while false delays
        // attaching until the next line.
        View root = inflater.inflate(R.layout.ai_media_picker_activity, parent, false);
        // attachToParent true needs a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return new MediaPickerBinding((ConstraintLayout) root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
