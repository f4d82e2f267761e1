/*
 * Takes parsed media, sorts it newest first, passes it to the delegate and then destroys loader 1
 * in the host's LoaderManager.
 */
package app.media.picker

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import com.widget.storin.picker.vm.MediaPickerViewModel
import java.util.Collections

class LoaderResultCallback(
    val fragmentHost: FragmentActivity,
    delegate: MediaPickerViewModel.MediaResultCallback?,
) : PickerResultCallback {

    val delegate: PickerResultCallback? = delegate

    override fun onResult(infos: ArrayList<PickerInfo>?) {

        infos?.let {
            // The sort is in place, so the delegate gets the same list reordered; a null list is
            // passed on unsorted.
            Collections.sort(it, MediaTimeComparator())
        }

        delegate?.onResult(infos);

        // Destroy loader 1 now that its result has been delivered
        LoaderManager.getInstance(fragmentHost).destroyLoader(1)

    }
}
