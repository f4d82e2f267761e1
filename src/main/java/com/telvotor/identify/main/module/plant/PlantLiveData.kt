package com.telvotor.identify.main.module.plant

import androidx.lifecycle.MutableLiveData
import app.status.ClassifyStatus
import com.telvotor.identify.main.network.api.response.ArticlePage
import com.telvotor.identify.main.network.api.response.PlantHelpResponse

/** The article list load: its status and, on success, the articles. */
class HelpLiveData : MutableLiveData<Pair<ClassifyStatus, List<PlantHelpResponse.Article>?>>()

/** An article load: its status and, on success, its page. */
class DetailLiveData : MutableLiveData<Pair<ClassifyStatus, ArticlePage?>>()
