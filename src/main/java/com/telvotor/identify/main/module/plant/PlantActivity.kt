/*
 * Hosts the plant screens by inflating PlantActivityBinding and setting its root as the content
 * view, with no state of its own.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import base.BaseActivity
import app.databinding.PlantActivityBinding

class PlantActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val viewBinding = PlantActivityBinding.inflate(layoutInflater)
    setContentView(viewBinding.root)
  }
}
