/*
 * Finishes the ranging fragment's host activity when invoked. If the fragment is detached,
 * requireActivity's exception is swallowed and nothing happens.
 */
package app.classify

import android.view.View
import com.telvotor.identify.main.module.classify.PictureRangingFragment

class FinishActivityOnBack(
   val fragment: PictureRangingFragment
) : (View) -> Unit {
   override fun invoke(view: View) {
      try {
         fragment.requireActivity().finish()
      } catch (e: Exception) {
      }
   }
}
