/*
 * Abstract base joining service-level component interfaces, with no members of its own.
 */
package app.component;

public abstract class ServiceComponentBase implements
    g9.a_2,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3,
    m9.a_2 {
}
