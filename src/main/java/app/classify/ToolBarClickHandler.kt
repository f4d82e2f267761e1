/*
 * Serves as a toolbar click callback that moves the toolbar's navigation controller back one
 * destination.
 */
package app.classify

import android.view.View
import androidx.navigation.findNavController
import com.telvotor.identify.base.ui.AIToolBar

internal class ToolBarClickHandler(private val toolBar: AIToolBar) : (View) -> Unit {
    override fun invoke(view: View) {
        toolBar.findNavController().navigateUp()
    }
}
