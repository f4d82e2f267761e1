/*
 * Implements the membership management screen. inflateLayout checks the layout's child views and
 * stores the needed ones in binding. initView, bindUserInfo and setPayFailVisible all dereference
 * binding, so they depend on inflateLayout having run first. initView registers observers on the
 * view model's VIP manager result and user info, and wires the toolbar and the next_pay_sub_mana
 * click. bindUserInfo shows the user's name and VIP description and starts a UserInfoSaveBlock
 * with the agreement number. The view model is built by a function handed to f_2 and reached
 * through getViewModel.
 */
package com.global.pay.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.u_2;

import com.global.pay.common.R;
import com.global.pay.ui.view.AIToolBar;
import com.google.android.material.imageview.ShapeableImageView;

import k9.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.UserInfo;

import databinding.SubManagerBinding;

import observer.ResultObserver;
import observer.UserInfoObserver;

import vip.BaseActivity;
import vip.SubViewModel;
import vip.UserInfoSaveBlock;

import listener.PayClickListener;

/**
 * 功能描述：会员管理页面
 */
public final class SubManagerActivity extends BaseActivity {

    public static final int defaultIndex = 0;
    /**
     * The function asks the application-wide AndroidViewModelFactory to create a SubViewModel.
     * Calling create directly constructs an instance rather than fetching one kept in this
     * activity's ViewModelStore.
     */
    public final f_2<SubViewModel> viewModel = new f_2<>(new Function0<SubViewModel>() {
        @Override
        public SubViewModel invoke() {
            Application application = SubManagerActivity.this.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            ViewModelProvider.AndroidViewModelFactory vmFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
            Intrinsics.checkNotNull(vmFactory);
            ViewModel viewModel = vmFactory.create(SubViewModel.class);
            return (SubViewModel) viewModel;
        }
    });
    public View payFailView;
    public SubManagerBinding binding;

    @Override
    public final ConstraintLayout inflateLayout() {
        // Inflated with no parent, so the view returned is the layout's own root, which is later
        // cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_sub_manager, null, false);
        // every required child view must be present, otherwise the id of the missing one is reported
        int id = R.id.head_img;
        // head_img, the label views and split_line are only checked for presence; none of them is
        // kept in the binding.
        if ((ShapeableImageView) z2.b_2.U(view, id) != null) {
            id = R.id.next_pay_price;
            TextView nextPayPrice = (TextView) z2.b_2.U(view, id);
            if (nextPayPrice != null) {
                id = R.id.next_pay_price_label;
                if ((TextView) z2.b_2.U(view, id) != null) {
                    id = R.id.next_pay_sub_mana;
                    TextView nextPaySubMana = (TextView) z2.b_2.U(view, id);
                    if (nextPaySubMana != null) {
                        id = R.id.next_pay_sub_mana_label;
                        if ((TextView) z2.b_2.U(view, id) != null) {
                            id = R.id.next_pay_time;
                            TextView nextPayTime = (TextView) z2.b_2.U(view, id);
                            if (nextPayTime != null) {
                                id = R.id.next_pay_time_label;
                                if ((TextView) z2.b_2.U(view, id) != null) {
                                    id = R.id.next_pay_type;
                                    if ((TextView) z2.b_2.U(view, id) != null) {
                                        id = R.id.next_pay_type_label;
                                        if ((TextView) z2.b_2.U(view, id) != null) {
                                            id = R.id.pay_fail_stub;
                                            ViewStub payFailStub = (ViewStub) z2.b_2.U(view, id);
                                            if (payFailStub != null) {
                                                id = R.id.pay_toolbar;
                                                AIToolBar toolbar = (AIToolBar) z2.b_2.U(view, id);
                                                if (toolbar != null) {
                                                    id = R.id.split_line;
                                                    if (z2.b_2.U(view, id) != null) {
                                                        id = R.id.sub_canceled;
                                                        TextView subCanceled = (TextView) z2.b_2.U(view, id);
                                                        if (subCanceled != null) {
                                                            id = R.id.username;
                                                            TextView username = (TextView) z2.b_2.U(view, id);
                                                            if (username != null) {
                                                                id = R.id.vip_desc;
                                                                TextView vipDesc = (TextView) z2.b_2.U(view, id);
                                                                if (vipDesc != null) {
                                                                    // A layout whose root is not a ConstraintLayout
                                                                    // would fail here with a ClassCastException.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // The binding holds the root plus eight child views,
                                                                    // which is every view the other methods reach
                                                                    // through binding.
                                                                    this.binding = new SubManagerBinding(root,
                                                                            nextPayPrice, nextPaySubMana, nextPayTime, payFailStub, toolbar, subCanceled,
                                                                            username, vipDesc);
                                                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                    return root;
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
        // id still holds the first id whose lookup failed. For example, if next_pay_time is
        // absent, every later check is skipped and the message names next_pay_time.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Both observers are registered before super.initView() runs.
        getViewModel().getVipManagerResult().e(this, new ResultObserver(10, this));
        ((u_2) getViewModel().userInfo.getValue()).e(this, new UserInfoObserver(13, this));
        super.initView();

        AIToolBar toolbar = binding.toolbar;
        // The toolbar is set up before its back listener and title are applied.
        toolbar.setup();

        toolbar.setBackListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                // The toolbar's back action closes this screen.
                finish();
                return Unit.INSTANCE;
            }
        });

        toolbar.setTitle(R.string.vip_manager_title);

        binding.nextPaySubMana.setOnClickListener(new PayClickListener(2, this));

    }

    @Override
    public final void bindUserInfo(UserInfo userInfo) {
        // A null userInfo clears both the name and the VIP description.
        binding.username.setText(userInfo != null ? userInfo.getUserName() : null);
        binding.vipDesc.setText(userInfo != null ? userInfo.getVipDesc(this) : null);
        SubViewModel viewModel = getViewModel();
        String agreementNo = null;
        if (userInfo != null) {
            agreementNo = userInfo.getAgreementNo();
        }
        // A null userInfo or a missing agreement number becomes "", so UserInfoSaveBlock always
        // receives a non-null string.
        if (agreementNo == null) {
            agreementNo = "";
        }
        h9.g_2.O(h9.g_2.N(viewModel), null, new UserInfoSaveBlock(viewModel, agreementNo, null), 3);
    }

    public final SubViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * Shows or hides the payment-failure view. The stub is inflated only on the first request to
     * show it, and the result is cached in payFailView. Caching is required because a ViewStub can
     * be inflated only once.
     */
    public final void setPayFailVisible(boolean visible) {
        View failView;
        int visibility;
        if (!visible) {
            failView = payFailView;
            // Hiding before the view has ever been shown does nothing, since the stub is still
            // uninflated.
            if (failView == null) return;
            visibility = View.GONE;
        } else {
            if (payFailView == null) {
                // Later calls reuse the cached view instead of inflating the stub again.
                payFailView = binding.payFailStub.inflate();
            }
            failView = payFailView;
            if (failView == null) return;
            visibility = View.VISIBLE;
        }
        // Hiding uses GONE, so the view takes no space in the layout.
        failView.setVisibility(visibility);
    }

}
