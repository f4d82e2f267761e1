package com.telvotor.identify.push

/** Posted on the EventBus when the opened notice was marked read. */
class MessageReadEvent(val isSuccess: Boolean)
