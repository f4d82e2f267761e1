/*
 * A single shared AppUtils instance for the pay package.
 */
package app.pay

import app.util.AppUtils

object PayAdapter : AppUtils()
