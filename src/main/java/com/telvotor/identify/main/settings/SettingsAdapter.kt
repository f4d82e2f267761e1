/*
 * Shows the settings rows in a RecyclerView with two view types, 1 for switch rows and 0 for text
 * rows, and each type inflates its own layout. Binding sets the title and wires the row's
 * listener, which receives the holder's adapter position at the moment of the event.
 */
package com.telvotor.identify.main.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R

/** The settings rows: a text row per [ActionItem], a switch row per [RadioItem]. */
class SettingsAdapter(private val items: List<SettingItem<*>>) : RecyclerView.Adapter<SettingsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_title)
        /**
         * Nullable so that a layout without item_switch, such as the text row's, binds without
         * failing.
         */
        val switch: SwitchCompat? = view.findViewById(R.id.item_switch)
    }

    /**
     * Type 1 selects ai_settings_item_radio in onCreateViewHolder. Every other item, ActionItem
     * included, gets the text layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is RadioItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.ai_settings_item_radio else R.layout.ai_settings_item_txt
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        when (item) {
            is RadioItem -> holder.switch?.apply {
                // The old listener is removed before isChecked is set. Otherwise a recycled switch
                // would report the stored state of this row as if the user had toggled it, and
                // send it to the previous row's listener.
                setOnCheckedChangeListener(null)
                isChecked = item.checked
                // adapterPosition is read when the switch flips, not at bind time, so it follows
                // later moves and is -1 once the row is gone. The new state goes only to the
                // listener and item.checked is not changed here, so a later rebind shows whatever
                // item.checked holds.
                setOnCheckedChangeListener { _, checked -> item.listener(holder.adapterPosition, checked) }
            }
            is ActionItem -> holder.itemView.setOnClickListener { item.listener(holder.adapterPosition, item) }
        }
    }
}
