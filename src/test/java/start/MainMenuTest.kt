/*
 * Checks the main menu. Tiles and toolbar buttons start their screens, and the object and ranging
 * tiles send a user without VIP to the purchase page first. Each read of a started intent removes
 * it, so a null means nothing more was started. The second test buys a monthly auto-renewing plan
 * and follows the VIP tile through to the subscription manager.
 */
package start

import android.view.View
import app.pay.PayTestSupport
import app.pay.PayTestSupport.waitFor
import app.pay.PayHelper
import com.ixrivia.pay.ui.AliPayActivity
import com.ixrivia.pay.ui.SubManagerActivity
import com.telvotor.identify.R
import com.telvotor.identify.main.ClassifyActivity
import com.telvotor.identify.main.MainActivity
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.push.MessageListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @Test
    fun tilesAndToolbarOpenTheirScreens() {
        PayTestSupport.init() // a user the server holds as not VIP, whatever earlier tests bought
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Activities started through the activity or, by the nav controller, through the app.
        fun next() =
            shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        // Drains every start made at launch, so later reads see only what a click started.
        while (next() != null) Unit // the start's own purchase offer
        fun click(id: Int) = main.findViewById<View>(id)!!.performClick()

        // Object and ranging are for VIPs: without VIP the purchase page opens instead, and
        // closing it unpaid opens nothing.
        click(R.id.ai_object_classify)
        val offer = next()!!
        assertEquals(AliPayActivity::class.java.name, offer.component!!.className)
        // Exactly one activity is started: the offer, not the classify screen as well.
        assertNull(next())
        Robolectric.buildActivity(AliPayActivity::class.java, offer).setup().get().finish()
        // Finishing the offer unpaid must not start the classify screen afterwards.
        assertNull(next())
        click(R.id.ai_object_ranging)
        assertEquals(AliPayActivity::class.java.name, next()!!.component!!.className)
        assertNull(next())

        PayTestSupport.buy("vip_year")
        // After buying, the same tile opens the classify screen directly.
        click(R.id.ai_object_classify)
        val classify = next()!!
        assertEquals(ClassifyActivity::class.java.name, classify.component!!.className)
        // -1 is the default for a missing extra, so 0 proves the menu extra was set.
        assertEquals(0, classify.getIntExtra("menu", -1))

        click(R.id.title_bar_btn_msg)
        assertEquals(MessageListActivity::class.java.name, next()!!.component!!.className)
        click(R.id.title_bar_btn)
        assertEquals(SettingsActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun vipTileShowsASubscriberTheExpiryAndTheManager() {
        PayTestSupport.init()
        PayTestSupport.buy("vip_month_auto")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ai_pay)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        val page = Robolectric.buildActivity(AliPayActivity::class.java, intent).setup().get()
        // The manager button only shows once the page has loaded the subscription, so it is waited
        // for.
        waitFor { page.binding.vipManagerBtn.visibility == View.VISIBLE }
        val expiry = runBlocking { PayHelper.fetchVipInfo() }!!.expireDate()
        // The description ends with the expiry date the server reports for the plan.
        assertTrue(page.binding.vipDesc.text.toString().endsWith(expiry))
        page.binding.vipManagerBtn.performClick()
        assertEquals(SubManagerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
