package listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.listeners.enableTestMode
import com.telvotor.identify.main.AboutActivity
import kotlinx.coroutines.launch

/** Kind 1: a tap on About's version; the [TEST_MODE_TAPS]th tap in a row turns the test-user mode on. */
class ItemClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = target as AboutActivity
        activity.counter++
        if (activity.counter >= TEST_MODE_TAPS) {
            activity.counter = 0
            activity.lifecycleScope.launch { enableTestMode(activity) }
        }
    }

    companion object {
        const val TEST_MODE_TAPS = 5
    }
}
