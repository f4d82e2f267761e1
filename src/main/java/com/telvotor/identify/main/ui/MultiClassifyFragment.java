/*
 * Handles multi-object recognition. Every query goes out as RequestMixedObjectsTask, whatever the
 * menu, and the result arrives on the view model's mixed-objects LiveData. On success, the
 * observer groups detected items by name into ClassInfo rows with counts and collects each item's
 * location. It then resizes the result frame over the saved image to the bounding box of all
 * locations. Failures produce an analytics event and a toast, as in the single-label fragment.
 */
package com.telvotor.identify.main.ui;

import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.bralero.identify.R;
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse;

import analytics.EventReporter;
import common.RequestMixedObjectsTask;
import network.AiNetResult;
import util.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k9.m_2;

public final class MultiClassifyFragment extends BaseClassifyFragment {
    public static final int INITIAL_STATE = 0;

    @Override
    public final void submitQuery(String query) {
        // 数据量统计
        String menuSource = String.valueOf(menu);
        EventReporter.report("other", "qry_data", menuSource);
        ClassifyViewModel model = getViewModel();
        e3.c.W(l5.b_2.H(model), null, new RequestMixedObjectsTask(model, query, null), 3);
    }

    @Override
    public final void observeClassifyData() {
        LiveData data = getViewModel().getMixedObjects();
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so
        // the binding used below is not touched after that.
        data.observe(getViewLifecycleOwner(), o -> {
            j9.c result = (j9.c) o;
            setLoading(false);
            Object status = result.a;
            if (status == AiNetResult.SUC) {
                hasResult = true;
                String menuSource = String.valueOf(menu);
                EventReporter.report("success", "qry_data_ss", menuSource);
                List itemList = (List) result.b;
                boolean hasItems = itemList != null && !itemList.isEmpty();
                List locations = m_2.a;
                if (hasItems) {
                    List classes;
                    if (itemList != null) {
                        // LinkedHashMap keeps first-appearance order. For example, apple, pear,
                        // apple gives apple then pear, with groups of 2 and 1.
                        LinkedHashMap grouped = new LinkedHashMap<>();
                        Iterator iterator = itemList.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            String objName = ((CommonClassifyResponse.ObjectResult) item).getObjName();
                            Object group = grouped.get(objName);
                            if (group == null) {
                                group = new ArrayList<>();
                                grouped.put(objName, group);
                            }
                            ((List) group).add(item);
                        }
                        LinkedHashMap named = new LinkedHashMap<>();
                        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                            CharSequence key = (CharSequence) entry.getKey();
                            // Groups whose name is null or empty are dropped here but still
                            // contribute locations below. For example, apple, pear, apple, ""
                            // yields two rows: apple with count 2 and pear with count 1.
                            if (key != null && key.length() != 0) {
                                named.put(entry.getKey(), entry.getValue());
                            }
                        }
                        ArrayList classList = new ArrayList<>(named.size());
                        classes = classList;
                        for (Map.Entry entry : (Set<Map.Entry>) named.entrySet()) {
                            String className = (String) entry.getKey();
                            int count = ((List) entry.getValue()).size();
                            // The score is fixed at 0.0 because a row stands for a group. The
                            // count is the number of items sharing the name.
                            classList.add(new BaseClassifyFragment.ClassInfo(className, 0.0, count));
                        }
                    } else {
                        classes = locations;
                    }
                    if (itemList != null) {
                        // One location is added per item, including ones from unnamed items and
                        // null locations; the nulls are skipped in the box loop.
                        ArrayList locationList = new ArrayList<>(k9.g_2.D(itemList));
                        locations = locationList;
                        Iterator iterator = itemList.iterator();
                        while (iterator.hasNext()) {
                            locationList.add(((CommonClassifyResponse.ObjectResult) iterator.next()).getLocation());
                        }
                    }
                    clearResults();
                    showResults(classes);
                    // The frame is repositioned only when the saved image's size can be read;
                    // otherwise just the rows are shown.
                    Size bitmapSize = BitmapUtils.getImageSize(savedPath);
                    if (bitmapSize != null) {
                        // Fit the result frame to the bounding box of all detected objects
                        Iterator iterator = locations.iterator();
                        // -1 marks an edge that has not been set yet, so the first non-null
                        // location initializes all four edges.
                        int right = -1;
                        int left = -1;
                        int bottom = -1;
                        int top = -1;
                        while (iterator.hasNext()) {
                            CommonClassifyResponse.ObjectResult.ObjectLocation location =
                                    (CommonClassifyResponse.ObjectResult.ObjectLocation) iterator.next();
                            if (location != null) {
                                if (top == -1 || top > location.getTop()) {
                                    top = location.getTop();
                                }
                                if (left == -1 || left > location.getLeft()) {
                                    left = location.getLeft();
                                }
                                if (bottom == -1 || bottom < location.getTop() + location.getHeight()) {
                                    bottom = location.getTop() + location.getHeight();
                                }
                                if (right == -1 || right < location.getLeft() + location.getWidth()) {
                                    right = location.getLeft() + location.getWidth();
                                }
                            }
                        }
                        // Example: an image of 1000x800 with a box from left 100, top 200 to right
                        // 500, bottom 600 gives ratioWidth 0.4 and a ratio string "400 : 400".
                        int boxWidth = right - left;
                        float ratioWidth = boxWidth * 1.0F / bitmapSize.getWidth();
                        String dimensionRatio = boxWidth + " : " + (bottom - top);
                        // Each ratio is the margin before the box divided by the total free space
                        // on that axis. In the example, ratioTop is 200/(800+200-600)=0.5 and
                        // ratioLeft is 100/(1000+100-500)≈0.167.
                        float ratioTop = top * 1.0F / (bitmapSize.getHeight() + top - bottom);
                        float ratioLeft = left * 1.0F / (bitmapSize.getWidth() + left - right);
                        ((ImageView) getBinding().iv).setVisibility(View.VISIBLE);
                        androidx.constraintlayout.widget.b_2 constraintSet = new androidx.constraintlayout.widget.b_2();
                        constraintSet.b((ConstraintLayout) getBinding().rootView);
                        constraintSet.c(6, 6);
                        constraintSet.c(7, 7);
                        constraintSet.c(3, 3);
                        constraintSet.c(4, 4);
                        constraintSet.f(R.id.count_result_frame).d.Y = ratioWidth;
                        constraintSet.f(R.id.count_result_frame).d.v = dimensionRatio;
                        constraintSet.f(R.id.count_result_frame).d.u = ratioTop;
                        constraintSet.f(R.id.count_result_frame).d.t = ratioLeft;
                        ConstraintLayout rootLayout = (ConstraintLayout) getBinding().rootView;
                        constraintSet.a(rootLayout);
                        // After the computed constraints are applied to the root layout, a layout
                        // pass is requested so the frame moves right away.
                        rootLayout.setConstraintSet(null);
                        rootLayout.requestLayout();
                    }
                } else {
                    // With no items, the list is cleared and the initial empty-case value is
                    // shown, and the frame is left untouched.
                    clearResults();
                    showResults(locations);
                }
            } else {
                Toast toast;
                if (status == AiNetResult.FAIL) {
                    String menuSource = String.valueOf(menu);
                    // Unlike CommonClassifyFragment, the failure reason is the error code prefixed
                    // with "classify_error_", and network failures are reported with the fixed
                    // reason "net_exception".
                    String reason = "classify_error_" + String.valueOf(getViewModel().getErrorCode().d());
                    EventReporter.report("fail", "qry_data_fl_".concat(menuSource), reason);
                    toast = Toast.makeText(getContext(),
                            getString(R.string.ai_classify_failure,
                                    String.valueOf(getViewModel().getErrorCode().d())),
                            Toast.LENGTH_SHORT);
                } else {
                    String menuSource = String.valueOf(menu);
                    EventReporter.report("fail", "qry_data_fl_".concat(menuSource), "net_exception");
                    toast = Toast.makeText(getContext(), R.string.ai_network_exception, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }
}
