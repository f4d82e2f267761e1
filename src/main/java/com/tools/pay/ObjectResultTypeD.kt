package com.tools.pay

import com.google.gson.reflect.TypeToken
import app.pay.PayResponse

/** Type helper for `PayResponse<Any>` (D) */
class ObjectResultTypeD : TypeToken<PayResponse<Any>>() {}
