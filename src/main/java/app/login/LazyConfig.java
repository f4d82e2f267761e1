package app.login;

import app.pool.ItemPool;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyConfig extends ItemPool {
  /* Fields */
  public static final Lazy<LazyConfig> lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultFactory.INSTANCE);

  /* Constructor */
  public LazyConfig() {
    super(2);
  }
}
