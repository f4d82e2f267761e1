package app.pay.model

/**
 * The auto-renew agreement of /api/v1/user/subscribe/info. status 1 = active; signStatus 1 =
 * signed; nextPayDate in ms; amount in cents; payChannel 0 WeChat, 1 Alipay, 5 Huawei.
 */
data class SubscribeInfo(
    val signStatus: Int = 0,
    val nextPayDate: Long = 0,
    val amount: Int = 0,
    val payChannel: Int = 0,
    val status: Int = 0,
    val type: Int = 0,
    val agreementNo: String? = null,
    val agreementId: String? = null,
)
