package app.component

import com.telvotor.identify.AppInitializer
import com.telvotor.identify.base.ui.WebViewActivity
import network.ServerSettings

class OpenProtocolLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        val context = initializer.app
        // Title of the auto-renewal agreement, shown without the 《》 brackets
        val tmp = context.getString(2131886423)
        val sb = tmp.filterNot {
            it == '《' || it == '》'
        }
        
        WebViewActivity.launch(
            context,
            ServerSettings.baseUrl + "/pages/sub.html",
            sb
        )
    }
}
