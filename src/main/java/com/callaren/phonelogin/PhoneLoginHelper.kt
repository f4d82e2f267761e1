/*
 * Sets up and starts phone-number one-key login through PhoneNumberAuthHelper, keeping its
 * settings as process-wide state. init must run first. It stores the application, parameter
 * objects and log flag, builds one Retrofit client over OkHttp, creates the auth helper in
 * AppGlobals and asks for an environment check. startOneKeyLogin then reads that state and
 * AppGlobals.uiLayout, registers the SMS entry view, the body layout and the second-dialog cancel
 * button, and applies the page configuration. It then swaps in a new auth listener, requests the
 * login token and shows a loading dialog. closeLoginPage quits the page and notifies every
 * registered listener.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StyleRes
import app.login.SmsLoginSwitchListener

import click.ProtocolLinkClickListener
import app.login.AppGlobals
import app.login.OneKeyLoginHandler
import app.login.EnvCheckListener
import app.login.OneKeyLayoutDelegate
import app.login.HeaderInterceptor
import app.login.ListenerRegistry
import ui.LoadingDialog
import app.login.LoginLog
import app.login.AliPayLayoutDelegate
import okhttp3.logging.HttpLoggingInterceptor
import app.login.OneKeyLoginUi
import app.util.AppUtils
import network.ServerSettings

import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object, every field below is one instance shared by all callers for the life of the
 * process, so each setter affects every later start.
 */
object PhoneLoginHelper : Bean {

    const val TAG = "PhoneLoginHelper"

    /**
     * Off until init. init hands the same value to the auth SDK's reporter to switch its logging
     * on or off.
     */
    internal var isLogPrint = false
    /**
     * These lateinit fields are set only by init. Reading one earlier throws
     * UninitializedPropertyAccessException, so startOneKeyLogin, which reads mProtocolParams,
     * needs init to have run first.
     */
    lateinit var application: Application
    internal lateinit var params: LoginParams
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams

    /**
     * Style resources for the SMS phone page, the confirm dialog and the verify page.
     * setSmsUiStyle overwrites all three together.
     */
    internal var mPhoneStyleRes: Int = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes: Int = R.style.PnDialogStyle
    internal var mVerifyStyleRes: Int = R.style.VerifyPageStyle

    /**
     * Null until setLoginCallBack is called. getPlCallback returns it unchanged, so callers must
     * handle null.
     */
    internal var mPlCallback: LoginCallback? = null

    //自定义加载弹窗回调不保存，始终为空
    internal var mLoadDialogCallback: LoadDialogCallback?
        get() = null
        set(value) {}

    /**
     * Stays null until the first init. In this object only that first init assigns it.
     */
    internal var mRetrofit: Retrofit? = null
    private lateinit var okHttpBuilder: OkHttpClient.Builder

    @JvmOverloads
    fun setSmsUiStyle(
        @StyleRes phoneStyleRes: Int = R.style.phonePageStyle,
        @StyleRes confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        @StyleRes verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes

    }

    /**
     * A repeat call overwrites the stored application, parameters, log flag and auth helper, and
     * starts a new environment check.
     */
    fun init(app: Application, params: LoginParams, isLogPrint: Boolean, keyParams: KeyParams, protocolParams: ProtocolParams) {
        this.application = app
        this.params = params
        this.isLogPrint = isLogPrint
        this.mKeyParams = keyParams
        this.mProtocolParams = protocolParams

        //网络请求准备
        okHttpBuilder = OkHttpClient.Builder().apply {
            // All three timeouts are 30 s, so a stalled connect, read or write fails after that
            // long.
            connectTimeout(30, TimeUnit.SECONDS) //连接超时
            readTimeout(30, TimeUnit.SECONDS) //读取超时
            writeTimeout(30, TimeUnit.SECONDS) //写入超时
            //添加拦截器
            addInterceptor(HeaderInterceptor())
            LoginLog.log("addNetworkInterceptor")
            // Application interceptors run in the order they are added, so HttpLoggingInterceptor sees
            // the request as HeaderInterceptor left it.
            addInterceptor(HttpLoggingInterceptor { LoginLog.log(it) })
        }

        // Retrofit is built only on the first call, against the one server setting. A later init
        // still rebuilds okHttpBuilder, but the client chosen the first time stays in use.
        if (mRetrofit == null) {
            mRetrofit = Retrofit.Builder().apply {
                // The slash is appended because Retrofit rejects a base URL whose path does not
                // end in one. For example, a base ending in /api becomes /api/.
                baseUrl(ServerSettings.baseUrl + "/")
                client(okHttpBuilder.build())
                // Gson().newBuilder().create() yields a Gson with default settings, used to
                // convert request and response bodies.
                addConverterFactory(
                    GsonConverterFactory.create(
                        Gson().newBuilder()
                            .create()
                    ))
            }.build()
        }

        //一键登录准备
        AppGlobals.authListener = EnvCheckListener()
        // The helper is created with the EnvCheckListener just stored, so the environment check
        // requested below reports to it.
        AppGlobals.authHelper = PhoneNumberAuthHelper.getInstance(application, AppGlobals.authListener)
        AppGlobals.authHelper?.reporter?.setLoggerEnable(this.isLogPrint)
        // The appId from KeyParams is registered before checkEnvAvailable, so the check runs with
        // it.
        AppGlobals.authHelper?.setAuthSDKInfo(mKeyParams.appId)
        AppGlobals.authHelper?.checkEnvAvailable(2)

    }

    /**
     * uiType chooses the page. 14 is the plain one-key layout and 15 is the layout with the Alipay
     * entry. isShowAliLogin is stored globally before any view is built.
     */
    fun startOneKeyLogin(mActivity: Activity, uiType: Int, isShowAliLogin: Boolean = false) {
        AppGlobals.showAliLogin = isShowAliLogin
        AppGlobals.oneKeyUi = when (uiType) {
            14 -> OneKeyLoginUi(
                14,
                mActivity,
                AppGlobals.authHelper
            )

            15 -> OneKeyLoginUi(
                15,
                mActivity,
                AppGlobals.authHelper
            )

            else -> null
        }

        // Any uiType other than 14 or 15 leaves AppGlobals.oneKeyUi null, so this !! throws
        // NullPointerException.
        val oneKeyUi = AppGlobals.oneKeyUi!!
        val clickListener = ProtocolLinkClickListener(oneKeyUi)
        val authHelper = oneKeyUi.authHelper!!
        authHelper.setUIClickListener(clickListener)

        // Clears all four kinds of custom config left by an earlier start. This keeps the
        // switch_msg and cancel_dialog views and the XML layout registered below from being added
        // on top of old ones.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()

        //添加自定义view动态控件和XML布局控件
        //授权页屏幕方向
        val orientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity beneath.
                // Every other level is locked to portrait, flipping with the sensor.
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }

        val activity = oneKeyUi.context

        //短信登录入口
        val uiBean = oneKeyUi.uiBean
        // Inflating with a null parent drops the XML root's layout params. The
        // RelativeLayout.LayoutParams assigned below supply them instead.
        val smsLoginView = LayoutInflater.from(activity).inflate(R.layout.pl_layout_sms_login, null, false)
        val smsIcon = smsLoginView.findViewById<ImageView>(R.id.ivPlSms)!!
        smsIcon.background = uiBean.smsIcon
        val smsText = smsLoginView.findViewById<TextView>(R.id.tvPlSms)!!
        smsText.text = uiBean.smsLoginContentText
        // Color.parseColor throws IllegalArgumentException on an unparseable string. Every color
        // string taken from uiBean here and in the page config must be valid, such as #RRGGBB.
        smsText.setTextColor(Color.parseColor(uiBean.smsLoginContentColor))
        // The entry has a fixed height of 70 dp, and its width wraps the icon and label.
        val smsLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            AppUtils.dpToPx(70f)
        )
        // Both types place the entry 324 dp from the top. Type 14 centers it horizontally.
        if (uiType == 14) {
            smsLayoutParams.setMargins(0, AppUtils.intDpToPx(324), 0, 0)
            smsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else if (uiType == 15) {
            // Type 15 puts the entry's left edge 78 dp left of the screen's center. On a 1080 px
            // wide screen where 18 dp and 60 dp come to 54 and 180 px, the left margin is 540 − 54
            // − 180 = 306 px.
            smsLayoutParams.setMargins(
                AppUtils.getScreenWidth(activity) / 2 - AppUtils.dpToPx(18f) - AppUtils.dpToPx(60f),
                AppUtils.intDpToPx(324),
                0,
                0
            )
            smsLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        }
        smsLoginView.layoutParams = smsLayoutParams
        // A tap on the entry is handled by SmsLoginSwitchListener, built on the same oneKeyUi as
        // the rest of the page.
        authHelper.addAuthRegistViewConfig(
            "switch_msg", AuthRegisterViewConfig.Builder()
                .setView(smsLoginView)
                .setRootViewId(0)
                .setCustomInterface(SmsLoginSwitchListener(oneKeyUi))
                .build()
        )

        //布局为 -1 时使用默认布局
        var realId = R.layout.pl_layout_one_key_login
        // For type 14 the default layout stays unless setOneKeyUiLayout stored an id other than
        // -1. Such an id replaces it, and OneKeyLayoutDelegate binds whichever layout is used.
        if (uiType == 14) {
            val presetId = AppGlobals.uiLayout.oneKeyLayoutId
            if (presetId != -1){
                realId = presetId
            }

            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(realId, OneKeyLayoutDelegate(oneKeyUi))
                    .build()
            )
        } else if (uiType == 15) {
            // Type 15 starts from the Alipay layout and reads twoKeyLayoutId instead, with the
            // same -1 rule. AliPayLayoutDelegate binds it.
            realId = R.layout.pl_layout_one_key_login_has_alipay
            val presetId = AppGlobals.uiLayout.twoKeyLayoutId
            if (presetId != -1){
                realId = presetId
            }

            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(realId, AliPayLayoutDelegate(oneKeyUi))
                    .build()
            )
        }

        //二次弹窗取消按钮
        val privacyViewBackTV = TextView(activity)
        // 112 × 46 dp matches the width and height given to the confirm button in the page config,
        // so both second-dialog buttons come out the same size. The cancel button sits at the left
        // and the confirm button at the right.
        val relativeLayoutParams = RelativeLayout.LayoutParams(AppUtils.dpToPx(112f), AppUtils.dpToPx(46f))
        relativeLayoutParams.setMargins(AppUtils.dpToPx(19f), AppUtils.intDpToPx(12), 0, 0)
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        privacyViewBackTV.text = uiBean.secondDialogBtnCancelText
        privacyViewBackTV.setTextColor(Color.parseColor(uiBean.secondDialogBtnCancelTextColor))
        privacyViewBackTV.setGravity(Gravity.CENTER)
        privacyViewBackTV.setBackground(uiBean.secondDialogBtnCancelBackground)
        privacyViewBackTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        privacyViewBackTV.typeface = Typeface.DEFAULT_BOLD
        privacyViewBackTV.setLayoutParams(relativeLayoutParams)

        // Registered among the privacy configs, so the button appears in the second dialog. A tap
        // goes to a OneKeyLoginHandler built on oneKeyUi.
        authHelper.addPrivacyAuthRegistViewConfig(
            "cancel_dialog",
            AuthRegisterViewConfig.Builder()
                .setView(privacyViewBackTV)
                .setRootViewId(2)
                .setCustomInterface(OneKeyLoginHandler(oneKeyUi))
                .build()
        )

        /*设置授权页参数*/
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    (AppUtils.getResString(R.string.str_pl_left_protocol_symbol)) + uiBean.
                    userProtocolName + AppUtils.getResString(R.string.str_pl_right_protocol_symbol),
                    mProtocolParams.userAgreementUrl
                ) // 设置服务协议的标题和链接
                .setAppPrivacyTwo(
                    AppUtils.getResString(R.string.str_pl_left_protocol_symbol) + uiBean.privacyProtocolName + AppUtils.getResString(
                        R.string.str_pl_right_protocol_symbol
                    ), mProtocolParams.privacyPolicyUrl
                ) // 设置隐私协议的标题和链接
                .setAppPrivacyColor(
                    Color.parseColor(uiBean.protocolContentColor),
                    Color.parseColor(uiBean.protocolColor)
                )// 设置隐私条款的文字颜色：基础文字颜色和协议文字颜色
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                /*授权页body信息*/
                .setUncheckedImgPath(uiBean.unselectedIconPath) //协议未勾选时的图片
                .setCheckedImgPath(uiBean.selectedIconPath) //协议已勾选时的图片
                .setBottomNavColor(-1)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true) //隐藏导航栏
                .setSwitchAccHidden(true) //隐藏切换按钮
                .setPrivacyState(false) //协议勾选框默认状态
                .setLogoHidden(true) //隐藏logo
                /*授权页number信息*/
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(uiBean.phoneNumberColor)) // 设置手机号码字体颜色
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                /*授权页slogan信息*/
                .setSloganOffsetY(62) // 设置 slogan 控件相对于标题栏下边沿的y偏移
                .setSloganTextSizeDp(12) // 设置 slogan 字体大小
                .setSloganTextColor(Color.parseColor(uiBean.phoneAuthColor)) // 设置 slogan 字体颜色
                /*授权页登录按钮信息*/
                .setLogBtnOffsetY(160) //设置登录按钮相对于标题栏下边沿y偏移
                .setLogBtnHeight(52)  //设置登录按钮高度
                .setLogBtnMarginLeftAndRight(16) //设置登录按钮左右间距
                .setLogBtnTextSizeDp(16) //设置登录按钮字体大小
                .setLogBtnText(uiBean.loginBtnText) //设置登录按钮文字
                .setLogBtnTextColor(Color.parseColor(uiBean.loginBtnTextColor)) //设置登录按钮文字颜色
                .setLogBtnBackgroundPath(uiBean.loginBtnColorBackgroundFilePath) //设置登录按钮图片

                /*授权页背景*/
                .setLightColor(true) //一键登录页面ui的颜色类型是否为浅色
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity") //设置授权页activity进场动画
                .setAuthPageActOut("in_activity", "out_activity") //设置授权页activity退场动画
                .setVendorPrivacyPrefix(AppUtils.getResString(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(AppUtils.getResString(R.string.str_pl_right_protocol_symbol))
                .setDialogHeight(458) //竖屏时的窗口高度
                .setDialogBottom(true)  //竖屏时的窗口是否在底部
                .setScreenOrientation(orientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(uiBean.secondDialogTitleText) //二次弹窗标题
                .setPrivacyAlertTitleColor(Color.parseColor(uiBean.secondDialogTitleColor)) //二次弹窗标题颜色
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(uiBean.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(uiBean.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(14)
                .setPrivacyAlertBtnTextColor(Color.parseColor(uiBean.secondDialogBtnDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(uiBean.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(AppUtils.dpToPx(20f))
                .setPrivacyAlertBtnGrivaty(
                    intArrayOf(
                        RelativeLayout.CENTER_VERTICAL,
                        RelativeLayout.ALIGN_PARENT_RIGHT
                    )
                )
                .setPrivacyAlertBtnContent(uiBean.secondDialogBtnDoneText) //确认文字
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )

        // The result of getLoginToken goes to this listener, which replaces the EnvCheckListener
        // given to getInstance in init.
        val authListener = OneKeyLoginHandler(mActivity)
        AppGlobals.authHelper?.setAuthListener(authListener)

        AppGlobals.isLoginPending = false
        LoginLog.log("mPhoneNumberAuthHelper getLoginToken")
        AppGlobals.authHelper?.getLoginToken(mActivity, 5000)
        LoginLog.log("showLoadingDialog")
        if (mActivity != null) {
            // The getter of mLoadDialogCallback always returns null, so this branch always runs
            // and the built-in LoadingDialog is shown.
            if (mLoadDialogCallback == null) {
                // A dialog is reused only by the activity it was built for; another activity
                // gets a new one.
                if (AppGlobals.loadingDialog?.ownerActivity != mActivity) {
                    // setOwnerActivity records mActivity. The ownership check above compares
                    // against it on the next start to decide whether the dialog can be reused.
                    AppGlobals.loadingDialog = LoadingDialog(mActivity).apply { setOwnerActivity(mActivity) }
                }
                AppGlobals.loadingDialog?.show()
            }
        }
    }

    /**
     * When no oneKeyUi was ever built, the safe calls skip quitting the SDK page. Every listener
     * in ListenerRegistry is still told to close its page, in registry order.
     */
    fun closeLoginPage() {
        AppGlobals.oneKeyUi?.authHelper?.quitLoginPage()
        for (listener in ListenerRegistry.registry) {
            listener.closePage()
        }
    }

    /**
     * A later call replaces the earlier callback, since only one is held.
     */
    fun setLoginCallBack(callback: LoginCallback) {
        mPlCallback = callback
    }

    fun getPlCallback(): LoginCallback? {
        return mPlCallback
    }

    /**
     * Stored in AppGlobals and read by the next startOneKeyLogin. Pass -1 for a layout id to keep
     * that page type's built-in layout. A call made after a start takes effect only on the
     * following start.
     */
    fun setOneKeyUiLayout(oneKeyStyleId: Int, oneKeyLayoutId: Int, twoKeyLayoutId: Int) {
        AppGlobals.uiLayout = OneKeyUiLayout(oneKeyStyleId, oneKeyLayoutId, twoKeyLayoutId)
    }

    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
        //传入的回调不保存，仍使用默认加载弹窗
    }
}
