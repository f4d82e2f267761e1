package app.camera

import com.telvotor.identify.camera.CameraManager
import util.FileUtils
import java.io.File

class CacheDirProvider(private val manager: CameraManager) : Function0<File> {
    override fun invoke(): File {
        val context = manager.context
        val appContext = context.applicationContext
        // The directory is not created here. The files directory is returned whenever the output
        // directory does not already exist.
        var file = FileUtils.getFolder(context, manager.outputDirName)
        // Fall back to the app's files directory when the output directory is missing
        if (!file.exists()) {
            file = appContext.filesDir
        }
        return file
    }
}
