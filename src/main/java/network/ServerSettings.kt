package network

/**
 * The one setting that points every server the app calls (member, pay, notice, push and login APIs,
 * web pages) at one base URL: the stand-in server of stubs/server on this machine unless the system
 * property identify.server names another.
 */
object ServerSettings {
    const val DEFAULT_PORT = 8765

    val baseUrl: String = System.getProperty("identify.server") ?: "http://127.0.0.1:$DEFAULT_PORT"
}
