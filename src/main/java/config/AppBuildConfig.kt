package config

/** Build-time switches of this (debug) build. */
object AppBuildConfig {
    /** Logs each reported analytics event (EventTracker.EventLogger). */
    const val DEBUG_LOG = true
}
