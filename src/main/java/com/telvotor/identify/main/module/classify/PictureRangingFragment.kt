/*
 * Shows a ranging screen with two tabs, a camera preview, a height label and a camera permission
 * hint, with the tab selection held in landingPageEnabled. onViewCreated looks up the orientation
 * sensor, builds a CameraManager tied to the preview and the view lifecycle, wires click listeners
 * and draws the tab state. onResume sends page reports and registers for sensor updates, which
 * onPause removes again. onSensorChanged only stores the newest event in lastSensorEvent for other
 * code to read. Methods that touch views need binding, so they can run only after onCreateView.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.telvotor.identify.App
import com.telvotor.identify.R
import com.telvotor.identify.camera.CameraManager

import config.IdentifyConfig
import databinding.PictureRangingBinding
import app.camera.CameraPermissions
import app.report.ReportData
import app.report.ReportManager
import app.report.report
import app.classify.ActionClickListener3
import app.classify.ClassifyClickListener
import app.classify.DialogClickListener
import app.classify.FinishActivityOnBack
import app.classify.FragmentClickDispatch
import app.classify.RangingOpenCameraAction
import com.telvotor.identify.IdentifyConfigFactory

class PictureRangingFragment : Fragment(), SensorEventListener {

    companion object {
        private val TAG = Companion::class.java.simpleName

        /**
         * Copies a styled string resource and colors each range covered by an Annotation whose key
         * is "type". Annotations with other keys stay uncolored. The cast needs a styled resource,
         * because a plain one comes back as String and the cast throws ClassCastException. For
         * example, a "type" annotation over characters 4 to 9 colors just those characters.
         */
        fun highlightTypeSpans(context: Context, @StringRes resId: Int, @ColorRes colorRes: Int): SpannableString {
            val text = context.getText(resId) as SpannedString
            // Spans are read from the original text, and SpannableString copies them, so the start
            // and end offsets also fit the copy.
            val annotations = text.getSpans(0, text.length, Annotation::class.java)

            val spannableText = SpannableString(text)
            // The color resource is resolved to an ARGB int once and reused for every matching
            // span.
            val textColor = ContextCompat.getColor(context, colorRes)

            annotations.forEach { annotation ->
                if (annotation.key == "type") {
                    // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the span.
                    spannableText.setSpan(
                        ForegroundColorSpan(textColor),
                        text.getSpanStart(annotation),
                        text.getSpanEnd(annotation),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableText
        }
    }

    /**
     * The shots taken so far in this measurement (SensorCaptureCoroutine); a tab click resets it.
     */
    var shotCount: Int = 0

    /**
     * This is assigned in onCreateView. Any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PictureRangingBinding
    /**
     * This stays null until onViewCreated, and it stays null if the fragment has no context there.
     */
    var cameraManager: CameraManager? = null

    var identifyConfig: IdentifyConfig = IdentifyConfigFactory()

    /**
     * When true, rangeTab is highlighted and the guidance text shows. When false, landingTab is
     * highlighted and the rule text shows.
     */
    var landingPageEnabled = true

    private var sensorManager: SensorManager? = null
    private var orientationSensor: Sensor? = null
    var groundDegree: Float = 0.0f
    var bottomDegree: Float = 0.0f
    var topDegree: Float = 0.0f
    /**
     * Only the newest reading is kept. Readers get whatever arrived last, or null before the first
     * event.
     */
    var lastSensorEvent: SensorEvent? = null

    override fun onSensorChanged(event: SensorEvent) {
        lastSensorEvent = event
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The page report is sent on every resume, followed by exactly one of two variant reports
        // chosen by landingPageEnabled.
        report(ReportData("page", "range_page"), "show", ReportManager.ReportType.ALL)
        if (landingPageEnabled) {
            report(ReportData("page", "range_landing_page"), "show", ReportManager.ReportType.ALL)
        } else {
            report(ReportData("page", "range_no_landing_page"), "show", ReportManager.ReportType.ALL)
        }
        // This pairs with the unregister in onPause, so sensor events arrive only while the
        // fragment is resumed.
        sensorManager?.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL)
        // The hint is refreshed only when the flag stored under firstLaunchKey is false. A missing
        // key reads as true and skips the refresh.
        if (!identifyConfig.preferences.getBoolean(identifyConfig.firstLaunchKey, true)) {
            updatePermissionHint()
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, and the root is returned as the fragment's view.
        binding = PictureRangingBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sensor service is taken from the application instance rather than from the
        // fragment's context.
        sensorManager = App.instance.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)

        cameraManager = context?.let {
            CameraManager(it, binding.aiPreview)
        }
        // The camera follows the view lifecycle, not the fragment lifecycle, so it tracks view
        // creation and destruction.
        cameraManager?.let { viewLifecycleOwner.lifecycle.addObserver(it) }

        binding.permissionHint.setOnClickListener { }
        binding.aiConfirm.setOnClickListener(FragmentClickDispatch(this, 0))

        updateLandingState()

        binding.toolBar.apply {
            setup()
            setBackBtnImage(R.drawable.ai_back_icon)
            setTitleColor(resources.getColor(R.color.classify_bg_black))
            setStatusBarColor(resources.getColor(R.color.ai_main_color))
            setBackListener(FinishActivityOnBack(this@PictureRangingFragment))
            setTitle(R.string.find_photos_to_measure)
        }

        binding.rangeTab.setOnClickListener(ClassifyClickListener(0, this))

        binding.landingTab.setOnClickListener(ActionClickListener3(0, this))

        // The stored height is read once when the view is created; the picker updates the text.
        binding.heightText.text = getString(R.string.user_height, identifyConfig.getPersonHeight().toString())

        binding.helpButton.setOnClickListener(DialogClickListener(this, 0))
        binding.captureButton.setOnClickListener(RangingOpenCameraAction(this))
        (findNavController().graph.arguments?.get("bundle")?.defaultValue as? Bundle)?.getInt("menu")
        binding.appNameText.text = getString(R.string.landing_app_name, getString(R.string.app_name))
        // The request is made only when permission is missing. The callback ignores the result,
        // and updatePermissionHint checks the permission again itself.
        if (!CameraPermissions.isCameraPermissionGranted(view.context)) {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                updatePermissionHint()
            }.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Redraws both tab backgrounds, the icon and the highlighted hint from landingPageEnabled, so
     * call it after changing that flag.
     */
    fun updateLandingState() {
        binding.rangeTab.setBackgroundResource(if (landingPageEnabled) R.drawable.selected_corner_background else R.color.classify_bg_black)
        binding.landingTab.setBackgroundResource(if (!landingPageEnabled) R.drawable.selected_corner_background else R.color.classify_bg_black)
        binding.rangeIcon.setImageResource(if (landingPageEnabled) R.drawable.reference else R.drawable.measure)
        binding.hintText.text = highlightTypeSpans(
            requireContext(),
            if (landingPageEnabled) R.string.landing_page_guidance_text else R.string.landing_page_rule_text,
            if (landingPageEnabled) R.color.guidance_highlight else R.color.rule_highlight
        )
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }

    /**
     * Shows the hint while camera permission is missing and hides it otherwise. Does nothing when
     * the fragment has no context.
     */
    fun updatePermissionHint() {
        context?.let {
            val isNotGranted = !CameraPermissions.isCameraPermissionGranted(it)
            if (isNotGranted) {
                binding.permissionHint.visibility = View.VISIBLE
            } else {
                binding.permissionHint.visibility = View.GONE
            }
        }
    }
}
