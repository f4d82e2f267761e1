package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

internal suspend fun classifyRequestCoroutine(
    model: ClassifyViewModel,
    it: String,
    pictureFile: String
) {
    // Passes the access token first, then the picture file path.
    model.classifyCommonObjects(it, pictureFile)
}
