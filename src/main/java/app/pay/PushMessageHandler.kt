package app.pay

import app.pay.model.Notice

/**
 * Receives the push notices: an arriving notice is added, a clicked one removed.
 */
interface PushMessageHandler {
    fun addNotice(notice: Notice)
    fun removeNotice(notice: Notice)
}
