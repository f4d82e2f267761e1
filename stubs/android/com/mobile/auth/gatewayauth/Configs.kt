// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the auth-page configs.
// No auth page is shown, so the values are taken and not used, but for the protocol links that a
// test's tap reports (PhoneNumberAuthHelper.clickProtocol).
package com.mobile.auth.gatewayauth

import android.graphics.Typeface
import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthRegisterViewConfig private constructor(val view: View?, val rootViewId: Int, val customInterface: CustomInterface?) {
    class Builder {
        private var view: View? = null
        private var rootViewId = 0
        private var customInterface: CustomInterface? = null
        fun setView(v: View) = apply { view = v }
        fun setRootViewId(id: Int) = apply { rootViewId = id }
        fun setCustomInterface(c: CustomInterface) = apply { customInterface = c }
        fun build() = AuthRegisterViewConfig(view, rootViewId, customInterface)
    }
}

class AuthRegisterXmlConfig private constructor(val layoutId: Int, val delegate: AbstractPnsViewDelegate?) {
    class Builder {
        private var layoutId = 0
        private var delegate: AbstractPnsViewDelegate? = null
        fun setLayout(id: Int, d: AbstractPnsViewDelegate) = apply { layoutId = id; delegate = d }
        fun build() = AuthRegisterXmlConfig(layoutId, delegate)
    }
}

class AuthUIConfig private constructor(val protocols: List<Pair<String, String?>>) {
    /** Every setter the app calls; each takes its values and returns the builder. */
    @Suppress("UNUSED_PARAMETER")
    class Builder {
        private val protocols = arrayOfNulls<Pair<String, String?>>(2)
        private fun set(vararg v: Any?) = this
        fun setAppPrivacyColor(base: Int, color: Int) = set(base, color)
        fun setAppPrivacyOne(name: String, url: String?) = apply { protocols[0] = name to url }
        fun setAppPrivacyTwo(name: String, url: String?) = apply { protocols[1] = name to url }
        fun setAuthPageActIn(enter: String, exit: String) = set(enter, exit)
        fun setAuthPageActOut(enter: String, exit: String) = set(enter, exit)
        fun setBottomNavColor(v: Int) = set(v)
        fun setCheckedImgPath(v: String?) = set(v)
        fun setDialogBottom(v: Boolean) = set(v)
        fun setDialogHeight(v: Int) = set(v)
        fun setLightColor(v: Boolean) = set(v)
        fun setLogBtnBackgroundPath(v: String?) = set(v)
        fun setLogBtnHeight(v: Int) = set(v)
        fun setLogBtnMarginLeftAndRight(v: Int) = set(v)
        fun setLogBtnOffsetY(v: Int) = set(v)
        fun setLogBtnText(v: String?) = set(v)
        fun setLogBtnTextColor(v: Int) = set(v)
        fun setLogBtnTextSizeDp(v: Int) = set(v)
        fun setLogBtnToastHidden(v: Boolean) = set(v)
        fun setLogoHidden(v: Boolean) = set(v)
        fun setNavHidden(v: Boolean) = set(v)
        fun setNumFieldOffsetY(v: Int) = set(v)
        fun setNumberColor(v: Int) = set(v)
        fun setNumberSizeDp(v: Int) = set(v)
        fun setNumberTypeface(v: Typeface?) = set(v)
        fun setPageBackgroundPath(v: String?) = set(v)
        fun setPrivacyAlertAlignment(v: Int) = set(v)
        fun setPrivacyAlertBackgroundColor(v: Int) = set(v)
        fun setPrivacyAlertBtnBackgroundImgPath(v: String?) = set(v)
        fun setPrivacyAlertBtnContent(v: String?) = set(v)
        fun setPrivacyAlertBtnGrivaty(v: IntArray) = set(v)
        fun setPrivacyAlertBtnHeigth(v: Int) = set(v)
        fun setPrivacyAlertBtnHorizontalMargin(v: Int) = set(v)
        fun setPrivacyAlertBtnTextColor(v: Int) = set(v)
        fun setPrivacyAlertBtnTextSize(v: Int) = set(v)
        fun setPrivacyAlertBtnWidth(v: Int) = set(v)
        fun setPrivacyAlertCloseBtnShow(v: Boolean) = set(v)
        fun setPrivacyAlertContentAlignment(v: Int) = set(v)
        fun setPrivacyAlertContentBaseColor(v: Int) = set(v)
        fun setPrivacyAlertContentColor(v: Int) = set(v)
        fun setPrivacyAlertContentHorizontalMargin(v: Int) = set(v)
        fun setPrivacyAlertContentTextSize(v: Int) = set(v)
        fun setPrivacyAlertContentVerticalMargin(v: Int) = set(v)
        fun setPrivacyAlertCornerRadiusArray(v: IntArray) = set(v)
        fun setPrivacyAlertEntryAnimation(v: String?) = set(v)
        fun setPrivacyAlertExitAnimation(v: String?) = set(v)
        fun setPrivacyAlertHeight(v: Int) = set(v)
        fun setPrivacyAlertIsNeedAutoLogin(v: Boolean) = set(v)
        fun setPrivacyAlertIsNeedShow(v: Boolean) = set(v)
        fun setPrivacyAlertMaskIsNeedShow(v: Boolean) = set(v)
        fun setPrivacyAlertTitleColor(v: Int) = set(v)
        fun setPrivacyAlertTitleContent(v: String?) = set(v)
        fun setPrivacyAlertTitleOffsetY(v: Int) = set(v)
        fun setPrivacyAlertTitleTextSize(v: Int) = set(v)
        fun setPrivacyAlertTitleTypeface(v: Typeface?) = set(v)
        fun setPrivacyAlertWidth(v: Int) = set(v)
        fun setPrivacyMargin(v: Int) = set(v)
        fun setPrivacyOffsetY(v: Int) = set(v)
        fun setPrivacyState(v: Boolean) = set(v)
        fun setScreenOrientation(v: Int) = set(v)
        fun setSloganOffsetY(v: Int) = set(v)
        fun setSloganTextColor(v: Int) = set(v)
        fun setSloganTextSizeDp(v: Int) = set(v)
        fun setStatusBarColor(v: Int) = set(v)
        fun setSwitchAccHidden(v: Boolean) = set(v)
        fun setUncheckedImgPath(v: String?) = set(v)
        fun setVendorPrivacyPrefix(v: String?) = set(v)
        fun setVendorPrivacySuffix(v: String?) = set(v)
        fun setWebViewStatusBarColor(v: Int) = set(v)
        /**
         * Only the protocol links outlive create, while the SDK's config keeps every setting;
         * unset slots are dropped, so if only setAppPrivacyTwo was called, its link is index 0 for
         * clickProtocol.
         */
        fun create() = AuthUIConfig(protocols.filterNotNull())
    }
}
