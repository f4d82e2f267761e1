/*
 * Hosts the main navigation screen. onCreate first runs the VIP check through PayHelper, then
 * inflates the layout and requires its navigation host container. A shared flag marks whether the
 * activity is alive, and a page-view report is sent on every resume.
 */
package com.telvotor.identify.main

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import databinding.ActivityMainBinding
import app.pay.PayHelper
import app.report.ReportManager
import base.BaseActivity

class MainActivity : BaseActivity() {

    companion object {
        /**
         * This is set true at the end of onCreate and false in onDestroy. Because it lives in the
         * companion object, one value covers every instance of the activity.
         */
        var isRunning = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any layout is inflated, with "splash" as the source label and no
        // callback.
        PayHelper.requireVip(this, "splash", null)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val id = R.id.nav_host_fragment_content_main
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }

        ActivityMainBinding(view as ConstraintLayout)
        setContentView(view)
        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
        // This is sent on each onResume, so coming back to this screen from another one reports a
        // page view again.
        ReportManager.reportSingle("show","main_page","main_page")
    }

}
