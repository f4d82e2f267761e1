/*
 * Shows a membership purchase screen with a banner, product options, a consent checkbox, clickable
 * agreement text, phone login and payment. onCreate wires the views and registers observers on
 * DetailViewModel before asking it to load details and the product list. bindProductItem fills
 * each product container and selects the first one it binds. selectProductItem keeps the selected
 * product and its container in fields and rewrites the agreement and consent text. startPay checks
 * that selection, the login state and the network, then purchaseSelected sends the payment either
 * to PayCore or to PayResultHandler, depending on the channel. The callback stored by Launcher
 * receives isVip and purchased when finish runs.
 */
package com.ixrivia.pay.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.callaren.phonelogin.LoginCallback
import com.callaren.phonelogin.PhoneLoginHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.databinding.ActivityAlipayBinding
import com.ixrivia.pay.databinding.LayoutProductItemBinding
import app.ui.SecureBaseActivity
import app.classify.ActionClickListener
import app.classify.ActivityObserver
import app.classify.DialogClickListener
import app.classify.MultiActionClickListener
import app.classify.ProductListObserver
import app.detail.ActivatedStateUpdater
import app.detail.AutoRenewalProtocolSpan
import app.detail.CallbackObserver
import app.detail.DetailViewModel
import app.detail.FinishClickListener
import app.detail.ProductItemClickListener
import app.detail.finishAfterDelay
import app.detail.ImageBannerItemConverter
import app.pay.model.PayResult
import app.pay.ErrorDialogCallback
import app.pay.PayCore
import analytics.PayLogger
import app.pay.PayResultHandler
import app.pay.PaySdk
import app.pay.PaySuccessHandler
import app.pay.PayHelper
import config.AppFlags
import util.NetworkHolder
import util.StatusBarUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import com.tools.pay.R as PayR

/**
 * Every method that touches views reads the lateinit binding, so none of them may run before
 * onCreate has inflated it.
 */
class AliPayActivity : SecureBaseActivity() {

    // ---- 视图 & 引用字段 ----
    lateinit var binding: ActivityAlipayBinding

    // ---- 数据字段 ----
    var selectedProduct: PayResult? = null
    /**
     * Holds the container of the current selection, so that picking another product can change the
     * old container's selected state.
     */
    private var selectedItemParent: ViewGroup? = null

    // ---- Activity 字段 ----
    private var source: String = ""
    /**
     * Starts from PayHelper.isVip() when the activity is constructed, and is set to true only by
     * purchaseSelected's success callback.
     */
    var isVip: Boolean = PayHelper.isVip()
    /**
     * Inflated from paySuccessStub on the first successful payment and then reused, because a
     * ViewStub can be inflated only once.
     */
    private var successView: View? = null
    /**
     * Built on the first call to startPayButtonPulse and reused by every later call.
     */
    private var pulseAnimator: AnimatorSet? = null

    // ---- ViewModel ----
    val viewModel: DetailViewModel by viewModels()

    // ---- 静态成员 ----
    object Launcher {
        // Stores the callback in the companion before starting the activity, so the new instance
        // finds it there when it finishes.
        fun launch(
            context: Context,
            source: String,
            onFinish: ((isVip: Boolean, isPurchased: Boolean) -> Unit)?
        ) {
            // The companion field is shared by all instances, so a second launch replaces the
            // callback that an earlier launch stored.
            onFinishCallback = onFinish
            val intent = Intent(context, AliPayActivity::class.java)
            intent.putExtra("extra_source", source)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, for example when launching from an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        /**
         * Read in finish(); it is whatever callback the most recent Launcher.launch stored.
         */
        var onFinishCallback: ((isVip: Boolean, isPurchased: Boolean) -> Unit)? = null
    }

    // ---- 实例字段（Activity 状态） ----
    var purchased: Boolean = false

    // ---- onCreate ----
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and setContentView come first because every later step reads views through
        // binding.
        binding = ActivityAlipayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ---- 读取 Intent extra ----
        source = intent.getStringExtra("extra_source") ?: "unknown"

        // ---- 初始化 Banner ----
        binding.bannerView.setAutoPlay(true)
        // The two drawable ids are turned into ImageViews one by one and handed to the banner
        // together with the converter.
        binding.bannerView.setBannerData(
            ImageBannerItemConverter(),
            listOf(
                R.drawable.icon_banner_knowledge,
                R.drawable.icon_banner_count
            ).map { resId ->
                ImageView(binding.bannerView.context).apply { setImageResource(resId) }
            }
        )
        // ---- 关闭按钮 ----
        binding.closeBtn.setOnClickListener(FinishClickListener(this, 0))

        // ---- 状态栏间距 ----
        binding.statusBarSpace.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)

        // ---- 支付按钮 ----
        // Pays once the auto-renewal consent is ticked, else asks for it first.
        binding.payBtn.setOnClickListener(DialogClickListener(this, 4))
        binding.payBtn.isEnabled = false

        // ---- VIP 管理按钮 ----
        binding.vipManagerBtn.setOnClickListener(ActionClickListener(5, this))

        // ---- 初始化 Agreement ----
        updateAgreementText(null)

        // ---- 初始化 确认勾选 ----
        binding.payConfirmCheck.setOnClickListener { view ->
            // 切换选中状态
            view.isActivated = !view.isActivated
        }
        // The checkbox is unchecked when payConfig, its autoRenewalConfig or defaultChecked is
        // missing.
        val isDefaultCheck: Boolean = PayHelper.payConfig?.autoRenewalConfig?.defaultChecked ?: false
        binding.payConfirmCheck.isActivated = isDefaultCheck

        // In this mode the checkbox follows autoRenewalChecked, overriding the default-checked value
        // set just above.
        if (PayHelper.payConfig?.autoRenewalConfig?.useXHAutoRenewal == true) {
            // ActivatedStateUpdater drives the checkbox from the LiveData, and
            // loadAutoRenewalChecked then requests the value.
            viewModel.autoRenewalChecked.observe(this, CallbackObserver(ActivatedStateUpdater(this)))
            viewModel.loadAutoRenewalChecked()
        }

        // ---- 初始化 Login ----
        binding.btnLogin.setOnClickListener(MultiActionClickListener(this, 3))

        // ---- 用户信息区点击 ----
        val userClickListener = View.OnClickListener { PayHelper.onUserInfoClick?.invoke() }
        // A ConstraintLayout Group has no clickable area of its own, so the same listener is set
        // on each referenced view, looked up by id from the root view.
        binding.groupUser.referencedIds.forEach { id ->
            binding.groupUser.rootView.findViewById<View>(id).setOnClickListener(userClickListener)
        }

        // 绑定 Observer 到 ViewModel 活动结果 LiveData
        viewModel.pairResult.observe(this, ActivityObserver(2, this))
        // 加载详情
        viewModel.loadDetails()

        // 绑定 Observer 到 ViewModel 列表结果 LiveData
        viewModel.listResult.observe(this, ProductListObserver(2, this))
        // 加载列表商品信息
        viewModel.loadItemList()
    }

    // ---- onStart ----
    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to the screen from the background reports another
        // page show.
        PayHelper.analyticsCallback?.invoke("vip_page_show", "source", source, 2)
    }

    // ---- onFinish ----
    override fun finish() {
        super.finish()
        // Called after super.finish(), passing the current isVip and purchased values.
        onFinishCallback?.invoke(isVip, purchased)
    }

    // ---- UI 方法 ----
    // 更新协议文案及下次支付信息
    private fun updateAgreementText(product: PayResult?) {
        // Both names are inserted into the description and then found again with indexOf, so the
        // string resources must contain them, since each span starts at the first match.
        val protocolName = getString(R.string.vip_user_agreement)
        val privacyPolicyName = getString(R.string.vip_privacy_policy)
        var payDesc = getString(R.string.vip_pay_desc_text, protocolName, privacyPolicyName)
        product?.let {
            if (it.renewMode == 2) {
                // For a renewMode 2 product, the base description becomes the last argument of the
                // next-payment text, and the formatted price with its period is placed in front of
                // it.
                payDesc = getString(R.string.vip_sub_next_text, PayHelper.formatPriceWithPeriod(it, this), payDesc)
            }
        }
        val spannableString = SpannableString(payDesc)

        val protocolStart = payDesc.indexOf(protocolName)
        // 用户协议点击
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    PayHelper.openUserAgreement?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Each link is drawn in color_ua and underlined, with any shadow removed,
                    // instead of the TextView's default link style.
                    ds.color = resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            },
            protocolStart,
            protocolStart + protocolName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicyStart = payDesc.indexOf(privacyPolicyName)
        // 隐私政策点击
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    PayHelper.openPrivacyPolicy?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            },
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置文本
        binding.paySubDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.paySubDesc.text = spannableString
        // Setting the highlight color to transparent in a post leaves no colored highlight behind
        // on a tapped link.
        binding.paySubDesc.post {
            binding.paySubDesc.highlightColor = Color.TRANSPARENT
        }
    }

    // 启动支付按钮呼吸动画（无论是否已运行都重新启动）
    fun startPayButtonPulse() {
        // The set is built only once and afterwards just restarted, so repeated calls never stack
        // animators on the button.
        if (pulseAnimator == null) {
            binding.payBtn ?: return

            pulseAnimator = AnimatorSet()
            val scaleXAnim = ObjectAnimator.ofFloat(binding.payBtn, "scaleX", 1f, 1.05f, 1f, 1.04f)
            val scaleYAnim = ObjectAnimator.ofFloat(binding.payBtn, "scaleY", 1f, 1.05f, 1f, 1.03f)

            pulseAnimator!!.apply {
                // The AnimatorSet duration is applied to each child. Each pass through the
                // keyframes 1, 1.05, 1, 1.04 therefore takes 1.5 s, and REVERSE plays it backwards
                // on the next repeat.
                duration = 1500L
                // With INFINITE repeats the set never ends by itself and runs until it is
                // cancelled.
                scaleXAnim.repeatCount = ObjectAnimator.INFINITE
                scaleYAnim.repeatCount = ObjectAnimator.INFINITE
                scaleXAnim.repeatMode = ObjectAnimator.REVERSE
                scaleYAnim.repeatMode = ObjectAnimator.REVERSE
                playTogether(scaleXAnim, scaleYAnim)
            }
            pulseAnimator?.start()
        }
        if (pulseAnimator!!.isRunning) {
            pulseAnimator!!.cancel()
        }

        pulseAnimator!!.start()
    }

    // 选择商品项
    fun selectProductItem(itemParent: ViewGroup?, product: PayResult?) {
        // 修改 UI 选中状态
        selectedItemParent?.isSelected = this.selectedProduct == product
        this.selectedProduct = product
        this.selectedItemParent = itemParent
        // This always evaluates to true, because selectedProduct was assigned product on the line
        // above.
        itemParent?.isSelected = this.selectedProduct == product

        // 更新协议文案 & 勾选文案
        updateAgreementText(product)
        // 更新勾选文案
        if(product != null && product.renewMode == 2) {
            val agreement = getString(R.string.sub_auto_renewal_protocol)
            val originalText = getString(R.string.sub_auto_renewal_desc, agreement)
            val spannableString = SpannableString(originalText)
            spannableString.setSpan(
                AutoRenewalProtocolSpan(this),
                originalText.indexOf(agreement),
                originalText.indexOf(agreement) + agreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.payConfirmDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.payConfirmDesc.text = spannableString
        } else {
            binding.payConfirmDesc.text = getString(R.string.sub_pay_vip_desc)
        }
    }

    // 绑定商品项到 UI 容器并设置点击、选中状态及特惠标记
    fun bindProductItem(itemParent: FrameLayout, product: PayResult) {
        // Clearing the container first means binding again replaces the old item view instead of
        // adding a second one.
        itemParent.removeAllViews()
        val itemBinding = LayoutProductItemBinding.inflate(layoutInflater, itemParent, true)

        val cycleDesc: TextView = itemBinding.cycleDesc
        val priceText: TextView = itemBinding.priceText
        val renewalDesc: TextView = itemBinding.renewalDesc
        val promo: Group = itemBinding.tehuiGroup

        priceText.text = PayHelper.formatOriginalPrice(product)

        // Trial example: trialSeconds 90061 gives days 1, hours 25 % 24 = 1 and minutes 1501 % 60
        // = 1, so the text reads 1 day, 1 hour, 1 minute. Leftover seconds are dropped, which
        // means a 30-second trial produces an empty duration.
        cycleDesc.text = if (product.renewMode == 2 && product.trialType == 1) {
            val freeDesc = if (product.trialSeconds > 0) {
                val totalSeconds = product.trialSeconds
                val days = TimeUnit.SECONDS.toDays(totalSeconds)
                val hours = TimeUnit.SECONDS.toHours(totalSeconds) % 24
                val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60

                StringBuilder().apply {
                    if (days > 0) append(days).append(getString(R.string.vip_sub_unit_day))
                    if (hours > 0) append(hours).append(getString(R.string.vip_sub_unit_hour))
                    if (minutes > 0) append(minutes).append(getString(R.string.vip_sub_unit_minute))
                }.toString()
            } else if (product.trialDays > 1) {
                product.trialDays.toString() + getString(R.string.vip_sub_unit_day)
            } else {
                getString(R.string.vip_sub_unit_day_one)
            }
            getString(R.string.vip_sub_free_desc, freeDesc)
        } else {
            // periodUnit 1 is shown as three months, and any unlisted unit leaves the cycle text
            // empty.
            when (product.periodUnit) {
                0 -> getString(R.string.vip_sub_unit_year_one)
                1 -> getString(R.string.vip_sub_unit_months, "3")
                2 -> getString(R.string.vip_sub_unit_month_one)
                3 -> getString(R.string.vip_sub_unit_day_one)
                4 -> getString(R.string.vip_sub_unit_forever)
                5 -> getString(R.string.vip_sub_unit_week_one)
                else -> ""
            }
        }

        // Only renewMode 2 products get a next-price line, combining the formatted price with its
        // period unit.
        val renewalText = if (product.renewMode == 2) {
            getString(
                R.string.next_price,
                PayHelper.formatPrice(product),
                PayHelper.getPeriodUnit(product, this)
            )
        } else ""

        renewalDesc.apply {
            // An empty renewalText hides the renewal line entirely instead of leaving a blank gap.
            if (renewalText.isNotEmpty()) {
                visibility = View.VISIBLE
                text = renewalText
            } else {
                visibility = View.GONE
            }
        }

        // The discount badge group is visible only when product.promotion is true.
        promo.visibility = if (product.promotion) View.VISIBLE else View.GONE

        itemParent.setOnClickListener(ProductItemClickListener(this, itemParent, product))

        // selectedProduct is null only until the first selection, so the first product bound
        // becomes the default choice.
        if(selectedProduct == null) {
            selectProductItem(itemParent, product)
        }
        itemParent.visibility = View.VISIBLE
    }

    // 检测网络连通性后启动登录
    fun checkNetworkAndLogin(onSuccess: () -> Unit) {
        // 检测网络连接
        if (NetworkHolder.connectivityManager == null)
            NetworkHolder.connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = NetworkHolder.connectivityManager?.let { cm ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                if (network == null) false
                else {
                    val networkCapabilities = cm.getNetworkCapabilities(network)
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
            } else {
                val networkInfo = cm.activeNetworkInfo
                networkInfo != null && networkInfo.isConnected && networkInfo.isAvailable
            }
        } ?: false
        // 网络错误
        if (!isConnected) {
            // Uses the same "-1_net_err" code that onLoginFail maps to load_product_fail.
            PayHelper.analyticsCallback?.invoke("fail", "reason", "-1_net_err", 0)
            Toast.makeText(this@AliPayActivity, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            return
        }
        // The callback records the page type in codeSource, then uses it to label SMS logins in
        // the login_ss event.
        val loginCallBack = object: LoginCallback() {
            var codeSource: String = "" // 验证码来源

            override fun onLoginSuccess(type: String) { // 登录成功
                var source : String = type
                // codeSource is set by onLoginPageOpen() before a successful SMS login, so the event reports
                // which code path was used.
                if(type == "sms_login"){ // 短信登录分一键和发送验证码
                    source = "${codeSource}_${type}"
                }
                PayHelper.analyticsCallback?.invoke("login_ss", "source", source, 2)
                Toast.makeText(this@AliPayActivity, R.string.login_success, Toast.LENGTH_SHORT).show()
                // Details are reloaded so the screen picks up the logged-in account before
                // onSuccess runs.
                viewModel.loadDetails()
                onSuccess.invoke() // 回调
            }
            override fun onLoginPageOpen(type: String) {
                codeSource = type // 记录验证码来源
                if(type == "dire_open") {
                    PayHelper.analyticsCallback?.invoke("code_login", "code", "code", 0)
                }
            }
            override fun onLoginFail(type: String, code: String, reason: String, msg: String) { // 登录失败
                val errCode = "${code}_${reason}"
                PayHelper.analyticsCallback?.invoke("fail", "reason", errCode, 0)
                // One-key login failures are reported and then only show the switch message,
                // skipping the error mapping below.
                if(type == "one_key_login") { // 一键登录失败切换短信登录
                    Toast.makeText(this@AliPayActivity, R.string.one_key_login_fail_switch_to_sms_login, Toast.LENGTH_SHORT).show()
                    return
                }
                // The key is code and reason joined by an underscore, so code 401 with reason
                // H4002 maps to verify_code_error.
                val errMsg = when (errCode) {
                    "-1_net_err" -> {
                        R.string.load_product_fail
                    }
                    "300_H3017" -> { // 绑定失败
                        R.string.bind_fail
                    }
                    "401_H4002" -> { // 验证码错误
                        R.string.verify_code_error
                    }
                    else -> { // 默认："登录失败"
                        R.string.login_fail
                    }
                }
                Toast.makeText(this@AliPayActivity, errMsg, Toast.LENGTH_SHORT).show()
            }
            override fun onAuthPageShown() { // 一键登录
                PayHelper.analyticsCallback?.invoke("one_click_login", "one_ck", "one_ck", 0)
            }
        }
        // The callback is registered on the shared helper before the login starts, so the helper
        // reports to this object.
        PhoneLoginHelper.setLoginCallBack(loginCallBack)
        PhoneLoginHelper.startOneKeyLogin(this@AliPayActivity, 14)
    }

    // 发起支付：包含埋点、登录检查及回调处理
    fun startPay() {
        // The order of checks is: a product is selected, it is not the "def" sku, the user is
        // logged in, and only then does payment start.
        val product = selectedProduct
        if (product == null) { // 无效的支付项
            Toast.makeText(this@AliPayActivity, R.string.not_find_product, Toast.LENGTH_SHORT).show()
            PayHelper.analyticsCallback?.invoke("pay_btn_click", "from_$source", "unknown", 2)
            return
        }

        // A "def" sku is not paid for. Instead it triggers a reload of the details and the product
        // list.
        if(TextUtils.equals("def", product.skuId)) { // 默认商品项
            Toast.makeText(this@AliPayActivity, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            PayHelper.analyticsCallback?.invoke("pay_btn_click", "from_$source", "def_product", 2)
            viewModel.loadDetails()
            viewModel.loadItemList()
            return
        }

        if (AppFlags.LOG_ENABLED) Log.e("PaySdk", "支付商品信息：${selectedProduct}")
        PayHelper.analyticsCallback?.invoke("pay_btn_click", "from_$source", "p_${product.skuId}", 2)
        val payButton = binding.payBtn
        // Disabling the button for 2000 ms blocks repeated taps, and the delayed post re-enables
        // it whatever the outcome.
        payButton.isEnabled = false
        payButton.postDelayed({ payButton.isEnabled = true }, 2000)
        if (PayHelper.isLoggedIn().not()) { // 未登录启动登录
            PayHelper.analyticsCallback?.invoke("open_login", "source", "buy_login", 0)
            // After a successful login the purchase goes ahead only if the account is not already
            // VIP.
            checkNetworkAndLogin {
                if (!PayHelper.isVip()) { // 登录后非VIP才购买
                    purchaseSelected()
                }
            }
            return
        }
        purchaseSelected()
    }

    // 执行购买流程
    private fun purchaseSelected() {
        // Relies on startPay having confirmed that selectedProduct is not null before calling
        // this.
        val product = selectedProduct!!

        val onSuccess: (PayResult) -> Unit = { _ ->
            isVip = true  // 支付页完成VIP状态
            // 加载购买的vip状态
            viewModel.loadDetails()
            if (null == successView) successView = binding.paySuccessStub.inflate()
            successView?.run {
                visibility = View.VISIBLE
                setOnClickListener(null)
                findViewById<View>(R.id.pay_success_status)?.layoutParams?.height =
                    StatusBarUtil.getStatusBarHeight(this@AliPayActivity)
                findViewById<View>(R.id.pay_success_close)?.setOnClickListener(FinishClickListener(this@AliPayActivity, 1))
                findViewById<LottieAnimationView>(R.id.iv_sub_success)?.playAnimation()
                // The delayed finish runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch { finishAfterDelay() }
            }

            // 数据上报
            PayHelper.analyticsCallback?.invoke("pay_success", "from_$source", "p_${selectedProduct!!.skuId}", 0)
        }

        // The toast appends the message to buy_vip_fail with a dash, and the event records the
        // error code.
        val onError: (PayResult, Int, String) -> Unit = { _, errorCode, errorMessage ->
            Toast.makeText(this@AliPayActivity, getString(R.string.buy_vip_fail) + "-" + errorMessage, Toast.LENGTH_SHORT).show()
            PayHelper.analyticsCallback?.invoke("fail", "pay_fail", "pay_fail_${errorCode}", 2)
        }
        PayLogger.log("pay $product")
        // 支付
        if (product.payChannel == 5) { // 华为支付
            val productId = product.productId ?: ""
            if (productId.isBlank()) { // 数据异常不执行支付
                PaySdk.onPayFailed(this, product, this.getString(PayR.string.pay_sdk_failed_to_pay), -1, onError)
                return
            }
            val payHandler = PaySuccessHandler(onSuccess, product)
            val errorCallback = ErrorDialogCallback(onError, product, this)
            PaySdk.showLoading(this)
            // The handler is invoked directly with a failed Result carrying an
            // IllegalArgumentException, so this branch sends no purchase request and goes through
            // the handler's failure path.
            PayResultHandler(this, productId, payHandler, errorCallback)
                .invoke(Result.failure(IllegalArgumentException("not support huawei")))
            return
        }
        // 指定活动 scope 启动
        val scope = PayCore.getActivityScope(this)
        scope.launch {
            PayCore.pay(this@AliPayActivity, product, onSuccess, onError)
        }
    }
}
