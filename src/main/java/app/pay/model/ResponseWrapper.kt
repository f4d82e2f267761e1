package app.pay.model

/** The notice API's envelope: {code, timestamp, data}. */
class ResponseWrapper<T> {
    val code: Int = 0
    val timestamp: Long? = null
    val data: T? = null
}

/** A page of the notice list: {list}. */
class ListWrapper<T> {
    val list: T? = null
}
