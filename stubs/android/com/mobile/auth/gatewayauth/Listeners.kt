// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): its callback interfaces.
package com.mobile.auth.gatewayauth

import android.content.Context

interface TokenResultListener {
    fun onTokenSuccess(ret: String)
    fun onTokenFailed(ret: String)
}

interface PreLoginResultListener {
    fun onTokenSuccess(vendor: String)
    fun onTokenFailed(vendor: String, ret: String)
}

fun interface CustomInterface {
    fun onClick(context: Context)
}

fun interface AuthUIControlClickListener {
    fun onClick(code: String, context: Context, json: String)
}
