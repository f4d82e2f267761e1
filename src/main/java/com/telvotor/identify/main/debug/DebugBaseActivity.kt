package com.telvotor.identify.main.debug

import android.os.Bundle
import base.BaseActivity

/** DebugActivity's base: gives it its debug config before onCreate, as the injector did. */
abstract class DebugBaseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        (this as DebugActivity).debugConfig = DebugConfigImpl(this)
        super.onCreate(savedInstanceState)
    }
}
