/*
 * Shows the result of classifying one image: onCreate reads the image URI, the saved file path, a
 * menu type and a source from the arguments, and onViewCreated shows the image and starts
 * loadAndClassify. loadAndClassify turns the saved file into a string for the onImageReady hook
 * and shows a loading overlay. Subclasses are expected to pass results to showResults, which fills
 * a list and sends analytics events chosen by menuType. onResume sends the display event again
 * when results are already visible, and the back callback either finishes the activity or
 * navigates up.
 */
package com.telvotor.identify.main.module.classify

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvotor.identify.IdentifyConfigFactory
import network.ApiClientFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvotor.identify.R
import com.telvotor.identify.main.ClassifyActivity
import base.BaseFragment
import app.report.ReportManager
import app.report.ReportManager.ReportType
import databinding.ClassifyBinding
import imaging.ImageStringEncoder

open class ClassifyFragment : BaseFragment() {

    /**
     * Both resultUri and savedPath must be present; onCreate asks the activity to finish if either
     * is empty.
     */
    var resultUri: Uri = Uri.EMPTY
    var savedPath: String = ""
    lateinit var binding: ClassifyBinding
    /**
     * menuType selects the event names: 0 and 1 have their own display events, and 2 to 5 map to
     * function names in onResume.
     */
    var menuType = 0
    /**
     * This is read each time back is pressed, so a subclass can change it at any point in the
     * lifecycle.
     */
    var finishOnBack = false
    var source: String = "photo"

    /**
     * The factory sets identifyConfig before returning, so the view model is configured before any
     * use; the unchecked cast holds only because this factory is used only for ClassifyViewModel.
     */
    val viewModel: ClassifyViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ClassifyViewModel(ApiClientFactory.networkApi).apply { identifyConfig = IdentifyConfigFactory() } as T
        }
    }

    /**
     * A count above zero marks a counting result; the adapter and formatResult then show the count
     * instead of the confidence.
     */
    class ClassifyResult(
        val keyword: String,
        val confidence: Double,
        val count: Int = 0
    )

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * Registering with the fragment as lifecycle owner ties the callback to the fragment's
         * lifecycle.
         */
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (finishOnBack) {
                        requireActivity().finish()
                    } else {
                        findNavController().navigateUp()
                    }
                }
            }
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // From API 33 the typed getParcelable is used, and the untyped form below that; a
            // missing key becomes Uri.EMPTY.
            resultUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "result_uri",
                    Uri::class.java
                ) ?: Uri.EMPTY
                else getParcelable("result_uri") ?: Uri.EMPTY
            savedPath = getString("saved_path", "")
            menuType = getInt("menu")
            source = getString("photo_from", "photo")
        }
        if (resultUri == Uri.EMPTY || TextUtils.isEmpty(savedPath)) {
            activity?.finish()
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            ClassifyBinding.bind(inflater.inflate(R.layout.classify, null))
        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        // Results are visible here only after showResults has run, so this covers returning to the
        // page; the first display is reported inside showResults.
        if (binding.aiResult.isVisible) {
            when (menuType) {
                0 -> {
                    //事件统计，结果展示
                    ReportManager.report("identify_result_sw", type = ReportType.ALL)
                }
                1 -> {
                    //事件统计，结果展示
                    ReportManager.report("numeracy_result_sw", type = ReportType.ALL)
                }
                else -> {
                    //事件统计，结果展示
                    val functionName = when (menuType) {
                        0 -> "identify"
                        1 -> "numeracy"
                        2 -> "fruit"
                        3 -> "animal"
                        4 -> "plant"
                        5 -> "dishes"
                        else -> "unknown"
                    }
                    ReportManager.reportSingle(
                        "show",
                        "classify_result_page",
                        functionName
                    )
                }
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        val image = binding.image
        // Give the top area the same height as the host activity's toolbar
        ConstraintSet().apply {
            clone(binding.root)
            // The cast assumes the host is a ClassifyActivity, and it reads the toolbar height as
            // it is when the view is created.
            val toolbar = (activity as ClassifyActivity).toolbar
            getConstraint(R.id.main_function).layout.mHeight = toolbar.height
            applyTo(binding.root)
        }
        Glide.with(image).load(resultUri).into(image)
        loadAndClassify()
    }

    open fun initViews() {}

    /**
     * Any exception from decoding, encoding or onImageReady hides the loading overlay and leaves
     * the page.
     */
    private fun loadAndClassify() {
        try {
            val encodedImage =
                ImageStringEncoder.encode(BitmapFactory.decodeFile(savedPath))
            onImageReady(encodedImage)
            // The overlay is shown only after onImageReady returns, so a hook that throws never
            // leaves it visible.
            setLoadingVisible(true)
        } catch (e: Exception) {
            setLoadingVisible(false)
            findNavController().navigateUp()
        }
    }

    open fun onImageReady(imgString: String) {}

    /**
     * Each call builds a new adapter, so earlier results are replaced rather than added to.
     */
    fun showResults(data: List<ClassifyResult>) {
        binding.aiResult.apply {
            isVisible = true
            layoutManager = LinearLayoutManager(context)
            adapter = ResultAdapter().apply {
                items.clear()
                items.addAll(data)
            }
        }
        binding.resultTitle.isVisible = true
        //打上事件统计
        when (menuType) {
            0 -> {
                ReportManager.report("identify_result_sw", type = ReportType.ALL)
                ReportManager.report(
                    "ai_object",
                    mapOf("source" to source, "result" to formatResult(data)),
                    ReportType.BIGDATA
                )
            }
            1 -> {
                ReportManager.report("numeracy_result_sw", type = ReportType.ALL)
                ReportManager.report(
                    "ai_counting",
                    mapOf("source" to source, "result" to formatResult(data, true)),
                    ReportType.BIGDATA
                )
            }
            2 -> {
                ReportManager.report(
                    "ai_fruits",
                    mapOf(
                        "source" to source,
                        "result" to formatResult(data)
                    ),
                    ReportType.BIGDATA
                )
            }
            3 -> {
                ReportManager.report(
                    "ai_animals",
                    mapOf(
                        "source" to source,
                        "result" to formatResult(data)
                    ),
                    ReportType.BIGDATA
                )
            }
        }
    }

    fun setLoadingVisible(loading: Boolean) {
        binding.lottie.apply {
            isVisible = loading
            playAnimation()
        }
        // The mask is toggled with the animation so that it covers the page while loading.
        binding.loadingMask.isVisible = loading
    }

    class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
        val items = ArrayList<ClassifyResult>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ResultViewHolder =
            ResultViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_result, parent, false)
            )

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            val result = items[position]
            holder.itemView.apply {
                findViewById<TextView>(R.id.result_name).text = result.keyword
                findViewById<TextView>(R.id.result_percent).apply {
                    // Counting results show a count, others a confidence percentage
                    text = if (result.count > 0) {
                        "${result.count}${context.getString(R.string.ge)}"
                    } else {
                        "${(result.confidence * 100).toInt()}%"
                    }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    companion object {
        // Joins results as "keyword,value;" entries without the trailing separator
        @JvmStatic
        fun formatResult(data: List<ClassifyResult>, counting: Boolean = false): String {
            // For example, cat 0.92 and dog 0.05 build "cat,92%;dog,5%;", and the substring then
            // gives "cat,92%;dog,5%". In counting mode, apple with count 3 gives "apple,3".
            return StringBuffer().run {
                data.forEach {
                    append("${it.keyword},")
                    append(if (counting) it.count else (it.confidence * 100).toInt())
                    append(if (counting) "" else "%")
                    append(";")
                }
                // For an empty list, lastIndex is -1, so maxOf clamps the end to 0 and the result
                // is an empty string instead of an exception.
                substring(0, maxOf(lastIndex, 0))
            }
        }
    }
}
