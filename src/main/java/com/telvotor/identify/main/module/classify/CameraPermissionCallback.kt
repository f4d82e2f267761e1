/*
 * One object serves two callbacks and casts its target on each call. A camera permission result
 * clears the stored permission flag, refreshes the hint and starts the camera only when granted.
 * An OAID result is stored in the app config.
 */
package com.telvotor.identify.main.module.classify

import androidx.activity.result.ActivityResultCallback

import com.telvotor.identify.AppInitializer

import device.OaidListener

/**
 * target must be a PictureTakeFragment when onActivityResult runs and an AppInitializer when
 * onOaidGenerated runs; any other type throws ClassCastException.
 */
class CameraPermissionCallback(val target: Any) : OaidListener, ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        (target as PictureTakeFragment).let {
            val config = it.identifyConfig
            config.preferences.edit().putBoolean(config.permissionKey, false).apply()
            it.updatePermissionHint()
            if (result) it.cameraManager?.let { m -> m.initCameraProvider(m.context) }
        }
    }

    override fun onOaidGenerated(oaid: String?) {
        val config = (target as AppInitializer).config
        config.putString(config.oaidKey, oaid)
    }
}
