package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

internal suspend fun classifyObjectWithToken(model: ClassifyViewModel, token: String, image: String) {
    // Same argument order as classifyMultiWithToken: token first, then the image.
    model.classifyObjects(token, image)

}
