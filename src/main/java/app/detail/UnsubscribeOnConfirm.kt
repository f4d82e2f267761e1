package app.detail

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import com.ixrivia.pay.ui.SubManagerActivity
import kotlinx.coroutines.launch

class UnsubscribeOnConfirm(val activity: SubManagerActivity) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        it as Dialog
        val vm = activity.viewModel
        // The unsubscribe runs in viewModelScope, tied to the view model rather than the dialog.
        vm.viewModelScope.launch { UnsubscribeLoader(vm).load() }
        return false
    }
}
