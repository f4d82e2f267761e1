package com.telvotor.identify.picker

import android.view.View

/** A tap on one picture of the album grid. */
class ItemClickListener(
    private val holder: MediaPickerActivity.PickerViewHolder,
    private val adapter: MediaPickerActivity.PickerAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.adapterPosition
        if (position != -1) adapter.onItemClick(position, adapter.dataList[position])
    }
}
