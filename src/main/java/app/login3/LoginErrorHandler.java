package app.login3;

import coroutine.ExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Registered under HandlerKey; forwards each throwable it receives to finishCallback and does
 * nothing more when that callback is null.
 */
public final class LoginErrorHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

  /* Fields */
  public final LoginCallbacks callbacks;

  /* Constructor */
  public LoginErrorHandler(LoginCallbacks callbacks) {
    super(ExceptionHandler.HandlerKey.INSTANCE);
    this.callbacks = callbacks;
  }

  /* Methods */
  @Override
  public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
    OneKeyLoginCallback finishCallback = callbacks.finishCallback;
    if (finishCallback != null) {
      finishCallback.invoke(throwable);
    }
  }
}
