/*
 * Action that does nothing, shared through a single JVM-static instance.
 */
package app.detail

class NoOpAction : (() -> Unit) {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
