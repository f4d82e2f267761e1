/*
 * Injection hook for the media picker activity, taking no arguments.
 */
package app.injection;

public interface ActivityInjector
{

    void injectMediaPickerActivity();

}
