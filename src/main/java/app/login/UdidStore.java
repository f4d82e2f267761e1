/*
 * One shared UdidStore, built by UdidStoreFactory on first read of instance; the synchronized lazy
 * builds it once.
 */
package app.login;

import app.pool.ItemPool;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class UdidStore extends ItemPool {
  /* Fields */
  public static final Lazy<UdidStore> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UdidStoreFactory.INSTANCE);

  /* Constructor */
  public UdidStore() {
    super(2);
  }
}
