/*
 * This function object builds an activity's content and returns either a WebView or a
 * LoginViewBinding as Any, so the caller must cast the result according to type. The activity's
 * real class must match the type, or the casts throw ClassCastException.
 */
package app.login

import android.app.Activity
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * type 为 0 时为网页 Activity 创建 WebView，否则为验证码登录 Activity 创建布局绑定
 */
internal class ViewCreator(private val activity: Activity, private val type: Int) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> {
            WebView(activity as PhoneLoginWebClientActivity)
        }
        else -> {
            val rootView = (activity as PlNoteLoginActivity).layoutInflater
                .inflate(R.layout.activity_pl_note_code, null, false)
            // The layout is inflated without a parent. A missing nav host fails at once, and the
            // message gives the view ID's resource name. The layout's root must be a
            // ConstraintLayout.
            val navHostView = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.pl_nav_host_fragment)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pl_nav_host_fragment)}")
            LoginViewBinding(
                rootView as ConstraintLayout,
                navHostView
            )
        }
    }
}
