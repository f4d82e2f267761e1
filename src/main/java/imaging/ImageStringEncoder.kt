package imaging

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object ImageStringEncoder {
    /** The picture as a Base64 JPEG, the form the classify server takes. */
    @JvmStatic
    fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
