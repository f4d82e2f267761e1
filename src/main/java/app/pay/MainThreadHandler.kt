/*
 * Shared Handler posting its work onto the main thread.
 */
package app.pay

import android.os.Handler
import android.os.Looper

object MainThreadHandler {
    val handler = Handler(Looper.getMainLooper())
}
