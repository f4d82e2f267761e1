/*
 * Shows the subscription management screen. onCreate connects the DetailViewModel's two LiveData
 * results to observers that get this activity, starts loadDetails, sets up the toolbar and
 * attaches a dialog click listener to the next-pay view. setFailViewVisible inflates the failure
 * layout from a stub on first need and toggles it after that.
 */
package com.ixrivia.pay.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.SecureBaseActivity
import com.ixrivia.pay.R
import databinding.SubManagerBinding
import app.classify.DialogClickListener
import app.detail.DetailViewModel
import app.detail.FinishActivityAction
import app.detail.SubManagerCancelObserver
import app.detail.SubManagerDataObserver

class SubManagerActivity : SecureBaseActivity() {

    val viewModel by viewModels<DetailViewModel>()
    lateinit var binding: SubManagerBinding
    /**
     * Stays null until the failure view is first shown, because inflating the stub is deferred
     * until then.
     */
    var failView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.apply {
            pairResult.observe(this@SubManagerActivity, SubManagerDataObserver(this@SubManagerActivity))
            unsubscribeResult.observe(this@SubManagerActivity, SubManagerCancelObserver(this@SubManagerActivity))
            loadDetails()
        }
        binding.payToolbar.apply {
            setup()
            setBackListener(FinishActivityAction(this@SubManagerActivity))
            setTitle(R.string.vip_manager_title)
        }

        binding.nextPaySubMana.setOnClickListener(DialogClickListener(this, 5))
    }

    fun setFailViewVisible(isVisible: Boolean) {
        if (isVisible) {
            if (failView == null) {
                // A ViewStub can only be inflated once, so the view it returns is cached and
                // reused on later calls.
                failView = binding.payFailStub.inflate()
            }
            failView?.isVisible = true
        } else {
            // If the view was never inflated, there is nothing to hide and this does nothing.
            failView?.isGone = true
        }
    }
}
