/*
 * Builds the crop-to-object-classify navigation: the action id picks the destination, and
 * getArguments puts the menu, saved path, result Uri and photo source into a new Bundle, each
 * under a snake_case key.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

data class ActionCropFragmentToObjectClassifyFragment(
  val menu: Int,
  val savedPath: String,
  val resultUri: Uri,
  val photoFrom: String
) : NavDirections {
  override fun getActionId(): Int = R.id.action_cropFragment_to_objectClassifyFragment

  override fun getArguments(): Bundle {
      val args = Bundle()
      args.putInt("menu", (this.menu))
      args.putString("saved_path", this.savedPath)
      args.putParcelable("result_uri", this.resultUri)
      args.putString("photo_from", this.photoFrom)
      return args
    }
}
