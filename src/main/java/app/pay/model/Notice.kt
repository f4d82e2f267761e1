package app.pay.model

/** A notice of the notice API, or a push message turned into one (type 0). */
class Notice {
    var noticeId: String = ""
    var title: String? = null
    var content: String? = null
    var type: Int = 0
}
