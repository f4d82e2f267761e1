/*
 * Asks the shared auth helper to accelerate its login page; authHelper must already be set, or the
 * !! throws NullPointerException.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.accelerateLoginCoroutine() {
    val finder = AppGlobals.authHelper!!
    finder.accelerateLoginPage(5000, PreLoginListener(0))
}
