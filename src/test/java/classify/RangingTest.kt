/*
 * Drives the ranging screen end to end under Robolectric. Each test picks the user's height and
 * the landing mode, feeds an orientation pitch before each shutter tap, and reads the distance and
 * height shown on the result page. The expected strings are worked out here with plain
 * trigonometry from the same height and angles, so the test pins down the screen's formulas rather
 * than fixed numbers. setUp registers the shadow orientation sensor and sets up a red photo before
 * any activity is built.
 */
package classify

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import classify.ClassifyTestSupport.currentFragment
import classify.ClassifyTestSupport.destination
import classify.ClassifyTestSupport.waitFor
import app.classify.WheelPickerDialog
import com.telvotor.identify.R
import com.telvotor.identify.main.RangeActivity
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import kotlin.math.tan

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RangingTest {
    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Events for this sensor are sent in shoot, and it has to be added to the manager in setUp
     * before the activity looks for it.
     */
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)

    @Before
    fun setUp() {
        ClassifyTestSupport.init()
        shadowOf(sensorManager).addSensor(sensor)
        ClassifyTestSupport.photo(ClassifyTestSupport.RED)
    }

    /** Opens ranging, picks the user's height in the wheel, and picks landing or not. */
    private fun open(height: Int, landing: Boolean): RangeActivity {
        val activity = Robolectric.buildActivity(RangeActivity::class.java).setup().visible().get()
        activity.findViewById<View>(if (landing) R.id.land_thing else R.id.non_landing).performClick()
        activity.findViewById<View>(R.id.height).performClick()
        waitFor { ShadowDialog.getLatestDialog() is WheelPickerDialog }
        val dialog = ShadowDialog.getLatestDialog() as WheelPickerDialog
        // itemBinding throws until the dialog has its views, so it is polled inside runCatching
        // rather than read directly.
        waitFor { dialog.isShowing && runCatching { dialog.itemBinding }.isSuccess }
        // The wheel index is the height minus 80, so 180 cm selects item 100; the label check
        // below proves the choice was taken.
        dialog.itemBinding.wheelPicker.currentItem = height - 80
        dialog.itemBinding.rightButton.performClick()
        assertEquals(activity.getString(R.string.user_height, "$height"), activity.findViewById<TextView>(R.id.person_height).text.toString())
        return activity
    }

    /** Shoots with the phone tilted by degrees (the orientation sensor's pitch). */
    private fun shoot(activity: RangeActivity, degrees: Float) {
        val fragment = currentFragment(activity) as PictureRangingFragment
        val shots = fragment.shotCount
        // The pitch goes in as the negative of degrees in values[1], and it is sent before the tap
        // so the angle is already there when the shot is taken.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(floatArrayOf(0f, -degrees, 0f)).build()
        )
        activity.findViewById<View>(R.id.ai_take_photo).performClick()
        // shotCount was read before the tap, and waiting for it to change makes sure the shot
        // counted before the next angle is sent.
        waitFor { fragment.shotCount != shots }
    }

    private fun shown(activity: RangeActivity): Pair<String, String> {
        waitFor { destination(activity) == R.id.rangeResultFragment && currentFragment(activity)?.view != null }
        val view = currentFragment(activity)!!.requireView()
        return view.findViewById<TextView>(R.id.result_object_ranging).text.toString() to
            view.findViewById<TextView>(R.id.result_object_height).text.toString()
    }

    private fun tanDeg(d: Double) = tan(Math.toRadians(d))

    /**
     * Rounds centimetres to hundredths, then turns them into metres with two decimals: 233.827 cm
     * becomes 233.83, then 2.3383, shown as "2.34".
     */
    private fun metres(cm: Double) = String.format("%.2f", Math.round(cm * 100) / 100.0 / 100)

    @Test
    fun landingTwoShotsGiveDistanceAndHeight() {
        val activity = open(180, landing = true)
        shoot(activity, 60f)
        shoot(activity, 80f)
        // The shooting height is three quarters of the user's height, so 180 gives 135 cm, and the
        // 60° shot gives a distance of 135 × tan 60° ≈ 233.83 cm.
        val h = 180 * 3 / 4.0
        val distance = h * tanDeg(60.0)
        // The 80° shot enters as tan(90 − 80) = tan 10°, so the height is 135 − 233.83 × 0.1763 ≈
        // 93.77 cm, shown as "0.94".
        assertEquals(metres(distance) to metres(h - distance * tanDeg(10.0)), shown(activity))
    }

    @Test
    fun notLandingThreeShotsGiveDistanceAndHeight() {
        val activity = open(160, landing = false)
        shoot(activity, 50f)
        shoot(activity, 60f)
        shoot(activity, 80f)
        val h = 160 * 3 / 4.0
        val distance = h * tanDeg(50.0)
        // For 160 cm, h is 120 and the 50° shot gives a distance of ≈ 143.01 cm. The 60° shot sets
        // a base of 120 − 143.01 × tan 30° ≈ 37.43 cm, and the expected height takes that base
        // from 120 − 143.01 × tan 10° ≈ 94.78, leaving about 57.35 cm.
        val base = h - distance * tanDeg(30.0)
        assertEquals(metres(distance) to metres(h - distance * tanDeg(10.0) - base), shown(activity))
    }
}
