/*
 * Drives the purchase page end to end against the stub server under Robolectric. Each test starts
 * from PayTestSupport.init, opens AliPayActivity the way PayHelper.requireVip does, and then
 * checks both the screen and the server's VIP state. PayTask.resultStatus decides how the Alipay
 * call comes out. tearDown puts it back to the value init sets, so a test that switched it to 9000
 * cannot leak a successful payment into the next test.
 */
package app.pay

import android.view.View
import android.widget.TextView
import app.pay.PayTestSupport.waitFor
import app.subscribe.SubscribeDialog
import com.alipay.sdk.app.PayTask
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchasePageTest {
    private lateinit var app: android.app.Application

    @Before
    fun setUp() {
        app = PayTestSupport.init()
    }

    @After
    fun tearDown() {
        PayTask.resultStatus = "4000"
    }

    /**
     * Asks the server, not the page, whether the user is VIP; the !! fails the test when
     * fetchVipInfo gives null.
     */
    private fun serverVip() = runBlocking { PayHelper.fetchVipInfo() }!!.isVip

    /** Opens the page as requireVip does and waits for the server's products. */
    private fun openPage(listener: Runnable? = null): AliPayActivity {
        // requireVip only records the start intent under Robolectric, so the page is built from
        // that intent. The wait ends once the product list has children and the user name is
        // filled, both of which come from network calls.
        PayHelper.requireVip(app, "test", listener)
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(AliPayActivity::class.java, intent).setup().get()
        waitFor { page.binding.product2.childCount > 0 && page.binding.username.text.isNotEmpty() }
        return page
    }

    private fun item(page: AliPayActivity, product: Int, id: Int) =
        page.findViewById<View>(product).findViewById<TextView>(id).text.toString()

    @Test
    fun requireVipRunsListenerOnlyForServerVip() {
        var ran = false
        // For a user who is not VIP on the server, requireVip opens the purchase page instead of
        // running the listener.
        PayHelper.requireVip(app, "test", Runnable { ran = true })
        assertFalse(ran)
        assertEquals(AliPayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        PayTestSupport.buy("vip_year")
        assertTrue(serverVip())
        // After the purchase, the listener runs at once and no activity is started, which the null
        // nextStartedActivity shows.
        PayHelper.requireVip(app, "test", Runnable { ran = true })
        assertTrue(ran)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pageShowsServerProducts() {
        val page = openPage()
        assertEquals("1个月", item(page, R.id.product_1, R.id.cycle_desc))
        assertEquals("30", item(page, R.id.product_1, R.id.price_text))
        assertEquals("1年", item(page, R.id.product_2, R.id.cycle_desc))
        assertEquals("198", item(page, R.id.product_2, R.id.price_text))
        assertTrue(page.binding.payBtn.isEnabled)
    }

    @Test
    fun unpaidStandInAfterConsentFailsAndLeavesUserNotVip() {
        PayTestSupport.login()
        val page = openPage()
        // With the consent unticked, the pay click raises SubscribeDialog instead of a toast.
        // Agreeing ticks the box and goes on to pay, which fails because resultStatus still holds
        // init's value.
        page.binding.payConfirmCheck.isActivated = false
        page.binding.payBtn.performClick()
        assertNull(ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as SubscribeDialog).binding.agreeBtn.performClick()
        assertTrue(page.binding.payConfirmCheck.isActivated)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("开通会员失败-支付失败", ShadowToast.getTextOfLatestToast())
        assertFalse(serverVip())
        assertFalse(page.isVip)
    }

    @Test
    fun paidStandInCompletesOrderShowsSuccessAndOpensFeature() {
        PayTestSupport.login()
        var opened = false
        val page = openPage(Runnable { opened = true })
        PayTask.resultStatus = "9000"
        page.binding.payBtn.performClick()
        // The success view is looked up by id with a null check, since it only appears after the
        // order completes.
        waitFor { page.findViewById<View>(R.id.iv_sub_success)?.isShown == true }
        assertTrue(serverVip())
        // The listener check comes after finish, the point at which the page's listener is
        // expected to have run.
        page.finish()
        assertTrue(opened)
    }
}
