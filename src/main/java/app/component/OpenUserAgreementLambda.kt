package app.component

import com.telvotor.identify.AppInitializer
import com.telvotor.identify.base.ui.WebViewActivity

class OpenUserAgreementLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        WebViewActivity.openUserAgreement(initializer.app)
    }
}
