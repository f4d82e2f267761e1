package app.detail

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import com.ixrivia.pay.ui.SubManagerActivity
import kotlinx.coroutines.launch

class RefreshOnDialogConfirm(val activity: SubManagerActivity) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        it as Dialog
        // This cast fails unless the activity's view model is a DetailViewModel.
        val vm = activity.viewModel.value as DetailViewModel
        // The reload runs in viewModelScope, tied to the view model rather than the dialog.
        vm.viewModelScope.launch { PremiumStatusLoader(vm).invoke() }
        return false
    }
}
