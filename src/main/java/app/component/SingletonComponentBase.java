/*
 * Abstract base for activity-level components such as ActivityCImpl, collecting the listener,
 * hook, article and injector interfaces; it declares no members.
 */
package app.component;

import article.ArticleHost;
import debug.ActivityHook;
import app.injection.ActivityInjector;
import listeners.ClassifyListener;
import listeners.DebugListener;
import listeners.ProfileListener;
import listeners.SettingsListener;

public abstract class SingletonComponentBase implements
    SettingsListener,
    DebugListener,
    ProfileListener,
    ClassifyListener,
    ActivityHook,
    ArticleHost,
    ActivityInjector,
    j9.a_2.a_3,
    dagger.hilt.android.internal.managers.f_2.a_2,
    m9.a_2 {
}
