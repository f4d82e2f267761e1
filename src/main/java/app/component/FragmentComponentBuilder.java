/*
 * Keeps the singleton module and the parent activity component used when a fragment component is
 * built.
 */
package app.component;

public final class FragmentComponentBuilder
{
  public final ServiceModule singletonImpl;

  public final ActivityCImpl activityCImpl;

  public FragmentComponentBuilder(ServiceModule singletonImpl,
      ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityCImpl) {
    this.singletonImpl = singletonImpl;
    this.activityCImpl = activityCImpl;
  }
}
