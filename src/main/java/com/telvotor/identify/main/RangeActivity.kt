/*
 * Shows the range screen by inflating its layout and checking that the navigation host container
 * exists. If the container is missing, it throws an exception naming that ID; otherwise it wraps
 * the layout in a binding and sets it as content.
 */
package com.telvotor.identify.main

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import databinding.ActivityRangeBinding
import base.BaseActivity

class RangeActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_range, null, false)
        val id = R.id.nav_host_fragment_content_main
        val fragment = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(id)}")
        ActivityRangeBinding(view as ConstraintLayout, fragment)
        setContentView(view)
    }

}
