/*
 * Holds the pay screen's views: banner, close and pay buttons, login button and user info, the two
 * product slots, the pay-confirm check and its text, and the stub for the success view. Each field
 * is looked up by id once in the constructor; a missing id leaves it null, and the root must be a
 * FrameLayout.
 */
package com.ixrivia.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.global.pay.ui.view.BannerView;
import com.ixrivia.pay.R;

/** View binding of layout activity_alipay. */
public final class ActivityAlipayBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final BannerView bannerView;
  public final View closeBtn;
  public final View statusBarSpace;
  public final ConstraintLayout payBtn;
  public final TextView vipManagerBtn;
  public final View payConfirmCheck;
  public final TextView payConfirmDesc;
  public final View btnLogin;
  /**
   * A Group shows or hides every view it references at once.
   */
  public final Group groupUser;
  public final TextView username;
  public final TextView vipDesc;
  public final View vipTag;
  public final FrameLayout product1;
  public final FrameLayout product2;
  public final TextView paySubDesc;
  /**
   * A ViewStub is only a placeholder; after it is inflated this field still refers to the stub,
   * not to the inflated view.
   */
  public final ViewStub paySuccessStub;

  private ActivityAlipayBinding(View root) {
    this.rootView = (FrameLayout) root;
    this.bannerView = root.findViewById(R.id.banner_view);
    this.closeBtn = root.findViewById(R.id.close_btn);
    this.statusBarSpace = root.findViewById(R.id.status_bar_space);
    this.payBtn = root.findViewById(R.id.pay_btn);
    this.vipManagerBtn = root.findViewById(R.id.vip_manager_btn);
    this.payConfirmCheck = root.findViewById(R.id.pay_confirm_check);
    this.payConfirmDesc = root.findViewById(R.id.pay_confirm_desc);
    this.btnLogin = root.findViewById(R.id.btn_login);
    this.groupUser = root.findViewById(R.id.group_user);
    this.username = root.findViewById(R.id.username);
    this.vipDesc = root.findViewById(R.id.vip_desc);
    this.vipTag = root.findViewById(R.id.vip_tag);
    this.product1 = root.findViewById(R.id.product_1);
    this.product2 = root.findViewById(R.id.product_2);
    this.paySubDesc = root.findViewById(R.id.pay_sub_desc);
    this.paySuccessStub = root.findViewById(R.id.pay_success_stub);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityAlipayBinding inflate(LayoutInflater inflater) {
    // With no parent, inflation gives the root no layout params, so the XML root's layout width
    // and height are not applied until it is attached somewhere.
    return bind(inflater.inflate(R.layout.activity_alipay, null, false));
  }

  public static ActivityAlipayBinding bind(View view) {
    return new ActivityAlipayBinding(view);
  }
}
