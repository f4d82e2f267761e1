/*
 * Turns a camera height and pitch angles from the fragment arguments into a horizontal distance
 * and an object height, then shows and reports them. onCreate reads the "landing" flag and three
 * angles and computes rangingResult before any view exists. onViewCreated divides both values by
 * 100 and shows them with an "m" unit, then sends an ai_distance event. Without arguments
 * rangingResult stays null, so nothing is shown or reported. onStart reports a page-show event on
 * every start.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.classify.CameraParameter
import app.classify.HeightMeasure
import base.BaseFragment
import app.classify.PointPlacement
import app.classify.ToolBarClickHandler
import config.IdentifyConfig
import app.databinding.RangingResultBinding
import app.report.ReportData
import app.report.ReportManager
import app.report.report
import com.telvotor.identify.R
import com.telvotor.identify.IdentifyConfigFactory
import kotlin.math.tan

class RangingResultFragment : BaseFragment() {

    private lateinit var binding: RangingResultBinding

    var identifyConfig: IdentifyConfig = IdentifyConfigFactory()

    /**
     * True only until arguments exist; getBoolean gives false when the "landing" key is missing
     * from a present Bundle.
     */
    private var landing = true
    private var groundDegree: Float = 0f
    private var bottomDegree: Float = 0f
    private var topDegree: Float = 0f
    /**
     * First is the horizontal distance and second the object height, both in the units of
     * scaledHeight and rounded to two decimals.
     */
    private var rangingResult: Pair<Float, Float>? = null

    /**
     * Lazy, so the height is read when onCreate first needs it.
     */
    private val calculator by lazy { HeightMeasure(identifyConfig.cameraHeight()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            landing = it.getBoolean("landing")
            groundDegree = it.getFloat("ground_degree")
            bottomDegree = it.getFloat("bottom_degree")
            topDegree = it.getFloat("top_degree")

            // 由相机高度与各点俯仰角求水平距离和物体高度
            if (landing) {
                // Angles are rounded to two decimals before use. Example with scaledHeight 150,
                // bottom 45° and top 60°: horizontal = 150·tan45° = 150. The height is 150 −
                // 150·tan30° ≈ 150 − 86.60 = 63.40.
                val bottomPoint = PointPlacement.POINT_BOTTOM to CameraParameter(bottomDegree)
                val topPoint = PointPlacement.POINT_TOP to CameraParameter(topDegree)
                val height = calculator.scaledHeight
                val horizontal = height * tan(Math.toRadians(HeightMeasure.roundToTwoDecimals(bottomPoint.second.degree.toDouble())))
                val vertical = height - horizontal * tan(Math.toRadians(90 - HeightMeasure.roundToTwoDecimals(topPoint.second.degree.toDouble())))
                rangingResult = HeightMeasure.roundToTwoDecimals(horizontal).toFloat() to HeightMeasure.roundToTwoDecimals(vertical).toFloat()
            } else {
                // Here the distance comes from the ground angle, and the height is the top point's
                // elevation minus the bottom point's. Example with h 150, ground 45°, bottom 60°
                // and top 80°: distance 150, bottom 150 − 86.60 = 63.40, top 150 − 26.45 = 123.55,
                // height 60.15.
                val groundPoint = PointPlacement.POINT_GROUND to CameraParameter(groundDegree)
                val bottomPoint = PointPlacement.POINT_BOTTOM to CameraParameter(bottomDegree)
                val topPoint = PointPlacement.POINT_TOP to CameraParameter(topDegree)
                val height = calculator.scaledHeight
                val horizontal = height * tan(Math.toRadians(HeightMeasure.roundToTwoDecimals(groundPoint.second.degree.toDouble())))
                val bottomVertical = height - horizontal * tan(Math.toRadians(90.0 - HeightMeasure.roundToTwoDecimals(bottomPoint.second.degree.toDouble())))
                val vertical = height - horizontal * tan(Math.toRadians(90.0 - HeightMeasure.roundToTwoDecimals(topPoint.second.degree.toDouble()))) - bottomVertical
                rangingResult = HeightMeasure.roundToTwoDecimals(horizontal).toFloat() to HeightMeasure.roundToTwoDecimals(vertical).toFloat()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RangingResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        report(
            ReportData("page", "ranging_result_page"),
            "show",
            ReportManager.ReportType.ALL
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rangingResultTopBar.apply {
            setup()
            setTitle(R.string.ranging_result)
            // Inside apply, this is the top bar, not the fragment, so the handler receives the
            // bar.
            setBackListener(ToolBarClickHandler(this))
        }

        rangingResult?.let {
            // Example: a stored 60.15 becomes 0.6015 and is shown as "0.60".
            val height = it.second / 100f
            val ranging = it.first / 100f

            binding.heightText.text = String.format("%.2f", height)
            binding.heightUnitText.text = "m"

            binding.rangingText.text = String.format("%.2f", ranging)
            binding.rangingUnitText.text = "m"
            val type = if (landing) "landing" else "falling"
            // The height field sends the configured camera height, not scaledHeight; objectHeight
            // and distance send the values after division by 100.
            ReportManager.report(
                "ai_distance",
                mapOf(
                    "objectType" to type,
                    "height" to identifyConfig.cameraHeight().toString(),
                    "objectHeight" to height.toString(),
                    "distance" to ranging.toString(),
                ),
                ReportManager.ReportType.BIGDATA
            )
        }
    }
}
