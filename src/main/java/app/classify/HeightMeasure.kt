/*
 * Checks that a height in centimetres is between 80 and 200, and keeps three quarters of it.
 */
package app.classify

import kotlin.math.roundToInt

/**
 * 身高身材测量
 *
 */
class HeightMeasure(height: Long = 165L) {

    val scaledHeight : Float

    init {
        require(height in 80..200) { "Height must be [80cm, 200cm]" }
        // height * 3 is computed as a Long, and dividing by 4f gives a Float: 165 gives 495 / 4 =
        // 123.75.
        scaledHeight = height * 3 / 4f
    }

    companion object {
        /** Rounds the value to two decimal places. */
        @JvmStatic
        fun roundToTwoDecimals(value: Double): Double = (value * 100.0).roundToInt() / 100.0
    }

}
