/*
 * Holds the singleton module and the activity-retained component needed to create an activity
 * component.
 */
package app.component;

public final class ActivityComponentBuilder
{
  public final ServiceModule singletonImpl;

  public final ActivityRetainedCImpl activityRetainedImpl;

  public ActivityComponentBuilder(ServiceModule singletonImpl,
      ActivityRetainedCImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }
}
