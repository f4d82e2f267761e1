package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

internal suspend fun classifyMultiWithToken(
    model: ClassifyViewModel,
    token: String,
    image: String
) {
    // Passes the access token first, then the encoded image.
    model.classifyCommonObjects(token, image)
}
