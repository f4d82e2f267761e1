/*
 * Dialog showing the privacy policy and user agreement as tappable names, with cancel and confirm
 * buttons. onCreate styles its title, text and buttons from the PnDialog attributes of
 * PhoneLoginHelper.mConfirmDialogStyleRes, keeping the layout's look where the style or an
 * attribute is missing, and configurePrivacyTexts builds the linked agreement line. The buttons
 * get a DialogClickListener and an ActionClickListener built with this dialog; action holds an
 * optional AgreeAndSubmitAction.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.classify.ActionClickListener
import app.classify.DialogClickListener
import app.util.AppUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R

class PrivacyAgreementDialog(
    context: Context,
    val action: AgreeAndSubmitAction?
) : Dialog(context, R.style.PnCustomDialog) {

    /**
     * Inflated once, on the first read of binding, and reused after that.
     */
    private val bindingLazy = lazy(FinishOrInflateLambda(1, this))

    private val binding: DialogVerifyLoginBinding
        get() = bindingLazy.value as DialogVerifyLoginBinding

    /**
     * 配置隐私政策和用户协议文本
     */
    private fun configurePrivacyTexts(ta: TypedArray?) {
        // Each name takes the built-in string when the style, the attribute or its text is missing
        // or blank.
        val rawPrivacyText = ta?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
            ?: context.getString(R.string.str_pl_privacy_policy)
        val privacyName = if (rawPrivacyText.isBlank()) context.getString(R.string.str_pl_privacy_policy) else rawPrivacyText

        val privacyUrl = ta?.getString(R.styleable.PnDialog_pn_privacy_policy_url)

        val appInfoUrl = ta?.getString(R.styleable.PnDialog_pn_user_agreement_url)

        val rawAppInfoText = ta?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?: context.getString(R.string.str_pl_str_protocol)
        val appInfoName = if (rawAppInfoText.isBlank()) context.getString(R.string.str_pl_str_protocol) else rawAppInfoText

        // The link colour falls back to color_2782FF both for a missing attribute and for a
        // missing style.
        val linkColor = ta?.getColor(R.styleable.PnDialog_pn_deal_text_url_area_color, ContextCompat.getColor(context, R.color.color_2782FF))
            ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // 生成带书名号的文本
        val privacyWrapped = "《$privacyName》"
        val appInfoWrapped = "《$appInfoName》"

        // 构建完整文本
        val fullText = context.getString(R.string.str_pl_code_verify_user_info, privacyWrapped, appInfoWrapped)

        val builder = SpannableString(fullText)
        // indexOf takes the first match, so two equal names put both spans on the first copy.
        val privacyStart = fullText.indexOf(privacyWrapped, 0)
        val appInfoStart = fullText.indexOf(appInfoWrapped, 0)

        // 设置隐私政策和用户协议的点击事件
        val privacySpan = PrivacyLinkSpan(linkColor, this, privacyName)
        val appInfoSpan = ProtocolLinkSpan(linkColor, this, appInfoName)

        // A name missing from the template gives -1, which setSpan rejects; the catch in onCreate
        // then leaves the layout's text in place.
        builder.setSpan(privacySpan, privacyStart, privacyStart + privacyWrapped.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(appInfoSpan, appInfoStart, appInfoStart + appInfoWrapped.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.privacyText.text = builder
        // LinkMovementMethod makes the spans react to taps, and the transparent highlight hides
        // the tap colouring.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.highlightColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not dismiss it; the binding's root is inflated here on first use.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)

        // A style that cannot be read gives a null ta, which skips every styling step below.
        val ta = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (_: Exception) {
            null
        }

        // 设置标题
        ta?.getString(R.styleable.PnDialog_pn_title_name)?.let { titleName ->
            if (titleName.isNotBlank()) {
                // Blank texts, here and for both buttons, keep the layout's own wording.
                binding.titleText.text = titleName
            }
        }

        ta?.getColorStateList(R.styleable.PnDialog_pn_title_color)?.let { titleColor ->
            binding.titleText.setTextColor(titleColor)
        }

        ta?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let { textColor ->
            binding.privacyText.setTextColor(textColor)
        }

        // Sizes apply whenever ta exists: without the attribute the default is used, 14 dp here
        // and 16 dp for the buttons, converted to pixels.
        ta?.getDimension(R.styleable.PnDialog_pn_deal_text_size, AppUtils.dpToPx(14f).toFloat())?.let { textSize ->
            binding.privacyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        ta?.getString(R.styleable.PnDialog_pn_button_cancel_text)?.let { buttonText ->
            if (buttonText.isNotBlank()) {
                binding.cancelButton.text = buttonText
            }
        }

        ta?.getDimension(R.styleable.PnDialog_pn_button_cancel_text_size, AppUtils.dpToPx(16f).toFloat())?.let { textSize ->
            binding.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        ta?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)?.let { textColor ->
            binding.cancelButton.setTextColor(textColor)
        }

        ta?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)?.let { bg ->
            binding.cancelButton.background = bg
        }

        ta?.getString(R.styleable.PnDialog_pn_button_confirm_text)?.let { buttonText ->
            if (buttonText.isNotBlank()) {
                binding.confirmButton.text = buttonText
            }
        }

        ta?.getDimension(R.styleable.PnDialog_pn_button_confirm_text_size, AppUtils.dpToPx(16f).toFloat())?.let { textSize ->
            binding.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        ta?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)?.let { textColor ->
            binding.confirmButton.setTextColor(textColor)
        }

        ta?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)?.let { bg ->
            binding.confirmButton.background = bg
        }

        // 设置按钮点击事件
        binding.cancelButton.setOnClickListener(DialogClickListener(this, 6))
        binding.confirmButton.setOnClickListener(ActionClickListener(6, this))

        try {
            // A failure while building the link text is swallowed, so the dialog still opens.
            configurePrivacyTexts(ta)
        } catch (_: Exception) {
        }

        // Recycled only after configurePrivacyTexts, which still reads ta.
        ta?.recycle()
    }

    override fun show() {
        // Showing is skipped for a finishing or destroyed Activity, and a BadTokenException from
        // show is swallowed, so a late show is dropped instead of crashing.
        if (context is Activity) {
            val act = context as Activity
            if (act.isFinishing || act.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (_: WindowManager.BadTokenException) {
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 伴生对象
    // ═══════════════════════════════════════════════════════════
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
