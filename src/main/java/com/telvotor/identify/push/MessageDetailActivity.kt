/*
 * Shows one notice passed in the intent and, when that notice is still unread, asks
 * MessageViewModel to mark it read. The result arrives through readResult and is posted on the
 * EventBus as a MessageReadEvent so the list can react. Notices that are already read send no
 * request and post no event.
 */
package com.telvotor.identify.push

import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TextView
import androidx.activity.viewModels
import base.BaseActivity
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.network.api.response.MessageResponse
import org.greenrobot.eventbus.EventBus

/** One notice (extra "message"); an unread one is marked read, and the list hears of it. */
class MessageDetailActivity : BaseActivity() {

    /**
     * The view model comes from MessageViewModel.factory and survives configuration changes
     * through the viewModels delegate.
     */
    private val viewModel: MessageViewModel by viewModels { MessageViewModel.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_msg_detail)
        // A missing extra, or one of another type, finishes the activity and returns before any
        // view is filled.
        val message = intent.getSerializableExtra("message") as? MessageResponse.Content ?: return finish()
        val toolbar = findViewById<AIToolBar>(R.id.toolbar)
        toolbar.setTitle(R.string.notification_msg)
        toolbar.setup()
        findViewById<TextView>(R.id.ai_msg_title).text = message.title
        findViewById<TextView>(R.id.ai_msg_time).text = DateFormat.format("yyyy-MM-dd HH:mm", message.createTime)
        findViewById<TextView>(R.id.ai_msg_content).text = message.content
        // Only isRead == 0 counts as unread here, the same test the list adapter uses for its
        // unread flag.
        if (message.isRead == 0) {
            // The observer is registered before the request starts so the result is not missed.
            // it.second becomes the event's isSuccess, and the observer is bound to this
            // activity's lifecycle.
            viewModel.readResult.observe(this) { EventBus.getDefault().post(MessageReadEvent(it.second)) }
            // Called only inside the unread branch, so opening an already-read notice never calls
            // the read endpoint.
            viewModel.markMessageRead(message.noticeId)
        }
    }
}
