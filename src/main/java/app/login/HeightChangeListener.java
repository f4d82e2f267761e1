/*
 * Receives a changed height, as KeyboardHeightListener reports it.
 */
package app.login;

public interface HeightChangeListener {
    /* Methods */
    void onHeightChanged(int height);
}
