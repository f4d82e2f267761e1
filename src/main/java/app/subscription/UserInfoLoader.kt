/*
 * Binds the user views to payment state. load suspends while it collects PaySdk.payStateFlow and
 * hands each emitted status to one updater built on the same views.
 */
package app.subscription

import android.widget.ImageView
import android.widget.TextView
import app.pay.PaySdk
import com.tools.pay.ui.SubInfoActivity

class UserInfoLoader(
    private val nameView: TextView,
    private val avatarView: ImageView,
    private val vipBadgeView: ImageView,
    private val vipExpireView: TextView,
    private val activity: SubInfoActivity,
) {

    suspend fun load() {
        val updater = UserInfoUpdater(nameView, avatarView, vipBadgeView, vipExpireView, activity)
        PaySdk.payStateFlow.collect { status ->
            updater.update(status)
        }
    }
}
