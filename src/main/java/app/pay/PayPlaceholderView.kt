/*
 * Declares a singleton object that inherits AppUtils and adds no members.
 */
package app.pay

import app.util.AppUtils

internal object PayPlaceholderView : AppUtils()
