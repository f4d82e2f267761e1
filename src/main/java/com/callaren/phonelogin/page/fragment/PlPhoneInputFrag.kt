/*
 * Shows a phone-number entry page, styles it from a style resource, and sends an encrypted number
 * off for a verification code. onCreateView inflates the layout and gathers its views into a
 * PhoneInputPage binding. onViewCreated then registers back handling, shows or hides the
 * alternate-login row from a nav-graph argument, applies the styled attributes, and wires the
 * input filter, text watcher and click listeners. It also builds the clickable privacy text and
 * restores the agreement checkbox. The login button submits only while the agreement image is
 * selected; otherwise it shows a dialog. A keyboard-height listener on the activity window shifts
 * the input block up so the button stays above the keyboard.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.LoginCallback
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.callaren.phonelogin.widget.PlHideBordView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import app.login.BackPressCallback
import app.login.BlankInputFilter
import app.login.HeightChangeListener
import ui.LoadingDialog
import app.login.LoginLog
import app.login.NetworkMonitor
import app.login.PhoneInputPage
import app.login.PhoneTextWatcher
import app.login.PrivacyAgreementDialog
import app.login.AgreeAndSubmitAction
import app.login.verifyCodeCoroutine
import app.util.AppUtils

/**
 * The companion helpers take the fragment or binding as parameters and read or write the
 * fragment's fields through them.
 */
class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Null until onCreateView runs; it is internal so the companion helpers and the text watcher
     * can reach the page's views.
     */
    internal var binding: PhoneInputPage? = null

    /**
     * Kept so that onDestroyView can detach the same watcher instance that onViewCreated attached.
     */
    private var textWatcher: PhoneTextWatcher? = null

    /**
     * Created on first use by showLoading and set back to null by hideLoading, so the next
     * showLoading builds a fresh dialog.
     */
    private var loadDialog: LoadingDialog? = null
    /**
     * Mirrors the selected state of multipleIvAgree. It lives on the fragment rather than the
     * view, so it survives view recreation and is reapplied by applyAgreementState.
     */
    private var agreeChecked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to the container here. It must be a PlHideBordView, or the cast
        // below throws ClassCastException.
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)

        // Throws when a required child view is missing from the layout
        fun <T : View> requireChild(id: Int): T =
            view.findViewById(id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val agreeInfo = requireChild<AppCompatTextView>(R.id.agreeInfo)
        val btnGetPhone = requireChild<AppCompatTextView>(R.id.btnGetPhone)
        // Looked up only so a missing view fails here; the result is discarded.
        requireChild<ConstraintLayout>(R.id.clTopTitle)
        val close = requireChild<AppCompatImageView>(R.id.close)
        val etInputPhone = requireChild<AppCompatEditText>(R.id.etInputPhone)
        val flAli = requireChild<FrameLayout>(R.id.flAli)
        val ivClearInput = requireChild<AppCompatImageView>(R.id.ivClearInput)
        val ivGoAliLogin = requireChild<AppCompatImageView>(R.id.ivGoAliLogin)
        val llGoAliLogin = requireChild<LinearLayout>(R.id.llGoAliLogin)
        val llPhone = requireChild<LinearLayout>(R.id.llPhone)
        val llPhoneParent = requireChild<LinearLayout>(R.id.llPhoneParent)
        val multipleIvAgree = requireChild<AppCompatImageView>(R.id.multipleIvAgree)
        val rootView = view as PlHideBordView
        val tvGoAliLogin = requireChild<AppCompatTextView>(R.id.tvGoAliLogin)
        val tvPhoneInfo = requireChild<AppCompatTextView>(R.id.tvPhoneInfo)
        val tvPrefix = requireChild<AppCompatTextView>(R.id.tvPrefix)
        val tvTitle = requireChild<AppCompatTextView>(R.id.tvTitle)
        requireChild<View>(R.id.viewHolder)
        // The same root view fills both rootPlLayout and root.
        binding = PhoneInputPage(
            rootPlLayout = rootView,
            agreeInfo = agreeInfo,
            btnGetPhone = btnGetPhone,
            close = close,
            etInputPhone = etInputPhone,
            flAli = flAli,
            ivClearInput = ivClearInput,
            ivGoAliLogin = ivGoAliLogin,
            llGoAliLogin = llGoAliLogin,
            llPhone = llPhone,
            llPhoneParent = llPhoneParent,
            multipleIvAgree = multipleIvAgree,
            root = rootView,
            tvGoAliLogin = tvGoAliLogin,
            tvPhoneInfo = tvPhoneInfo,
            tvPrefix = tvPrefix,
            tvTitle = tvTitle
        )
        return rootView
    }

    override fun onDestroyView() {
        // The keyboard listener hangs on the activity window, which outlives this view, so it is
        // removed here before onKeyboardHeightChanged could touch a dead binding.
        binding?.etInputPhone?.removeTextChangedListener(textWatcher)
        AppUtils.removeKeyboardListener(requireActivity().window)
        super.onDestroyView()
    }

    override fun onDestroy() {
        agreeChecked = false
        super.onDestroy()
    }

    /**
     * Reuses the existing dialog until hideLoading drops it. Any exception, such as
     * requireActivity failing when detached, is swallowed, and then nothing is shown.
     */
    fun showLoading() {
        try {
            val act = requireActivity()
            if (loadDialog == null) {
                loadDialog = LoadingDialog(act)
            }
            loadDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun hideLoading() {
        loadDialog?.dismiss()
        loadDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set by onCreateView, so the flAli visibility chosen inside
        // initBackPressAndAli takes effect.
        initBackPressAndAli()
        var typedArray: TypedArray? = null
        try {
            // If obtaining the attributes fails, typedArray stays null and every override below is
            // skipped, leaving the layout's own values.
            typedArray =
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage
                )
        } catch (e: Exception) {
        }
        binding?.apply {
            // Each attribute overrides the layout only when present; string attributes must also
            // be non-blank.
            typedArray?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let { d ->
                close.setImageDrawable(d)
            }
            typedArray?.getString(R.styleable.PhonePage_pn_title_name)?.let { text ->
                if (text.isNotBlank()) {
                    tvTitle.text = text
                }
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let { color ->
                tvTitle.setTextColor(color)
            }
            typedArray?.getString(R.styleable.PhonePage_pn_title_info_text)?.let { text ->
                if (text.isNotBlank()) {
                    tvPhoneInfo.text = text
                }
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let { color ->
                tvPhoneInfo.setTextColor(color)
            }

            typedArray?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.let { text ->
                if (text.isNotBlank()) {
                    tvPrefix.text = text
                }
            }

            typedArray?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)
                ?.let { color ->
                    tvPrefix.setTextColor(color)
                }
            typedArray?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.let { text ->
                if (text.isNotBlank()) {
                    etInputPhone.hint = text
                }
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)
                ?.let { color ->
                    etInputPhone.setHintTextColor(color)
                }
            // Because a default is supplied, the size is set whenever typedArray exists, using
            // dpToPx(14f) when the attribute is absent. The pixel unit keeps the already converted
            // value from being scaled again.
            typedArray?.getDimension(
                R.styleable.PhonePage_pn_input_text_size,
                AppUtils.dpToPx(14f).toFloat()
            )?.let { d ->
                etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, d)
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let { color ->
                etInputPhone.setTextColor(color)
            }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let { d ->
                ivClearInput.setImageDrawable(d)
            }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let { d ->
                llPhone.background = d
            }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let { d ->
                multipleIvAgree.setImageDrawable(d)
            }
            typedArray?.getDimension(
                R.styleable.PhonePage_pn_deal_text_size,
                AppUtils.dpToPx(12f).toFloat()
            )?.let { d ->
                agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, d)
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)
                ?.let { color ->
                agreeInfo.setTextColor(color)
            }
            typedArray?.getString(R.styleable.PhonePage_pn_button_text)?.let { text ->
                if (text.isNotBlank()) {
                    btnGetPhone.text = text
                }
            }
            typedArray?.getDimension(
                R.styleable.PhonePage_pn_button_text_size,
                AppUtils.dpToPx(16f).toFloat()
            )?.let { d ->
                btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, d)
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let { color ->
                btnGetPhone.setTextColor(color)
            }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let { d ->
                btnGetPhone.background = d
            }
            typedArray?.getString(R.styleable.PhonePage_pn_bottom_btn_text)?.let { text ->
                if (text.isNotBlank()) {
                    tvGoAliLogin.text = text
                }
            }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_bottom_btn_img)?.let { d ->
                ivGoAliLogin.setImageDrawable(d)
            }

            // Appends BlankInputFilter after the filters already declared in the layout, instead
            // of replacing them.
            etInputPhone.filters = etInputPhone.filters.toMutableList().apply {
                add(BlankInputFilter())
            }.toTypedArray()
            // The watcher receives both the page and the fragment.
            textWatcher = PhoneTextWatcher(this, this@PlPhoneInputFrag).apply {
                etInputPhone.addTextChangedListener(this)
            }

            close.setOnClickListener { view -> onCloseClick(this@PlPhoneInputFrag, view) }
            ivClearInput.setOnClickListener { view -> clearPhoneInput(this, view) }
            btnGetPhone.setOnClickListener { view -> onLoginClick(this, this@PlPhoneInputFrag, view) }
            // A failure while building the agreement text is swallowed, so the agreement state and
            // keyboard listener below are still set up.
            try {
                applyPrivacyText(this, typedArray)
            } catch (e: Exception) {
            }
            applyAgreementState()
        }
        // Recycled only after applyPrivacyText, which reads from the same array; recycling earlier
        // would break those reads.
        typedArray?.recycle()
    }


    /**
     * Formats the agreement sentence with both document names wrapped in brackets, then makes each
     * name a tappable link. Each link opens the matching page through clickPrivacy or
     * clickProtocol.
     */
    fun applyPrivacyText(page: PhoneInputPage, typedArray: TypedArray?) {
        // A missing attribute falls back to the string resource, and the isNullOrBlank check below
        // catches a blank attribute too.
        var privacyName = typedArray?.getString(
            R.styleable.PhonePage_pn_privacy_policy_text
        ) ?: getString(R.string.str_pl_privacy_policy)
        privacyName.apply {
            if (isNullOrBlank()) {
                privacyName = requireActivity().getString(R.string.str_pl_privacy_policy)
            }
        }

        // These may be null; clickPrivacy and clickProtocol then fall back to
        // PhoneLoginHelper.mProtocolParams.
        val privacyPolicyUrl = typedArray?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        val userAgreeUrl = typedArray?.getString(R.styleable.PhonePage_pn_user_agreement_url)

        var userAgreeName = typedArray?.getString(
            R.styleable.PhonePage_pn_user_agreement_text
        ) ?: getString(R.string.str_pl_str_protocol)

        userAgreeName.apply {
            if (isNullOrBlank()) {
                userAgreeName = requireActivity().getString(R.string.str_pl_str_protocol)
            }
        }

        // Takes the attribute color, else R.color.color_2782FF, which is also used when there is
        // no typedArray.
        val linkColor = typedArray?.getColor(
            R.styleable.PhonePage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)

        val privacyLink = "《$privacyName》"
        val agreementLink = "《$userAgreeName》"

        val text = requireActivity().getString(
            R.string.str_pl_code_verify_user_info,
            privacyLink,
            agreementLink
        )
        val spannableString = SpannableString(text)
        // indexOf returns the first match. For a sentence "Agree 《P》 and 《U》", privacyStart is 6
        // and the span covers 6 to 9. A name missing from the formatted text gives -1, setSpan
        // throws, and the catch at the call site absorbs it.
        val privacyStart = text.indexOf(privacyLink, 0)
        val agreementStart =
            text.indexOf(agreementLink, 0)

        // updateDrawState replaces the default link look: the given color and no underline.
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickPrivacy(privacyName, privacyPolicyUrl)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = linkColor
                textPaint.isUnderlineText = false
            }
        }
        val agreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickProtocol(userAgreeName, userAgreeUrl)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = linkColor
                textPaint.isUnderlineText = false
            }
        }

        spannableString
            .setSpan(
                privacySpan,
                privacyStart,
                privacyStart + privacyLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        spannableString.setSpan(
            agreementSpan,
            agreementStart,
            agreementStart + agreementLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the pressed-text background.
        page.agreeInfo.apply {
            this.text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Restores the checkbox from agreeChecked and sets its toggle listener. Removing the keyboard
     * listener before adding one keeps a repeated call from leaving an earlier listener attached.
     */
    fun applyAgreementState() {
        binding?.apply {
            multipleIvAgree.isSelected = agreeChecked
            multipleIvAgree.setOnClickListener { view -> toggleAgree(this@PlPhoneInputFrag, view) }
        }
        AppUtils.removeKeyboardListener(requireActivity().window)
        AppUtils.addKeyboardListener(requireActivity().window,
            HeightChangeListener { keyboardHeight ->
                onKeyboardHeightChanged(this@PlPhoneInputFrag, keyboardHeight)
            }
        )
    }

    /**
     * Uses the trimmed number, or an empty string when binding or text is null. The request runs
     * in the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    fun submitPhoneLogin() {
        val phone = binding?.etInputPhone?.text?.toString()?.trim().orEmpty()
        LoginLog.log("PhoneLoginHelper", "phone-phone:$phone")
        val encryptedPhone = AppUtils.encryptAes(phone)
        LoginLog.log("PhoneLoginHelper", "phone-entry:\n$encryptedPhone\n")
        LoginLog.log(
            "PhoneLoginHelper", ("netState:" + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NetworkMonitor.instance.value.networkAvailable
            else NetworkMonitor.instance.value.checkNetworkAvailable()).toString()
        )

        lifecycleScope.launch { verifyCodeCoroutine(this@PlPhoneInputFrag, encryptedPhone, phone) }
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed with the view. A failure
     * to register it is ignored.
     */
    fun initBackPressAndAli() {
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                BackPressCallback(this@PlPhoneInputFrag)
            )
        } catch (e: Exception) {

        }
        // The nav graph must give type_extra a Bundle default value. Otherwise the cast throws,
        // and it is not inside the try.
        val bundle = NavHostFragment.findNavController(this@PlPhoneInputFrag).graph.arguments["type_extra"]?.defaultValue
                as Bundle
        // A missing key reads as false, which hides flAli.
        val isShowAli = bundle.getBoolean("is_show_ali_login", false)
        binding?.apply {
            flAli.visibility = if (!isShowAli) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The listener is attached even when flAli is hidden.
            this.llGoAliLogin.setOnClickListener { view ->
                notifySmsLogin(view)
            }
        }
    }

    /**
     * Opens PhoneLoginWebClientActivity with url and title extras. A null url from the style falls
     * back to the helper's protocol params.
     */
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val bundle = Bundle().apply {
            putString("url", privacyPolicyUrl ?: PhoneLoginHelper.mProtocolParams.privacyPolicyUrl)
            putString("title", text)
        }
        val context: Context = requireActivity()
        context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        })
    }


    /**
     * Same as clickPrivacy, but for the user agreement URL.
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val bundle = Bundle().apply {
            putString("url", userAgreeUrl ?: PhoneLoginHelper.mProtocolParams.userAgreementUrl)
            putString("title", text)
        }
        val context: Context = requireActivity()
        context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    companion object {

        internal fun clearPhoneInput(
            bind: PhoneInputPage,
            view: View
        ) {
            // The attached PhoneTextWatcher receives this change like any other edit.
            bind.etInputPhone.setText("")
        }

        internal fun onCloseClick(
            fragment: PlPhoneInputFrag,
            view: View
        ) {
            // The callback and finish share one try, so if onPageClose throws, the activity is not
            // finished.
            try {
                PhoneLoginHelper.mPlCallback?.onPageClose("sms_login")
                fragment.requireActivity().finish()
            } catch (e: Exception) {
            }
        }

        internal fun onLoginClick(
            bind: PhoneInputPage,
            fragment: PlPhoneInputFrag,
            view: View
        ) {
            try {
                // Gates on the image's selected state, which toggleAgree keeps equal to
                // agreeChecked. The dialog receives AgreeAndSubmitAction so it can act on this
                // fragment.
                if (bind.multipleIvAgree.isSelected) {
                    fragment.submitPhoneLogin()
                } else {
                    PrivacyAgreementDialog(
                        fragment.requireContext(),
                        AgreeAndSubmitAction(fragment)
                    ).show()
                }
            } catch (e: Exception) {
            }
        }

        private fun toggleAgree(
            fragment: PlPhoneInputFrag,
            view: View
        ) {
            // Flips the selection and then copies the new state into the fragment, so a recreated
            // view can restore it.
            view.isSelected = (!view.isSelected)
            fragment.agreeChecked = view.isSelected
        }

        /**
         * Shifts llPhoneParent up just enough that the button's bottom sits above the keyboard,
         * and resets it when the keyboard height is zero or less. Example: root 2000, keyboard
         * 800, so visibleHeight is 1200. With the button top at 1300, translation 0 and height
         * 100, btnDistance is 1400, and translationY becomes -200.
         */
        private fun onKeyboardHeightChanged(
            fragment: PlPhoneInputFrag,
            keyboardHeight: Int
        ) {
            fragment.binding?.apply {
                LoginLog.log("PhoneLoginHelper", "phone-k-height:" + keyboardHeight)
                val height = root.height
                val arr = IntArray(2)
                btnGetPhone.getLocationInWindow(arr)
                val view = btnGetPhone
                val btnHeight = view.height
                LoginLog.log(
                    "PhoneLoginHelper", "phone-rootHeight:" + height + " -- btnHeight:" + btnHeight
                )
                LoginLog.log("PhoneLoginHelper", "phone-btn-top:" + arr[1])
                val phoneParent = llPhoneParent
                if (keyboardHeight > 0) {
                    val visibleHeight = height - keyboardHeight
                    // The button's place before the current shift, so a taller keyboard moves it
                    // up by the whole overlap.
                    val btnDistance = arr[1] - phoneParent.translationY.toInt() + view.height
                    LoginLog.log(
                        "PhoneLoginHelper",
                        "phone-kHeight:" + visibleHeight + " -- btnDistance:" + btnDistance
                    )
                    // When the button already fits, the current translation is left unchanged.
                    if (btnDistance > visibleHeight) {
                        phoneParent.translationY =
                            (-(btnDistance - visibleHeight)).toFloat()
                        return
                    }
                    return
                }
                // Reached only when keyboardHeight is zero or negative.
                phoneParent.translationY = 0.0f
            }
        }

        /**
         * Asks the callback to switch login with "sms_login". Nothing happens when no callback is
         * set, and exceptions from it are swallowed.
         */
        private fun notifySmsLogin(view: View) {
            try {
                val callback: LoginCallback? = PhoneLoginHelper.mPlCallback
                if (callback != null) {
                    callback.onSwitchLogin("sms_login")
                }
            } catch (e: Exception) {
            }
        }
    }
}
