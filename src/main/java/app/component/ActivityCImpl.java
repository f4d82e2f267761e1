/*
 * Activity-level component. It links the singleton ServiceModule with the activity-retained
 * component, names the view models that can be injected, creates fragment builders, and fills
 * fields of the activities it knows. DebugActivity gets a DebugConfigImpl built from the context
 * held by the singleton module, and several hooks inject nothing.
 */
package app.component;

import android.content.Context;

import com.telvotor.identify.main.SettingsActivity;
import com.telvotor.identify.main.debug.DebugActivity;

import com.telvotor.identify.main.debug.DebugConfigImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityCImpl extends SingletonComponentBase
{
  /**
   * Passed to fragment builders so the fragment components they create link back to this
   * component.
   */
  public final ActivityCImpl self = this;

  public final ServiceModule singletonImpl;

  public final ActivityRetainedCImpl activityRetainedImpl;

  public ActivityCImpl(ServiceModule singletonImpl, ActivityRetainedCImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

  @Override
  public final j9.a_2.c_2 a() {
    // The keys are the fully qualified class names of three view models. The set type depends on
    // the count: none gives emptySet, one gives a singleton, and more give an unmodifiable
    // HashSet, which is the case here with three. The set is paired with a
    // ViewModelFactoryProvider holding both parent components.
    ArrayList<String> viewModelKeys = new ArrayList<>(3);
    viewModelKeys.add("com.telvotor.identify.main.module.classify.ClassifyViewModel");
    viewModelKeys.add("com.widget.storin.picker.vm.MediaPickerViewModel");
    viewModelKeys.add("com.telvotor.identify.main.module.plant.PlantViewModel");
    Set<String> keySet = viewModelKeys.isEmpty() ? Collections.<String>emptySet()
        : viewModelKeys.size() == 1 ? Collections.singleton(viewModelKeys.get(0))
        : Collections.unmodifiableSet(new HashSet<>(viewModelKeys));
    return new j9.a_2.c_2(keySet, new ViewModelFactoryProvider(singletonImpl, activityRetainedImpl));
  }

  @Override
  public final FragmentComponentBuilder i() {
    // Each call returns a new builder.
    return new FragmentComponentBuilder(singletonImpl, activityRetainedImpl, self);
  }

  @Override
  public final void injectSettingsActivity(SettingsActivity settingsActivity) {
    singletonImpl.provideIdentifyConfig();
  }

  @Override
  public final void injectDebugActivity(DebugActivity debugActivity) {
    Context context = singletonImpl.contextHolder.context;
    d3.b_2.q(context);
    // DebugConfigImpl receives the same context that was passed to d3.b_2.q just before.
    debugActivity.debugConfig = new DebugConfigImpl(context);
  }

  @Override
  public final void c() {
    // nothing to inject
  }

  @Override
  public final void f() {
    // nothing to inject
  }

  @Override
  public final void g() {
    // nothing to inject
  }

  @Override
  public final void h() {
    // nothing to inject
  }

  @Override
  public final void injectMediaPickerActivity() {
    // nothing to inject
  }
}
