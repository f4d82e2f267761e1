/*
 * Carries the four arguments for the navigation action from the picture-taking screen to the crop
 * screen, and packs them into a Bundle under fixed snake_case keys when navigation asks for them.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

data class ActionPictureTakeFragmentToCropFragment(
    val menu: Int,
    val imagePath: String,
    val imageUri: Uri,
    val photoFrom: String,
) : NavDirections {
    override fun getActionId() = R.id.action_picture_take_fragment_to_crop_fragment
    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("menu", this.menu)
            result.putString("image_path", this.imagePath)
            // Uri implements Parcelable, so this first branch is the one taken; the other two
            // branches only apply to types that do not.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("image_uri", this.imageUri)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("image_uri", this.imageUri as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putString("photo_from", this.photoFrom)
            return result
        }
}
