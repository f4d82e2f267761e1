/*
 * Lists the user's subscription records and lets an eligible record request a refund. onCreate
 * fetches the list with OkHttp inside lifecycleScope, turning the enqueue callback into a
 * suspended result. It then copies the result into the records field, which the inner
 * RecordAdapter reads for its count and its rows. The adapter is attached only after the fetch
 * ends, so the list shows nothing until then. A row's refund button opens a confirmation dialog,
 * and the positive choice posts a refund request, then toasts any message in the reply.
 */
package com.tools.pay.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.ApiClient
import com.tools.pay.RecordListCallback
import com.tools.pay.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.message.ApiResponse
import app.pay.model.SubscriptionRecord
import okhttp3.Request
import app.pay.ResponseCallback
import app.pay.ToastUtil
import app.pay.toJsonBody

class SubRecordActivity : AppCompatActivity() {
    /**
     * Backing list for RecordAdapter. It is cleared and refilled before a new adapter is set, so
     * the adapter never reads a half-filled list.
     */
    private val records = ArrayList<SubscriptionRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)

        lifecycleScope.launch {
            // The coroutine suspends until RecordListCallback resumes it. A null result is treated
            // as an empty list below.
            val items = suspendCancellableCoroutine<List<SubscriptionRecord>?> { continuation ->
                val request = Request.Builder().url("${ApiClient.baseUrl()}/api/v1/user/subscribe/record")
                    .get()
                    .build()
                // enqueue runs the call off the main thread, and the coroutine resumes with
                // whatever value RecordListCallback hands to the continuation.
                ApiClient.httpClient.newCall(request).enqueue(RecordListCallback(continuation))
            }
            records.clear()
            records.addAll(items ?: emptyList())
            // A fresh adapter is set instead of notifying an old one; getItemCount reads
            // records.size from this point on.
            recyclerView.adapter = RecordAdapter()
            // Both a null result and an empty list show the empty view, for example null becomes
            // emptyList(), size 0, so the view is VISIBLE.
            findViewById<View>(R.id.empty)
                .visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        }

    }

    inner class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subTitleView: TextView = itemView.findViewById(R.id.sub_title)
        val startTimeView: TextView = itemView.findViewById(R.id.start_time)
        val endTimeView: TextView = itemView.findViewById(R.id.end_time)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val payChannelView: TextView = itemView.findViewById(R.id.pay_channel)
        val payTimeView: TextView = itemView.findViewById(R.id.pay_time)
        val orderView: TextView = itemView.findViewById(R.id.order)
        val refundView: TextView = itemView.findViewById(R.id.refund)
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater
                .inflate(R.layout.pay_sdk_sub_item, parent, false)
            return RecordViewHolder(view)
        }

        override fun getItemCount(): Int = records.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates RecordViewHolder.
            val viewHolder = holder as RecordViewHolder
            val item = records[position]
            viewHolder.subTitleView.text = item.subTitle()
            viewHolder.startTimeView.text = item.startTime()
            viewHolder.endTimeView.text = item.endTime()
            viewHolder.nameView.text = item.name()
            viewHolder.payChannelView.text = item.payChannel()
            viewHolder.payTimeView.text = item.payTime()
            viewHolder.orderView.text = item.orderId()
            // Status 0 shows refund in progress, 1 refund succeeded, 2 refund failed and 3 apply
            // for refund. Any other value, for example -1, shows the membership-expired label.
            val refundText = when (item.refundStatus()) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            }
            viewHolder.refundView.text = refundText
            // Only refundable 1 together with status 3 enables the view. For example, refundable 1
            // with status 0 stays disabled, and a disabled view does not deliver clicks to the
            // listener below.
            viewHolder.refundView.isEnabled = item.refundable() == 1 && item.refundStatus() == 3
            // The listener is set again on every bind, so a recycled holder acts on its current
            // item and not the one it showed before.
            viewHolder.refundView.setOnClickListener{
                AlertDialog.Builder(this@SubRecordActivity)
                    .setMessage("您确定要申请退款吗？")
                    .setPositiveButton("申请退款") { _, _ ->
                        refundAndFeedback(item)
                    }.setNegativeButton("再想想", null)
                    .show()
            }
        }
        /**
         * Sends the row's order id and channel with a fixed reason and options, then toasts the
         * server's message if there is one. The records are not reloaded, so the row keeps its old
         * status text.
         */
        private fun refundAndFeedback(item: SubscriptionRecord){
            lifecycleScope.launch {
                val response = suspendCancellableCoroutine<ApiResponse?>{
                    val body = mapOf<String, Any>(
                        "payOrderId" to item.orderId(),
                        "channel" to item.channel(),
                        "reason" to "用户主动退款",
                        "refundOptions" to 2,
                        "unsign" to true,
                        "thirdAppId" to "",

                        "complainEventId" to "",
                        "feedbackCode" to "",
                        "feedbackContent" to "",
                        "source" to ""
                    )

                    val request = Request.Builder()
                        .url("${ApiClient.baseUrl()}/api/v1/refund/refundAndFeedback")
                        .post(body.toJsonBody())
                        .build()

                    // ResponseCallback gets the continuation and decides what value resumes the
                    // suspended call.
                    ApiClient.httpClient.newCall(request).enqueue(ResponseCallback(it))
                }
                // A null response, or a null message or messageInfo, skips the toast.
                response?.message?.messageInfo?.let { ToastUtil.showSafely(it) }
            }
        }
    }

}
