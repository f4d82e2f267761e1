/*
 * Checks the subscription manager screen against the stub server. One test reaches it from the
 * purchase page after an auto-renewing purchase, then cancels the renewal. The other opens it for
 * a user with no subscription. Values on screen are compared with what
 * ApiClient.fetchSubscribeInfo reports from the server.
 */
package app.pay

import android.view.View
import app.pay.PayTestSupport.waitFor
import app.ui.ConfirmDialog
import com.ixrivia.pay.ui.AliPayActivity
import com.ixrivia.pay.ui.SubManagerActivity
import com.tools.pay.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubManagerTest {
    private lateinit var app: android.app.Application

    @Before
    fun setUp() {
        app = PayTestSupport.init()
    }

    @Test
    fun managerFromPurchasePageShowsRenewalAndCancelEndsIt() {
        PayTestSupport.buy("vip_month_auto")
        val page = Robolectric.buildActivity(AliPayActivity::class.java).setup().get()
        // The manager button becomes visible only once the page has loaded the bought
        // subscription, so the click waits for it.
        waitFor { page.binding.vipManagerBtn.visibility == View.VISIBLE }
        page.binding.vipManagerBtn.performClick()
        val manager = Robolectric.buildActivity(SubManagerActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The price text is filled by a load after the screen starts, so it is waited for; ¥18
        // matches the vip_month_auto SKU bought above.
        waitFor { manager.binding.priceText.text.toString() == "¥18" }
        val next = runBlocking { ApiClient.fetchSubscribeInfo(null) }!!.nextPayDate
        // nextPayDate is a millisecond timestamp; formatting it here as yyyy-MM-dd in the default
        // time zone must give the screen's text.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(next)), manager.binding.nextTimeText.text.toString())
        assertEquals(View.GONE, manager.binding.canceledView.visibility)

        manager.binding.nextPaySubMana.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).binding.confirmButton.performClick()
        waitFor { manager.binding.canceledView.visibility == View.VISIBLE }
        // Status 0 on the server after the confirm shows that the cancel reached it, not just the
        // screen.
        assertEquals(0, runBlocking { ApiClient.fetchSubscribeInfo(null) }!!.status)
    }

    @Test
    fun managerWithoutSubscriptionShowsNone() {
        val manager = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitFor { manager.binding.nickText.text.isNotEmpty() }
        assertEquals(View.VISIBLE, manager.binding.canceledView.visibility)
        assertEquals("", manager.binding.nextTimeText.text.toString())
    }
}
