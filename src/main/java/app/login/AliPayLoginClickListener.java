/*
 * Handles a click by reporting the "one_key_login" type to the login callback held by the
 * PhoneLoginHelper singleton; if no callback is registered, the click does nothing.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayLoginClickListener implements View.OnClickListener {

  /* Methods */
  @Override
  public void onClick(View view) {
    PhoneLoginHelper plHelper = PhoneLoginHelper.INSTANCE;
    LoginCallback plCallback = plHelper.getPlCallback();
    if (plCallback != null) {
      plCallback.onLogin("one_key_login");
    }
  }
}
