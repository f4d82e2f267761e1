/*
 * Activity-retained component. It keeps the singleton module, creates activity component builders
 * that point back at itself, and provides a lifecycle object through a provider set up in
 * initialize, which runs in the constructor.
 */
package app.component;

public final class ActivityRetainedCImpl extends ServiceComponentBase
{
  public final ActivityRetainedCImpl self = this;

  public final ServiceModule singletonImpl;

  public r9.a_2<f9.a_2> lifecycleProvider;

  public ActivityRetainedCImpl(ServiceModule singletonImpl) {
    this.singletonImpl = singletonImpl;
    initialize();

  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    r9.a_2 factory = new ActivityRetainedLifecycleFactory<>();
    Object marker = n9.a_2.c;
    // wrap the factory so that it is only called once
    this.lifecycleProvider = !(factory instanceof n9.a_2) ? new n9.a_2<>(factory) : factory;
  }

  @Override
  public final ActivityComponentBuilder b() {
    return new ActivityComponentBuilder(singletonImpl, self);
  }

  @Override
  public final f9.a_2 a() {
    // Returns whatever lifecycleProvider yields.
    return lifecycleProvider.get();
  }

  public static final class ActivityRetainedLifecycleFactory<T> implements r9.a_2<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // The raw factory creates a new j9.e_2 on every call.
      return (T) new j9.e_2();
    }
  }
}
