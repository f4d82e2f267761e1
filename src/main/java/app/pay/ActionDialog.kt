package app.pay

import android.content.Context
import android.view.Window
import com.tools.pay.R

/** The pay module's plain dialog base, without a title. */
open class ActionDialog(context: Context) : android.app.Dialog(context, R.style.PayDialog) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
