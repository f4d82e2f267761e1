package app.login3

import app.login2.OaidProvider
import auth.AppGlobals
import w9.a0_2

internal fun a0_2.accelerateLoginCoroutine() {
    // Throws NullPointerException if authHelper has not been set.
    val finder = AppGlobals.authHelper!!
    finder.accelerateLoginPage(5000, OaidProvider(0))
}
