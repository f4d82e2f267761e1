package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.R
import com.tools.pay.PayPush
import kotlinx.coroutines.launch
import ui.ToolBarClickListener

/**
 * The screens' title bar (also imported as com.global.pay.ui.view.AIToolBar): back button, title,
 * and the main screen's message and settings buttons (hidden elsewhere).
 */
class AIToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Runs on back instead of finishing the host activity (ToolBarClickListener type 0). */
    var clickHandler: ((View?) -> Unit)? = null

    private val backView: TextView
    private val titleView: TextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.ai_toolbar_layout, this, true)
        backView = findViewById<TextView>(R.id.title_bar_back)!!
        titleView = findViewById<TextView>(R.id.title_bar_title)!!
        backView.setOnClickListener(ToolBarClickListener(this, 0))
        val messages = findViewById<View>(R.id.title_bar_btn_msg)!!
        messages.setOnClickListener(ToolBarClickListener(this, 1))
    }

    /** The activity that shows this bar. */
    val hostContext: Context
        get() {
            var c = context
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            return c
        }

    /** The default look: back button shown, title in the normal text colour. */
    fun setup() {
        backView.visibility = View.VISIBLE
        setTitleColor(resources.getColor(R.color.toolbar_title))
    }

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setStatusBarColor(color: Int) {
        (hostContext as? Activity)?.window?.statusBarColor = color
    }

    fun setBackBtnImage(@DrawableRes image: Int) {
        backView.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)
    }

    fun setBackListener(listener: (View) -> Unit) {
        clickHandler = { listener(it ?: this) }
    }

    /** Hides the whole bar. */
    fun gone() {
        visibility = View.GONE
    }

    /** Each time its window comes to the front, the message button's dot follows the unread count. */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus || findViewById<View>(R.id.title_bar_btn_msg)?.visibility != View.VISIBLE) return
        (hostContext as? LifecycleOwner)?.lifecycleScope?.launch {
            findViewById<View>(R.id.unread_flag)?.visibility = if (PayPush.getUnreadCount() > 0) View.VISIBLE else View.GONE
        }
    }
}
