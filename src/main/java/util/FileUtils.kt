package util

import android.content.Context
import java.io.File

object FileUtils {
    /** The cache sub-folder name, created when missing. */
    @JvmStatic
    fun getFolder(context: Context, name: String): File =
        File(context.cacheDir, name).apply { mkdirs() }
}
