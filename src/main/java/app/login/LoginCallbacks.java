package app.login;

/**
 * Fields may stay null; LoginErrorHandler skips a null errorCallback.
 */
public final class LoginCallbacks {
    /* Fields */
    public OneKeyFailureHandler errorCallback;

    public OneKeyLoginSuspend startCallback;

    public OneKeyLoginCallback finishCallback;
}
