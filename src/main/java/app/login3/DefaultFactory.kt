package app.login3

/**
 * Each call builds a new LazyConfig; nothing is cached here.
 */
internal object DefaultFactory : () -> Any {
    override fun invoke() = LazyConfig()
}
