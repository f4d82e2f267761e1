/*
 * Shows the paged notification list. onCreate sets up the toolbar, subscribes to EventBus, routes
 * the view model's messages LiveData to MessageListObserver and requests the first page. Scrolling
 * to the last row asks for the next page, and loadingMore keeps a second request from starting
 * until that flag is cleared. Tapping a row stores its adapter position and opens
 * MessageDetailActivity, and a later MessageReadEvent uses that stored position to mark the row
 * read. The header's sort action opens a SortDialog.
 */
package com.telvotor.identify.push

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import base.BaseActivity
import app.report.PageTracker
import databinding.MessageListBinding
import databinding.SortDialogBinding
import app.classify.LiveDataObserverDispatch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageListActivity : BaseActivity() {

    companion object {
        /**
         * Sent as the "from" extra when a row opens the detail screen.
         */
        const val FROM_LIST = 0
    }

    lateinit var binding: MessageListBinding
    private val viewModel: MessageViewModel by viewModels { MessageViewModel.factory }
    private var pendingRefresh = false
    /**
     * Adapter position of the last tapped row. onMessageRead reads it, so it must be set before
     * the detail screen can report a read.
     */
    private var selectedPosition = 0
    var loadingMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: AIToolBar = binding.toolbar
        toolbar.setTitleColor(Color.BLACK)
        toolbar.setTitle(R.string.notification_msg)
        toolbar.setup()

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        viewModel.messages.observe(this, LiveDataObserverDispatch(6, MessageListObserver(this)))

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = MessageAdapter(
            onHeaderSortClick = { showTimeSortDialog() },
            onItemClick = { position, item ->
                selectedPosition = position
                try {
                    val intent = Intent(this@MessageListActivity, MessageDetailActivity::class.java)
                    intent.putExtra("from", FROM_LIST)
                    intent.putExtra("message", item)
                    startActivity(intent)
                } catch (_: Exception) {

                }
            }
        )
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(binding.recyclerView))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // load the next page once the last item is visible
                if (!loadingMore && totalItemCount - 1 <= (lastVisibleItemPosition)) {
                    // Example: with 11 rows, the check passes once the last visible position
                    // reaches 10. The flag then stops each further scroll event from starting
                    // another request.
                    loadingMore = true
                    viewModel.fetchMessages(true)
                }
            }
        })

        // Set before the first request so that a scroll during the initial load does not also
        // request page 2.
        loadingMore = true
        if (pendingRefresh) {
            viewModel.fetchMessages(true)
        } else {
            viewModel.fetchMessages(false)
        }

        PageTracker.track(this@MessageListActivity)
    }

    private fun showTimeSortDialog() {
        val dialog = SortDialog(this)
        val dialogBinding = SortDialogBinding.inflate(layoutInflater)
        dialogBinding.tvOptDesc.setOnClickListener(SortOptionClickListener(this, 3, dialog))
        dialog.setCustomView(dialogBinding.root)
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageRead(event: MessageReadEvent) {
        if (event.isSuccess) {
            val adapter = binding.recyclerView.adapter as MessageAdapter
            // items is indexed one below the adapter position, since position 0 has no entry in
            // it. notifyItemChanged takes the adapter position unchanged.
            val item = adapter.items[selectedPosition - 1]
            item.isRead = 1
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
