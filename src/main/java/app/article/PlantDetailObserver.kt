/*
 * Observes LiveData values and acts on them by kind. For kind 0 it takes a Pair of status and
 * article page and fills the plant detail list. For any other kind, target is called as a function
 * with the value.
 */
package app.article

import androidx.lifecycle.Observer
import app.status.ClassifyStatus
import com.telvotor.identify.main.module.plant.PlantDetailFragment
import com.telvotor.identify.main.network.api.response.ArticlePage

class PlantDetailObserver(
    val kind: Int,
    val target: Any,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as PlantDetailFragment
                val result = t as Pair<ClassifyStatus, ArticlePage?>
                // The dialog is closed before the status is checked, so it goes away whatever the
                // result.
                fragment.dialog.dismiss()
                when (result.first) {
                    ClassifyStatus.SUC -> {
                        val adapter = fragment.adapter
                        val items = result.second?.dataList
                        // The old items are cleared even when the page or its dataList is null. In
                        // that case the list ends up empty.
                        adapter.items.value.clear()
                        if (items != null){
                            adapter.items.value.addAll(items)
                        }
                        // The whole list is redrawn, because any number of rows may have changed.
                        adapter.notifyDataSetChanged()
                    }

                    // Failure and any other status end on the empty view.
                    ClassifyStatus.FAIL -> fragment.showEmptyView()

                    else -> fragment.showEmptyView()
                }
            }
            else -> (target as (Any?) -> Any?).invoke(t)
        }
    }
}
