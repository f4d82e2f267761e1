package com.telvotor.identify.main.debug

import android.content.SharedPreferences

/** Where the debug screen keeps its switch: a preferences file and the switch's key. */
interface DebugConfig {
    val preferences: SharedPreferences
    val key: String
}
