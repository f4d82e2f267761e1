package j5

import android.view.View
import com.telvotor.identify.push.MessageListActivity
import v7.SortDialog

/** Kind 3: the "newest first" option, the order the list already has; closes the dialog. */
class SortOptionClickListener(val activity: MessageListActivity, val kind: Int, val dialog: SortDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
