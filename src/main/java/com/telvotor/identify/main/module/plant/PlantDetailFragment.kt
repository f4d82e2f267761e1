/*
 * Shows one plant article, picked by an id from the fragment arguments, in a list backed by
 * ArticleAdapter. onCreate reads and checks the id. onCreateView then sets up the toolbar and
 * list, shows a loading dialog, hooks PlantDetailObserver to the view model's detail live data and
 * launches loadArticleDetail in viewModelScope. showEmptyView swaps in the stub's error layout.
 * The view model, dialog and adapter are fragment fields, so they outlive any single view.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.ArticleAdapter
import base.BaseFragment
import app.article.loadArticleDetail
import app.article.PlantDetailObserver
import app.databinding.PlantDetailBinding
import ui.LoadingDialog
import app.report.ReportManager
import com.telvotor.identify.R
import kotlinx.coroutines.launch

class PlantDetailFragment : BaseFragment() {
  private lateinit var viewBinding: PlantDetailBinding
  var detailId: Long? = null
  private var emptyView: View? = null

  private val viewModel: PlantViewModel by viewModels { PlantViewModel.factory }

  val dialog by lazy {
    LoadingDialog(requireActivity()).apply {
      setCanceledOnTouchOutside(false)
    }
  }
  val adapter by lazy {
    ArticleAdapter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing key reads as -1, and with no arguments at all detailId stays null; the checks
    // below treat both cases as invalid.
    arguments?.let { detailId = it.getLong("extra_detail_id", -1) }
    if ((detailId ?: -1L) < 0) {
      findNavController().navigateUp()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    viewBinding = PlantDetailBinding.inflate(inflater)
    with(viewBinding.toolBar) {
      gone()
      setBackBtnImage(R.drawable.ic_back)
      setTitle(R.string.plants)
      setBackListener {
        requireActivity().finish()
      }
    }
    with(viewBinding.recyclerView) {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = this@PlantDetailFragment.adapter
    }
    // The dialog acts as a guard: while it is still showing, a rebuilt view adds no second
    // observer and starts no second load.
    if (!dialog.isShowing) {
      dialog.show()
      viewModel.detailLiveData.value.observe(viewLifecycleOwner, PlantDetailObserver(0, this@PlantDetailFragment))
      if ((detailId ?: -1L) >= 0) {
        viewModel.viewModelScope.launch {
          viewModel.loadArticleDetail(detailId!!)
        }
      }
    }
    return viewBinding.root
  }

  override fun onResume() {
    super.onResume()
    ReportManager.reportSingle("show", "pd_show", "title_$detailId")
  }

  fun showEmptyView() {
    if (emptyView == null) {
      // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
      // calls.
      emptyView = viewBinding.viewStub.inflate()
    }
    with(emptyView) {
      this?.visibility = View.VISIBLE
      this?.findViewById<TextView>(R.id.title)?.setText(R.string.error_view)
    }
  }
}
