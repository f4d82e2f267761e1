package com.`fun`.report.sdk

import android.app.Activity

/**
 * Stand-in for the upgrade screen of the private ad-attribution SDK ("fun" report SDK, not to be
 * had), whose buttons app/click's listeners serve; nothing here opens it.
 */
class AppUpgradeActivity : Activity()
