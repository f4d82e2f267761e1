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

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device (the pages read activity.display).
        System.setProperty("robolectric.createActivityContexts", "true")
        val app = RuntimeEnvironment.getApplication()
        PhoneLoginHelper.init(
            app, LoginConfigHolder(app.packageName, 1, "1", "test", "tk-login-test"), false,
            PhoneLoginTracker("secret", true), LoginListener("http://127.0.0.1/agreement", "http://127.0.0.1/privacy")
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
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> PlNoteLoginActivity.page(id: Int): T {
        val host = supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val page: Fragment = host.childFragmentManager.fragments.last()
        return page.requireView().findViewById<T>(id)!!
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
        val host = login.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.fragments.last() is PlPhoneInputFrag)
    }
}
