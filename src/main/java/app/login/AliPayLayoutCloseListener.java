/*
 * Close button for the layout that AliPayLayoutDelegate sets up: reports the exit to the login
 * callback, then quits the login page through the host's auth helper.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayLayoutCloseListener implements View.OnClickListener {

  /* Fields */
  public final AliPayLayoutDelegate delegate;

  /* Constructor */
  public AliPayLayoutCloseListener(AliPayLayoutDelegate delegate) {
    this.delegate = delegate;
  }

  /* Methods */
  @Override
  public void onClick(View view) {
    PhoneLoginHelper plHelper = PhoneLoginHelper.INSTANCE;
    LoginCallback plCallback = plHelper.getPlCallback();
    // With no callback registered nothing is reported, yet the page still closes.
    if (plCallback != null) {
      plCallback.onExit("one_key_login");
    }

    OneKeyLoginUi host = delegate.host;
    host.authHelper.quitLoginPage();
  }
}
