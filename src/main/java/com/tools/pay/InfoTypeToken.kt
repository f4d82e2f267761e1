/*
 * Gson type token for a PayResponse whose result is SubscribeInfo.
 */
package com.tools.pay

import app.pay.PayResponse
import com.google.gson.reflect.TypeToken
import app.pay.model.SubscribeInfo

internal class InfoTypeToken : TypeToken<PayResponse<SubscribeInfo>>()
