package com.tools.pay

import com.google.gson.reflect.TypeToken
import app.pay.PayResponse
import h8.PayOrder

/** Type helper for `PayResponse<PayOrder>` */
class NoticeResultType : TypeToken<PayResponse<PayOrder>>() {}
