package app.pay.model

/**
 * An order of /api/v1/sku/payment/pay: Alipay's order string (or sign page parameters when
 * signPage is 1), or the fields of a WeChat PayReq.
 */
data class PayOrder(
    val aliPayParams: String = "",
    val signPage: Int = 0,
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
) {
    fun isSignPage(): Boolean = signPage == 1
}
