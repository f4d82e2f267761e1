/*
 * Observes values by kind. Kinds 0 and 1 call a captured function. Other kinds bind a product list
 * result into the pay activity. On success, up to two products fill the product1 and product2
 * slots, and the pay button is enabled and starts pulsing. On failure a short toast shows the
 * load-fail string.
 */
package app.classify

import android.widget.Toast
import androidx.lifecycle.Observer
import app.pay.model.ApiResult
import app.pay.model.PayResult
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity

class ProductListObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Unit).invoke(result)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(result)
            }
            else -> {
                val activity = target as AliPayActivity
                @Suppress("UNCHECKED_CAST")
                val apiResult = result as ApiResult<List<PayResult>>
                if (apiResult.isSuccess()) {
                    val list = apiResult.data
                    if (list != null) {
                        // Only the first two items are used, so three products fill two slots and
                        // the third is dropped.
                        if (list.size >= 2) {
                            activity.bindProductItem(activity.binding.product1, list[0])
                            activity.bindProductItem(activity.binding.product2, list[1])
                            val p1Btn = activity.binding.payBtn
                            // payBtn is nullable in the binding, so the safe call skips enabling
                            // it when it is absent.
                            p1Btn?.isEnabled = true
                            activity.startPayButtonPulse()
                        } else if (list.size == 1) {
                            activity.bindProductItem(activity.binding.product1, list[0])
                            val p1Btn = activity.binding.payBtn
                            p1Btn?.isEnabled = true
                            activity.startPayButtonPulse()
                        }
                    }
                } else {
                    Toast.makeText(activity, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
