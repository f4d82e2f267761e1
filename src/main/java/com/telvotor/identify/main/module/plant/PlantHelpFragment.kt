/*
 * Lists help articles about plant identification and opens the chosen one in the article detail
 * destination. onCreateView sets up the toolbar and a spaced list. onViewCreated then observes the
 * view model's help live data and launches loadHelpArticles, so each new view starts a fresh load.
 * Each emitted pair carries a ClassifyStatus and an optional article list: SUC fills the adapter,
 * and any other status may show the stub's error view. The adapter is a fragment field, so its
 * items survive view recreation.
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
import app.article.HelpToArticleDetail
import base.BaseFragment
import app.article.HelpArticleAdapter
import app.article.loadHelpArticles
import app.article.ArticleSpacingDecoration
import app.classify.ActionClickListener3
import androidx.lifecycle.Observer
import app.databinding.PlantHelpBinding
import app.error.ChainedException
import app.util.DisplayUtil
import app.report.ReportManager
import app.status.ClassifyStatus
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import com.telvotor.identify.R
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.launch

class PlantHelpFragment : BaseFragment() {
  private lateinit var viewBinding: PlantHelpBinding
  val viewModel: PlantViewModel by viewModels { PlantViewModel.factory }

  private var emptyView: View? = null
  /**
   * Reports the click, then navigates; an exception thrown by navigation is wrapped with the tag
   * nav_to_detail and sent to Bugly instead of escaping the listener.
   */
  private val adapter = HelpArticleAdapter { id ->
    ReportManager.reportSingle("click", "pc_click", "pc_click")
    try {
      findNavController().navigate(HelpToArticleDetail(id))
    }catch (e: Exception){
      CrashReport.postCatchedException(ChainedException("nav_to_detail", e))
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    viewBinding = PlantHelpBinding.inflate(inflater)
    with(viewBinding.toolBar) {
      setBackBtnImage(R.drawable.ic_back)
      setTitle(R.string.how_identify)
      setBackListener {
        // Back finishes the host activity rather than popping this fragment.
        activity?.finish()
      }
      gone()
    }

    with(viewBinding.recyclerView) {
      layoutManager = LinearLayoutManager(context)
      adapter = this@PlantHelpFragment.adapter
      addItemDecoration(ArticleSpacingDecoration(DisplayUtil.dpToPx(context, 14)))
    }
    return viewBinding.root
  }

  override fun onResume() {
    super.onResume()
    ReportManager.reportSingle("show", "pp_show", "pp_show")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.helpLiveData.value.observe( viewLifecycleOwner, Observer<Pair<ClassifyStatus, List<PlantHelpResponse.Article>?>> {
      if(it.first != ClassifyStatus.SUC) {
        // The error view appears only while the adapter is empty, so a failed reload after a
        // successful one keeps the old articles on screen.
        if (adapter.itemCount <= 0) {
          if (emptyView == null) {
            emptyView = viewBinding.viewStub.inflate()
          }
          with(emptyView) {
            this?.visibility = View.VISIBLE
            this?.findViewById<TextView>(R.id.title)?.setText(R.string.error_view)
            this?.setOnClickListener(ActionClickListener3(1, this@PlantHelpFragment))
          }
        }
      }else{
        emptyView?.visibility = View.GONE
        // A success with a null list only hides the error view and leaves the current items in
        // place.
        it.second?.let {
          adapter.articles = it
          adapter.notifyDataSetChanged()
        }
      }
    })
    viewModel.viewModelScope.launch {
      viewModel.loadHelpArticles()
    }
  }
}
