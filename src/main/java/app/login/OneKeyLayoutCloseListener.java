/*
 * Close button of the plain one-key layout set up by OneKeyLayoutDelegate: it tells the login
 * callback about the exit as one_key_login, then quits the login page through the host's auth
 * helper.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLayoutCloseListener implements View.OnClickListener {

  /* Fields */
  public final OneKeyLayoutDelegate delegate;

  /* Constructor */
  public OneKeyLayoutCloseListener(OneKeyLayoutDelegate delegate) {
    this.delegate = delegate;
  }

  /* Methods */
  @Override
  public void onClick(View view) {
    PhoneLoginHelper plHelper = PhoneLoginHelper.INSTANCE;
    LoginCallback plCallback = plHelper.getPlCallback();
    if (plCallback != null) {
      plCallback.onExit("one_key_login");
    }

    OneKeyLoginUi host = delegate.host;
    host.authHelper.quitLoginPage();
  }
}
