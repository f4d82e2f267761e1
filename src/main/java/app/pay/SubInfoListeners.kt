package app.pay

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

/** After a cancelled subscription: reloads the subscription shown. */
class SubInfoDismissListener(private val activity: SubInfoActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.lifecycleScope.launch { SubInfoLoader(activity).run() }
    }
}

/** After a cancel still in progress: closes the subscription screen. */
class SubInfoCloseListener(private val activity: SubInfoActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}

/** Opens the Alipay app, where the auto-renew agreement can be ended. */
class AliPayClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtil.showSafely(v.context.getString(com.tools.pay.R.string.pay_sdk_alipay_not_installed))
        }
    }
}
