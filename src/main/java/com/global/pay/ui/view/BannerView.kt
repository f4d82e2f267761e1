/*
 * Shows a list of views in a ViewPager with one dot per view in an indicator row, and can advance
 * the page on a timer. setBannerData builds the adapter and the dots and resets to the first page.
 * setAutoPlay starts or stops autoPlayTask, which reposts itself every playInterval ms. The
 * page-change listener registered in init receives this view.
 */
package com.global.pay.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.ui.BannerPageListener
import com.global.pay.common.R
import com.global.pay.common.databinding.BannerViewBinding

/** Pages through the given views with an indicator dot each, and turns the page on its own when auto play is on. */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Makes the view shown for one banner item. */
    interface ViewConverter<T, V : View> {
        fun toImageView(data: T): V
    }

    val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    var selectedIndicator: View? = null
    var pausedByDrag = false
    var playInterval = 3000L
    var currentPosition = 0
    val autoPlayTask: Runnable = object : Runnable {
        override fun run() {
            val count = binding.viewPager.adapter?.count ?: 0
            // With 3 pages and currentPosition 2, (2 + 1) % 3 wraps to page 0; with one page or
            // none the pager is left alone, but the task still reposts.
            if (count > 1) binding.viewPager.currentItem = (currentPosition + 1) % count
            postDelayed(this, playInterval)
        }
    }

    init {
        binding.viewPager.addOnPageChangeListener(BannerPageListener(this))
    }

    fun setAutoPlay(autoPlay: Boolean) {
        // Removing first keeps a second call from starting a second loop; passing false only stops
        // it.
        removeCallbacks(autoPlayTask)
        if (autoPlay) postDelayed(autoPlayTask, playInterval)
    }

    fun <T, V : View> setBannerData(converter: ViewConverter<T, V>, list: List<T>) {
        val views = list.map { converter.toImageView(it) }
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = views.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                views[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        binding.indicatorContainer.removeAllViews()
        // Dots are 6 dp rounded down to pixels: at density 2.75 that is 16 px, with 8 px margins
        // on each side.
        val size = (6 * resources.displayMetrics.density).toInt()
        views.forEach { _ ->
            binding.indicatorContainer.addView(View(context).apply {
                setBackgroundResource(R.drawable.pay_banner_indicator)
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 }
            })
        }
        currentPosition = 0
        // Only the first dot is marked selected; an empty list leaves selectedIndicator null.
        selectedIndicator = binding.indicatorContainer.getChildAt(0)?.apply { isSelected = true }
    }
}
