package app.login

/**
 * Each call builds a new LazyConfig; nothing is cached here.
 */
internal object DefaultFactory : () -> LazyConfig {
    override fun invoke() = LazyConfig()
}
