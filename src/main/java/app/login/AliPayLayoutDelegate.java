/*
 * View delegate for the one-key login page: once its view exists, it wires the close icon to
 * AliPayLayoutCloseListener and the llPLAliPayLogin row to AliPayLoginClickListener, keeping the
 * OneKeyLoginUi host those listeners reach.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class AliPayLayoutDelegate extends AbstractPnsViewDelegate {

  /* Fields */
  public final OneKeyLoginUi host;

  /* Constructor */
  public AliPayLayoutDelegate(OneKeyLoginUi oneKeyLoginUi) {
    super();
    this.host = oneKeyLoginUi;
  }

  /* Methods */
  @Override
  public void onViewCreated(View view) {
    findViewById(R.id.ivPlClose).setOnClickListener(new AliPayLayoutCloseListener(this));
    findViewById(R.id.llPLAliPayLogin).setOnClickListener(new AliPayLoginClickListener());
  }
}
