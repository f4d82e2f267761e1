package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

internal suspend fun classifyRequestCoroutineB(model: ClassifyViewModel, it: String, pictureFile: String) {
    // Same argument order as classifyRequestCoroutine: token first, then picture path.
    model.classifyObjects(it, pictureFile)

}
