/*
 * Builds the crop-to-multi-classify navigation: the action id picks the route, and getArguments
 * copies the four values into a fresh Bundle on each call.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

data class ActionCropFragmentToMultiClassifyFragment(
    val menu: Int,
    val savedPath: String,
    val resultUri: Uri,
    val photoFrom: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_cropFragment_to_multiClassifyFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putInt("menu", (this.menu))
        // The keys are snake_case, unlike the property names.
        bundle.putString("saved_path", (this.savedPath))
        bundle.putParcelable("result_uri", (this.resultUri))
        bundle.putString("photo_from", (this.photoFrom))
        return bundle
    }
}
