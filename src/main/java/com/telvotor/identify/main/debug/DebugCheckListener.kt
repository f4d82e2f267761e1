package com.telvotor.identify.main.debug

import android.widget.CompoundButton

/** Stores the debug switch's state under the config's key. */
class DebugCheckListener(private val activity: DebugActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.debugConfig.preferences.edit().putBoolean(activity.debugConfig.key, isChecked).apply()
    }
}
