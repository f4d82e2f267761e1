/*
 * Logs out once on first launch and clears the flag only after logout returns. It then launches
 * the user-info and coin fetches in the caller's scope.
 */
package app.pay

import analytics.PayLogger
import com.tools.pay.ApiClient
import com.tools.pay.PayCoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppInitCoroutine {
    suspend fun run(scope: CoroutineScope) {
        if (PrefsStore.isFirstOpen) {
            PayLogger.log("is first open, ensure logout")
            withContext(Dispatchers.IO) {
                ApiClient.logout()
            }
            PrefsStore.isFirstOpen = false
        }

        // Both fetches are launched but not awaited, so run returns before either one finishes.
        scope.launch {
            PayLogger.log("init user")
            PayCore.fetchUserInfo()
        }
        scope.launch {
            PayLogger.log("init coin")
            PayCoin.fetchUserCoin()
        }
    }
}
