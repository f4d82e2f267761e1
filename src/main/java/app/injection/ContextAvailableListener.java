/*
 * Runs when the activity's context becomes available and injects the activity once. The injected
 * flag stops repeats, the injector is the component returned by the activity's d(), and
 * injectMediaPickerActivity is then called.
 */
package app.injection;

import com.telvotor.identify.picker.MediaPickerActivity;

public final class ContextAvailableListener implements a.b_2
{

    public final InjectableActivity activity;

    public ContextAvailableListener(InjectableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        if (!activity.injected) {
            activity.injected = true;
            ActivityInjector injector = (ActivityInjector) activity.d();
            // only a MediaPickerActivity may be injected here
            MediaPickerActivity mediaPickerActivity = (MediaPickerActivity) activity;
            injector.injectMediaPickerActivity();
        }
    }

}
