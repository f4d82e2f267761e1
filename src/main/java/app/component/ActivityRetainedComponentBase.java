/*
 * Abstract base that joins the application component, the IdentifyConfig entry point and other
 * component interfaces, with no members of its own.
 */
package app.component;

import config.IdentifyConfig;

public abstract class ActivityRetainedComponentBase implements
    ApplicationComponent,
    IdentifyConfig.EntryPoint,
    h9.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.a_2,
    m9.a_2 {
}
