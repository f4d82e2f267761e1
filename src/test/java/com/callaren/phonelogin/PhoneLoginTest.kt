package com.callaren.phonelogin

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.login3.PrivacyAgreementDialog
import callback.LoginCallback
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import phonelogin.LoginConfigHolder
import phonelogin.LoginListener
import phonelogin.PhoneLoginTracker
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import network.ServerSettings
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    private val events = mutableListOf<String>()
    private val server = StubServer.ensureStarted()

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device (the pages read activity.display).
        System.setProperty("robolectric.createActivityContexts", "true")
        auth.AppGlobals.authPageOpened = false
        val app = RuntimeEnvironment.getApplication()
        PhoneLoginHelper.init(
            app, LoginConfigHolder(app.packageName, 1, "1", "test", TK), false,
            PhoneLoginTracker("secret", true), LoginListener(AGREEMENT, PRIVACY)
        )
        PhoneLoginHelper.setLoginCallBack(object : LoginCallback() {
            override fun onLoginSuccess(type: String) { events += "success:$type" }
            override fun onLoginFail(type: String, code: String, reason: String, msg: String) { events += "fail:$type:${code}_$reason" }
            override fun onAuthPageShown() { events += "authPageShown" }
            override fun onAuthPageFailed(code: String, msg: String) { events += "authPageFailed:$code" }
        })
    }

    @After
    fun tearDown() {
        PhoneNumberAuthHelper.testToken = null
        server.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            idle()
            Thread.sleep(20)
        }
    }

    private fun payUser(): String {
        val c = URL(ServerSettings.baseUrl + "/api/v1/user/login?tk=$TK").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("{}".toByteArray()) }
        c.inputStream.close()
        return URL(ServerSettings.baseUrl + "/api/v1/user/info?tk=$TK").readText()
    }

    private fun PlNoteLoginActivity.currentPage(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    private fun <T : View> PlNoteLoginActivity.page(id: Int): T {
        return currentPage().requireView().findViewById<T>(id)!!
    }

    @Test
    fun oneKeyLoginUnavailableFallsBackToSmsLogin() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host, 14)
        idle()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(PlNoteLoginActivity::class.java.name, started.component?.className)
        assertEquals("dire_open", started.getStringExtra("open_type"))
        assertEquals(listOf("authPageFailed:" + PhoneNumberAuthHelper.UNAVAILABLE), events)
    }

    @Test
    fun phonePageAsksForConsentBeforeSendingACode() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val button = login.page<View>(R.id.btnGetPhone)
        login.page<android.widget.EditText>(R.id.etInputPhone).setText("1381234567")
        assertFalse(button.isEnabled)
        login.page<android.widget.EditText>(R.id.etInputPhone).setText("13812345678")
        assertTrue(button.isEnabled)

        button.performClick()
        idle()

        assertTrue(ShadowDialog.getLatestDialog() is PrivacyAgreementDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(login.currentPage() is PlPhoneInputFrag)
        assertNull(server.lastCode("13812345678"))
    }

    @Test
    fun codeFromTheServerLogsInAfterAWrongOneIsRefused() {
        assertTrue(payUser().contains("\"login\":false"))
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        login.page<View>(R.id.multipleIvAgree).performClick()
        login.page<android.widget.EditText>(R.id.etInputPhone).setText(PHONE)
        login.page<View>(R.id.btnGetPhone).performClick()
        waitFor { login.currentPage() is PlVerifyInputFrag }
        val code = server.lastCode(PHONE)!!

        login.page<android.widget.EditText>(R.id.etInputVerify).setText(if (code == "000000") "111111" else "000000")
        login.page<View>(R.id.btnGetSubmit).performClick()
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("fail:sms_login:401_H4002"), events)
        assertFalse(login.isFinishing)

        login.page<android.widget.EditText>(R.id.etInputVerify).setText(code)
        login.page<View>(R.id.btnGetSubmit).performClick()
        waitFor { events.size == 2 }
        assertEquals("success:sms_login", events[1])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(login.isFinishing)
        assertTrue(payUser().contains("\"login\":true"))
    }

    @Test
    fun oneKeyTokenLogsInThroughTheServer() {
        PhoneNumberAuthHelper.testToken = "carrier-token"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host, 14)
        waitFor { events.size == 2 }

        assertEquals(listOf("authPageShown", "success:one_key_login"), events)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun privacyLinkOpensThePrivacyPage() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val info = login.page<android.widget.TextView>(R.id.agreeInfo)
        (info.text as android.text.Spanned).getSpans(0, info.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(info)

        val intent = shadowOf(login).nextStartedActivity
        val page = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, intent).setup().get()
        assertEquals("Privacy Policy", page.findViewById<android.widget.TextView>(R.id.tv_web_title).text)
        val web = page.findViewById<android.view.ViewGroup>(R.id.web_content).getChildAt(0) as android.webkit.WebView
        assertEquals(PRIVACY, shadowOf(web).lastLoadedUrl)
    }

    companion object {
        val PRIVACY = ServerSettings.baseUrl + "/pages/privacy.html"
        val AGREEMENT = ServerSettings.baseUrl + "/pages/agreement.html"
        const val TK = "tk-login-test"
        const val PHONE = "13912345678"
    }
}
