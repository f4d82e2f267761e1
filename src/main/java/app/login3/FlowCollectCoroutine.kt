package app.login3

import com.google.gson.internal.i_2
import w9.a0_2
import kotlin.coroutines.CoroutineContext

internal suspend fun a0_2.flowCollectCoroutine(ctx: CoroutineContext, holder: ResultHolder) {
    val result = i_2.s(ctx, FetchCoroutine(holder, null))
    // A null result skips the callback, as does an unset onResult.
    result?.let { holder.onResult?.invoke(it) }
}
