package pay

/** The app's pay settings handed to PayHelper.init: customer-service applet, phone, auto-renewal. */
data class PayConfig(
    val appletId: String,
    val contactPhone: String,
    val autoRenewalConfig: AutoRenewalConfig?,
)
