/*
 * Observes values by kind. Kind 0 calls a captured function. Any other kind treats the value as an
 * ApiResult of Int and passes a successful count to the manager's onUnreadChanged listener.
 */
package app.classify

import androidx.lifecycle.Observer
import app.app.ApiResult
import com.ixrivia.pay.push.MessageUnReadManager

class ManagerObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Unit).invoke(result)
            }
            else -> {
                val manager = target as MessageUnReadManager
                @Suppress("UNCHECKED_CAST")
                val response = result as ApiResult<Int>
                // Failed results and a missing listener are both ignored.
                if (response.isSuccess()) {
                    val listener = manager.onUnreadChanged
                    if (listener != null) {
                        val data = response.data
                        // The !! throws NullPointerException when a successful result carries null
                        // data.
                        listener.invoke(data!!)
                    }
                }
            }
        }
    }
}
