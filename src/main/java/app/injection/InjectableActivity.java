/*
 * Activity base that registers a context-available listener at construction for one-time
 * injection. It creates its component manager lazily and only once, on the first d(), and wraps
 * the default view-model factory through j9.a_2.a.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

public abstract class InjectableActivity extends BaseActivity
    implements
        m9.b_2 {

  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public InjectableActivity() {
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  @Override
  public final Object d() {
    // The volatile field allows the unlocked fast path; the second check inside the lock stops two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(InjectableActivity.this);
        }
      }
    }
    return componentManager.d();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is passed to j9.a_2.a together with this activity.
    return j9.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
