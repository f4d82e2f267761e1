package app.pay.model

/**
 * One product (SKU) of /api/v1/sku/skuAll. Amounts are in cents. payType is the pay channel the
 * order goes to (0 WeChat, 1 Alipay); renewMode 2 marks an auto-renewing subscription; periodUnit:
 * 0 year, 1 three months, 2 month, 3 day, 4 forever, 5 week.
 */
data class PayResult(
    val skuId: String? = null,
    val productId: String? = null,
    val payType: Int = 1,
    val channel: Int = 0,
    val payChannel: Int = 0,
    val skuType: Int = 0,
    val renewMode: Int = 0,
    val trialType: Int = 0,
    val trialSeconds: Long = 0,
    val trialDays: Int = 0,
    val periodUnit: Int = 0,
    val promotion: Boolean = false,
    val amount: Int = 0,
    val originalAmount: Int = 0,
    val discountAmount: Int = 0,
)
