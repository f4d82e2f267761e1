/*
 * Loads the device's pictures through a LoaderManager cursor loader and publishes them as two
 * LiveData lists. loadMedia starts the query, and MediaResultCallback receives the rows, sets
 * mediaLiveData, then groups the pictures by parent directory into folders. The synthetic "all"
 * entry always leads folderLiveData, with index 0 and the total count. Both values are set with
 * .value, so onResult must run on the main thread.
 */
package com.widget.storin.picker.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.loader.app.LoaderManager
import app.media.picker.CursorLoaderCallbacks
import app.media.picker.LoaderResultCallback
import app.media.picker.PickerFolder
import app.media.picker.PickerInfo
import app.media.picker.PickerResultCallback
import app.media.picker.PickerCursorLoader
import java.io.File

/** The album: every picture (mediaLiveData) and their folders, "all" first (folderLiveData). */
class MediaPickerViewModel : ViewModel() {
    val mediaLiveData = MutableLiveData<List<PickerInfo>>()
    val folderLiveData = MutableLiveData<List<PickerFolder>>()

    /**
     * initLoader with id 1 reuses an existing loader of that id for the activity instead of
     * starting a second query.
     */
    fun loadMedia(activity: FragmentActivity) {
        LoaderManager.getInstance(activity).initLoader(
            1, null, CursorLoaderCallbacks(PickerCursorLoader(activity), LoaderResultCallback(activity, MediaResultCallback()))
        )
    }

    inner class MediaResultCallback : PickerResultCallback {
        override fun onResult(infos: ArrayList<PickerInfo>?) {
            // A null result is treated as an empty album, so both LiveData values are still
            // published.
            val medias = infos.orEmpty()
            mediaLiveData.value = medias
            // groupBy keeps the order in which directories first appear. For example, /a/x.jpg,
            // /b/y.jpg and /a/z.jpg give /a with 2 items and x's uri, index 1, then /b with 1
            // item, index 2.
            val folders = medias.groupBy { File(it.path.orEmpty()).parent }.entries.mapIndexed { i, (path, items) ->
                PickerFolder(path, items[0].uri, File(path.orEmpty()).name, items.size, i + 1)
            }
            // With no pictures, the "all" entry has a null cover uri and a count of 0.
            folderLiveData.value = listOf(PickerFolder("all", medias.firstOrNull()?.uri, null, medias.size, 0)) + folders
        }
    }
}
