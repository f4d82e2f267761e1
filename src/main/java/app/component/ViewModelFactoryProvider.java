/*
 * Carries the singleton module and the activity-retained component used to create view-model
 * components.
 */
package app.component;

public final class ViewModelFactoryProvider implements i9.a_2
{
  public final ServiceModule singletonImpl;

  public final ActivityRetainedCImpl activityRetainedImpl;

  public ViewModelFactoryProvider(ServiceModule singletonImpl,
      ActivityRetainedCImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

}
