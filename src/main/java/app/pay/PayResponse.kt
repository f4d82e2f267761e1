/*
 * An ApiResponse whose JSON "result" field is deserialized as T.
 */
package app.pay

import app.message.ApiResponse
import com.google.gson.annotations.SerializedName

class PayResponse<T> : ApiResponse() {
    @SerializedName("result")
    val result: T? = null
}
