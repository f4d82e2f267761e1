package app.login

import app.login.OneKeyLoginUi
import app.login.OneKeyUiBean
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.OneKeyUiLayout
import ui.LoadingDialog

/**
 * The login module's shared state: the carrier helper and its listener, the one-key page and its
 * settings, and the state of the current login attempt.
 */
object AppGlobals {
    var authListener: TokenResultListener? = null
    var authHelper: PhoneNumberAuthHelper? = null
    var showAliLogin = false
    internal var oneKeyUi: OneKeyLoginUi? = null
    var uiLayout = OneKeyUiLayout(-1, -1, -1)
    var isLoginPending = false
    var loadingDialog: LoadingDialog? = null
    var authPageOpened = false
    var accessToken: String? = null

    /** The one-key page's texts, colours and icons; built on first use from the login strings. */
    val oneKeyUiBean: OneKeyUiBean by lazy {
        val app = PhoneLoginHelper.application
        OneKeyUiBean(
            userProtocolName = app.getString(R.string.str_pl_str_protocol),
            privacyProtocolName = app.getString(R.string.str_pl_privacy_policy),
            loginBtnText = app.getString(R.string.str_pl_one_key_login),
            smsLoginContentText = app.getString(R.string.str_pl_sms_login),
            smsIcon = ColorDrawable(ContextCompat.getColor(app, R.color.color_2782FF)),
            secondDialogTitleText = app.getString(R.string.str_pl_dialog_title),
            secondDialogBtnDoneText = app.getString(R.string.str_pl_agree),
            secondDialogBtnCancelBackground = ColorDrawable(ContextCompat.getColor(app, R.color.pl_cancel_bg)),
            secondDialogBtnCancelText = app.getString(R.string.str_pl_cancel),
        )
    }
}
