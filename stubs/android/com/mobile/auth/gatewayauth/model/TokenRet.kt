// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the JSON result that its
// listeners receive.
package com.mobile.auth.gatewayauth.model

import com.google.gson.Gson

class TokenRet(var code: String? = null, var msg: String? = null, var token: String? = null) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): TokenRet = Gson().fromJson(json, TokenRet::class.java)

        internal fun toJson(code: String, msg: String, token: String?): String = Gson().toJson(TokenRet(code, msg, token))
    }
}
