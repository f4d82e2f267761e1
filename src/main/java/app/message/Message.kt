/*
 * Gson model of a response's status code, info text and server time.
 */
package app.message

import com.google.gson.annotations.SerializedName

class Message {
    @SerializedName("code")
    var code = 0
        private set

    @SerializedName("messageInfo")
    var messageInfo: String? = null
        private set

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set

    /**
     * Any code but 200 counts as failure, including the default 0 kept when the field is absent.
     */
    fun isSuccess(): Boolean {
        return code == 200
    }

    override fun toString(): String {
        return "Message(code=$code, messageInfo=$messageInfo, serverTime=$serverTime)"
    }
}
