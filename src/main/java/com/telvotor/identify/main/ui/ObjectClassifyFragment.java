/*
 * Turns classification responses into the result list or an error toast. classify logs a query
 * event, then passes the view model's scope and a ClassifyRequestBlock for the image to e3.c.W.
 * ResultObserver, wrapped in an ObserverAdapter by observeResult, receives each (status, list)
 * pair from the view model's result LiveData. It turns that pair into result items, a failure
 * toast or a network-error toast. Every branch reads the inherited source for analytics, and only
 * a success sets the inherited hasResult flag before refreshing state.
 */
package com.telvotor.identify.main.ui;

import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import analytics.FAEventHelper;

import com.bralero.identify.R;
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import screen.ClassifyRequestBlock;
import screen.ObserverAdapter;

import state.RequestStatus;

import util.CommonUtils;

public final class ObjectClassifyFragment extends BaseFragment {

    @Override
    public final void observeResult() {
        // Observing with the view lifecycle owner, not the fragment, ends delivery when the view
        // is destroyed and starts again for a recreated view.
        LiveData data = viewModel().getResult();
        LifecycleOwner owner = getViewLifecycleOwner();
        data.observe(owner, new ObserverAdapter(3, new ResultObserver()));
    }

    @Override
    public final void classify(String image) {
        // String.valueOf turns a null source into the text "null", so the analytics label passed
        // on is never null.
        String sourceName = String.valueOf(source);
        Intrinsics.checkNotNullParameter(sourceName, "source");
        FAEventHelper.logEvent("other", "qry_data", sourceName);
        ClassifyViewModel model = viewModel();
        e3.c.W(CommonUtils.viewModelScope(model), null, new ClassifyRequestBlock(model, image, null), 3);
    }

    final class ResultObserver extends Lambda implements Function1 {
        ResultObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            Pair pair = (Pair) obj;
            // Loading is cleared before the status is inspected, so every outcome, success or
            // failure, ends the loading state.
            setLoading(false);
            Object status = pair.getFirst();
            if (status == RequestStatus.SUC) {
                hasResult = true;
                String sourceName = String.valueOf(source);
                Intrinsics.checkNotNullParameter(sourceName, "source");
                FAEventHelper.logEvent("success", "qry_data_ss", sourceName);
                List list = (List) pair.getSecond();
                // A null or empty list keeps this shared empty list, so showResults gets an empty
                // list rather than null.
                List results = EmptyList.INSTANCE;
                if (!(list == null || list.isEmpty())) {
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    results = arrayList;
                    for (ObjectClassifyResponse.ObjectResult objectResult : (List<ObjectClassifyResponse.ObjectResult>) list) {
                        String name = objectResult.getObjName();
                        // Each response maps to one ResultItem in the same order; a null name
                        // becomes an empty string and the score passes through unchanged, so two
                        // responses give a two-item list.
                        arrayList.add(new BaseFragment.ResultItem(name == null ? "" : name, objectResult.getObjScore(), 0));
                    }
                }
                updateState();
                showResults(results);
            } else {
                // A FAIL status shows the failure text filled with the current query value, which
                // prints as "null" when the query is unset.
                if (status == RequestStatus.FAIL) {
                    String sourceName = String.valueOf(source);
                    Intrinsics.checkNotNullParameter(sourceName, "source");
                    FAEventHelper.logEvent("fail", "qry_data_fl_".concat(sourceName), "\u8bc6\u522b\u5931\u8d25");
                    Toast.makeText(getContext(), getString(R.string.ai_classify_failure, String.valueOf(viewModel().getQuery().getValue())), 0).show();
                } else {
                    // Any status other than SUC or FAIL counts as a network error, and the same
                    // string goes to analytics and to the toast.
                    String sourceName = String.valueOf(source);
                    String string = getString(R.string.ai_network_exception);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ai_network_exception)");
                    Intrinsics.checkNotNullParameter(sourceName, "source");
                    FAEventHelper.logEvent("fail", "qry_data_fl_".concat(sourceName), string);
                    Toast.makeText(getContext(), R.string.ai_network_exception, 0).show();
                }
            }
            return Unit.INSTANCE;
        }
    }

    public static final int defaultIndex = 0;
}
