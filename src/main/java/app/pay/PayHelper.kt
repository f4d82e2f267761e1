package app.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import app.pay.model.PayResult
import app.pay.model.PayStatus
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import config.AppFlags
import kotlinx.coroutines.launch
import pay.AutoRenewalConfig
import pay.PayConfig
import app.pay.PayConfig as SdkConfig

/**
 * The join between the app and the pay module: VIP state and the gate in front of paid features.
 */
object PayHelper {

    var analyticsCallback: ((String, String, String, Int) -> Unit)? = null
    var openUserAgreement: (() -> Unit)? = null
    var openPrivacyPolicy: (() -> Unit)? = null
    /** A tap on the user area of the purchase page. */
    var onUserInfoClick: (() -> Unit)? = null
    var openAutoRenewalProtocol: (() -> Unit)? = null
    var payConfig: PayConfig? = null

    /** Stores the app's config and callbacks, sets up the pay SDK and runs its app-start work. */
    fun init(
        app: Application,
        cfg: PayConfig,
        analytics: (String, String, String, Int) -> Unit,
        openUserAgreement: () -> Unit,
        openPrivacyPolicy: () -> Unit,
        onUserInfoClick: () -> Unit,
        openAutoRenewalProtocol: () -> Unit,
    ) {
        payConfig = cfg
        analyticsCallback = analytics
        this.openUserAgreement = openUserAgreement
        this.openPrivacyPolicy = openPrivacyPolicy
        this.onUserInfoClick = onUserInfoClick
        this.openAutoRenewalProtocol = openAutoRenewalProtocol
        val push = PushConfig(app.getString(R.string.umeng_app_key), app.getString(R.string.umeng_message_secret), null)
        PaySdk.init(app, SdkConfig(logEnable = AppFlags.LOG_ENABLED, pushConfig = push))
        PayCore.scope.launch { AppInitCoroutine.run(this) }
    }

    /** The VIP state last reported by the server's user info; false before init. */
    fun isVip(): Boolean = PaySdk.isInitialized() && PrefsStore.isVip

    /** Whether the server's user info shows the user logged in by phone. */
    fun isLoggedIn(): Boolean = PayCore.stateFlow.value?.login == true

    /** Runs listener when the user is VIP; otherwise opens the purchase page for source. */
    fun requireVip(ctx: Context, source: String, listener: Runnable?) {
        if (isVip()) listener?.run()
        else AliPayActivity.Launcher.launch(ctx, source) { vip, _ -> if (vip) listener?.run() }
    }

    suspend fun fetchVipInfo(): PayStatus? = PayCore.fetchUserInfo()

    suspend fun fetchSkuList(): List<PayResult>? = PayCore.querySkuList(null, false)

    /** No server call for the SKU config is known: the caller falls back to the auto-renewal default. */
    suspend fun fetchSkuConfig(): AutoRenewalConfig? = null

    fun formatPrice(p: PayResult): String = centsToYuan(p.amount)

    fun formatOriginalPrice(p: PayResult): String = centsToYuan(p.originalAmount)

    fun getPeriodUnit(p: PayResult, ctx: Context): String =
        ctx.resources.getStringArray(R.array.pay_period_units).getOrElse(p.periodUnit) { "" }

    fun formatPriceWithPeriod(p: PayResult, ctx: Context): String = "${formatPrice(p)}/${getPeriodUnit(p, ctx)}"

    fun getVipStatusText(status: PayStatus, ctx: Context, autoRenew: Boolean): CharSequence = when {
        !status.isVip -> ctx.getString(R.string.vip_status_not_vip)
        status.isLifetimeVip() -> ctx.getString(R.string.vip_status_lifetime)
        autoRenew -> ctx.getString(R.string.vip_status_renewing, status.expireDate())
        else -> ctx.getString(R.string.vip_status_expire, status.expireDate())
    }

    /** Asks to turn notifications on when the system has them off (always when force is set). */
    fun showNotificationPermissionPrompt(activity: Activity, force: Boolean) {
        if (!force && NotificationManagerCompat.from(activity).areNotificationsEnabled()) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.notification_prompt)
            .setPositiveButton(R.string.notification_open) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                )
            }
            .setNegativeButton(R.string.vip_cancel, null)
            .show()
    }
}
