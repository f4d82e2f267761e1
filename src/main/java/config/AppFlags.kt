package config

/** App-wide switches: pay/login logging, and whether screens may be captured (else FLAG_SECURE). */
object AppFlags {
    @JvmField
    var LOG_ENABLED = false

    @JvmField
    var allowScreenCapture = false
}
