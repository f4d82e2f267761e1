/*
 * Sets the classify screen's toolbar title each time navigation changes destination. Destinations
 * labelled ObjectClassifyFragment or MultiClassifyFragment get their matching title and return
 * early. Any other destination falls back to the menu value passed at construction.
 */
package app.listeners

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.telvotor.identify.R
import com.telvotor.identify.main.ClassifyActivity

class ClassifyTitleListener(
    private val activity: ClassifyActivity,
    private val menu: Int?
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val label = destination.label
        if (label == "ObjectClassifyFragment") {
            activity.viewBinding.toolbar.setTitle(R.string.object_title)
            return
        }
        if (label == "MultiClassifyFragment") {
            activity.viewBinding.toolbar.setTitle(R.string.multi_title)
            return
        }
        // Values 0, 1, 2, 4 and 5 map to fixed titles; 3, any other number and null all fall
        // through to the history title.
        when (menu) {
            0 -> activity.viewBinding.toolbar.setTitle(R.string.object_title)
            1 -> activity.viewBinding.toolbar.setTitle(R.string.multi_title)
            2 -> activity.viewBinding.toolbar.setTitle(R.string.menu_food)
            4 -> activity.viewBinding.toolbar.setTitle(R.string.waste_sort)
            5 -> activity.viewBinding.toolbar.setTitle(R.string.ai_chat)
            else -> activity.viewBinding.toolbar.setTitle(R.string.label_history)
        }
    }
}
