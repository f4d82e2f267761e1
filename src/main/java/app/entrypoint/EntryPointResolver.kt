/*
 * Finds the Application behind a Context and casts it to the requested entry-point type, starting
 * from the application context and unwrapping ContextWrapper base contexts when that is not itself
 * an Application.
 */
package app.entrypoint

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

object EntryPointResolver {
    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        val appContext: Context? = context.applicationContext
        val application: Application = if (appContext is Application) {
            appContext
        } else {
            var ctx: Context? = appContext
            // Reaching null or a non-wrapper before an Application ends the search with
            // IllegalStateException.
            do {
                if (ctx !is ContextWrapper) {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: " +
                                appContext
                    )
                }
                ctx = ctx.baseContext
            } while (ctx !is Application)
            ctx as Application
        }
        // The application itself implements the entry-point interfaces.
        return entryPoint.cast(application)
    }
}
