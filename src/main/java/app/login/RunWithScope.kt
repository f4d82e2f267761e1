/*
 * Invokes action with scope and discards whatever it returns; CountdownFlow's onStart stage uses
 * it.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

// ═══════════════════════════════════════════════════════════
// Flow 收集时以给定的 scope 执行 action
// ═══════════════════════════════════════════════════════════

internal suspend fun runWithScope(action: (CoroutineScope) -> Any?, scope: CoroutineScope) {
    action(scope)
}
