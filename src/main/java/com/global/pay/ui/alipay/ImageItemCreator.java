/*
 * Supplies banner pages by returning each prepared ImageView itself as the page view for
 * BannerView's adapter.
 */
package com.global.pay.ui.alipay;

import android.widget.ImageView;

import com.global.pay.ui.view.BannerView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageItemCreator implements BannerView.BannerItemCreator<ImageView, ImageView> {
    @Override
    public final ImageView createView(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "data");
        return imageView;
    }
}
