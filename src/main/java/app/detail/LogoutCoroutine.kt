package app.detail

import account.requestLogout
import android.widget.Toast
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AliPayActivity.logout(onLoggedOut: () -> Unit) {
    this.runOnUiThread { showDefaultProgressBar(this) }
    // The request runs on IO so the UI thread stays free while progress shows.
    val success = withContext(Dispatchers.IO) { requestLogout() }
    if (success) {
        Toast.makeText(this, R.string.logout_success, Toast.LENGTH_SHORT).show()
        this.viewModel.refresh()
        onLoggedOut()
    } else {
        Toast.makeText(this, R.string.logout_fail, Toast.LENGTH_SHORT).show()
    }
    // Reached after both success and failure, hiding the progress bar.
    this.runOnUiThread { dismissProgress(this) }
}
