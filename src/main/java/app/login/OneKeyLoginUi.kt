/*
 * Wraps an activity and an optional auth helper for the one-key login screen. On construction it
 * reads a configured style, if there is one, and writes each attribute that style defines onto the
 * bean taken from AppGlobals.oneKeyUiBean. Attributes the style does not define leave the bean as
 * it was. Later, openProtocolPage packs a protocol URL and a cleaned title into a Bundle and hands
 * them, with this object, to a runnable started on a new thread.
 */
package app.login

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import app.dispatch.OpenLoginWebRunnable
import app.util.AppUtils
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * Copies optional theme attribute overrides into the shared one-key login UI bean and keeps the
 * ui type given by the caller.
 */
internal class OneKeyLoginUi(
    uiType: Int,
    val context: Activity,
    @JvmField val authHelper: PhoneNumberAuthHelper?
) {

    /**
     * Read once at construction. The init block changes this object in place, so any other holder
     * of the same reference sees the overridden values.
     */
    val uiBean: OneKeyUiBean = AppGlobals.oneKeyUiBean
    /**
     * The default of 14 is always replaced in init by the uiType argument; it can only be set inside
     * this class.
     */
    var uiType: Int = 14
        private set

    init {
        this.uiType = uiType

        // The value -1 means no style is configured: nothing is read and every bean property keeps
        // its current value.
        val themeAttrRes = AppGlobals.uiLayout.oneKeyStyleId

        if (themeAttrRes != -1) {
            // The theme is treated as possibly null; in that case typedArray is null and all
            // overrides and the recycle call are skipped without throwing.
            val theme: Resources.Theme? = context.theme
            // Resolves the pl_oneKey_login_attr set against the configured style. Only attributes
            // the style actually defines come back non-null from the getString and getDrawable
            // calls below.
            val typedArray = theme?.obtainStyledAttributes(
                themeAttrRes,
                R.styleable.pl_oneKey_login_attr
            )

            // Each override is wrapped in ?.let, so a missing attribute keeps the bean's existing
            // value. For example, a style that sets only the login button text changes
            // loginBtnText and nothing else.
            typedArray?.let { ta ->
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.let {
                    uiBean.phoneNumberColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.let {
                    uiBean.phoneAuthColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.let {
                    uiBean.selectedIconPath = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.let {
                    uiBean.unselectedIconPath = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.let {
                    uiBean.userProtocolName = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.let {
                    uiBean.privacyProtocolName = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.let {
                    uiBean.protocolContentColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.let {
                    uiBean.protocolColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.let {
                    uiBean.loginBtnColorBackgroundFilePath = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.let {
                    uiBean.loginBtnText = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.let {
                    uiBean.loginBtnTextColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.let {
                    uiBean.smsLoginContentText = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.let {
                    uiBean.smsLoginContentColor = it
                }
                // The sms icon and, further down, the cancel button background are read as
                // drawables rather than strings, matching their Drawable-typed bean properties.
                ta.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.let {
                    uiBean.smsIcon = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.let {
                    uiBean.secondDialogTitleText = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.let {
                    uiBean.secondDialogTitleColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.let {
                    uiBean.secondDialogContentColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.let {
                    uiBean.secondDialogBtnDoneText = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.let {
                    uiBean.secondDialogBtnDoneTextColor = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)?.let {
                    uiBean.secondDialogBtnDoneBackgroundFilePath = it
                }
                ta.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)?.let {
                    uiBean.secondDialogBtnCancelBackground = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.let {
                    uiBean.secondDialogBtnCancelText = it
                }
                ta.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)?.let {
                    uiBean.secondDialogBtnCancelTextColor = it
                }
            }
            // Recycling hands the TypedArray back to the framework. It must come after every read
            // above, because a recycled array must not be used again.
            typedArray?.recycle()
        }
    }


    /**
     * Passes the URL through unchanged, strips the protocol symbols from the title, and launches
     * the page-opening work on its own background thread.
     */
    fun openProtocolPage(url: String, title: String) {
        val bundle = Bundle().apply {
            putString(
                "url",
                url
            )
            // String.replace removes every occurrence of each symbol, not only those at the start
            // or end of the title.
            putString(
                "title",
                title.replace(AppUtils.getResString(R.string.str_pl_left_protocol_symbol), "")
                    .replace(AppUtils.getResString(R.string.str_pl_right_protocol_symbol), "")
            )
        }
        val runnable = OpenLoginWebRunnable(
            4,
            this,
            bundle
        )
        // A new Thread is created on each call. Nothing keeps a handle to it or waits for it, so
        // this method returns before the runnable has run.
        Thread(runnable).start()
    }
}
