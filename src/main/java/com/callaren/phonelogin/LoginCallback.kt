package com.callaren.phonelogin

/**
 * What the host hears from the login pages. type is "one_key_login" or "sms_login"; a failure
 * carries the server's code and message (reason). Every member does nothing unless overridden.
 */
abstract class LoginCallback {
    open fun onLoginSuccess(type: String) {}
    open fun onLoginFail(type: String, code: String, reason: String, msg: String) {}
    open fun onLoginPageOpen(openType: String) {}
    open fun onAuthPageShown() {}
    open fun onAuthPageFailed(code: String, msg: String) {}
    open fun onLoginCancelled(type: String) {}
    open fun onLogin(type: String) {}
    open fun onExit(type: String) {}
    open fun onPageClose(type: String) {}
    open fun onSwitchLogin(type: String) {}
    open fun onVerifyPageShow() {}
    open fun onVerifySuccess() {}
    open fun onVerifyCodeSent() {}
    open fun onVerifyCodeFail(code: String, reason: String, msg: String) {}
}
