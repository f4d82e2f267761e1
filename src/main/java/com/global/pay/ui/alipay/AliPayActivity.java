/*
 * Drives a VIP purchase screen: it inflates the layout and binds its views, sets up an image
 * banner, shows the current user and fetches the product list. setupViews runs the first load and
 * disables the pay button; the product callback then feeds bindProducts, which fills the one or
 * two product slots, enables the button and pulses it. bindProductItem makes the first bound
 * product the selection and refreshes the agreement text for it. State is shared through instance
 * fields, and finish reports the paid flag once to a static listener and cancels any pending
 * product request.
 */
package com.global.pay.ui.alipay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.global.pay.common.R;
import com.global.pay.response.ResponseResult;
import com.global.pay.response.SubProductItem;
import com.global.pay.response.SubProductItemBase;
import com.global.pay.ui.view.BannerView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import account.AppStateHolder;
import account.UserInfo;
import account.VipAction;
import action.PayClickListener;
import base.BaseActivity;
import callback.AnalyticsTracker;
import callback.PayResultListener;
import databinding.ActivityAliPayBinding;
import handler.AliPayClickListener;
import handler.ProductClickListener;
import handler.ProductListCallback;
import http.ApiCall;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import network.ApiClientHolder;
import network.NetworkRequest;
import network.RequestObserver;
import sdk.VipSdk;
import util.ViewUtils;
import widget.BannerViewBinding;

/**
 * Every access to binding checks for null first, because the field stays null until
 * inflateContentView has run.
 */
public final class AliPayActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances. finish calls it with the paid flag and then clears
     * it, so each registered listener gets at most one result.
     */
    public static PayResultListener paymentResultListener;
    /**
     * finished is set in finish and stops analytics from being sent afterwards. paid is what
     * finish reports to the result listener.
     */
    public boolean finished, paid;

    /**
     * Set in setupViews from the "extra_source" intent extra, falling back to "unknown". It is
     * sent as the source field of the page-show event.
     */
    public String source = "";

    public ActivityAliPayBinding binding;
    /**
     * The product slot and product picked as the current choice. bindProductItem sets both only
     * while selectedProduct is still null, so the first bound product becomes the default.
     */
    public ViewGroup selectedProductView;
    public SubProductItem selectedProduct;
    /**
     * Created lazily by bindProducts the first time products arrive, then restarted on each later
     * bind.
     */
    public AnimatorSet pulseAnimator;
    /**
     * Kept so that finish can cancel the product call if it is still in flight.
     */
    public NetworkRequest<ResponseResult<List<SubProductItem>>> productRequest;

    /**
     * Static entry point that takes the activity explicitly. A null list does nothing. Two or more
     * items fill product_1 and product_2 from indexes 0 and 1 and ignore any further items. One
     * item fills only product_1. Either case enables the pay button and starts the pulse.
     */
    public static final void bindProducts(AliPayActivity activity, List list) {
        if (list != null) {
            // Example: a three-item list binds items 0 and 1, and the third item never appears on
            // screen.
            if (list.size() >= 2) {
                ActivityAliPayBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FrameLayout product1 = binding.product1;
                Intrinsics.checkNotNullExpressionValue(product1, "binding.product1");
                activity.bindProductItem(product1, (SubProductItem) list.get(0));
                ActivityAliPayBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FrameLayout product2 = binding1.product2;
                Intrinsics.checkNotNullExpressionValue(product2, "binding.product2");
                activity.bindProductItem(product2, (SubProductItem) list.get(1));
                ActivityAliPayBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout = binding2.payBtn;
                if (constraintLayout != null) {
                    constraintLayout.setEnabled(true);
                }
            } else if (list.size() == 1) {
                ActivityAliPayBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FrameLayout product1 = binding.product1;
                Intrinsics.checkNotNullExpressionValue(product1, "binding.product1");
                activity.bindProductItem(product1, (SubProductItem) list.get(0));
                ActivityAliPayBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout = binding1.payBtn;
                if (constraintLayout != null) {
                    constraintLayout.setEnabled(true);
                }
            } else {
                // An empty list returns here, so the pay button stays disabled and no animation is
                // created or restarted.
                return;
            }

            // Pulse the pay button once products are shown
            if (activity.pulseAnimator == null) {
                ActivityAliPayBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The animator is only built when the pay button exists. Once built, it is reused
                // and not rebuilt.
                if (binding.payBtn != null) {
                    activity.pulseAnimator = new AnimatorSet();
                    ActivityAliPayBinding binding1 = activity.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button grows to 105%, returns to 100% and ends slightly enlarged at 104%
                    // on X. The Y track ends at 103%, so the two axes end out of step.
                    ObjectAnimator scaleXPropertyValuesHolder = ObjectAnimator.ofFloat(binding1.payBtn, "scaleX", 1f, 1.05f, 1f, 1.04f);
                    Intrinsics.checkNotNullExpressionValue(scaleXPropertyValuesHolder, "ofFloat(binding.payBtn, \u2026X\", 1f, 1.05f, 1f, 1.04f)");
                    ActivityAliPayBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ObjectAnimator scaleYPropertyValuesHolder = ObjectAnimator.ofFloat(binding2.payBtn, "scaleY", 1f, 1.05f, 1f, 1.03f);
                    Intrinsics.checkNotNullExpressionValue(scaleYPropertyValuesHolder, "ofFloat(binding.payBtn, \u2026Y\", 1f, 1.05f, 1f, 1.03f)");
                    AnimatorSet animatorSet = activity.pulseAnimator;
                    Intrinsics.checkNotNull(animatorSet);
                    // Duration set on the set applies to each child animator, so each
                    // 1→1.05→1→1.04 pass lasts 1500 ms.
                    animatorSet.setDuration(1500L);
                    // Infinite repeats in REVERSE mode make each pass play back to front after the
                    // forward pass, so the pulse runs until it is cancelled.
                    scaleXPropertyValuesHolder.setRepeatCount(ValueAnimator.INFINITE);
                    scaleYPropertyValuesHolder.setRepeatCount(ValueAnimator.INFINITE);
                    scaleXPropertyValuesHolder.setRepeatMode(ValueAnimator.REVERSE);
                    scaleYPropertyValuesHolder.setRepeatMode(ValueAnimator.REVERSE);
                    AnimatorSet animatorSet1 = activity.pulseAnimator;
                    Intrinsics.checkNotNull(animatorSet1);
                    animatorSet1.playTogether(scaleXPropertyValuesHolder, scaleYPropertyValuesHolder);
                    AnimatorSet animatorSet2 = activity.pulseAnimator;
                    Intrinsics.checkNotNull(animatorSet2);
                    animatorSet2.start();
                }
            }

            // Whether the animator was just built or reused, a running pulse is cancelled and then
            // started again, so each product bind restarts the pulse from its first frame.
            AnimatorSet animatorSet = activity.pulseAnimator;
            Intrinsics.checkNotNull(animatorSet);
            if (animatorSet.isRunning()) {
                AnimatorSet animatorSet1 = activity.pulseAnimator;
                Intrinsics.checkNotNull(animatorSet1);
                animatorSet1.cancel();
            }
            AnimatorSet animatorSet1 = activity.pulseAnimator;
            Intrinsics.checkNotNull(animatorSet1);
            animatorSet1.start();
        }
    }

    /**
     * Inflates activity_alipay with no parent and resolves each required child in turn. Each step
     * overwrites id before its lookup, so when a lookup fails, id still holds the id of the view
     * that was not found.
     */
    @Override
    public final ConstraintLayout inflateContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_alipay, null, false);
        int id = R.id.banner_view;
        BannerView bannerView = (BannerView) ViewUtils.findChildViewById(inflate, id);
        if (bannerView != null) {
            // The lookups run in a fixed order, and the first missing view stops the chain. The
            // description images and texts, the title, the head image and the Alipay icon must
            // exist even though the binding is built without them.
            id = R.id.close_btn;
            ImageView closeBtn = (ImageView) ViewUtils.findChildViewById(inflate, id);
            if (closeBtn != null) {
                id = R.id.desc_img_1;
                ImageView descImg1 = (ImageView) ViewUtils.findChildViewById(inflate, id);
                if (descImg1 != null) {
                    id = R.id.desc_img_2;
                    ImageView descImg2 = (ImageView) ViewUtils.findChildViewById(inflate, id);
                    if (descImg2 != null) {
                        id = R.id.desc_img_3;
                        ImageView descImg3 = (ImageView) ViewUtils.findChildViewById(inflate, id);
                        if (descImg3 != null) {
                            id = R.id.desc_img_4;
                            ImageView descImg4 = (ImageView) ViewUtils.findChildViewById(inflate, id);
                            if (descImg4 != null) {
                                id = R.id.desc_text_1;
                                TextView descText1 = (TextView) ViewUtils.findChildViewById(inflate, id);
                                if (descText1 != null) {
                                    id = R.id.desc_text_2;
                                    TextView descText2 = (TextView) ViewUtils.findChildViewById(inflate, id);
                                    if (descText2 != null) {
                                        id = R.id.desc_text_3;
                                        TextView descText3 = (TextView) ViewUtils.findChildViewById(inflate, id);
                                        if (descText3 != null) {
                                            id = R.id.desc_text_4;
                                            TextView descText4 = (TextView) ViewUtils.findChildViewById(inflate, id);
                                            if (descText4 != null) {
                                                id = R.id.desc_title;
                                                TextView descTitle = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                if (descTitle != null) {
                                                    id = R.id.head_img;
                                                    ShapeableImageView headImg = (ShapeableImageView) ViewUtils.findChildViewById(inflate, id);
                                                    if (headImg != null) {
                                                        id = R.id.icon_alipay;
                                                        ImageView iconAlipay = (ImageView) ViewUtils.findChildViewById(inflate, id);
                                                        if (iconAlipay != null) {
                                                            id = R.id.pay_btn;
                                                            ConstraintLayout payBtn = (ConstraintLayout) ViewUtils.findChildViewById(inflate, id);
                                                            if (payBtn != null) {
                                                                id = R.id.pay_btn_text;
                                                                TextView payBtnText = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                                if (payBtnText != null) {
                                                                    id = R.id.pay_sub_desc;
                                                                    TextView paySubDesc = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                                    if (paySubDesc != null) {
                                                                        id = R.id.product_1;
                                                                        FrameLayout product1 = (FrameLayout) ViewUtils.findChildViewById(inflate, id);
                                                                        if (product1 != null) {
                                                                            id = R.id.product_2;
                                                                            FrameLayout product2 = (FrameLayout) ViewUtils.findChildViewById(inflate, id);
                                                                            if (product2 != null) {
                                                                                id = R.id.product_area;
                                                                                ConstraintLayout productArea = (ConstraintLayout) ViewUtils.findChildViewById(inflate, id);
                                                                                if (productArea != null) {
                                                                                    id = R.id.status_bar_space;
                                                                                    View statusBarSpace = ViewUtils.findChildViewById(inflate, id);
                                                                                    if (statusBarSpace != null) {
                                                                                        id = R.id.username;
                                                                                        TextView usernameView = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                                                        if (usernameView != null) {
                                                                                            id = R.id.vip_desc;
                                                                                            TextView vipDesc = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                                                            if (vipDesc != null) {
                                                                                                id = R.id.vip_manager_btn;
                                                                                                TextView vipManagerBtn = (TextView) ViewUtils.findChildViewById(inflate, id);
                                                                                                if (vipManagerBtn != null) {
                                                                                                    id = R.id.vip_not_show_group;
                                                                                                    Group vipNotShowGroup = (Group) ViewUtils.findChildViewById(inflate, id);
                                                                                                    if (vipNotShowGroup != null) {
                                                                                                        // The inflated root is expected to be a
                                                                                                        // ConstraintLayout. It becomes the binding root and
                                                                                                        // is returned as the content view.
                                                                                                        ConstraintLayout rootView = (ConstraintLayout) inflate;
                                                                                                        binding = new ActivityAliPayBinding(
                                                                                                                rootView, bannerView, closeBtn,
                                                                                                                payBtn, paySubDesc, product1, product2,
                                                                                                                statusBarSpace, usernameView, vipDesc,
                                                                                                                vipManagerBtn, vipNotShowGroup);
                                                                                                        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
                                                                                                        return rootView;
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
        // Only reached when a lookup returned null. The resource name turns the numeric id into a
        // readable name for the exception message.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Runs after the base setup. binding must already be set here, since every access throws an
     * uninitialized-property error otherwise.
     */
    @Override
    public final void setupViews() {
        super.setupViews();
        String source = getIntent().getStringExtra("extra_source");
        this.source = source == null ? "unknown" : source;

        ActivityAliPayBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.closeBtn.setOnClickListener(new AliPayClickListener(this, 0));
        ActivityAliPayBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = activityBinding.statusBarSpace.getLayoutParams();
        // Sizes the spacer to the platform's status_bar_height dimension so that the content
        // starts below the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        layoutParams.height = getResources().getDimensionPixelSize(resourceId);
        ActivityAliPayBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        BannerView bannerView = activityBinding2.bannerView;

        // Builds the banner content by hand: two ImageViews from drawables, one indicator per
        // image, then the pager adapter.
        bannerView.setAutoPlay(true);
        List<Integer> icons = ViewUtils.listOf(R.drawable.icon_banner_knowledge, R.drawable.icon_banner_count);
        List<ImageView> imageViews = new ArrayList<>();
        for (int resId : icons) {
            ImageView imageView = new ImageView(bannerView.getContext());
            imageView.setImageResource(resId);
            imageViews.add(imageView);
        }

        BannerView.BannerItemCreator<ImageView, ImageView> imageViewCreator = new ImageItemCreator();
        int count = imageViews.size();
        BannerViewBinding binding1 = bannerView.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout indicators = (LinearLayout) binding1.indicatorContainer;
        indicators.removeAllViews();
        // One indicator ImageView is added per banner page, using the loop index as its view id.
        // Two images give indicators with ids 0 and 1.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(bannerView.getContext());
            imageView.setId(i);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -1);
            Context context = bannerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            int marginEnd = ViewUtils.dpToPx(context, 5);

            ViewGroup.LayoutParams layoutParams1 = bannerView.getLayoutParams();
            int startMargin = 0;
            if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
                startMargin = ((ViewGroup.MarginLayoutParams) layoutParams1).topMargin;
            }

            Context context1 = bannerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "context");
            int endMargin = ViewUtils.dpToPx(context1, 5);

            int bottomMargin = 0;
            if (bannerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                bottomMargin = ((ViewGroup.MarginLayoutParams) bannerView.getLayoutParams()).bottomMargin;
            }

            // The left and right margins are 5 dp each. Top and bottom copy the banner's own top
            // and bottom margins when its layout params support margins, and are 0 otherwise.
            params.setMargins(marginEnd, startMargin, endMargin, bottomMargin);

            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.indicator_selector);
            imageView.setAdjustViewBounds(true);
            indicators.addView(imageView);
        }

        // Any previously selected indicator is cleared before the first indicator is marked
        // selected. With no indicators, getChildAt(0) returns null and nothing is selected.
        if (bannerView.selectedIndicator != null) {
            bannerView.selectedIndicator.setSelected(false);
        }
        bannerView.selectedIndicator = indicators.getChildAt(0);
        if (bannerView.selectedIndicator != null) {
            bannerView.selectedIndicator.setSelected(true);
        }

        bannerView.pagerAdapter = new BannerView.BannerPagerAdapter<>(imageViewCreator, imageViews);
        ((ViewPager) binding1.viewPager).setAdapter(bannerView.pagerAdapter);
        // Setting currentIndex to -1 before autoplay starts means no page counts as current until
        // the posted autoplay runnable runs.
        bannerView.currentIndex = -1;
        if (bannerView.autoPlay) {
            bannerView.post(bannerView.autoPlayRunnable);
        }

        // The stored user keeps its id only when that id equals "TestUser" and the user is VIP.
        // Otherwise the stored id is blanked, saved, and the SDK logs out with this activity.
        if (TextUtils.equals(AccountManager.Companion.getInstance().getUser().userId, "TestUser") && AccountManager.Companion.getInstance().getUser().isVip()) {
            // The test user keeps its sign-in
        } else {
            AccountManager accountManager = AccountManager.Companion.getInstance();
            UserInfo user = AccountManager.Companion.getInstance().getUser();
            user.userId = "";
            accountManager.saveUser(user);
            VipSdk.Companion.getInstance();
            VipSdk.logout(this);
        }
        // Shows the plain agreement text until a product is bound and bindProductItem replaces it
        // with product-specific text.
        updateAgreementText(null);
        // refresh = true starts the network load of products.
        loadProducts(true);

        ActivityAliPayBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityBinding3.payBtn.setOnClickListener(new PayClickListener(3, this));
        ActivityAliPayBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The pay button stays disabled until bindProducts receives at least one product and
        // enables it.
        activityBinding4.payBtn.setEnabled(false);
        ActivityAliPayBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityBinding5.vipManagerBtn.setOnClickListener(new AliPayClickListener(this, 1));
    }

    /**
     * Fills the name and VIP description, which become null text when user is null.
     */
    @Override
    public final void bindUser(UserInfo user) {
        ActivityAliPayBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.username.setText(user != null ? user.getName() : null);
        ActivityAliPayBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityBinding2.vipDesc.setText(user != null ? user.getVipDesc(this) : null);
        ActivityAliPayBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The management button shows only for a VIP user who has a non-empty subscriptionId. A
        // null user hides it.
        boolean visible = user != null && user.isVip() && !TextUtils.isEmpty(user.subscriptionId);
        activityBinding3.vipManagerBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Passing false only refreshes the group visibility from the VIP state and starts no new
        // request.
        loadProducts(false);
    }

    /**
     * Toggles the purchase-only views from the shared app state and, when refresh is true, starts
     * an asynchronous product request.
     */
    public final void loadProducts(boolean refresh) {
        VipSdk.Companion.getInstance();
        if (AppStateHolder.state.getValue().isVip()) {
            ActivityAliPayBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // INVISIBLE hides the group for VIP users but keeps its layout space, so the
            // surrounding views do not shift.
            binding.vipNotShowGroup.setVisibility(Group.INVISIBLE);
        } else {
            ActivityAliPayBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.vipNotShowGroup.setVisibility(Group.VISIBLE);
        }

        if (refresh) {
            // The API client holder is created on first use and shared through its static instance
            // afterwards.
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = new ApiClientHolder();
            }
            ApiClientHolder apiClientHolder = ApiClientHolder.instance;
            Intrinsics.checkNotNull(apiClientHolder);
            ApiCall productsCall = apiClientHolder.getService().getProducts();
            ProductListCallback productListCallback = new ProductListCallback(this);

            // The response goes through the observer to ProductListCallback, which holds this
            // activity. The request is stored so that finish can cancel it. A second refresh
            // overwrites the stored reference.
            NetworkRequest<ResponseResult<List<SubProductItem>>> request = new NetworkRequest<>(productsCall, productListCallback);
            RequestObserver observer = new RequestObserver(request);
            request.call.enqueue(new NetworkRequest.ResponseCallback<>(observer));
            this.productRequest = request;
        }
    }

    /**
     * Replaces the slot's contents with a freshly inflated product item, so binding the same slot
     * again leaves no stale views behind.
     */
    public final void bindProductItem(FrameLayout frameLayout, final SubProductItem productItem) {
        frameLayout.removeAllViews();
        View inflate = getLayoutInflater().inflate(R.layout.layout_product_item, frameLayout, false);
        frameLayout.addView(inflate);

        // Same lookup chain as the screen layout: each id is set before its lookup, so a failure
        // names the missing view. The flag image and discount text must exist but are not written
        // to.
        int id = R.id.cycle_desc;
        TextView cycleDesc = (TextView) ViewUtils.findChildViewById(inflate, id);
        if (cycleDesc != null) {
            id = R.id.iv_tehui_flag;
            ImageView ivTehuiFlag = (ImageView) ViewUtils.findChildViewById(inflate, id);
            if (ivTehuiFlag != null) {
                id = R.id.price_text;
                TextView priceText = (TextView) ViewUtils.findChildViewById(inflate, id);
                if (priceText != null) {
                    ConstraintLayout rootView = (ConstraintLayout) inflate;
                    id = R.id.tehui_group;
                    Group tehuiGroup = (Group) ViewUtils.findChildViewById(inflate, id);
                    if (tehuiGroup != null) {
                        id = R.id.tehui_text;
                        TextView tehuiText = (TextView) ViewUtils.findChildViewById(inflate, id);
                        if (tehuiText != null) {
                            priceText.setText(productItem.getPrice());
                            cycleDesc.setText(productItem.getPriceDescText(this));
                            // The discount group shows only when the product is an ex-gratia
                            // offer, and is removed from layout otherwise.
                            tehuiGroup.setVisibility(productItem.isExGratia() ? View.VISIBLE : View.GONE);
                            // Tapping the slot is handled by ProductClickListener, which receives
                            // this activity, the slot and its product.
                            frameLayout.setOnClickListener(new ProductClickListener(this, frameLayout, productItem));

                            // Only the first product bound after a null selection becomes
                            // selected. Later binds leave the current choice alone.
                            if (this.selectedProduct == null) {
                                if (this.selectedProductView != null) {
                                    // Inside this branch selectedProduct is null, so the
                                    // comparison is false for a non-null product and any earlier
                                    // selected view is deselected.
                                    this.selectedProductView.setSelected(Intrinsics.areEqual(this.selectedProduct, productItem));
                                }

                                this.selectedProduct = productItem;
                                this.selectedProductView = frameLayout;
                                // Comparing the item with itself is true for a non-null item, so
                                // the new slot is marked selected.
                                frameLayout.setSelected(Intrinsics.areEqual(productItem, productItem));
                                updateAgreementText(productItem);
                            }
                            // The slot is made visible only after it has been bound.
                            frameLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a product-item view is missing, and names it by its resource name.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * super.finish runs first. The flag and listener updates follow, so the result is reported as
     * the activity closes.
     */
    @Override
    public final void finish() {
        super.finish();

        finished = true;
        // The callback fires with the paid flag and is then cleared, which prevents a second
        // report if finish runs again.
        if (paymentResultListener != null) {
            paymentResultListener.onPayResult(paid);
        }
        paymentResultListener = null;
        // Cancelling the stored call stops a pending product response from reaching the callback
        // after the screen has closed.
        if (this.productRequest != null) {
            this.productRequest.call.cancel();
        }
    }

    /**
     * Logs a page-show event on every start, including returns from the background, until finish
     * has set finished.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!finished) {
            AnalyticsTracker listener = VipSdk.Companion.getInstance().analytics;
            if (listener != null) {
                String source = this.source;
                if (source == null) {
                    source = "unknown";
                }
                // The source falls back to "unknown" again here, since the field can still be set
                // directly.
                listener.trackEvent("vip_page_show", MapsKt.mapOf(new Pair<>("source", source)), 3);
            }
        }
    }

    /**
     * Builds the footer text with clickable user-agreement and privacy-policy phrases. A null
     * product, or one that is not a subscription, gets the plain text.
     */
    public final void updateAgreementText(SubProductItem productItem) {
        String userAgreement = getString(R.string.vip_user_agreement);
        Intrinsics.checkNotNullExpressionValue(userAgreement, "getString(R.string.vip_user_agreement)");
        String privacyPolicy = getString(R.string.vip_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(privacyPolicy, "getString(R.string.vip_privacy_policy)");
        String normalText = getString(R.string.vip_pay_desc_text, userAgreement, privacyPolicy);
        Intrinsics.checkNotNullExpressionValue(normalText, "getString(R.string.vip_p\u2026Agreement, privacyPolicy)");

        String agreementText = normalText;
        // For a subscription product, the plain text is embedded in vip_sub_next_text after the
        // next period's price and cycle. A missing next subscription or value becomes an empty
        // string.
        if (productItem != null && productItem.isSubProduct()) {
            SubProductItemBase nextSubscribe = productItem.getNextSubscribe();
            String price = nextSubscribe != null ? nextSubscribe.getPrice() : null;
            SubProductItemBase nextSubscribe1 = productItem.getNextSubscribe();
            String cycle = nextSubscribe1 != null ? nextSubscribe1.getSubProductCycle(this) : null;
            agreementText = getString(
                    R.string.vip_sub_next_text,
                    price != null ? price : "",
                    cycle != null ? cycle : "",
                    normalText);
        }

        Intrinsics.checkNotNullExpressionValue(agreementText, "if (subProductItem != nu\u2026     normalText\n        }");
        SpannableString spanString = new SpannableString(agreementText);
        // Each phrase is matched at its first occurrence, case-sensitively. For example, a phrase
        // of length 4 found at index 10 gets a span over indexes 10 to 14.
        int userAgreementStart = StringsKt.indexOf(spanString, userAgreement, 0, false);
        int privacyPolicyStart = StringsKt.indexOf(spanString, privacyPolicy, 0, false);

        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // join the span. The click only records an analytics action, and only while the screen is
        // not finished.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                if (!finished) {
                    AnalyticsTracker listener = VipSdk.Companion.getInstance().analytics;
                    if (listener != null) {
                        listener.trackAction(VipAction.ACTION_CLICK_USER_AGREEMENT);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                // Colors the link with color_ua, removes any shadow and underlines it. The
                // privacy-policy span below repeats this styling.
                ds.setColor(getResources().getColor(R.color.color_ua));
                ds.clearShadowLayer();
                ds.setUnderlineText(true);
            }
        }, userAgreementStart, userAgreement.length() + userAgreementStart, 33);

        // Same pattern for the privacy phrase, which reports its own action on click.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                if (!finished) {
                    AnalyticsTracker listener = VipSdk.Companion.getInstance().analytics;
                    if (listener != null) {
                        listener.trackAction(VipAction.ACTION_CLICK_PRIVACY_POLICY);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(getResources().getColor(R.color.color_ua));
                ds.clearShadowLayer();
                ds.setUnderlineText(true);
            }
        }, privacyPolicyStart, privacyPolicy.length() + privacyPolicyStart, 33);

        ActivityAliPayBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // LinkMovementMethod is what makes ClickableSpan taps reach onClick. Without it, the spans
        // would only be drawn.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        TextView textView = binding.paySubDesc;
        textView.setMovementMethod(movementMethod);
        textView.setText(spanString);
        textView.post(new androidx.activity.IndexedRunnable(18, textView));
    }
}
