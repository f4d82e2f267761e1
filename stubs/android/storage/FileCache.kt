package storage

import java.io.File

/** Stand-in for the recommend/download SDK's cache folders (see sdk/RecommendSdk.kt). */
object FileCache {
    var initialized = false
    var externalCacheDir: File? = null
    var cacheDir: File? = null
}
