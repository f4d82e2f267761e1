/*
 * Carries the arguments for the navigation action from the crop screen to the common classify
 * screen. getArguments packs the menu, the saved path, the Uri and the photo source into a Bundle
 * under fixed keys, and the receiving destination must read them by the same names. toString,
 * hashCode and equals cover all four fields, as a data class would.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import com.telvotor.identify.R

class ActionCropFragmentToCommonClassifyFragment(
    val menu: Int,
    val savedPath: String,
    val resultUri: Uri,
    val photoFrom: String
) : NavDirections {

    override fun getActionId(): Int = R.id.action_cropFragment_to_commonClassifyFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("menu", this.menu)
            result.putString("saved_path", this.savedPath)
            // The test is on the Uri class, not on the value. android.net.Uri implements
            // Parcelable, so the Parcelable branch is the one that runs.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("result_uri", this.resultUri)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("result_uri", this.resultUri as Serializable)
            }

            result.putString("photo_from", this.photoFrom)
            return result
        }

    override fun toString(): String {
        return "ActionCropFragmentToCommonClassifyFragment(menu=${this.menu}, savedPath=${this.savedPath}, resultUri=${this.resultUri}, photoFrom=${this.photoFrom})"
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier hash seeded with menu. For example, with menu 2 the result
        // starts at 2, and each later field is folded in as 31 * running + field hash.
        var result = this.menu
        result = 31 * result + this.savedPath.hashCode()
        result = 31 * result + this.resultUri.hashCode()
        result = 31 * result + this.photoFrom.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionCropFragmentToCommonClassifyFragment) {
            return false
        } else {
            if (this.menu != other.menu) {
                return false
            } else if (this.savedPath != other.savedPath) {
                return false
            } else if (this.resultUri != other.resultUri) {
                return false
            } else {
                return this.photoFrom == other.photoFrom
            }
        }
    }
}
