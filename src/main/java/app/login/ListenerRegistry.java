/*
 * Keeps a single static, mutable list of PlPageListener objects shared process-wide.
 */
package app.login;

import com.callaren.phonelogin.data.PlPageListener;

import java.util.ArrayList;

public abstract class ListenerRegistry {

  /* Fields */
  public static final ArrayList<PlPageListener> registry = new ArrayList<>();
}
