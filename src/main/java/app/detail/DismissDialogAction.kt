/*
 * No-argument action that dismisses the dialog it was built with.
 */
package app.detail

import android.app.Dialog

class DismissDialogAction(val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
