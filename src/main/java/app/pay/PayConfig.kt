/*
 * Immutable SDK settings in which every field has a default, so callers name only the values they
 * change.
 */
package app.pay

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: PayEnvironment = PayEnvironment.PROD,
    val initAntiFraud: Boolean = true,
    val navigator: ((url: String) -> Unit)? = null,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null,
)
