package com.callaren.phonelogin.web

/** The page that the protocol screen shows: its "url" extra, or null. */
internal class UrlExtraReader(private val activity: PhoneLoginWebClientActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.getStringExtra("url")
}
