package app.login;

import android.view.View;

import callback.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyCloseClickListener implements View.OnClickListener {

  /* Fields */
  public final LoginViewDelegate owner;

  /* Constructor */
  public OneKeyCloseClickListener(LoginViewDelegate loginViewDelegate) {
    this.owner = loginViewDelegate;
  }

  /* Methods */
  @Override
  public void onClick(View view) {
    // When a callback is set, an exit with "one_key_login" is reported before the page is quit;
    // the page is quit either way.
    PhoneLoginHelper plHelper = PhoneLoginHelper.INSTANCE;
    LoginCallback plCallback = plHelper.getPlCallback();
    if (plCallback != null) {
      plCallback.onExit("one_key_login");
    }

    OneKeyLoginUi owner_host = owner.host;
    owner_host.authHelper.quitLoginPage();
  }
}
