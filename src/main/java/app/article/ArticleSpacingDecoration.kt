/*
 * Spaces RecyclerView items vertically, adding spacing above the first item and below every item.
 */
package app.article

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ArticleSpacingDecoration(val spacing:Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // 边框
        if(pos == 0)
            outRect.top = spacing
        // Only the bottom offset sits between rows, so adjacent items end up one spacing apart,
        // not two.
        outRect.bottom = spacing
    }

}
