package com.tools.pay

import com.google.gson.reflect.TypeToken
import app.pay.PayResponse

/** Type helper for `PayResponse<Any>` (C) */
class ObjectResultTypeC : TypeToken<PayResponse<Any>>() {}
