package pay

/** Whether the auto-renewal consent starts ticked, and whether it follows the SKU config. */
data class AutoRenewalConfig(
    val defaultChecked: Boolean,
    val useXHAutoRenewal: Boolean,
) {
    fun isEnabled(): Boolean = defaultChecked
}
