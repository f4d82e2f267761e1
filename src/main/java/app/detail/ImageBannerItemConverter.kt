/*
 * Banner converter for items that are already ImageViews; each item is returned as its own view.
 */
package app.detail

import android.widget.ImageView
import com.global.pay.ui.view.BannerView

class ImageBannerItemConverter : BannerView.ViewConverter<ImageView, ImageView> {
    override fun toImageView(data: ImageView): ImageView {
        return data
    }
}
