package com.telvotor.identify.push

import android.content.Context
import android.view.View
import ui.LoadingDialog

/** The message list's sort choices, shown in the app's dialog. */
class SortDialog(context: Context) : LoadingDialog(context) {
    fun setCustomView(view: View) {
        container?.removeAllViews()
        container?.addView(view)
    }
}
