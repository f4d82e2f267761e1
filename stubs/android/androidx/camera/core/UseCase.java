// Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve: the members the app calls.
package androidx.camera.core;

/** A use case that a lifecycle owner binds to a camera. */
public abstract class UseCase {
}
