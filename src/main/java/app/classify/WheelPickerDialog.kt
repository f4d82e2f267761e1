package app.classify

import android.content.Context
import config.IdentifyConfig
import app.databinding.ClassifyItemBinding
import app.entrypoint.EntryPointResolver
import com.telvotor.identify.App
import ui.LoadingDialog

class WheelPickerDialog(context: Context) : LoadingDialog(context) {

    private val serviceProvider by lazy {
        EntryPointResolver.get(App.application, IdentifyConfig.ApiInterface::class.java).identifyConfig()
    }

    /**
     * The list has 121 entries, 80 to 200, so index 85 holds the value 165.
     */
    private val rangeList by lazy {
        val min = 80
        val max = 200
        (min..max).toList() // 生成包含 min 至 max 的整数列表
    }

    var selectedIndex = 85

    var onSelected: ((value: Int) -> Unit)? = null

    lateinit var itemBinding: ClassifyItemBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        itemBinding = ClassifyItemBinding.inflate(layoutInflater)
        container!!.addView(itemBinding.root)

        selectedIndex = rangeList.indexOf(serviceProvider.pickerValue())
        if (selectedIndex < 0 || selectedIndex >= rangeList.size) {
            selectedIndex = 85
        }
        // 滚轮
        itemBinding.wheel.apply {
            itemsVisibleCount = 3
            setDataList(rangeList.map { it.toString() })
            currentItem = selectedIndex
        }
        itemBinding.leftButton.setOnClickListener {
            dismiss()
        }
        // This reports the value at the wheel position, not the index.
        itemBinding.rightButton.setOnClickListener {
            onSelected?.invoke(rangeList[itemBinding.wheel.currentItem])
            dismiss()
        }
    }
}
