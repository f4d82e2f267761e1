package app.classify

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionRangeFragmentToRangeResultFragment(
  val landing: Boolean,
  val groundDegree: Float,
  val bottomDegree: Float,
  val topDegree: Float
) : NavDirections {
  override fun getActionId(): Int = 2131230797

  /**
   * Each read returns a fresh Bundle, with the landing flag and the three angles as floats under
   * snake_case keys.
   */
  override fun getArguments(): Bundle {
      val _args = Bundle()
      _args.putBoolean("landing", this.landing)
      _args.putFloat("ground_degree", this.groundDegree)
      _args.putFloat("bottom_degree", this.bottomDegree)
      _args.putFloat("top_degree", this.topDegree)
      return _args
    }
}
