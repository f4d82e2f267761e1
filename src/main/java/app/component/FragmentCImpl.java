/*
 * Fragment-level component. It reuses the activity component's view-model keys and gives each of
 * the three classify fragments an IdentifyConfig from the singleton module, while the other hooks
 * inject nothing.
 */
package app.component;

import com.telvotor.identify.main.module.classify.PictureRangingFragment;
import com.telvotor.identify.main.module.classify.PictureTakeFragment;
import com.telvotor.identify.main.module.classify.RangingResultFragment;

public final class FragmentCImpl extends FragmentComponentBase
{
  public final ServiceModule singletonImpl;

  public final ActivityCImpl activityCImpl;

  public FragmentCImpl(ServiceModule singletonImpl, ActivityCImpl activityCImpl) {
    this.singletonImpl = singletonImpl;
    this.activityCImpl = activityCImpl;


  }

  @Override
  public final j9.a_2.c_2 a() {
    // Delegates to the activity component, which builds a new key set and factory provider on each
    // call.
    return activityCImpl.a();
  }

  @Override
  public final void injectPictureTakeFragment(PictureTakeFragment pictureTakeFragment) {
    // Each injection calls provideIdentifyConfig separately, so whether the fragments share one
    // instance depends on that method.
    pictureTakeFragment.identifyConfig = singletonImpl.provideIdentifyConfig();
  }

  @Override
  public final void injectPictureRangingFragment(PictureRangingFragment pictureRangingFragment) {
    pictureRangingFragment.identifyConfig = singletonImpl.provideIdentifyConfig();
  }

  @Override
  public final void injectRangingResultFragment(RangingResultFragment rangingResultFragment) {
    rangingResultFragment.identifyConfig = singletonImpl.provideIdentifyConfig();
  }

  @Override
  public final void h() {
    // nothing to inject
  }

  @Override
  public final void b() {
    // nothing to inject
  }

  @Override
  public final void i() {
    // nothing to inject
  }

  @Override
  public final void e() {
    // nothing to inject
  }

  @Override
  public final void d() {
    // nothing to inject
  }
}
