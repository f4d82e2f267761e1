/*
 * Exercises the phone login flow against a local stub server: the SMS code pages, consent through
 * the privacy dialog, one-key login through PhoneNumberAuthHelper, and the protocol web pages.
 * setUp re-initialises PhoneLoginHelper with fixed parameters and a callback that appends each
 * login event to events, so tests can assert on the order of callbacks. tearDown clears the
 * one-key test token and the server's state. Replies arrive on the server's threads, so waitFor
 * keeps idling the main looper until a condition holds or ten seconds pass. Pages are read as the
 * last fragment of the login activity's nav host.
 */
package com.callaren.phonelogin

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.login.PrivacyAgreementDialog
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import app.pay.PayCore
import app.pay.PayTestSupport
import app.pay.PayHelper
import com.ixrivia.pay.ui.AliPayActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import network.ServerSettings
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    /**
     * Callback log in call order, such as "authPageShown" then "success:one_key_login"; it is also
     * printed in waitFor's timeout message.
     */
    private val events = mutableListOf<String>()
    /**
     * One server shared by the tests; lastCode gives the SMS code it last issued for a number,
     * null when none was requested.
     */
    private val server = StubServer.ensureStarted()

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device (the pages read activity.display).
        System.setProperty("robolectric.createActivityContexts", "true")
        // Cleared so that an auth page opened by an earlier test does not carry into this one.
        app.login.AppGlobals.authPageOpened = false
        val app = RuntimeEnvironment.getApplication()
        // The token TK and both page URLs are fixed, so tests can compare the URLs the pages load.
        PhoneLoginHelper.init(
            app, LoginParams(app.packageName, 1, "1", "test", TK), false,
            KeyParams("secret", true), ProtocolParams(AGREEMENT, PRIVACY)
        )
        PhoneLoginHelper.setLoginCallBack(object : LoginCallback() {
            override fun onLoginSuccess(type: String) { events += "success:$type" }
            override fun onAuthPageShown() { events += "authPageShown" }
            override fun onVerifyCodeFail(code: String, reason: String, msg: String) { events += "codeFail:$msg" }
        })
    }

    @After
    fun tearDown() {
        // A carrier token set by a one-key test would otherwise carry into the next test.
        PhoneNumberAuthHelper.testToken = null
        server.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is ten seconds from the first check; each round idles the looper and then
        // sleeps 20 ms so the server threads can reply.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * The last fragment in the nav host's child manager is taken as the page on screen.
     */
    private fun PlNoteLoginActivity.currentPage(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    private fun <T : View> PlNoteLoginActivity.page(id: Int): T {
        // Throws a NullPointerException when the current page has no view with that id.
        return currentPage().requireView().findViewById<T>(id)!!
    }

    @Test
    fun phonePageSendsACodeOnlyAfterConsent() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val button = login.page<View>(R.id.btnGetPhone)
        login.page<android.widget.EditText>(R.id.etInputPhone).setText("1381234567")
        // Ten digits leave the button disabled, and the eleventh digit enables it.
        assertFalse(button.isEnabled)
        login.page<android.widget.EditText>(R.id.etInputPhone).setText("13812345678")
        assertTrue(button.isEnabled)

        button.performClick()
        idle()

        // With consent not given, the tap opens the privacy dialog instead of requesting a code,
        // so the page stays put and the server holds no code for the number.
        val dialog = ShadowDialog.getLatestDialog() as PrivacyAgreementDialog
        assertTrue(dialog.isShowing)
        assertTrue(login.currentPage() is PlPhoneInputFrag)
        assertNull(server.lastCode("13812345678"))

        // Agreeing both sends the code and moves on, so the server holds a code once the verify
        // page shows, and the dialog is gone.
        dialog.findViewById<View>(R.id.agree).performClick()
        waitFor { login.currentPage() is PlVerifyInputFrag }
        assertTrue(server.lastCode("13812345678") != null)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun leavingThePhonePageWhileItsCodeIsRequestedReportsNothing() {
        // Errors thrown on this thread after the page is gone are collected here instead of ending
        // the run; the earlier handler is put back after idling.
        val errors = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors += e }
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup()
        val login = controller.get()
        // Ticking the consent box first makes the tap request a code straight away, without the
        // dialog.
        login.page<View>(R.id.multipleIvAgree).performClick()
        login.page<android.widget.EditText>(R.id.etInputPhone).setText(PHONE)
        login.page<View>(R.id.btnGetPhone).performClick()
        // The activity is destroyed while the code request is still pending; neither an exception
        // nor a callback may follow.
        controller.pause().stop().destroy()
        idle()
        Thread.currentThread().uncaughtExceptionHandler = handler

        assertEquals(emptyList<Throwable>(), errors)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun aSecondOneKeyLoginShowsItsLoadingOnItsOwnActivity() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // After the first host finishes, the second start must put the global loading dialog on
        // the second host, not leave it tied to the finished one.
        PhoneLoginHelper.startOneKeyLogin(first, 14)
        first.finish()
        PhoneLoginHelper.startOneKeyLogin(second, 14)

        assertTrue(app.login.AppGlobals.loadingDialog!!.ownerActivity === second)
        // Runs what the starts posted, so the test ends with an idle looper.
        idle()
    }

    @Test
    fun purchasePageFallsBackToSmsLoginThenGoesOnToPaying() {
        // Pay is initialised first and login is re-initialised with PayCore's token, so login and
        // purchase share one token.
        val app = PayTestSupport.init()
        PhoneLoginHelper.init(
            app, LoginParams(app.packageName, 1, "1", "test", PayCore.getToken()), false,
            KeyParams("secret", true), ProtocolParams(AGREEMENT, PRIVACY)
        )
        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Gives the active network the INTERNET capability, so code that checks connectivity sees
        // a connected network.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        PayHelper.requireVip(app, "test", null)
        // requireVip was called with the application, so the purchase intent is read from the
        // application's started activities.
        val page = Robolectric.buildActivity(AliPayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The product list comes from the server; paying before it has children would leave
        // nothing to buy.
        waitFor { page.binding.product2.childCount > 0 }
        page.binding.payBtn.performClick()
        idle()

        // Paying while logged out opens the SMS login page instead, marked with open_type
        // "dire_open".
        val sms = shadowOf(page).nextStartedActivity
        assertEquals("dire_open", sms.getStringExtra("open_type"))
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, sms).setup().get()
        login.page<View>(R.id.multipleIvAgree).performClick()
        login.page<android.widget.EditText>(R.id.etInputPhone).setText(PHONE)
        login.page<View>(R.id.btnGetPhone).performClick()
        waitFor { login.currentPage() is PlVerifyInputFrag }
        val code = server.lastCode(PHONE)!!

        // Picks a code that surely differs from the issued one: "111111" if the server issued
        // "000000", otherwise "000000".
        login.page<android.widget.EditText>(R.id.etInputVerify).setText(if (code == "000000") "111111" else "000000")
        login.page<View>(R.id.btnGetSubmit).performClick()
        // A wrong code only shows the error toast, and the login page stays open for another try.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)

        login.page<android.widget.EditText>(R.id.etInputVerify).setText(code)
        login.page<View>(R.id.btnGetSubmit).performClick()
        // The right code logs in and the flow goes on to paying; the test expects the
        // payment-failed toast, and the login is kept even though payment failed.
        waitFor { ShadowToast.getTextOfLatestToast() == "开通会员失败-支付失败" }
        assertTrue(PayHelper.isLoggedIn())
        // The login page closes only after a delay, and 500 ms of looper time lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(login.isFinishing)
    }

    @Test
    fun oneKeyTokenLogsInThroughTheServer() {
        PhoneNumberAuthHelper.testToken = "carrier-token"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host, 14)
        // Two events are expected: the auth page shown, then the login through the server
        // succeeding.
        waitFor { events.size == 2 }

        assertEquals(listOf("authPageShown", "success:one_key_login"), events)
        // A successful one-key login must not fall back to starting another page on the host.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun oneKeyPageProtocolLinkOpensItsPageBelowTheStatusBar() {
        PhoneNumberAuthHelper.testToken = "carrier-token"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host, 14)
        // Index 0 is the agreement link, as the url extra of the started intent shows.
        app.login.AppGlobals.authHelper!!.clickProtocol(host, 0)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AGREEMENT, intent.getStringExtra("url"))
        val page = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, intent).setup().get()
        val title = page.findViewById<android.widget.TextView>(R.id.tv_web_title).text.toString()
        assertEquals(page.getString(R.string.str_pl_str_protocol), title)
        val bar = page.findViewById<View>(R.id.toolbar)
        // A 72 px top system inset on the decor view must push the toolbar down by the same
        // margin, keeping it below the status bar.
        val insets = androidx.core.view.WindowInsetsCompat.Builder()
            .setSystemWindowInsets(androidx.core.graphics.Insets.of(0, 72, 0, 0)).build()
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(page.window.decorView, insets)
        assertEquals(72, (bar.layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin)
    }

    @Test
    fun privacyLinkOpensThePrivacyPage() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        // The first clickable span in the consent text opens the privacy page.
        val info = login.page<android.widget.TextView>(R.id.agreeInfo)
        (info.text as android.text.Spanned).getSpans(0, info.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(info)

        val intent = shadowOf(login).nextStartedActivity
        val page = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", page.findViewById<android.widget.TextView>(R.id.tv_web_title).text)
        // The WebView is read as the first child of web_content, not looked up by id.
        val web = page.findViewById<android.view.ViewGroup>(R.id.web_content).getChildAt(0) as android.webkit.WebView
        assertEquals(PRIVACY, shadowOf(web).lastLoadedUrl)
        // The back button finishes this page.
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    companion object {
        /**
         * Page URLs on the app's server; the protocol links must load exactly these.
         */
        val PRIVACY = ServerSettings.baseUrl + "/pages/privacy.html"
        val AGREEMENT = ServerSettings.baseUrl + "/pages/agreement.html"
        const val TK = "tk-login-test"
        /**
         * Differs from the number used in the consent test, so the code lookups of the two tests
         * stay apart.
         */
        const val PHONE = "13912345678"
    }
}
