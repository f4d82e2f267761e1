package app.component

import androidx.activity.result.ActivityResultCallback

import com.telvotor.identify.AppInitializer
import com.telvotor.identify.main.module.classify.PictureTakeFragment

import oaid.OaidListener

class ResultCallback(val target: Any) : OaidListener, ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        (target as PictureTakeFragment).let {
            val config = it.identifyConfig
            config.preferences.edit().putBoolean(config.permissionKey, false).apply()
            it.updatePermissionHint()
            if (result) it.cameraManager?.restart()
        }
    }

    override fun onGetOaid(oaid: String?) {
        val config = (target as AppInitializer).identifyConfig
        config.putString(config.oaidKey, oaid)
    }
}
