/*
 * Implements a one-argument callback that takes a dialog and reads the agreement number from the
 * result held by the activity's view model. If that number is non-empty, it passes it to a
 * CancelAgreementBlock started through the view model. Otherwise nothing is started. It returns
 * Boolean.FALSE either way.
 */
package com.global.pay.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.global.pay.response.ResponseResult;
import com.global.pay.response.VipManagerResult;

import vip.CancelAgreementBlock;
import vip.SubViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogListener extends Lambda implements Function1 {

    public final SubManagerActivity activity;

    public CancelDialogListener(SubManagerActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a non-null Dialog; the dialog itself is not used after this check.
        Intrinsics.checkNotNullParameter((Dialog) p1, "<anonymous parameter 0>");

        int i = SubManagerActivity.defaultIndex;
        SubManagerActivity subActivity = activity;

        ResponseResult<VipManagerResult> responseResultD = (ResponseResult) subActivity.getViewModel().getVipManagerResult().d();
        VipManagerResult vipManagerResult;
        String agreementNo = null;
        // A null result, or a result with no VipManagerResult, leaves agreementNo null;
        // TextUtils.isEmpty treats null and "" alike, so neither starts a cancellation.
        if (responseResultD != null && (vipManagerResult = responseResultD.getResult()) != null) {
            agreementNo = vipManagerResult.getAgreementNo();
        }
        if (!TextUtils.isEmpty(agreementNo)) {
            SubViewModel viewModel = subActivity.getViewModel();
            // The agreement number is read a second time, and this second reading is the one
            // handed to CancelAgreementBlock.
            ResponseResult responseResultVMResult = (ResponseResult) subActivity.getViewModel().getVipManagerResult().d();
            String agreementNo2 = null;
            VipManagerResult vipResult;
            if (responseResultVMResult != null && (vipResult = (VipManagerResult) responseResultVMResult.getResult()) != null) {
                agreementNo2 = vipResult.getAgreementNo();
            }
            h9.g_2.O(h9.g_2.N(viewModel), null, new CancelAgreementBlock(viewModel, agreementNo2, null), 3);
        }

        // The returned FALSE does not reflect whether a cancellation was started.
        return Boolean.FALSE;
    }
}
