/*
 * Inflates the web-client activity layout and binds its required children into an
 * ActivityWebClientBinding. Children are looked up in a fixed chain: back, place_holder, progress,
 * toolbar, tv_web_title, web_content. The first missing child stops the chain, and control falls
 * through to a single NullPointerException naming that id. The root view must be a
 * ConstraintLayout.
 */
package app.login

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import androidx.viewbinding.ViewBindings

internal class WebClientBindingFactory(private val activity: PhoneLoginWebClientActivity) : () -> ActivityWebClientBinding {
    override fun invoke(): ActivityWebClientBinding {
        // The view is inflated without a parent and without attaching it.
        val inflated = activity.layoutInflater.inflate(R.layout.activity_pl_web_client, null, false)
        // Tracks the id being looked up so the error names the missing view
        var viewId = R.id.back
        val back = ViewBindings.findChildViewById<View>(inflated, viewId) as AppCompatImageView?
        if (back != null) {
            viewId = R.id.place_holder
            // place_holder must be present, but it is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(inflated, viewId) as AppCompatImageView?) != null) {
                viewId = R.id.progress
                val progress = ViewBindings.findChildViewById<View>(inflated, viewId) as ProgressBar?
                if (progress != null) {
                    viewId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(inflated, viewId) as ConstraintLayout?
                    if (toolbar != null) {
                        viewId = R.id.tv_web_title
                        val title = ViewBindings.findChildViewById<View>(inflated, viewId) as AppCompatTextView?
                        if (title != null) {
                            viewId = R.id.web_content
                            val container = ViewBindings.findChildViewById<View>(inflated, viewId) as FrameLayout?
                            if (container != null) {
                                // The binding holds six views: the root plus five children, with
                                // place_holder left out.
                                return ActivityWebClientBinding(inflated as ConstraintLayout, back, progress, toolbar, title, container)
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id whose lookup failed. For example, if progress is missing, the
        // chain stops with viewId set to R.id.progress, and the message names that resource.
        val missingViewId = inflated.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + missingViewId)
    }
}
