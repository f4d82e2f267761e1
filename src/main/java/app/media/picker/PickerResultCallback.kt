package app.media.picker

/**
 * LoaderResultCallback sorts the list in place, newest first, before passing it on.
 */
interface PickerResultCallback {

    /**
     * Delivers the loaded media list.
     *
     * @param infos loaded media, may be null
     */
    fun onResult(infos: ArrayList<PickerInfo>?)
}
