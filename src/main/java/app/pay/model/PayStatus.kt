package app.pay.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user as /api/v1/user/info reports it. vipType: 0 never VIP, 1 VIP for a period (until
 * expireTime, ms), 2 lifetime VIP. login is true once the device's user logged in by phone.
 */
data class PayStatus(
    val isVip: Boolean = false,
    private val userId: String? = null,
    private val deviceId: String? = null,
    val label: String = "",
    val name: String = "",
    val login: Boolean = false,
    val vipType: Int = 0,
    val expireTime: Long = 0,
) {
    fun userId(): String = userId.orEmpty()

    fun fallbackId(): String = deviceId.orEmpty()

    fun hasVip(): Boolean = vipType != 0

    fun isLifetimeVip(): Boolean = vipType == 2

    fun isExpired(): Boolean = vipType == 1 && expireTime < System.currentTimeMillis()

    fun expireDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(expireTime))

    /** A copy, so a state flow holding it takes the refreshed state. */
    fun clearState(): PayStatus = copy()
}
