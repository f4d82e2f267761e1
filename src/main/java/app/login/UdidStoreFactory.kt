package app.login

/**
 * Each call builds a new UdidStore; nothing is cached here.
 */
internal object UdidStoreFactory : () -> UdidStore {
    override fun invoke() = UdidStore()
}
