/*
 * Gson base model holding a response's nested message object.
 */
package app.message

import com.google.gson.annotations.SerializedName

open class ApiResponse {
    @SerializedName("message")
    var message: Message? = null
        private set
}
