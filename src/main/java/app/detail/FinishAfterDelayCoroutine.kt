/*
 * Waits three seconds, then finishes the pay activity; if the coroutine is cancelled during the
 * wait, the activity is not finished.
 */
package app.detail

import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.delay

suspend fun AliPayActivity.finishAfterDelay() {
    delay(3000L)
    this.finish()
}
