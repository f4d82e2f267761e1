/*
 * Handles back presses on the phone input fragment. It logs the press, reports an "sms_login" exit
 * to the shared login callback if one is set, and then finishes the host activity.
 */
package app.login;

import androidx.activity.OnBackPressedCallback;

import com.callaren.phonelogin.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class BackPressCallback extends OnBackPressedCallback {

  /* Fields */
  public final PlPhoneInputFrag fragment;

  /* Constructor */
  public BackPressCallback(PlPhoneInputFrag fragment) {
    // Passing true makes the callback enabled from the start, so it catches back presses as soon
    // as it is added.
    super(true);
    this.fragment = fragment;
  }

  /* Methods */
  @Override
  public void handleOnBackPressed() {
    LoginLog.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
    LoginCallback plCallback = PhoneLoginHelper.INSTANCE.getPlCallback();
    if (plCallback != null) plCallback.onExit("sms_login");
    // The finish comes after onExit, so the callback hears about the exit before the activity
    // closes.
    fragment.requireActivity().finish();
  }
}
