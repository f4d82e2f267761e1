// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the delegate of a custom
// auth-page layout. The stand-in shows no auth page, so it never inflates one.
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
    var rootView: View? = null

    abstract fun onViewCreated(view: View)

    fun findViewById(id: Int): View? = rootView?.findViewById(id)
}
