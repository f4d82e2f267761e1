/*
 * Bridges the crop library's result callbacks back to CropFragment. A failure is reported, shown
 * as a toast and closes the fragment's loading dialog. A success hands the cropped image's Uri to
 * CropResultTask together with the fragment.
 */
package com.telvotor.identify.main.ui;

import android.net.Uri;
import android.widget.Toast;

import com.bralero.identify.R;

import analytics.EventReporter;
import crop.CropResultListener;

import e3.c;

public final class CropCallback implements CropResultListener {
    public final CropFragment fragment;

    public CropCallback(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCropFailure(Throwable t) {
        CropFragment fragment = this.fragment;
        String menuSource = String.valueOf(fragment.menu);
        // A throwable without a message is reported as "cropFailure", so the event reason is never
        // null.
        String message = t.getMessage();
        String throwableMsg = message == null ? "cropFailure" : message;
        EventReporter.report("fail", "qry_data_fl_".concat(menuSource), throwableMsg);
        Toast.makeText(fragment.requireActivity(),
                fragment.getString(R.string.ai_classify_failure, "CropFailure"),
                Toast.LENGTH_SHORT).show();
        // The dialog is fetched through getLoadingDialog, so it is dismissed here whether or not
        // it was shown.
        fragment.getLoadingDialog().dismiss();
    }

    @Override
    public final void onCropSuccess(Uri resultUri) {
        CropFragment fragment = this.fragment;
        // The fragment is passed along with the Uri so the task can act on the same fragment that
        // started the crop.
        c.W(c3.b_2.W(fragment), null, new CropResultTask(fragment, resultUri, null), 3);
    }
}
