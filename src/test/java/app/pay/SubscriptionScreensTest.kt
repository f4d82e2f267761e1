/*
 * Exercises the subscription info and record screens, and ResponseCallback, against the stub
 * server. The screen tests buy a SKU through PayTestSupport, open the activity and wait for the
 * text its network calls fill in. They then confirm the AlertDialog an action raises and read the
 * outcome from a dialog, a toast or the server. The last test hands ResponseCallback a response
 * whose body throws on read and checks that the waiting coroutine resumes with null.
 */
package app.pay

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.message.ApiResponse
import com.tools.pay.ApiClient
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.pay.PayTestSupport.waitFor
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {
    @Before
    fun setUp() {
        PayTestSupport.init()
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun infoShowsSubscriptionAndCancelEndsItOnServer() {
        PayTestSupport.buy("vip_month_auto")
        val activity = Robolectric.buildActivity(SubInfoActivity::class.java).setup().get()
        // The amount and the date are filled in after the screen starts, so each is waited for
        // rather than read at once.
        waitFor { text(activity, R.id.next_pay_amount) == "18.0元" }
        assertEquals("支付宝", text(activity, R.id.pay_channel))
        waitFor { text(activity, R.id.date).contains("到期时间") }

        activity.findViewById<View>(R.id.cancel_sub).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The outcome shows as an ActionDialogHolder, so the wait is for the latest dialog to
        // change from the confirm AlertDialog to that type.
        waitFor { ShadowDialog.getLatestDialog() is ActionDialogHolder }
        assertEquals("已取消自动续费", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        // Status 0 after the cancel shows that the renewal also ended on the server.
        assertEquals(0, runBlocking { ApiClient.fetchSubscribeInfo(null) }!!.status)
    }

    @Test
    fun recordsListThePurchaseAndRefundShowsServerMessage() {
        PayTestSupport.buy("vip_year")
        val activity = Robolectric.buildActivity(SubRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // Without a measure and layout the RecyclerView creates no child views. Laying it out at
        // 1080 by 1920 px binds the one purchase row read below.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val item = list.getChildAt(0)
        assertEquals("年度会员", item.findViewById<TextView>(R.id.name).text.toString())
        val refund = item.findViewById<TextView>(R.id.refund)
        assertEquals("申请退款", refund.text.toString())

        refund.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("退款成功，款项将原路退回", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userWithoutSubscriptionSeesNoSubscription() {
        val info = Robolectric.buildActivity(SubInfoActivity::class.java).setup().get()
        // next_pay_date is empty until the info load ends, so non-empty text marks that load as
        // done.
        waitFor { text(info, R.id.next_pay_date).isNotEmpty() }
        assertEquals("暂无订阅", text(info, R.id.next_pay_date))
        assertFalse(info.findViewById<View>(R.id.cancel_sub).isEnabled)

        val records = Robolectric.buildActivity(SubRecordActivity::class.java).setup().get()
        // The adapter is set once the records have loaded; with no records, the empty view is
        // shown.
        waitFor { records.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
        assertEquals(View.VISIBLE, records.findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun anAnswerCutOffWhileReadGivesNoResponse() {
        val request = Request.Builder().url(ApiClient.baseUrl()).build()
        // The body claims 100 bytes but throws as soon as it is read, like a connection cut off
        // mid-answer.
        val cut = object : ResponseBody() {
            override fun contentType() = null
            override fun contentLength() = 100L
            override fun source(): BufferedSource = throw IOException("unexpected end of stream")
        }
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(200).message("OK").body(cut).build()
        // suspendCancellableCoroutine suspends until ResponseCallback resumes the continuation.
        // withTimeout turns a callback that never resumes into a failure after 2 s instead of a
        // hang.
        val answer = runBlocking {
            withTimeout(2_000) {
                suspendCancellableCoroutine<ApiResponse?> {
                    ResponseCallback(it).onResponse(ApiClient.httpClient.newCall(request), response)
                }
            }
        }
        assertEquals(null, answer)
    }
}
