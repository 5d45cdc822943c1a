package com.vellalin.ncertsolutionhindi.views

import com.vellalin.ncertsolutionhindi.R

/** The views of activityclass_youtube.xml. */
object ViewIds {
    val progressBar = R.id.progressBar
    val coordinator_product_info = R.id.coordinator_product_info
    val toolbar = R.id.toolbar
    val progressBarInside = R.id.progressBarInside
    val recycler_view_main = R.id.recycler_view_main
}
