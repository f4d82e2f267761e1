/*
 * Application base that gets its singleton component from a component manager and injects the App
 * once in onCreate, before the framework's onCreate runs.
 */
package app.component;

import android.app.Application;

import com.telvotor.identify.App;

public abstract class HiltBaseApplication extends Application
    implements m9.b_2 {
  /**
   * Guards against a repeated onCreate injecting a second time.
   */
  public boolean injected = false;

  public final dagger.hilt.android.internal.managers.d_2
      componentManager = new dagger.hilt.android.internal.managers.d_2(
          new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object d() {
    return componentManager.d();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ApplicationComponent component = (ApplicationComponent) d();
      // only the App subclass may be injected
      App app = (App) this;
      component.injectApp();
    }
    super.onCreate();
  }
}
