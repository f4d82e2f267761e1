/*
 * Logs out from the pay activity. It shows a loading indicator, runs the logout API call on the IO
 * dispatcher, then shows a toast with the outcome. On success it also refreshes the view model and
 * runs the caller's callback, and in both outcomes it dismisses the loading indicator.
 */
package app.detail

import app.pay.PaySdk
import com.tools.pay.ApiClient
import android.widget.Toast
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AliPayActivity.logout(onLoggedOut: () -> Unit) {
    this.runOnUiThread { PaySdk.showLoading(this) }
    val success = withContext(Dispatchers.IO) { ApiClient.logout() }
    if (success) {
        Toast.makeText(this, R.string.logout_success, Toast.LENGTH_SHORT).show()
        this.viewModel.refresh()
        onLoggedOut()
    } else {
        Toast.makeText(this, R.string.logout_fail, Toast.LENGTH_SHORT).show()
    }
    this.runOnUiThread { PaySdk.dismissLoading(this) }
}
