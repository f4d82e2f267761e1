/*
 * Shows a height wheel picker inside a loading dialog, listing 80 to 200 in steps of one and
 * starting at the configured person height.
 */
package app.classify

import android.content.Context
import config.IdentifyConfig
import app.databinding.HeightSetDialogBinding
import app.entrypoint.EntryPointResolver
import com.telvotor.identify.App
import ui.LoadingDialog

class WheelPickerDialog(context: Context) : LoadingDialog(context) {

    val config by lazy {
        // Resolved only on first use, which is when the dialog attaches and reads the stored
        // height.
        EntryPointResolver.getEntryPoint(App.instance, IdentifyConfig.EntryPoint::class.java).config()
    }

    val heights by lazy {
        val min = 80
        val max = 200
        (min..max).toList() // 生成包含 min 至 max 的整数列表
    }

    /**
     * Index 85 is height 165, since the list starts at 80.
     */
    var selectedIndex = 85

    var onSelected: ((value: Int) -> Unit)? = null

    lateinit var itemBinding: HeightSetDialogBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        itemBinding = HeightSetDialogBinding.inflate(layoutInflater)
        // The inherited container must exist by attach time, or this throws.
        container!!.addView(itemBinding.root)

        // indexOf gives -1 for a height outside 80 to 200, which falls back to index 85.
        selectedIndex = heights.indexOf(config.getPersonHeight())
        if (selectedIndex < 0 || selectedIndex >= heights.size) {
            selectedIndex = 85
        }
        // 滚轮
        itemBinding.wheelPicker.apply {
            // Three rows show at a time, with the selected row among them.
            itemsVisibleCount = 3
            setDataList(heights.map { it.toString() })
            currentItem = selectedIndex
        }
        itemBinding.leftButton.setOnClickListener {
            dismiss()
        }
        // Stores the height at the wheel position, reports it to onSelected and closes.
        itemBinding.rightButton.setOnClickListener(MultiActionClickListener(this, 0))
    }
}
