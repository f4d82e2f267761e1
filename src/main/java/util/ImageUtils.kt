package util

import android.graphics.BitmapFactory
import android.util.Size

object ImageUtils {
    /** The pixel size of the picture at path, read from its header; null when it can't be read. */
    @JvmStatic
    fun getSize(path: String): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
