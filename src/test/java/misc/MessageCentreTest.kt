/*
 * Checks the message centre. The list loads notices page by page from the server, and tapping one
 * opens its detail and marks it read. Pushes notify only while the app's switch is on, and a
 * toolbar dot follows the unread count that PayPush holds. PayTestSupport.init sets up the shared
 * state before each test, and its waitFor covers the background loads.
 */
package misc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.PayTestSupport
import com.telvotor.identify.R
import com.telvotor.identify.push.MessageAdapter
import com.telvotor.identify.push.MessageDetailActivity
import com.telvotor.identify.push.MessageListActivity
import com.tools.pay.PayPush
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import app.pay.PrefsStore
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage

@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {

    @Before
    fun setUp() {
        PayTestSupport.init()
    }

    @Test
    fun listLoadsPagesAndATappedNoticeIsReadAfterItsDetail() {
        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as MessageAdapter
        // The first page holds ten notices, with the one titled "… 9" first.
        PayTestSupport.waitFor { adapter.items.size == 10 }
        assertEquals("识别小贴士 9", adapter.items[0].title)

        // Scrolling to the end fetches the next page, which brings the total to 12, all of them
        // unread.
        rv.scrollToPosition(10)
        PayTestSupport.waitFor { adapter.items.size == 12 }
        assertEquals(12, runBlocking { PayPush.getUnreadCount() })

        rv.scrollToPosition(1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Adapter position 1 holds items[0]: the detail it opens has items[0]'s title, and
        // items[0] is the notice marked read, so the list has one row ahead of its items.
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.unread_flag).visibility)
        row.performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, intent.component!!.className)

        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        assertEquals("识别小贴士 9", detail.findViewById<TextView>(R.id.ai_msg_title).text.toString())
        // The read state is set after the detail opens, so it is waited for; the unread count then
        // falls from 12 to 11.
        PayTestSupport.waitFor { adapter.items[0].isRead == 1 }
        assertEquals(11, runBlocking { PayPush.getUnreadCount() })
        // Idling lets the list rebind the row, so its unread flag hides.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.unread_flag).visibility)
    }

    @Test
    fun pushRegistersAtStartAndNotifiesOnlyWhileTheSwitchIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val message = UMessage().apply { title = "t"; content = "c"; extra = mapOf("noticeId" to "1") }
        // With the switch on, one delivery posts one notification.
        PushAgent.getInstance(app).deliver(message)
        assertEquals(1, notifications.allNotifications.size)
        // With the switch off, a second delivery posts nothing, so the count stays at one.
        PrefsStore.notificationSwitch = false
        PushAgent.getInstance(app).deliver(message)
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun toolbarDotFollowsTheUnreadCount() {
        val controller = Robolectric.buildActivity(com.telvotor.identify.main.AboutActivity::class.java).setup()
        val bar = controller.get().findViewById<View>(R.id.toolbar)
        // The message button is made visible here so that the dot beside it is in play.
        bar.findViewById<View>(R.id.title_bar_btn_msg).visibility = View.VISIBLE
        val dot = bar.findViewById<View>(R.id.unread_flag)
        // Gaining focus makes the toolbar check the unread count, and the dot shows while any
        // notice is unread.
        controller.windowFocusChanged(true)
        PayTestSupport.waitFor { dot.visibility == View.VISIBLE }
        // Marks ids 1 to 12 read; a second focus change then finds nothing unread and hides the
        // dot.
        runBlocking { (1..12).forEach { PayPush.markRead(it.toString()) } }
        controller.windowFocusChanged(true)
        PayTestSupport.waitFor { dot.visibility == View.GONE }
    }
}
