/*
 * Accelerometer-style listener that samples at most once per 50 ms, compares the three axis values
 * with the previous sample, and calls the listener when change per elapsed time reaches the
 * threshold.
 */
package app.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(val context: Context) : SensorEventListener {
    interface ShakeListener {
        fun onShake()
    }

    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var listener: ShakeListener? = null
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    var lastTime: Long = 0
    val shakeThreshold = 5000
    val minInterval = 50

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastTime

        // Samples closer than minInterval are dropped without updating the stored values, so each
        // accepted one is compared with the last accepted one.
        if (timeDiff >= minInterval) {
            lastTime = currentTime

            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ

            lastX = x
            lastY = y
            lastZ = z

            // Change length per millisecond, scaled by 10000: deltas 3, 4, 0 over 100 ms give 5 /
            // 100 * 10000 = 500, below 5000; at 50 ms a change of length 25 is needed.
            val speed = sqrt((deltaZ * deltaZ + (deltaY * deltaY + deltaX * deltaX)).toDouble()) / timeDiff * 10000

            if (speed >= shakeThreshold) {
                // 触发摇晃事件
                listener?.onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // 不需要处理精度变化
    }
}
