/*
 * Shows a debug screen with a single switch bound to a boolean preference from the injected
 * DebugConfig. onCreate checks that the toolbar and switch exist and fails with the missing
 * resource's name if either is absent. It then builds the binding, styles the toolbar, sets the
 * switch from the stored value, and only after that attaches DebugCheckListener.
 */
package com.telvotor.identify.main.debug

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import databinding.ActivityDebugBinding
import javax.inject.Inject

class DebugActivity : DebugBaseActivity() {

    private lateinit var binding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = getLayoutInflater().inflate(getLayout(), null, false)
        val toolbarId = R.id.toolbar
        val bar = ViewBindings.findChildViewById<AIToolBar>(view, toolbarId)
        if (bar != null) {
            val switchId = R.id.debug_switch
            val debugSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, switchId)
            if (debugSwitch != null) {
                binding = ActivityDebugBinding(view as ConstraintLayout, bar, debugSwitch)
                setContentView(view)
                binding.toolbar.setup()
                binding.toolbar.setTitle("调试")
                binding.toolbar.setStatusBarColor(resources.getColor(R.color.normal_text_color))

                // The stored flag defaults to false when the key is absent. The switch is set
                // before the listener is attached, so restoring the saved state does not trigger a
                // change callback.
                binding.debugSwitch.setChecked(debugConfig.preferences.getBoolean(debugConfig.key, false))
                binding.debugSwitch.setOnCheckedChangeListener(DebugCheckListener(this))
                return
            }
            throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(switchId)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(toolbarId)}")
    }
    
    private fun getLayout() = R.layout.activity_debug

    /**
     * This field must be injected before onCreate reaches the switch setup. Otherwise, reading the
     * lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var debugConfig: DebugConfig
}
