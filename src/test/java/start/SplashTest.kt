/*
 * Checks the first start: the consent dialog and its two links, storing consent, the three-second
 * move to the main screen, and that cancelling closes without consent. Consent is kept in
 * IdentifyConfig's prefs under firstRunKey, and a later start with it stored skips the dialog.
 * Timing is driven by idling the main looper over three seconds of its clock.
 */
package start

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.telvotor.identify.AppInitializer
import com.telvotor.identify.R
import com.telvotor.identify.SplashActivity
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.MainActivity
import app.download.StatConfig
import config.IdentifyConfig
import network.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private fun nextStarted(activity: SplashActivity) =
        shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun agreeStoresConsentThenOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.privacy_context)!!.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        val linked = links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        // Exactly two linked spans, in this order.
        assertEquals(listOf("《隐私政策》", "《用户协议》"), linked)
        links[0].onClick(dialog.findViewById(R.id.privacy_context)!!)
        assertEquals(WebViewActivity::class.java.name, nextStarted(splash))

        dialog.findViewById<View>(R.id.privacy_agree)!!.performClick()
        assertFalse(dialog.isShowing)
        val config = IdentifyConfig(splash)
        // Agreeing stores consent before the delay has run.
        assertTrue(config.prefs.getBoolean(config.firstRunKey, false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
        assertTrue(splash.isFinishing)

        // With consent stored the next start shows no dialog and goes on after 3 s.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No new dialog: the latest one is still the first start's.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        // Nothing starts before the delay.
        assertNull(nextStarted(again))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, nextStarted(again))

        // The set-up that waited for consent points the stats endpoints at the app's server.
        AppInitializer(splash.application).init()
        // The endpoints are set by init itself, so this holds without any activity running.
        assertEquals(ServerSettings.baseUrl + "/feedback", StatConfig.urls["feedback"])
    }

    @Test
    fun cancelClosesWithoutConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_cancel)!!.performClick()
        assertTrue(splash.isFinishing)
        val config = IdentifyConfig(splash)
        assertFalse(config.prefs.getBoolean(config.firstRunKey, false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After cancel, nothing starts even once the delay would have passed.
        assertNull(nextStarted(splash))
    }
}
