package click

import android.content.Context
import app.login.OneKeyLoginUi
import com.google.gson.JsonParser
import com.mobile.auth.gatewayauth.AuthUIControlClickListener

/** Clicks on the one-key page's own controls: a protocol link (700004) opens that protocol's page. */
internal class ProtocolLinkClickListener(private val oneKeyUi: OneKeyLoginUi) : AuthUIControlClickListener {
    override fun onClick(code: String, context: Context, json: String) {
        if (code != "700004") return
        val link = JsonParser.parseString(json).asJsonObject
        oneKeyUi.openProtocolPage(link.get("url")?.asString ?: return, link.get("name")?.asString ?: "")
    }
}
