/*
 * Holds two live data holders, each created on first access to value and then shared by every
 * caller of this view model, and a factory that builds it on ApiClientFactory.networkApi.
 */
package com.telvotor.identify.main.module.plant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvotor.identify.main.network.api.NetworkApi
import network.ApiClientFactory

class PlantViewModel(val api: NetworkApi) :
    ViewModel() {
  val detailLiveData = lazy { DetailLiveData() }
  val helpLiveData = lazy { HelpLiveData() }

  companion object {
    /** Builds the view model on the member API, as the injector did. */
    val factory = object : ViewModelProvider.Factory {
      // modelClass is ignored, so every request yields a PlantViewModel, and the cast is unchecked
      // because T is erased.
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PlantViewModel(ApiClientFactory.networkApi) as T
    }
  }
}
