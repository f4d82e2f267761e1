/*
 * Computes and shows a horizontal distance and a vertical height from device tilt angles. onCreate
 * reads the landing flag and three angles from the arguments. Through a lazily built
 * RangingCalculator holding the configured camera height, it turns them into a pair stored in
 * rangingResult. onViewCreated sets up the toolbar, shows both values divided by 100 as metres
 * with two decimals and logs them with the camera height to analytics. onStart logs a page-show
 * event each time the fragment starts.
 */
package com.telvotor.identify.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.FAEventHelper;
import analytics.TrackEvent;

import com.bralero.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;
import com.telvotor.identify.base.ui.FontTextView;

import config.IdentifyConfig;

import databinding.AiFragmentRangingResultBinding;

import java.util.Arrays;

import k9.q_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import screen.Hilt_RangingResultFragment;
import screen.RangingCalculator;
import screen.ToolbarBackListener;

import util.CommonUtils;

public final class RangingResultFragment extends Hilt_RangingResultFragment {
    /**
     * Set in onCreateView; each later access checks for null and throws with the name binding.
     */
    public AiFragmentRangingResultBinding binding;
    /**
     * Read by HeightSupplier and by the analytics call in onViewCreated.
     */
    public IdentifyConfig identifyConfig;
    /**
     * Selects the formula in onCreate and the objectType label, landing or falling, sent to
     * analytics. It defaults to true here, but an arguments Bundle without the key gives false
     * from getBoolean.
     */
    public boolean landing = true;
    /**
     * Each tilt angle passes through RangingCalculator.adjustDegree before use; groundDegree is
     * read only by the non-landing formula.
     */
    public float groundDegree;
    public float bottomDegree;
    public float topDegree;
    /**
     * First is the horizontal distance and second the vertical height, both after adjustValue. It
     * stays null when there are no arguments, and then no values are shown or logged.
     */
    public Pair<Float, Float> rangingResult;
    /**
     * Built on first getValue, which happens in onCreate, so identifyConfig must be set by then or
     * HeightSupplier throws.
     */
    public final Lazy heightCalculator;

    public RangingResultFragment() {
        HeightSupplier supplier = new HeightSupplier();
        heightCalculator = LazyKt.lazy(supplier);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle args;
        super.onCreate(bundle);
        args = getArguments();
        if (args != null) {
            this.landing = args.getBoolean("landing");
            this.groundDegree = args.getFloat("ground_degree");
            this.bottomDegree = args.getFloat("bottom_degree");
            this.topDegree = args.getFloat("top_degree");
            // Missing float keys read as 0, so an absent angle enters the formulas as 0° before
            // adjustment.
            Intrinsics.checkNotNullParameter("groundDegree is " + this.groundDegree + ", bottomDegree is " + this.bottomDegree + ", topDegree is " + this.topDegree, "msg");
            // Landing case, using adjusted angles: horizontal = height × tan(bottom) and vertical
            // = height − horizontal × tan(90° − top). With height 150 and adjusted angles 45° and
            // 60°, horizontal is 150 and vertical is 150 − 150 × tan 30° ≈ 63.4, before
            // adjustValue.
            if (this.landing) {
                RangingCalculator calculator = (RangingCalculator) this.heightCalculator.getValue();
                double height = calculator.cameraHeight;
                double horizontal = Math.tan(Math.toRadians(RangingCalculator.adjustDegree(this.bottomDegree))) * height;
                double vertical = height - Math.tan(Math.toRadians(90 - RangingCalculator.adjustDegree(this.topDegree))) * horizontal;
                Intrinsics.checkNotNullParameter("horizontal distance : " + horizontal + ", vertical distance : " + vertical, "msg");
                // Values are narrowed to float only after adjustValue has been applied to the
                // double results.
                this.rangingResult = new Pair<>((float) RangingCalculator.adjustValue(horizontal), (float) RangingCalculator.adjustValue(vertical));
            } else {
                // Otherwise the ground angle gives horizontal, bottom = height − horizontal ×
                // tan(90° − bottom angle), and vertical is the same expression for the top angle
                // minus bottom. With height 150 and adjusted angles ground 45°, bottom 60° and top
                // 80°: horizontal 150, bottom 150 − 86.6 = 63.4, top level 150 − 26.4 = 123.6, so
                // vertical ≈ 60.2.
                RangingCalculator calculator = (RangingCalculator) this.heightCalculator.getValue();
                double height = calculator.cameraHeight;
                double horizontal = Math.tan(Math.toRadians(RangingCalculator.adjustDegree(this.groundDegree))) * height;
                double right = 90;
                double bottom = height - Math.tan(Math.toRadians(right - RangingCalculator.adjustDegree(this.bottomDegree))) * horizontal;
                double vertical = height - Math.tan(Math.toRadians(right - RangingCalculator.adjustDegree(this.topDegree))) * horizontal - bottom;
                Intrinsics.checkNotNullParameter("horizontal distance : " + horizontal + ", vertical distance : " + vertical, "msg");
                this.rangingResult = new Pair<>((float) RangingCalculator.adjustValue(horizontal), (float) RangingCalculator.adjustValue(vertical));
            }
            Intrinsics.checkNotNullParameter("result is [ranging:" + (rangingResult != null ? rangingResult.getFirst() : null) + ", height:" + (rangingResult != null ? rangingResult.getSecond() : null) + ']', "msg");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.ai_fragment_ranging_result, (ViewGroup) null, false);
        // missingId advances before each lookup so the exception names the first missing view; the
        // icons, labels, tips and title are only checked, and just the four value views and the
        // toolbar are kept in the binding.
        int missingId = R.id.result_height_icon;
        if (((ImageView) CommonUtils.findChildViewById(view, R.id.result_height_icon)) != null) {
            missingId = R.id.result_height_label;
            if (((FontTextView) CommonUtils.findChildViewById(view, R.id.result_height_label)) != null) {
                missingId = R.id.result_object_height;
                FontTextView fontTextView = (FontTextView) CommonUtils.findChildViewById(view, R.id.result_object_height);
                if (fontTextView != null) {
                    missingId = R.id.result_object_height_unit;
                    FontTextView fontTextView2 = (FontTextView) CommonUtils.findChildViewById(view, R.id.result_object_height_unit);
                    if (fontTextView2 != null) {
                        missingId = R.id.result_object_ranging;
                        FontTextView fontTextView3 = (FontTextView) CommonUtils.findChildViewById(view, R.id.result_object_ranging);
                        if (fontTextView3 != null) {
                            missingId = R.id.result_object_ranging_unit;
                            FontTextView fontTextView4 = (FontTextView) CommonUtils.findChildViewById(view, R.id.result_object_ranging_unit);
                            if (fontTextView4 != null) {
                                missingId = R.id.result_ranging_icon;
                                if (((ImageView) CommonUtils.findChildViewById(view, R.id.result_ranging_icon)) != null) {
                                    missingId = R.id.result_ranging_label;
                                    if (((FontTextView) CommonUtils.findChildViewById(view, R.id.result_ranging_label)) != null) {
                                        missingId = R.id.result_ranging_result_tips;
                                        if (((FontTextView) CommonUtils.findChildViewById(view, R.id.result_ranging_result_tips)) != null) {
                                            missingId = R.id.result_ranging_result_tips_icon;
                                            if (((ImageView) CommonUtils.findChildViewById(view, R.id.result_ranging_result_tips_icon)) != null) {
                                                missingId = R.id.result_title;
                                                if (((FontTextView) CommonUtils.findChildViewById(view, R.id.result_title)) != null) {
                                                    missingId = R.id.toolbar;
                                                    AIToolBar aIToolBar = (AIToolBar) CommonUtils.findChildViewById(view, R.id.toolbar);
                                                    if (aIToolBar != null) {
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                        this.binding = new AiFragmentRangingResultBinding(constraintLayout, fontTextView, fontTextView2, fontTextView3, fontTextView4, aIToolBar);
                                                        return constraintLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen logs the page again.
        CommonUtils.trackEvent(new TrackEvent("page", "ranging_result_page"), "show");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        AiFragmentRangingResultBinding binding1 = this.binding;
        if (binding1 != null) {
            AIToolBar aIToolBar = binding1.toolbar;
            aIToolBar.setup();
            aIToolBar.setTitle(R.string.ai_ranging_object_height);
            aIToolBar.setBackListener(new ToolbarBackListener(aIToolBar));
            Pair<Float, Float> result = this.rangingResult;
            // With no result the toolbar is still set up, but the value fields keep their layout
            // text and nothing is logged.
            if (result != null) {
                // Stored values are divided by 100 and shown with an "m" unit, so a stored
                // distance of 250 becomes 2.5 and is shown as "2.50".
                float objectHeight = ((Number) result.getSecond()).floatValue() / ((float) 100);
                float distance = ((Number) result.getFirst()).floatValue() / ((float) 100);
                AiFragmentRangingResultBinding binding2 = this.binding;
                if (binding2 != null) {
                    // String.format without a locale uses the default locale, so the decimal
                    // separator may be a comma.
                    String format = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(objectHeight)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                    binding2.resultObjectHeight.setText(format);
                    AiFragmentRangingResultBinding binding3 = this.binding;
                    if (binding3 != null) {
                        binding3.resultObjectHeightUnit.setText("m");
                        AiFragmentRangingResultBinding binding4 = this.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(distance)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format2, "format(this, *args)");
                        binding4.resultObjectRanging.setText(format2);
                        AiFragmentRangingResultBinding binding5 = this.binding;
                        if (binding5 != null) {
                            binding5.resultObjectRangingUnit.setText("m");
                            String objectType = landing ? "landing" : "falling";
                            IdentifyConfig config = this.identifyConfig;
                            if (config != null) {
                                // Analytics receives the configured camera height and the
                                // unrounded metre values as strings, such as "2.5" rather than
                                // "2.50".
                                String cameraHeight = String.valueOf(config.getHeight());
                                String objectHeightText = String.valueOf(objectHeight);
                                String distanceText = String.valueOf(distance);
                                Intrinsics.checkNotNullParameter(cameraHeight, "height");
                                Intrinsics.checkNotNullParameter(objectHeightText, "objectHeight");
                                Intrinsics.checkNotNullParameter(distanceText, "distance");
                                // Four key-value pairs go out under the event name ai_distance:
                                // objectType, height, objectHeight and distance.
                                FAEventHelper.logParamsEvent("ai_distance", q_2.n0(new Pair<>("objectType", objectType), new Pair<>("height", cameraHeight), new Pair<>("objectHeight", objectHeightText), new Pair<>("distance", distanceText)), 4);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("identifyConfig");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Supplies the value for heightCalculator; Lazy runs it at most once and caches the
     * RangingCalculator it returns.
     */
    final class HeightSupplier extends Lambda implements Function0 {
        HeightSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // The calculator takes the config height read at first access, so a later change to
            // the config height does not reach the cached instance.
            IdentifyConfig identifyConfig2 = identifyConfig;
            if (identifyConfig2 != null) {
                long height = identifyConfig2.getHeight();
                return new RangingCalculator(height);
            }
            Intrinsics.throwUninitializedPropertyAccessException("identifyConfig");
            throw null;
        }
    }
}
