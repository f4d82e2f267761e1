/*
 * Click listener tied to one product item: a click ignores the clicked view and passes the stored
 * parent group and its PayResult to the activity's selectProductItem.
 */
package app.detail

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrivia.pay.ui.AliPayActivity
import app.pay.model.PayResult

class ProductItemClickListener(
    val activity: AliPayActivity,
    viewItemParent: FrameLayout,
    val subProductItem: PayResult
) : View.OnClickListener {
    val viewItemParent: ViewGroup = viewItemParent

    override fun onClick(v: View?) {
        activity.selectProductItem(viewItemParent, subProductItem)
    }
}
