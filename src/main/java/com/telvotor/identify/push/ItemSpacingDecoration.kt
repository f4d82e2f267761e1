/*
 * Adds 22 dp of bottom spacing below every list row except the one at adapter position 0.
 */
package com.telvotor.identify.push

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil

class ItemSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0, and -1 for a view with no adapter position, keep zero offsets.
        val position = recyclerView.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.bottom = DisplayUtil.dpToPx(recyclerView.context, 22)
        }
    }
}
