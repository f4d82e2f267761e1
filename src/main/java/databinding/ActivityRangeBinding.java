/*
 * Holds the ranging screen's root and the FragmentContainerView that hosts its navigation
 * fragments, both supplied by the caller.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout activity_range (RangeActivity checks the views itself). */
public final class ActivityRangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView navHostFragmentContentMain;

    /**
     * The navHost argument is stored under the field name navHostFragmentContentMain.
     */
    public ActivityRangeBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
        this.navHostFragmentContentMain = navHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
