package app.media.picker

import android.os.Looper
import androidx.fragment.app.t_2
import com.widget.storin.picker.vm.MediaPickerViewModel
import java.util.Collections
import l0.i_2

class LoaderResultCallback(
    val fragmentHost: t_2,
    delegate: MediaPickerViewModel.MediaResultCallback?,
) : PickerResultCallback {

    val delegate: PickerResultCallback? = delegate

    override fun onResult(infos: ArrayList<PickerInfo>?) {

        infos?.let {
            // The caller's list is sorted in place, newest first. A null list is forwarded
            // unsorted.
            Collections.sort(it, MediaTimeComparator())
        }

        delegate?.onResult(infos);

        // Destroy loader 1 now that its result has been delivered
        val loaderViewModel = t1.a_2.a(fragmentHost).b
        // These are the same checks as for destroying a loader: not while one is being created,
        // and only on the main thread.
        if (loaderViewModel.e) {
            throw IllegalStateException("Called while creating a loader")
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("destroyLoader must be called on the main thread")
        }
        val loaders = loaderViewModel.d
        val loaderInfo = loaders.e(1, null) as t1.b_2.a_2?
        if (loaderInfo != null) {
            loaderInfo.l()
            val index = d3.b_2.n(loaders.b, loaders.d, 1)
            if (index >= 0) {
                val values = loaders.c
                val value = values[index]
                val deleted = i_2.e
                // The slot for loader 1 is marked deleted rather than removed, and the flag
                // records that deleted slots exist.
                if (value !== deleted) {
                    values[index] = deleted
                    loaders.a = true
                }
            }
        }

    }
}
