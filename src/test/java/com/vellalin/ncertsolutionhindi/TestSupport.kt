/*
 * Helpers shared by the Robolectric tests. makePdf uses PDFBox to write real blank PDFs where the
 * screens will look. row fetches a laid-out row's view. setOnline adds or removes the internet
 * capability on the shadow active network.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Makes a PDF of the given number of pages, as a downloaded chapter would be. */
fun makePdf(file: File, pages: Int): File {
    // Creates the folder first, because saving into a folder that doesn't exist fails.
    file.parentFile!!.mkdirs()
    // use closes the document even when save throws.
    PDDocument().use { document ->
        repeat(pages) { document.addPage(PDPage()) }
        document.save(file)
    }
    return file
}

/**
 * Throws when the position has no view holder, for example when the list hasn't laid that row out.
 */
fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

/** Gives the active network internet access, or takes it away. */
fun setOnline(context: Context, online: Boolean) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Offline means the same active network without the INTERNET capability, not a missing
    // network.
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
