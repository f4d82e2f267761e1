/*
 * Runs the owner's optional startCallback, returning null when none is set.
 */
package app.login

internal class SuspendActionRunner(
    private val owner: LoginCallbacks
) {
    /**
     * 执行异步回调逻辑。
     * @return 返回异步操作的结果。
     */
    suspend fun run() = owner.startCallback?.invoke()
}
