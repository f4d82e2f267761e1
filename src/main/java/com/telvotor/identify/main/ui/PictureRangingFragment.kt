/*
 * Shows a camera preview screen for ranging objects, with two modes (landing and non-landing) that
 * change the button highlight, focus image and colored tip text. onViewCreated gets the sensor
 * manager and orientation sensor, builds a CameraManager on the preview and ties it to the view
 * lifecycle, applies the mode styling, and asks for camera permission if it is missing. onResume
 * records page-show events and subscribes to orientation updates, and onPause unsubscribes.
 * buildColoredTips colors the annotated parts of a styled string resource.
 */
package com.telvotor.identify.main.ui

import analytics.EventTracker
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.bralero.identify.R
import com.telvotor.identify.App
import com.telvotor.identify.camera.CameraManager
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import databinding.FragmentPictureRangeBinding
import util.LayoutDebugApi
import javax.inject.Inject

/**
 * Hilt injects identifyConfig before onViewCreated reads it, and the fragment itself is the sensor
 * listener registered in onResume.
 */
@AndroidEntryPoint
class PictureRangingFragment : Fragment(), SensorEventListener {
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPictureRangeBinding
    private var cameraManager: CameraManager? = null
    private var sensorManager: SensorManager? = null
    private var orientationSensor: Sensor? = null
    /**
     * Holds only the most recent orientation reading, replaced on each callback, and stays null
     * until the first event after onResume.
     */
    private var lastSensorEvent: SensorEvent? = null

    @Inject
    lateinit var identifyConfig: IdentifyConfig

    private var shotCount = 0

    private var groundDegree = 0f
    private var bottomDegree = 0f
    private var topDegree = 0f

    /**
     * Decides the styling in updateRangeSelection and which mode event onResume records; it starts
     * true, so landing styling shows first.
     */
    private var isLandingMode: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPictureRangeBinding.inflate(inflater).also {
            this.binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The nullable cast lets a missing service leave sensorManager null, and every later call
        // on it is then skipped through ?.
        sensorManager = App.getAppContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager?

        orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        cameraManager =
            context?.let { CameraManager(it as FragmentContextWrapper, binding.aiPreview) }
        cameraManager?.let {
            // Observing the view lifecycle rather than the fragment's ties the camera to the
            // preview view's lifetime.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }

        binding.aiCameraPermission.setOnClickListener {

        }

        binding.aiConfirm.setOnClickListener {

        }

        // Runs after binding is set, because it writes to the bound views.
        updateRangeSelection()

        binding.toolbar.apply {
            resetStyle()
            setBackBtnImage(R.drawable.ai_back)
            setTitleColor(resources.getColor(R.color.colorWhite))
            setStatusBarColor(resources.getColor(R.color.color_33ffc31a))
            setBackListener {

            }
            setTitle(R.string.ai_object_ranging)
        }

        binding.landThing.setOnClickListener {

        }
        binding.nonLanding.setOnClickListener {

        }
        binding.personHeight.text = getString(R.string.ai_height, identifyConfig.getPersonHeight().toString())
        binding.height.setOnClickListener {

        }
        binding.aiTakePhoto.setOnClickListener { }
        // Reads a Bundle stored as the default value of the graph argument "bundle"; as? yields
        // null if it is absent or of another type.
        val bundle = NavHostFragment.findNavController(this).graph.arguments["bundle"]?.defaultValue as? Bundle
        bundle?.getInt("menu")
        val desc = getString(
            R.string.ai_permission_camera_desc,
            getString(R.string.app_name)
        )
        binding.aiDesc.text = desc

        // The request launches only when permission is not yet granted; its callback is empty, so
        // the permission view is refreshed at the next onResume.
        if (!LayoutDebugApi.isCameraPermission(view.context)) {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
                .launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Each mode highlights its own button and whitens the other. For example, with isLandingMode
     * true, landThing gets the selected background, the focus image is red, and ai_range_tips_2 is
     * colored with color_ff534b.
     */
    private fun updateRangeSelection() {
        binding.landThing.setBackgroundResource(
            if (isLandingMode) {
                R.drawable.ai_bg_range_select
            } else {
                R.color.colorWhite
            }
        )

        binding.nonLanding.setBackgroundResource(
            if (!isLandingMode) {
                R.drawable.ai_bg_range_select
            } else {
                R.color.colorWhite
            }
        )

        binding.focus.setImageResource(
            if (isLandingMode) {
                R.drawable.ai_focus_red
            } else {
                R.drawable.ai_focus_yellow
            }
        )
        val tips = buildColoredTips(
            requireContext(),
            if (isLandingMode) R.string.ai_range_tips_2 else R.string.ai_range_tips_1,
            if (isLandingMode) R.color.color_ff534b else R.color.color_ffd04b
        )
        binding.tips.text = tips
    }

    /**
     * Does nothing when the fragment has no context; otherwise it shows the permission view only
     * while camera permission is missing.
     */
    private fun updateCameraPermissionView() {
        context?.let {
            if (!LayoutDebugApi.isCameraPermission(it)) {
                binding.aiCameraPermission.visibility = View.VISIBLE
            } else {
                binding.aiCameraPermission.visibility = View.GONE
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Each resume records two show events: the general page, then the one for the current
        // mode.
        EventTracker.track("show", mapOf("page" to "range_page"))

        if (isLandingMode) {
            EventTracker.track("show", mapOf("page" to "range_landing_page"))
        } else {
            EventTracker.track("show", mapOf("page" to "range_no_landing_page"))
        }

        // Pairing registration here with unregistration in onPause limits sensor updates to the
        // time the fragment is resumed.
        sensorManager?.registerListener(
            this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL
        )
        // The permission view is refreshed only when isPermissionTips returns false.
        val permissionTips = identifyConfig.isPermissionTips()
        if (!permissionTips) {
            updateCameraPermissionView()
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        lastSensorEvent = event
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        const val DEFAULT_MODE = 0
        /**
         * textRes must be a string resource with markup, so that getText returns a SpannedString;
         * a plain string fails the cast with ClassCastException. Annotation spans come from the
         * resource's annotation tags, and only those with attribute name "type" are colored.
         */
        fun buildColoredTips(context: Context, textRes: Int, colorRes: Int): SpannableString {
            val spanned = context.getText(textRes) as SpannedString

            val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)
            val colored = SpannableString(spanned)
            val color = ContextCompat.getColor(context, colorRes)

            // Color every annotated part whose key is "type"
            annotations.forEach { annotation ->
                if (annotation.key == "type") {
                    colored.setSpan(
                        ForegroundColorSpan(color),
                        spanned.getSpanStart(annotation),
                        spanned.getSpanEnd(annotation),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The copy keeps the source's own spans and adds one color span for each matching
            // annotation range.
            return colored
        }
    }
}
