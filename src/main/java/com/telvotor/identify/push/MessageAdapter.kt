/*
 * Puts the notice list into a RecyclerView whose position 0 is always a header row and whose later
 * positions show the entries of items. getItemViewType gives the header type 0 and every other
 * position type 1, and onCreateViewHolder picks the layout from that type. onBindViewHolder wires
 * the header to onHeaderSortClick and fills each row from items[position - 1]. Callers change
 * items directly, and because the adapter never notifies itself, they must call the matching
 * notify method.
 */
package com.telvotor.identify.push

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.MessageResponse

/** The notices under a sort header at position 0, so items[i] is at adapter position i + 1. */
class MessageAdapter(
    val onHeaderSortClick: () -> Unit,
    private val onItemClick: (Int, MessageResponse.Content) -> Unit
) : RecyclerView.Adapter<MessageAdapter.Holder>() {

    /**
     * Mutable and public, so whoever appends here must also notify the adapter; an empty list
     * still gives one row, the header.
     */
    val items = mutableListOf<MessageResponse.Content>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Type 0 is only ever position 0, so the header is never recycled into a notice row.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    /**
     * The extra 1 is the header: with 3 notices the adapter reports 4 rows.
     */
    override fun getItemCount() = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.ai_item_msg_header else R.layout.ai_item_msg
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            holder.itemView.setOnClickListener { onHeaderSortClick() }
            return
        }
        // The header occupies position 0, so position 1 reads items[0] and position 3 reads
        // items[2].
        val item = items[position - 1]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.ai_msg_title).text = item.title
        view.findViewById<TextView>(R.id.ai_msg_content).text = item.content
        // HH is the 24-hour field, so a notice created at 3 pm shows 15:00.
        view.findViewById<TextView>(R.id.ai_msg_time).text = DateFormat.format("yyyy-MM-dd HH:mm", item.createTime)
        // Only isRead == 0 shows the unread flag; any other value hides it, and both branches are
        // set because recycled holders keep the last visibility.
        view.findViewById<View>(R.id.unread_flag).visibility = if (item.isRead == 0) View.VISIBLE else View.GONE
        // adapterPosition is read at click time, so the callback gets the row's current position
        // including the header offset, not items' index.
        view.setOnClickListener { onItemClick(holder.adapterPosition, item) }
    }
}
