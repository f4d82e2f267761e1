package com.telvotor.identify.main.module.plant

import androidx.lifecycle.ViewModel
import api.NetworkApi as ClassifyApi

class PlantViewModel(val api: ClassifyApi) :
    ViewModel() {
  /**
   * Callers read `.value`, which creates each holder on first access and then reuses it.
   */
  val detailLiveData = lazy { DetailLiveData() }
  val helpLiveData = lazy { HelpLiveData() }
}
