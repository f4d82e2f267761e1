package app.pay

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows a short toast on the main thread, from any thread. */
object ToastUtil {
    fun showSafely(text: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(PaySdk.context, text, Toast.LENGTH_SHORT).show() }
    }
}
