/*
 * Holds the classify screen's root and toolbar. There is no inflate or bind, so the caller builds
 * the views and passes both in.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.base.ui.AIToolBar;

/** View binding of layout activity_classify (ClassifyActivity checks the views itself). */
public final class ActivityClassifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AIToolBar toolbar;

    /**
     * Public constructor: the caller supplies already found views, and nothing here looks them up.
     */
    public ActivityClassifyBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
