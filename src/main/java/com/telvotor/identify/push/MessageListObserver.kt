package com.telvotor.identify.push

import com.telvotor.identify.main.network.api.response.MessageResponse

/** Appends each loaded page to the list and lets the list ask for the next one. */
class MessageListObserver(private val activity: MessageListActivity) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val page = (value as Pair<*, List<MessageResponse.Content>>).second
        val adapter = activity.binding.recyclerView.adapter as MessageAdapter
        if (page.isNotEmpty()) {
            val start = adapter.itemCount
            adapter.items.addAll(page)
            adapter.notifyItemRangeInserted(start, page.size)
        }
        activity.loadingMore = false
    }
}
