/*
 * Implements a capture listener that acquires the latest image only to close it at once, logging
 * either the discard or the acquisition failure. The companion holds static helpers that share no
 * state with the listener or with each other. Two of them turn network type ordinals 1 to 16 into
 * numeric codes or names. The others read a LongArray element as unsigned, append a number to a
 * string, and build a null-checked sequence iterator.
 */
package camera

import android.util.Log
import capture.ImageCaptureResult
import enums.IntEnums
import kotlin.jvm.internal.Intrinsics

/**
 * Closes an image that was acquired from the reader without being used.
 */
class ImageProxyDiscarder : ImageCaptureResult.Listener {
    override fun onCaptureCompleted(captureResult: ImageCaptureResult?) {
        try {
            // captureResult must be non-null, because the !! throws otherwise. use closes the
            // proxy after logging, even though nothing else is done with it.
            captureResult!!.acquireLatestImage().use { imageProxy ->
                Log.d(
                    "ImageCapture",
                    "Discarding ImageProxy which was inadvertently acquired: $imageProxy"
                )
            }
        } catch (e: IllegalStateException) {
            // Only an IllegalStateException from acquiring is caught; in that case no proxy exists
            // to close.
            Log.e("ImageCapture", "Failed to acquire latest image.", e)
        }
    }

    companion object {
        /** All network types, stored as 1-based ordinals. */
        @JvmStatic
        fun networkTypeValues(): IntArray {
            // Asks IntEnums for 16 values, the same count of ordinals that the two mappers below
            // accept.
            return IntEnums.values(16)
        }

        /** Maps a network type ordinal to its numeric code. */
        @JvmStatic
        fun networkTypeCode(type: Int): Int {
            // Codes do not follow ordinal order; for example, type 7 gives 12, type 9 gives 3 and
            // type 15 gives 20.
            if (type == 1) {
                return 0
            }
            if (type == 2) {
                return 1
            }
            if (type == 3) {
                return 2
            }
            if (type == 4) {
                return 4
            }
            if (type == 5) {
                return 5
            }
            if (type == 6) {
                return 6
            }
            if (type == 7) {
                return 12
            }
            if (type == 8) {
                return 8
            }
            if (type == 9) {
                return 3
            }
            if (type == 10) {
                return 13
            }
            if (type == 11) {
                return 11
            }
            if (type == 12) {
                return 9
            }
            if (type == 13) {
                return 10
            }
            if (type == 14) {
                return 15
            }
            if (type == 15) {
                return 20
            }
            // Ordinal 16 is the only unmatched value allowed through, and it maps to -1. Anything
            // outside 1 to 16 throws NullPointerException.
            if (type != 16) {
                throw NullPointerException()
            }
            return -1
        }

        /** Maps a network type ordinal to its name. */
        @JvmStatic
        fun networkTypeName(type: Int): String {
            // Several ordinals share a name; for example, 5, 6 and 7 all give telecom3G, so a name
            // cannot be mapped back to one ordinal.
            if (type == 1) {
                return "WIFI"
            }
            if (type == 2) {
                return "unicom2G"
            }
            if (type == 3) {
                return "mobile2G"
            }
            if (type == 4) {
                return "telecom2G"
            }
            if (type == 5) {
                return "telecom3G"
            }
            if (type == 6) {
                return "telecom3G"
            }
            if (type == 7) {
                return "telecom3G"
            }
            if (type == 8) {
                return "unicom3G"
            }
            if (type == 9) {
                return "unicom3G"
            }
            if (type == 10) {
                return "LTE"
            }
            if (type == 11) {
                return "IDEN"
            }
            if (type == 12) {
                return "HSUPA"
            }
            if (type == 13) {
                return "HSPA"
            }
            if (type == 14) {
                return "HSPAP"
            }
            if (type == 15) {
                return "5G"
            }
            // Ordinal 16 yields "none". Values outside 1 to 16 throw, as in networkTypeCode.
            if (type != 16) {
                throw NullPointerException()
            }
            return "none"
        }

        @JvmStatic
        fun applyToElement(array: LongArray, index: Int, function: (ULong) -> Any?): Any? {
            // Reinterprets the element's bits as unsigned, so -1L reaches function as
            // ULong.MAX_VALUE. An index out of range throws ArrayIndexOutOfBoundsException.
            return function(array[index].toULong())
        }

        @JvmStatic
        fun concat(prefix: String, value: Long): String {
            // Appends value in decimal; for example, prefix "id" with 42 gives "id42".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun checkedIterator(
            sequence: Sequence<*>?,
            sequenceName: String?,
            function: Function1<*, *>?,
            functionName: String?
        ): Iterator<*> {
            // Each name goes into the exception message if its argument is null, and both checks
            // run before the iterator is created. The function is only checked here, never
            // applied.
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return sequence!!.iterator()
        }
    }
}
