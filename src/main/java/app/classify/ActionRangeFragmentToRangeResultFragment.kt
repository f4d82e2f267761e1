/*
 * Carries a landing flag and three angles from the range screen to its result screen; getArguments
 * puts them into a new Bundle under snake_case keys for the navigation library.
 */
package app.classify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

data class ActionRangeFragmentToRangeResultFragment(
  val landing: Boolean,
  val groundDegree: Float,
  val bottomDegree: Float,
  val topDegree: Float
) : NavDirections {
  override fun getActionId(): Int = R.id.action_rangeFragment_to_rangeResultFragment

  override fun getArguments(): Bundle {
      val args = Bundle()
      args.putBoolean("landing", this.landing)
      args.putFloat("ground_degree", this.groundDegree)
      args.putFloat("bottom_degree", this.bottomDegree)
      args.putFloat("top_degree", this.topDegree)
      return args
    }
}
