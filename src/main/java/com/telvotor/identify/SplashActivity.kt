/*
 * Splash screen that implements the presenter's view. It can show a non-cancelable privacy dialog
 * with tappable policy and agreement links, or open the main screen after a fixed delay. onCreate
 * inflates the layout and starts a SplashPresenter, passing this activity as both context and
 * view.
 */
package com.telvotor.identify

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.click.ActionClickListener
import app.click.ContextClickListener
import com.telvotor.identify.databinding.ActSplashBinding
import com.telvotor.identify.databinding.DialogLayoutBinding
import com.telvotor.identify.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.LoadingDialog

class SplashActivity : BaseActivity(), SplashPresenter.View {

    override fun scheduleNavigation() {
        // lifecycleScope cancels the wait if the activity is destroyed first; otherwise after 3000
        // ms MainActivity opens and the splash finishes, so back does not return here.
        lifecycleScope.launch {
            delay(3000)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun showPrivacyDialog(listener: PolicyCallback) {
        val dialog = LoadingDialog(this)
        val binding = DialogLayoutBinding.inflate(LayoutInflater.from(this))
        val layout = binding.root

        val tvPrivacyCancel = binding.privacyCancel
        val tvPrivacyAgree = binding.privacyAgree
        val privacyContext = binding.privacyContext
        val privacyTitle = binding.privacyTitle

        val appName = getString(R.string.app_name)
        val privacyText = getString(R.string.ai_privacy_policy_uac)
        val termUseText = getString(R.string.ai_user_agreement_uac)

        val content = getString(R.string.dialog_content, appName, privacyText, termUseText)
        privacyTitle.text = getString(R.string.dialog_title, privacyText, termUseText)
        // Spans cover the first occurrence of each name in the formatted text, and both names must
        // appear in it because indexOf gives -1 otherwise. For example, a 10-character privacy
        // name at index 20 spans 20 to 30.
        val privacyStart = content.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length
        val termUseStart = content.indexOf(termUseText)
        val termUseEnd = termUseStart + termUseText.length

        val spannableString = SpannableString(content)
        spannableString.setSpan(PrivacySpan(this), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AgreementSpan(this), termUseStart, termUseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyContext.let {
            it.text = spannableString
            // Without LinkMovementMethod the spans would render but not respond to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        tvPrivacyAgree.setOnClickListener(ActionClickListener(1, listener, dialog))
        tvPrivacyCancel.setOnClickListener(ContextClickListener(this, 1))

        // container must be non-null or this throws before the dialog shows; back presses and
        // outside touches cannot dismiss it.
        dialog.container!!.addView(layout)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SplashPresenter(this, this).run {
            start(policy)
        }
    }

}
