package app.login;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Registered under CoroutineExceptionHandler.Key; forwards each throwable it receives to
 * errorCallback and does nothing more when that callback is null.
 */
public final class LoginErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  /* Fields */
  public final LoginCallbacks callbacks;

  /* Constructor */
  public LoginErrorHandler(LoginCallbacks callbacks) {
    super(CoroutineExceptionHandler.Key);
    this.callbacks = callbacks;
  }

  /* Methods */
  @Override
  public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
    OneKeyFailureHandler errorCallback = callbacks.errorCallback;
    if (errorCallback != null) {
      errorCallback.invoke(throwable);
    }
  }
}
