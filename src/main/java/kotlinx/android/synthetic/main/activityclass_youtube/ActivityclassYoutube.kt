/*
 * Extension properties on any Activity that look up the toolbar, progress bar, coordinator and
 * RecyclerView by id on every access, with no caching. Each returns null when the current layout
 * lacks that id.
 */
package kotlinx.android.synthetic.main.activityclass_youtube

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.vellalin.ncertsolutionhindi.R

// The views of activityclass_youtube.xml, as the Kotlin Android Extensions plugin, which today's
// Kotlin no longer has, generated them.
val Activity.toolbar: Toolbar? get() = findViewById(R.id.toolbar)
val Activity.progressBar: ProgressBar? get() = findViewById(R.id.progressBar)
val Activity.coordinator_product_info: CoordinatorLayout? get() = findViewById(R.id.coordinator_product_info)
val Activity.recycler_view_main: RecyclerView? get() = findViewById(R.id.recycler_view_main)
