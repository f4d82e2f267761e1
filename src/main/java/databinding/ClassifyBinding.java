/*
 * Binds the result screen's views: bind casts a given root and the constructor looks each child up
 * by id. There is no inflate, so the caller inflates the layout itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvotor.identify.R;

/** View binding of layout classify (the result screen). */
public final class ClassifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView aiResult;
    @NonNull
    public final TextView resultTitle;
    @NonNull
    public final View loadingMask;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final View resultPanel;

    private ClassifyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // image reads the ai_image id and aiResult reads ai_result.
        this.image = rootView.findViewById(R.id.ai_image);
        this.aiResult = rootView.findViewById(R.id.ai_result);
        this.resultTitle = rootView.findViewById(R.id.result_title);
        // loadingMask is the view with id loading_bg.
        this.loadingMask = rootView.findViewById(R.id.loading_bg);
        this.lottie = rootView.findViewById(R.id.lottie);
        this.resultPanel = rootView.findViewById(R.id.result_panel);
    }

    @NonNull
    public static ClassifyBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
        return new ClassifyBinding((ConstraintLayout) rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
