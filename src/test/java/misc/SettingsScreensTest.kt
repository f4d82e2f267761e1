/*
 * Covers the settings screens: the push switch and its notification prompt, the feedback dialog,
 * the about page's links and version taps, the debug switch kept across restarts, and the web
 * page's back handling. PayTestSupport.init runs before each test. Controllers opened with use are
 * closed at the end of their block, so the second debug screen sees only what the first one
 * stored.
 */
package misc

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.pay.PayTestSupport
import app.pay.PrefsStore
import app.pay.PayHelper
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.AboutActivity
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.debug.DebugActivity
import com.tools.pay.PayPush
import network.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @Before
    fun setUp() {
        PayTestSupport.init()
    }

    /**
     * Rows are read from bound view holders; position 0 is the push switch row and position 1 the
     * feedback row.
     */
    private fun settingsRow(activity: SettingsActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun pushSwitchIsStoredAndTurningItOnAsksForNotifications() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settingsRow(activity, 0).findViewById<SwitchCompat>(R.id.item_switch)
        // Push starts on, and a tap turns off both the stored switch and PayPush.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(PrefsStore.notificationSwitch)
        assertFalse(PayPush.isEnabled())

        val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With system notifications disabled, turning push back on also shows a dialog asking for
        // them.
        shadowOf(nm).setNotificationsEnabled(false)
        switch.performClick()
        assertTrue(PayPush.isEnabled())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun feedbackDialogToastsWhenAlipayIsMissing() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settingsRow(activity, 1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // With checkActivities on, starting an intent that no installed activity handles throws;
        // the test expects the not-installed toast and a closed dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        dialog.findViewById<TextView>(R.id.btn_alipay).performClick()
        assertEquals(activity.getString(R.string.alipay_not_installed), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aboutLinksOpenTheServersPagesAndVersionTapsRunTheTestMode() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val links = activity.findViewById<TextView>(R.id.app_link).text as Spanned
        // The spans are sorted by start, so they pair in text order with "privacy" and then
        // "agreement".
        val spans = links.getSpans(0, links.length, ClickableSpan::class.java).sortedBy { links.getSpanStart(it) }
        for ((span, page) in spans.zip(listOf("privacy", "agreement"))) {
            span.onClick(activity.findViewById(R.id.app_link))
            // Each link starts a page whose url extra is the server page of that name.
            assertEquals(ServerSettings.baseUrl + "/pages/$page.html", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        }

        // Five taps on the version give exactly one toast and leave the user without VIP.
        repeat(5) { activity.findViewById<TextView>(R.id.app_version).performClick() }
        PayTestSupport.waitFor { ShadowToast.shownToastCount() == 1 }
        assertFalse(PayHelper.isVip())
    }

    @Test
    fun debugSwitchIsStoredAndShownAgain() {
        Robolectric.buildActivity(DebugActivity::class.java).setup().use { c ->
            val switch = c.get().findViewById<SwitchCompat>(R.id.debug_switch)
            // The switch is off at the first start, and the tap stores it on.
            assertFalse(switch.isChecked)
            switch.performClick()
        }
        // A fresh activity must show the stored value, checked.
        Robolectric.buildActivity(DebugActivity::class.java).setup().use { c ->
            assertTrue(c.get().findViewById<SwitchCompat>(R.id.debug_switch).isChecked)
        }
    }

    @Test
    fun webPageBackWalksTheHistoryBeforeClosing() {
        val url = ServerSettings.baseUrl + "/pages/privacy.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title_string", "隐私政策")
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().use { c ->
            val web = c.get().findViewById<WebView>(R.id.webView)
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // Two history entries mean back can go back one page instead of closing.
            shadowOf(web).pushEntryToHistory(url)
            shadowOf(web).pushEntryToHistory(ServerSettings.baseUrl + "/pages/agreement.html")
            // Back calls goBack once and leaves the activity open.
            c.get().onBackPressed()
            assertEquals(1, shadowOf(web).goBackInvocations)
            assertFalse(c.get().isFinishing)
        }
    }
}
