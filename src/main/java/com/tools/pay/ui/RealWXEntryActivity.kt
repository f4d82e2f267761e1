/*
 * Receives WeChat Open SDK callbacks. Each intent, whether it creates the activity or reuses it,
 * goes to PayCore.wxApi with this activity as handler. onResp reduces the response's error code to
 * an integer, posts it to PayCore.payResultFlow, then closes the screen.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.pay.PayCore
import app.pay.PaySdk

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayCore.wxApi?.handleIntent(intent, this)
        PaySdk.getPayConfig()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() pointing at the latest callback instead of
        // the one that first created the activity.
        setIntent(intent)
        PayCore.wxApi?.handleIntent(intent, this)
        intent?.let { PaySdk.getPayConfig() }
    }

    override fun onReq(req: BaseReq?) {}

    /** WeChat's pay result: 0 paid, -2 cancelled, anything else failed. */
    override fun onResp(resp: BaseResp?) {
        // When payResultFlow is null, no result is posted, but finish() still runs, so the screen
        // closes either way.
        PayCore.payResultFlow?.tryEmit(
            when (resp?.errCode) {
                BaseResp.ErrCode.ERR_OK -> 0
                BaseResp.ErrCode.ERR_USER_CANCEL -> -2
                else -> -1
            }
        )
        finish()
    }

}
