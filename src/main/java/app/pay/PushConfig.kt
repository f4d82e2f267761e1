/*
 * Push credentials; PaySdk.init passes appKey and messageSecret to PushInitializer.
 */
package app.pay

data class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val pushMessageHandler: PushMessageHandler?,
)
