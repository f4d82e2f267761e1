/*
 * View delegate for the one-key login page's custom layout: once the view is created it gives the
 * close icon a OneKeyLayoutCloseListener, which reaches the page through the host kept here.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class OneKeyLayoutDelegate extends AbstractPnsViewDelegate {

  /* Fields */
  public final OneKeyLoginUi host;

  /* Constructor */
  public OneKeyLayoutDelegate(OneKeyLoginUi oneKeyLoginUi) {
    super();
    this.host = oneKeyLoginUi;
  }

  /* Methods */
  @Override
  public void onViewCreated(View view) {
    findViewById(R.id.ivPlClose).setOnClickListener(new OneKeyLayoutCloseListener(this));
  }
}
