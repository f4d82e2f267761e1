/*
 * Click handler for a view on the plant detail screen: it pops the back stack of the fragment's
 * navigation controller, returning to the previous destination.
 */
package app.article

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.main.module.plant.PlantDetailFragment
import kotlin.jvm.internal.Lambda

class PlantDetailLambda(
    val fragment: PlantDetailFragment,
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
