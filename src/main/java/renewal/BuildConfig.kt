package renewal

/** Build-time switches of the auto-renewal subscription (PayConfig's AutoRenewalConfig). */
object BuildConfig {
    /** The auto-renewal consent starts unticked. */
    const val AUTO_RENEWAL_CHECK = false

    /** The SKU config does not decide the consent's default. */
    const val AUTO_RENEWAL_CHECK_XH_ENABLE = false
}
