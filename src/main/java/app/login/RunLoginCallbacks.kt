package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal suspend fun CoroutineScope.runLoginCallbacks(ctx: CoroutineContext, holder: LoginCallbacks) {
    val result = withContext(ctx) { SuspendActionRunner(holder).run() }
    // A null result skips the callback, as does an unset finishCallback.
    result?.let { holder.finishCallback?.invoke(it) }
}
