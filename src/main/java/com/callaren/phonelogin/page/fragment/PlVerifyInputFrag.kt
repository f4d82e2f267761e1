/*
 * Shows the SMS verification-code page. It binds its views by hand in onCreateView, styles them in
 * onViewCreated from the style resource PhoneLoginHelper.mVerifyStyleRes, starts the resend
 * countdown, and routes clicks to companion functions that launch request and submit coroutines in
 * lifecycleScope. The nullable binding field links these steps: onCreateView must fill it before
 * onViewCreated, and every later handler does nothing while it is null. A keyboard-height listener
 * on the activity window moves parentLayout up so the submit button stays visible; setupWindow
 * attaches it and onDestroyView removes it.
 */
package com.callaren.phonelogin.page.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.login.BlankTextFilter
import app.login.CountdownTextUpdater
import app.login.LogUtil
import app.login.VerifyPageBinding
import app.login.NetworkMonitor
import app.login.PhoneArgumentReader
import app.login.CountdownFlow
import app.login.requestVerifyCodeCoroutine
import app.login.ResetCodeTextAction
import app.login.submitVerifyCodeCoroutine
import app.login.VerifyCodeWatcher
import app.pay.CountdownStartAction
import app.util.AppUtils
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.LoadingDialog

/**
 * 短信验证码登录页面（含倒计时 ,输入监听，动效切换）
 */
class PlVerifyInputFrag : Fragment() ,Bean {
    /**
     * Handlers are static functions that take the fragment explicitly, so the view listeners and
     * the keyboard callback all reach the fragment through the same entry points.
     */
    companion object {
        const val EXTRA_PHONE = "extra_phone"

        /**
         * 关闭按钮，关闭内部的Fragment
         *
         * @param view
         */
        internal fun onCloseClick(fragment: PlVerifyInputFrag, view: View) {
            // findNavController throws when the fragment is not inside a navigation host; the
            // empty catch turns that case into a no-op click.
            try {
                NavHostFragment.findNavController(fragment).popBackStack()
            } catch (e: Exception) {
            }
        }

        /**
         * 监听键盘高度
         *
         * @param height 键盘高度
         */
        internal fun onKeyboardHeightChanged(fragment: PlVerifyInputFrag, height: Int) {
            // Does nothing when the view is not bound; height is the keyboard height reported by
            // AppUtils, with 0 or less meaning hidden.
            fragment.binding?.apply {
                LogUtil.log("PhoneLoginHelper", "height:${height}")
                val rootHeight = rootContainer.height
                val btnLocation = IntArray(2)
                val keyBtn = submitButton
                keyBtn.getLocationInWindow(btnLocation)
                val btnHeight = keyBtn.height
                LogUtil.log("PhoneLoginHelper", "rootHeight:${rootHeight} -- btnHeight:${btnHeight}")
                LogUtil.log("PhoneLoginHelper", "top:${btnLocation[1]}")
                if (height > 0) {
                    // getLocationInWindow already includes the current shift, so subtracting
                    // translationY measures from the unshifted spot. Example: rootHeight 2000 and
                    // keyboard 800 give visibleHeight 1200; a button top at 1300 with translationY
                    // -100 and height 120 gives 1300+100+120 = 1520, so translationY becomes -320.
                    val visibleHeight=rootHeight-height
                    // measured before the current shift
                    val btnOffset =btnLocation[1]-parentLayout.translationY.toInt()+btnHeight//实际距离
                    LogUtil.log("PhoneLoginHelper", "visibleHeight:${visibleHeight} -- btnDistance:${btnOffset}")
                    // Only a button whose bottom falls below the visible area causes a shift;
                    // otherwise the current translation is left as it is.
                    if (btnOffset> visibleHeight ) {
                        val distance = btnOffset-visibleHeight
                        parentLayout.translationY = -distance.toFloat()
                    }
                } else {
                    // Keyboard hidden: the layout goes back to its unshifted position.
                    parentLayout.translationY = 0f
                }
            }
        }

        /**
         * 验证码请求
         *
         * @param view
         */
        internal fun onGetCodeClick(fragment: PlVerifyInputFrag, view: View) = fragment.apply {
            // phone is read lazily through PhoneArgumentReader the first time it is used; the
            // function returns the fragment itself because it is written as apply.
            LogUtil.log("PhoneLoginHelper", "phone:$phone")
            val encryptedPhone = AppUtils.encryptAes(phone)
            LogUtil.log("PhoneLoginHelper", "encryptedPhone:\n$encryptedPhone\n")
            LogUtil.log("PhoneLoginHelper", "netState:${NetworkMonitor.instance.value.networkAvailable}")
            // 协程启动入口
            lifecycleScope.launch {
                // The request runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                fragment.requestVerifyCodeCoroutine(encryptedPhone)
            }
        }

        /**
         * 验证码提交
         *
         * @param view view
         */
        internal fun onSubmitClick(fragment: PlVerifyInputFrag, view: View) = fragment.apply {
            // An unbound view or empty field both give an empty code, which the check below
            // rejects.
            val verifyCode = binding?.inputEdit?.text?.toString()?:""
            val encryptedPhone = AppUtils.encryptAes(phone)
            // Submission is skipped silently when the code is blank or encryption yields null or
            // blank; no message is shown to the user.
            if (verifyCode.isBlank() || encryptedPhone.isNullOrBlank()) {
                return@apply
            }
            LogUtil.log("PhoneLoginHelper", "netState:${NetworkMonitor.instance.value.networkAvailable}")
            lifecycleScope.launch {
                fragment.submitVerifyCodeCoroutine(encryptedPhone, verifyCode)
            }
        }
    }

    /**
     * Set only by onCreateView and never reset to null, so after onDestroyView it still points at
     * the old views.
     */
    private var binding: VerifyPageBinding? = null
    var textWatcher:VerifyCodeWatcher?=null
    var loadingDialog:LoadingDialog?=null
    private val phone: String by lazy(PhoneArgumentReader(this))
    var retryTextId:Int?=null
    var retryEndTextId:Int?=null
    /**
     * Resend countdown length; the 120 here is replaced by the style attribute, or its same
     * default, in onViewCreated.
     */
    var retryTime:Int = 120
    /**
     * CountdownFlow runs inside a coroutine in lifecycleScope and gets that coroutine's scope, so
     * the countdown stops with the fragment's lifecycle. Each call starts a new coroutine.
     */
    fun countDown(
        time: Int = 5,
        start: (CoroutineScope) -> Any?,
        end: () -> Unit,
        next: (Int) -> Unit
    ) {
        lifecycleScope.launch {
            CountdownFlow(time,start,end,next)
                .run(this)
        }
    }

    /**
     * Inflate the verify input layout.
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return 返回
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view is looked up in turn and id holds the one being tried. If a lookup fails, the
        // chain falls through with that id, and the exception below names the view that is
        // missing.
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        var id = R.id.btnGetSubmit
        val submitButton: AppCompatTextView? = view.findViewById(id)
        if (submitButton != null) {
            id = R.id.etInputVerify
            val inputEdit: AppCompatEditText? = view.findViewById(id)
            if (inputEdit != null) {
                id = R.id.ivClose
                val closeButton: AppCompatImageView? = view.findViewById(id)
                if (closeButton != null) {
                    id = R.id.llVerify
                    val inputArea: LinearLayout? = view.findViewById(id)
                    if (inputArea != null) {
                        id = R.id.llVerifyParent
                        val parentLayout: LinearLayout? = view.findViewById(id)
                        if (parentLayout != null) {
                            // The layout root must be a PlHideBordView, or this cast throws
                            // ClassCastException; it fills two slots of the binding.
                            val rootContainer =  view as PlHideBordView
                            id = R.id.tvPhoneInfo
                            val phoneInfo: AppCompatTextView? = view.findViewById(id)
                            if (phoneInfo != null) {
                                id = R.id.tvResetGetVerify
                                val resendText: AppCompatTextView? = view.findViewById(id)
                                if (resendText != null) {
                                    id = R.id.tvTitle
                                    val titleText: AppCompatTextView? = view.findViewById(id)
                                    if (titleText != null) {
                                        id = R.id.viewHolder
                                        val holder = view.findViewById<View>(id)
                                        if (holder != null) {
                                            binding= VerifyPageBinding(
                                                rootContainer,
                                                submitButton,
                                                inputEdit,
                                                closeButton,
                                                inputArea,
                                                parentLayout,
                                                rootContainer,
                                                phoneInfo,
                                                resendText,
                                                titleText)
                                            return rootContainer
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the last lookup attempted, so the resource name identifies exactly which required
        // view was absent.
        val name = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onDestroyView() {
        // Detaches the watcher and the keyboard listener added in onViewCreated. binding itself is
        // not cleared.
        binding?.inputEdit?.removeTextChangedListener(textWatcher)
        // Uses requireActivity, which throws if the fragment has already been detached from its
        // activity.
        AppUtils.removeKeyboardListener(requireActivity().window)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host callback is told the page is visible before any styling is done.
        PhoneLoginHelper.mPlCallback?.onVerifyPageShow()

        // Any failure to read the style gives a null array; every attribute read below then yields
        // null and the views keep their layout values.
        val array =try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mVerifyStyleRes, R.styleable.VerifyPage)
        } catch (e: Exception) {
            null
        }

        binding?.apply {
            //close icon
            val closeIcon = array?.getDrawable(R.styleable.VerifyPage_pn_back_icon)
            // From here on, each style value is applied only when present, so missing attributes
            // leave the inflated defaults alone.
            closeButton.apply {
                closeIcon?.let { setImageDrawable(it) }
            }

            //title
            val titleStr = array?.getString(R.styleable.VerifyPage_pn_title_name)
            titleText.apply {
                if (!titleStr.isNullOrBlank()) {
                    text=titleStr
                }
            }

            //title color
            val titleTextColor = array?.getColorStateList(R.styleable.VerifyPage_pn_title_color)
            titleText.apply {
                titleTextColor?.let {  setTextColor(it)}
            }
            //title info color
            val titleInfoColor = array?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)
            phoneInfo.apply {
                titleInfoColor?.let {  setTextColor(it)}
            }

            //hint
            val hintInfo = array?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)
            inputEdit.apply {
                if (!hintInfo.isNullOrBlank()){
                    hint=hintInfo
                }
            }

            //hint color
            val hintColor = array?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)
            inputEdit.apply{
                hintColor?.let {  setHintTextColor(it)}
            }

            //input textsize
            val textSize = array?.getDimension(R.styleable.VerifyPage_pn_input_text_size,
                    AppUtils.dpToPx(14f).toFloat())
            inputEdit.apply {
                textSize?.let {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            }

            //input text colorId
            val textColor = array?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)
            inputEdit.apply {
                textColor?.let {  setTextColor(it)}
            }

            //input area background
            val frameDrawable = array?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)
            inputArea.apply{
                frameDrawable?.let {  background=it}
            }

            // The elvis fallback also covers a null array, so retryTextId always ends up as a
            // string resource id.
            val retryId = array?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset)
                ?: R.string.str_pl_count_time_reset
            retryTextId=retryId
            //重试结束文案
            retryEndTextId = array?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text,R.string.str_pl_et_phone_code_text)
                ?: R.string.str_pl_et_phone_code_text
            // The resend view starts out showing the end-of-retry text.
            val endText = retryEndTextId?.let { getString(it) }?:getString(R.string.str_pl_et_phone_code_text)
            resendText.text = endText

            // 获取 textSize（默认14dp）
            val resendTextSize = array?.getDimension(
                    R.styleable.VerifyPage_pn_verify_retry_text_size,
                    AppUtils.dpToPx(14f).toFloat()
                )
            // The size comes from getDimension in pixels (default 14dp converted by
            // AppUtils.dpToPx), hence COMPLEX_UNIT_PX rather than sp.
            resendText.apply {
                resendTextSize?.let {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            }

            // 获取 textColor
            val resendTextColor = array?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)
            resendText.apply {
                resendTextColor?.let {
                    setTextColor(it)
                }
            }

            //重试时间
            retryTime = array?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120)?:120
            //button title
            val buttonText = array?.getString(R.styleable.VerifyPage_pn_button_text)
            submitButton.apply {
                if (!buttonText.isNullOrBlank()){
                    text=buttonText
                }
            }

            // 获取 button textSize（默认16dp）
            val buttonTextSize = array?.getDimension(
                    R.styleable.VerifyPage_pn_button_text_size,
                    AppUtils.dpToPx(16f).toFloat()
                )
            submitButton.apply {
                buttonTextSize?.let {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            }

            // 获取 button textColor
            val buttonTextColor = array?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)
            submitButton.apply {
                buttonTextColor?.let {
                    setTextColor(it)
                }
            }
            // 获取 button drawable（默认null）
            val btnBackground = array?.getDrawable(R.styleable.VerifyPage_pn_button_bg)
            submitButton.apply {
                btnBackground?.let {
                    background = it
                }
            }



            // The countdown starts as soon as the page opens and runs for retryTime - 1; with the
            // default 120 that is 119.
            binding?.resendText?.let { resendText ->
                countDown(
                    retryTime-1,
                    CountdownStartAction(1,resendText,this@PlVerifyInputFrag),
                    ResetCodeTextAction(resendText,this@PlVerifyInputFrag),
                    CountdownTextUpdater(resendText,this@PlVerifyInputFrag)
                )
            }
            //监听输入框，添加文本监听
            textWatcher= VerifyCodeWatcher(this)
            // The watcher is built with the binding and kept in a field so onDestroyView can
            // remove the same instance.
            inputEdit.apply {
                addTextChangedListener(textWatcher)
                // 获取现有过滤器并添加空格过滤器
                val currentFilters = filters.toMutableList()
                // Filters already on the field, such as a length limit from the layout, are kept
                // and BlankTextFilter is appended after them.
                currentFilters.add(BlankTextFilter())
                this.filters = currentFilters.toTypedArray()
            }


            // Captures the first three and last four digits of an eleven-digit run and masks the
            // middle four, e.g. 13812345678 becomes 138****5678; a phone with no such run is shown
            // unchanged.
            val pattern = Regex("(\\d{3})\\d{4}(\\d{4})")

            val maskedInput = phone.replace(pattern, "$1****$2")
            // With a null array, id is null and phoneInfo keeps its layout text; otherwise the
            // chosen string is formatted with "+86 " plus the masked number.
            val id = array?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)
            id?.let {
                phoneInfo.apply {
                    setText(getString(it, "+86 $maskedInput"))
                }
            }

            // All three listeners go through the companion functions above, passing this fragment
            // explicitly.
            closeButton.setOnClickListener { onCloseClick(this@PlVerifyInputFrag, it) }
            //绑定获取按钮点击效果
            submitButton.setOnClickListener { onSubmitClick(this@PlVerifyInputFrag, it) }
            resendText.setOnClickListener { onGetCodeClick(this@PlVerifyInputFrag, it) }

            //绑定键盘高度，布局状态响应
        }
        // Runs after binding is styled, since the keyboard callback reads submitButton,
        // rootContainer and parentLayout.
        setupWindow()
        // Recycled only after every attribute has been read; null-safe when the style failed to
        // load.
        array?.recycle()
    }

    /**
     * 开始验证码重发倒计时
     */
    internal fun startVerifyCountDown() {
        // Same countdown as at page start, run again for another request; an earlier countdown
        // coroutine is not cancelled here.
        binding?.resendText?.let { resendText ->
            countDown(
                retryTime-1,
                CountdownStartAction(1,resendText,this),
                ResetCodeTextAction(resendText,this),
                CountdownTextUpdater(resendText,this)
            )
        }
    }

    /**
     * 显示加载框
     */
    internal fun showLoading() {
        // requireActivity throws when the fragment is detached; the catch makes showLoading a
        // no-op in that case.
        try {
            val act = requireActivity()
            // One dialog is reused across calls until hideLoading clears it.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * 隐藏加载框
     */
    internal fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next showLoading build a fresh dialog.
        loadingDialog = null
    }

    // 重置并添加键盘高度监听
    private fun setupWindow() {
        // Removing first means repeated calls never stack more than one keyboard listener on the
        // window.
        AppUtils.removeKeyboardListener(requireActivity().window)
        AppUtils.addKeyboardListener(requireActivity().window) { height ->
            onKeyboardHeightChanged(this, height)
        }
    }
}
