/*
 * Holds the settings of the next album pick in a process-wide singleton, with defaults of one
 * picture, preview on, and crop and camera off. PickerParams carries a similar set across the
 * intent as a Parcelable. It packs the ints and the booleans into two arrays, so writeToParcel and
 * createFromParcel must keep the same order.
 */
package com.telvotor.identify.picker

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import app.media.picker.PickerInfo

/** The next album pick's settings, set before MediaPickerActivity starts. */
object PickerConfig {
    var mediaType = -1
    var maxCount = 1
    var minCount = 1
    var enablePreview = true
    var enableCrop = false
    var enableCamera = false
    var returnActivity: Class<out Activity>? = null
    /**
     * These callbacks live in a singleton, so they stay referenced after the screen that set them
     * is gone, until they are replaced or set to null.
     */
    var selectCallback: ((List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null
    var resultCallback: (() -> Unit)? = null

    /** The settings as the picker's intent extra (extra_picker_param); needsConfirm: a pick is confirmed before it is handed back. */
    class PickerParams(
        val mediaType: Int,
        val maxCount: Int,
        val minCount: Int,
        val enableCamera: Boolean,
        val enableCrop: Boolean,
        val needsConfirm: Boolean,
        val extraFlag: Boolean,
        val returnActivity: Class<*>?,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The three ints go as one array in the order mediaType, maxCount, minCount, and
            // createFromParcel reads them back as indices 0 to 2.
            parcel.writeIntArray(intArrayOf(mediaType, maxCount, minCount))
            // The booleans follow as a second array of camera, crop, confirm and extra flag, read
            // back as flags[0] to flags[3]. Reordering them here without changing the reader would
            // swap settings with no error.
            parcel.writeBooleanArray(booleanArrayOf(enableCamera, enableCrop, needsConfirm, extraFlag))
            // Class is Serializable, so the return activity is written last and may be null.
            parcel.writeSerializable(returnActivity)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PickerParams> {
            override fun createFromParcel(parcel: Parcel): PickerParams {
                // The !! throws if an array arrives as null, which writeToParcel never writes.
                val ints = parcel.createIntArray()!!
                val flags = parcel.createBooleanArray()!!
                return PickerParams(ints[0], ints[1], ints[2], flags[0], flags[1], flags[2], flags[3], parcel.readSerializable() as Class<*>?)
            }

            override fun newArray(size: Int) = arrayOfNulls<PickerParams>(size)
        }
    }
}
