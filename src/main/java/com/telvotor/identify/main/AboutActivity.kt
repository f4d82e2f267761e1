/*
 * Shows the About screen: a toolbar, a tappable version label, and two text lines with clickable
 * spans. The agreement line comes from a format string that embeds the privacy policy and user
 * agreement titles. Each title's character range gets a ClickableSpan that opens the matching
 * WebViewActivity page. The filing number line is a single span that opens an external site in the
 * same web view. LinkMovementMethod on each TextView makes the spans respond to taps.
 */
package com.telvotor.identify.main

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import base.BaseActivity
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WebViewActivity
import databinding.ActivityAboutBinding
import listener.ItemClickListener

class AboutActivity : BaseActivity() {
    var counter = 0
    private lateinit var binding: ActivityAboutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        binding.toolbar.setup()
        binding.toolbar.setTitle(R.string.about_title)
        binding.toolbar.setStatusBarColor(getResources().getColor(R.color.background))

        val version = binding.version
        version.setText("V1.0.7")
        // Taps go to ItemClickListener together with this activity, which decides what they do.
        version.setOnClickListener(ItemClickListener(1, this))


        val privacyText = getString(R.string.ai_privacy_policy_uac);
        val termUserText = getString(R.string.ai_user_agreement_uac);
        // 用户协议与隐私政策说明文字
        val preText = getString(R.string.ai_user_agreement_privacy_policy, privacyText, termUserText)
        var spanStr: Spannable = SpannableString(preText)
        // This span covers characters 0 to privacyText.length, so it lines up with the privacy
        // title only when the format string puts that title first.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.openPrivacyPolicy(this@AboutActivity)
            }

            // Not calling super drops ClickableSpan's default underline and link color, leaving
            // only the color set here.
            override fun updateDrawState(ds: TextPaint) {
                // 链接颜色
                ds.color = getResources().getColor(R.color.primary_variant)
                ds.clearShadowLayer()
            }
        }, 0, privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // indexOf finds the first match; for example, preText "Read A and B" with termUserText "B"
        // gives 11, so the span covers 11 to 12.
        val termUserStart: Int = preText.indexOf(termUserText)
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.openUserAgreement(this@AboutActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                // 链接颜色
                ds.color = getResources().getColor(R.color.primary_variant)
                ds.clearShadowLayer()
            }
        }, termUserStart, termUserStart+termUserText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.privacyText.setText(spanStr)
        // Without this, the TextView does not pass touches to its ClickableSpans.
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        val filingNum = getString(R.string.filing_num)
        // The variable is reused for a new string; the first spannable is already set on
        // privacyText.
        spanStr = SpannableString(filingNum);
        // The whole filing number is one link, from 0 to its length.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launch(this@AboutActivity, "https://beian.miit.gov.cn", "")
            }

            override fun updateDrawState(ds: TextPaint) {
                // 链接颜色
                ds.color = getResources().getColor(R.color.primary_variant)
                ds.clearShadowLayer()
            }
        }, 0, filingNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.filingNum.setText(spanStr)
        binding.filingNum.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
