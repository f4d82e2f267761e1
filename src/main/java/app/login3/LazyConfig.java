package app.login3;

import app.pool.ItemPool;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyConfig extends ItemPool {
  /* Fields */
  public static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyConfigProvider.INSTANCE);

  /* Constructor */
  public LazyConfig() {
    super(2);
  }
}
