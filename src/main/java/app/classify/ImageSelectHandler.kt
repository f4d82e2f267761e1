package app.classify

import app.media.picker.PickerInfo
import app.report.ReportManager
import com.telvotor.identify.main.module.classify.PictureTakeFragment

class ImageSelectHandler(val fragment: PictureTakeFragment) : (List<*>, PickerInfo?, Boolean) -> Boolean {

    /**
     * medias and confirmed are unused. This only records the picker info, marks the album result
     * pending, reports the selection and returns false.
     */
    override fun invoke(medias: List<*>, pickerInfo: PickerInfo?, confirmed: Boolean): Boolean {
        fragment.pendingAlbumResult = true
        fragment.selectedPickerInfo = pickerInfo
        val pageSource = PictureTakeFragment.menuName(fragment.menuType)
        ReportManager.reportSingle("other", "ima_select", pageSource)
        return false
    }
}
