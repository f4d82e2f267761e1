/*
 * Shows classification results for the single-label menus: submitQuery picks a request task by the
 * menu number, and observeClassifyData subscribes to the view model's LiveData for that same menu.
 * Each emission goes through handleClassifyResult. It turns a successful item list into ClassInfo
 * rows for showResults, and turns failures into an analytics event plus a toast. The menu field
 * therefore has to select matching branches in both methods, or the request will fill a LiveData
 * that nobody observes.
 */
package com.telvotor.identify.main.ui;

import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.bralero.identify.R;
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse;

import analytics.EventReporter;
import common.RequestByVisionTask;
import common.RequestClassifyTask;
import common.RequestFruitsTask;
import common.RequestPlantsTask;
import network.AiNetResult;

import java.util.ArrayList;
import java.util.List;

import k9.m_2;

public final class CommonClassifyFragment extends BaseClassifyFragment {
    public static final int INITIAL_STATE = 0;

    /**
     * Static so the observer lambda can route results here. The loading state is cleared first,
     * whatever the outcome.
     */
    public static final void handleClassifyResult(CommonClassifyFragment fragment, j9.c result) {
        fragment.setLoading(false);
        Object status = result.a;
        if (status == AiNetResult.SUC) {
            fragment.hasResult = true;
            String menuSource = String.valueOf(fragment.menu);
            EventReporter.report("success", "qry_data_ss", menuSource);
            // The payload is cast to a raw List and then iterated as ObjectResult items. Any other
            // element type would fail the cast inside the loop.
            List itemList = (List) result.b;
            boolean hasItems = itemList != null && !itemList.isEmpty();
            // If the list is null or empty, classes keeps this initial value, and that is what
            // showResults receives.
            List classes = m_2.a;
            if (hasItems && itemList != null) {
                ArrayList list = new ArrayList<>(k9.g_2.D(itemList));
                classes = list;
                for (CommonClassifyResponse.ObjectResult item : (List<CommonClassifyResponse.ObjectResult>) itemList) {
                    String objName = item.getObjName();
                    // A null name becomes "" so each row still gets a label. The score is passed
                    // through, and the count is always 0 here because single-label results carry
                    // no grouping.
                    list.add(new BaseClassifyFragment.ClassInfo(objName == null ? "" : objName, item.getObjScore(), 0));
                }
            }
            // Old rows are cleared before the new ones are shown, so repeated queries replace
            // rather than append.
            fragment.clearResults();
            fragment.showResults(classes);
        } else {
            Toast toast;
            // FAIL reports a fixed reason string and shows the view model's error code in the
            // toast. Every other non-SUC status falls to the network-exception branch.
            if (status == AiNetResult.FAIL) {
                String menuSource = String.valueOf(fragment.menu);
                EventReporter.report("fail", "qry_data_fl_".concat(menuSource), "\u8bc6\u522b\u5931\u8d25");
                toast = Toast.makeText(fragment.getContext(),
                        fragment.getString(R.string.ai_classify_failure,
                                String.valueOf(fragment.getViewModel().getErrorCode().d())),
                        Toast.LENGTH_SHORT);
            } else {
                // Any status other than SUC or FAIL is treated as a network problem, and the
                // localized message doubles as the analytics reason.
                String menuSource = String.valueOf(fragment.menu);
                String reason = fragment.getString(R.string.ai_network_exception);
                EventReporter.report("fail", "qry_data_fl_".concat(menuSource), reason);
                toast = Toast.makeText(fragment.getContext(), R.string.ai_network_exception, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    @Override
    public final void observeClassifyData() {
        int menu = this.menu;
        LiveData data;
        // Menus 2, 4 and 5 read dedicated LiveData from the view model. Menu 3 and every other
        // value share getResult.
        if (menu == 2) {
            data = (LiveData) getViewModel().fruits.getValue();
        } else if (menu == 3) {
            data = getViewModel().getResult();
        } else if (menu == 4) {
            data = (LiveData) getViewModel().vegetables.getValue();
        } else if (menu == 5) {
            data = (LiveData) getViewModel().plants.getValue();
        } else {
            data = getViewModel().getResult();
        }
        // The fragment itself is the lifecycle owner here, so the observer lives until the
        // fragment is destroyed, not just its view.
        data.observe(this, result -> handleClassifyResult(this, (j9.c) result));
    }

    @Override
    public final void submitQuery(String query) {
        // 数据量统计
        String menuSource = String.valueOf(this.menu);
        EventReporter.report("other", "qry_data", menuSource);
        // Menu 4 has no branch here, so it is sent with RequestClassifyTask. Menu 3 and any
        // unknown value also fall to a shared path, but through different tasks: vision for 3,
        // classify for the rest.
        int menu = this.menu;
        if (menu == 2) {
            ClassifyViewModel model = getViewModel();
            e3.c.W(l5.b_2.H(model), null, new RequestFruitsTask(model, query, null), 3);
        } else if (menu == 3) {
            ClassifyViewModel model = getViewModel();
            e3.c.W(l5.b_2.H(model), null, new RequestByVisionTask(model, query, null), 3);
        } else if (menu == 5) {
            ClassifyViewModel model = getViewModel();
            e3.c.W(l5.b_2.H(model), null, new RequestPlantsTask(model, query, null), 3);
        } else {
            ClassifyViewModel model = getViewModel();
            e3.c.W(l5.b_2.H(model), null, new RequestClassifyTask(model, query, null), 3);
        }
    }
}
