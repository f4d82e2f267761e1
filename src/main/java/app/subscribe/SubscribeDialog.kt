package app.subscribe

import android.app.Activity
import android.app.Dialog
import app.databinding.PaySubscribeDialogBinding

/** Asks for the auto-renewal consent before paying: agreeing runs onAgree, which ticks the consent and pays. */
class SubscribeDialog(activity: Activity, private val onAgree: () -> Unit) : Dialog(activity) {
    val binding = PaySubscribeDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.agreeBtn.setOnClickListener { dismiss(); onAgree() }
        binding.disagreeBtn.setOnClickListener { dismiss() }
    }
}
