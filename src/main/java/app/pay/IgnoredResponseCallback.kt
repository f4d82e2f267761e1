package app.pay

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** A request whose answer nobody waits for: the body is read and closed, a failure is logged. */
class IgnoredResponseCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
