/*
 * Shows a settings list with three rows: the push-notification toggle, feedback, and about us, in
 * that order. The rows are built lazily in items, and each row carries a handler object that
 * receives this activity. onCreate checks that the toolbar and RecyclerView exist, styles the
 * toolbar, and attaches an adapter over items. It then asks PayHelper to show the notification
 * permission prompt.
 */
package com.telvotor.identify.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import com.tools.pay.PayPush
import databinding.ActivitySettingsBinding
import app.pay.PayHelper
import base.BaseActivity
import app.listeners.OpenAboutLambda
import app.listeners.SettingToggleLambda
import app.listeners.ShowServiceDialogLambda
import com.telvotor.identify.main.settings.ActionItem
import com.telvotor.identify.main.settings.RadioItem
import com.telvotor.identify.main.settings.SettingItem
import com.telvotor.identify.main.settings.SettingsAdapter

class SettingsActivity : BaseActivity() {

    lateinit var binding: ActivitySettingsBinding
    /**
     * This is refreshed from PayPush.isEnabled in onCreate after the content view is set. The push
     * row in items reads the same state separately when the list is first built.
     */
    var pushEnabled = false
    private fun getLayout() = R.layout.activity_settings

    /**
     * The list is built on first access, which happens when onCreate creates the adapter.
     * getString needs the activity's resources, so the list cannot be built while the activity is
     * being constructed.
     */
    val items by lazy {
        val list = mutableListOf<SettingItem<*>>()

        val receivePush = getString(R.string.ai_notification_switch)
        val enabled = PayPush.isEnabled()
        // The toggle starts from the current push state. Changes are handled by
        // SettingToggleLambda, which receives this activity.
        list.add(RadioItem(receivePush, enabled, SettingToggleLambda(this)))

        val feedback = getString(R.string.feedback)
        list.add(ActionItem(feedback, ShowServiceDialogLambda(this)))

        val about = getString(R.string.ai_about_us)
        list.add(ActionItem(about, OpenAboutLambda(this)))

        list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view: View = layoutInflater.inflate(getLayout(), null, false)
        val toolbarId = R.id.settings_toolbar
        val bar = ViewBindings.findChildViewById<AIToolBar>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(toolbarId)}")

        val listId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, listId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(listId)}")

        binding = ActivitySettingsBinding(view as ConstraintLayout, bar, recyclerView)
        setContentView(view)

        pushEnabled = PayPush.isEnabled()

        val toolbar = binding.toolbar
        toolbar.setTitleColor(Color.BLACK)
        toolbar.setTitle(getString(R.string.tab_setting))
        toolbar.setup()

        binding.recyclerView.apply {
            // The adapter shows the rows in the order they were added to items.
            adapter = SettingsAdapter(items)
            layoutManager = LinearLayoutManager(this@SettingsActivity)
        }

        // This runs last, after the settings list is already on screen.
        PayHelper.showNotificationPermissionPrompt(this@SettingsActivity, false)
    }
}
