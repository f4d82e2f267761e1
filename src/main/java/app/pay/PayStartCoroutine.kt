/*
 * Refetches user info only when logout, run on the IO dispatcher, returns true.
 */
package app.pay

import com.tools.pay.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayStartCoroutine {
    suspend fun run() {
        if (withContext(Dispatchers.IO) { ApiClient.logout() }) {
            PayCore.fetchUserInfo()
        }
    }
}
