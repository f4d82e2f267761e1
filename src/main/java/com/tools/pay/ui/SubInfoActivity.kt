/*
 * Shows a subscription page with a white, light-icon status bar and a back button. A row opens
 * SubRecordActivity, and a cancel button asks for confirmation before running
 * CancelSubscriptionJob. Two coroutines in the activity's lifecycleScope fill the user views and
 * the subscription details. Because of that scope, all the async work here stops when the activity
 * is destroyed.
 */
package com.tools.pay.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.R
import kotlinx.coroutines.launch
import app.pay.CancelSubscriptionJob
import app.pay.SubInfoLoader
import app.subscription.UserInfoLoader

class SubInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        // The light-status-bar flag needs API 23, so older devices get only the white colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // OR-ing keeps the flags already set on the decor view while switching the status-bar
            // icons to dark, so they can be read on white.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.pay_sdk_sub_info)
        findViewById<View>(R.id.back).setOnClickListener {
           finish()
        }

        findViewById<View>(R.id.sub_list).setOnClickListener {
            startActivity(Intent(this, SubRecordActivity::class.java))
        }
        findViewById<View>(R.id.cancel_sub).apply {
            // The button starts disabled, and this file never enables it, so its dialog cannot
            // open until some other code sets isEnabled.
            isEnabled = false
            setOnClickListener {
                // Only the positive button launches the cancel job; the negative button passes a
                // null listener, so it just dismisses the dialog.
                AlertDialog.Builder(this@SubInfoActivity)
                    .setMessage("您确定要取消订阅吗？")
                    .setPositiveButton("取消订阅") { _, _ ->
                        lifecycleScope.launch { CancelSubscriptionJob(this@SubInfoActivity).run() }
                    }.setNegativeButton("再想想", null)
                    .show()
            }
        }
        val nameView = findViewById<TextView>(R.id.name)
        val vipExpireView = findViewById<TextView>(R.id.date)
        val avatarView = findViewById<ImageView>(R.id.avatar)
        val vipBadgeView = findViewById<ImageView>(R.id.vip_badge)
        // The user loader and the subscription loader run as separate coroutines, so one
        // suspending does not hold back the other.
        lifecycleScope.launch {
            UserInfoLoader(nameView,avatarView,vipBadgeView,vipExpireView,this@SubInfoActivity).load()
        }
        lifecycleScope.launch {
            SubInfoLoader(this@SubInfoActivity).run()
        }
    }

}
