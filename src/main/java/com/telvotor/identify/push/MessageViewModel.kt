/*
 * Fetches notification pages, single notices and read receipts through MessageApi inside
 * viewModelScope. Each outcome is published as a status paired with data on one of three LiveData
 * fields. Paging state is the page counter: fetchMessages moves it forward before asking for the
 * next page. It moves it back by one when a page comes back empty, fails or throws, so a later
 * next-page call asks for that page again. Every outcome, errors included, is emitted, with an
 * empty list, null or false as the data.
 */
package com.telvotor.identify.push

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.telvotor.identify.main.network.api.response.MessageResponse
import app.status.ClassifyStatus
import kotlinx.coroutines.launch
import app.pay.AccountManager

class MessageViewModel(
    private val api: MessageApi
) : ViewModel() {
    companion object {
        /**
         * The modelClass argument is ignored, and a MessageViewModel is returned for any request.
         */
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MessageViewModel(MessageApi.create()) as T
        }
    }

    private var page = 1
    private val pageSize = 10
    /**
     * Each field is created on first access, and each pair holds a status and its data.
     */
    val messages by lazy { MutableLiveData<Pair<ClassifyStatus, List<MessageResponse.Content>>>() }
    val readResult by lazy { MutableLiveData<Pair<ClassifyStatus, Boolean>>() }
    val detailResult by lazy { MutableLiveData<Pair<ClassifyStatus, MessageResponse.Content?>>() }

    fun fetchMessages(nextPage: Boolean) {
        val openId = AccountManager.instance.userInfo().openId()
        // Example: at page 2, a next-page call requests page 3. If page 3 has no rows, page
        // returns to 2.
        if (nextPage) {
            page++
        }
        viewModelScope.launch {
            try {
                val result = api.getMessageList(page, pageSize, System.currentTimeMillis(), openId)
                if (result.isSuccess) {
                    val data = result.page?.contentList
                    // A null page or content list is emitted as SUC with an empty list.
                    messages.value = Pair(ClassifyStatus.SUC, data ?: emptyList())
                    if (data.isNullOrEmpty()) {
                        page--
                    }
                } else {
                    page--
                    messages.value = Pair(ClassifyStatus.FAIL, emptyList())
                }
            } catch (e: Exception) {
                page--
                messages.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
            }
        }
    }

    fun fetchMessageDetail(noticeId: Int) {
        viewModelScope.launch {
            try {
                val openId = AccountManager.instance.userInfo().openId()
                val result = api.getMessageDetail(openId, noticeId)
                if (result.isSuccess) {
                    detailResult.value = Pair(ClassifyStatus.SUC, result.message)
                } else {
                    detailResult.value = Pair(ClassifyStatus.FAIL, null)
                }
            } catch (e: Exception) {
                detailResult.value = Pair(ClassifyStatus.EXCEPTION, null)
            }
        }
    }

    fun markMessageRead(noticeId: Int) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["openId"] = AccountManager.instance.userInfo().openId()
                params["noticeId"] = noticeId
                val result = api.markAsRead(params)
                if (result.isSuccess) {
                    readResult.value = Pair(ClassifyStatus.SUC, true)
                } else {
                    readResult.value = Pair(ClassifyStatus.FAIL, false)
                }
            } catch (e: Exception) {
                readResult.value = Pair(ClassifyStatus.EXCEPTION, false)
            }
        }
    }
}
