/*
 * Starts MainActivity from initializer.app unless MainActivity.isRunning is already set.
 */
package com.telvotor.identify

import android.content.Intent

import com.telvotor.identify.main.MainActivity

class StartMainActivityLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        if (!MainActivity.isRunning) initializer.app.startActivity(
            Intent(
                initializer.app,
                MainActivity::class.java
            ).apply {
                // Android requires this flag when the starting context is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
