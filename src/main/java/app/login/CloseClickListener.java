package app.login;

import android.view.View;

import callback.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class CloseClickListener implements View.OnClickListener {

  /* Fields */
  public final CloseViewDelegate delegate;

  /* Constructor */
  public CloseClickListener(CloseViewDelegate closeViewDelegate) {
    this.delegate = closeViewDelegate;
  }

  /* Methods */
  @Override
  public void onClick(View view) {
    // Reports an exit with "one_key_login" when a callback is set, then always quits the login
    // page through the host's auth helper.
    PhoneLoginHelper plHelper = PhoneLoginHelper.INSTANCE;
    LoginCallback plCallback = plHelper.getPlCallback();
    if (plCallback != null) {
      plCallback.onExit("one_key_login");
    }

    OneKeyLoginUi host = delegate.host;
    host.authHelper.quitLoginPage();
  }
}
