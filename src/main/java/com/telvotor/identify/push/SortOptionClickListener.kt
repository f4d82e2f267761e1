package com.telvotor.identify.push

import android.view.View

/** Kind 3: the "newest first" option, the order the list already has; closes the dialog. */
class SortOptionClickListener(val activity: MessageListActivity, val kind: Int, val dialog: SortDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
