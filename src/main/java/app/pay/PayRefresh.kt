/*
 * Blocks the calling thread until PayCore refreshes the user info on IO.
 */
package app.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// 刷新用户信息
fun payRefresh() = runBlocking(Dispatchers.IO) {
    PayCore.fetchUserInfo()
}
