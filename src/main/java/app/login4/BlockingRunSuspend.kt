package app.login4

import app.pay.PayStartCoroutine
import kotlinx.coroutines.runBlocking

// Blocks the calling thread until the check has finished.
suspend fun BlockingPayCheck(): Boolean {
    var result = false
    // runBlocking rethrows any exception from PayStartCoroutine, so false means it returned false.
    runBlocking { result = PayStartCoroutine() }
    return result
}
