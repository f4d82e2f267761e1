/*
 * Callback that finishes the sub-manager activity; its argument must be a non-null View, or the
 * cast throws.
 */
package app.detail

import android.view.View
import com.ixrivia.pay.ui.SubManagerActivity

class FinishActivityAction(val activity: SubManagerActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        it as View
        activity.finish()
    }
}
