package misc

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.robolectric.RuntimeEnvironment
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.debug.DebugActivity
import network.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @Test
    fun debugSwitchIsStoredAndShownAgain() {
        Robolectric.buildActivity(DebugActivity::class.java).setup().use { c ->
            val switch = c.get().findViewById<SwitchCompat>(R.id.debug_switch)
            assertFalse(switch.isChecked)
            switch.performClick()
        }
        Robolectric.buildActivity(DebugActivity::class.java).setup().use { c ->
            assertTrue(c.get().findViewById<SwitchCompat>(R.id.debug_switch).isChecked)
        }
    }

    @Test
    fun webPageBackWalksTheHistoryBeforeClosing() {
        val url = ServerSettings.baseUrl + "/pages/privacy.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title_string", "Privacy")
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().use { c ->
            val web = c.get().findViewById<WebView>(R.id.webView)
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            shadowOf(web).pushEntryToHistory(url)
            shadowOf(web).pushEntryToHistory(ServerSettings.baseUrl + "/pages/agreement.html")
            c.get().onBackPressed()
            assertEquals(1, shadowOf(web).goBackInvocations)
            assertFalse(c.get().isFinishing)
        }
    }
}
