package login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/** The page that the protocol screen shows: its "url" extra, or null. */
internal class GsonProvider(private val activity: PhoneLoginWebClientActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.getStringExtra("url")
}
