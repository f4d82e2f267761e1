/*
 * Connects a banner's view pager to its auto play and its page indicators: a drag pauses the auto
 * play task, the next idle state reposts it, and selecting a page moves the selected state between
 * indicator views.
 */
package app.ui

import androidx.viewpager.widget.ViewPager
import com.global.pay.ui.view.BannerView

class BannerPageListener(private val banner: BannerView) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            // The user started dragging: pause auto play
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // This flag records that a drag paused auto play, so the task is reposted only on
                // an idle state that follows a drag.
                banner.pausedByDrag = true
                banner.removeCallbacks(banner.autoPlayTask)
            }
        } else if (banner.pausedByDrag) {
            // Scrolling settled: resume auto play
            banner.postDelayed(banner.autoPlayTask, banner.playInterval)
            banner.pausedByDrag = false
        }
    }

    override fun onPageSelected(position: Int) {
        banner.currentPosition = position
        banner.selectedIndicator?.isSelected = false
        banner.selectedIndicator = banner.binding.indicatorContainer.getChildAt(position)
        banner.selectedIndicator?.isSelected = true
    }
}
