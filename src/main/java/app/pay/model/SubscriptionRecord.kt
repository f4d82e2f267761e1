/*
 * Holds one purchase record in private fields that are read through same-named functions, which
 * turn each missing string into an empty one and pass the three integers through unchanged.
 */
package app.pay.model

/**
 * One purchase of /api/v1/user/subscribe/record. refundStatus: 0 refunding, 1 refunded, 2 refund
 * failed, 3 refund possible; refundable 1 = the server allows a refund.
 */
class SubscriptionRecord(
    private val subTitle: String? = null,
    private val startTime: String? = null,
    private val endTime: String? = null,
    private val name: String? = null,
    private val payChannel: String? = null,
    private val payTime: String? = null,
    private val orderId: String? = null,
    private val refundStatus: Int = 0,
    private val refundable: Int = 0,
    private val channel: Int = 0,
) {
    fun subTitle() = subTitle.orEmpty()
    fun startTime() = startTime.orEmpty()
    fun endTime() = endTime.orEmpty()
    fun name() = name.orEmpty()
    fun payChannel() = payChannel.orEmpty()
    fun payTime() = payTime.orEmpty()
    fun orderId() = orderId.orEmpty()
    /**
     * A record built without refundStatus keeps 0, which reads as refunding.
     */
    fun refundStatus() = refundStatus
    fun refundable() = refundable
    fun channel() = channel
}
