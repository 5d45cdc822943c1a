/*
 * Gathers Context and SharedPreferences helpers used across the app: checking downloaded files,
 * opening the store listing, applying one of fourteen themes, checking connectivity and reading a
 * JSON int list from preferences. Deletion goes through two steps. showDeleteDialog asks for
 * confirmation, and its positive button calls deleteFileAndNotify, which removes the file, resets
 * the item's flags and tells the listener the position. The list and position passed to the dialog
 * are the ones the delete step later changes, so they must still match when the user confirms.
 */
package app.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import D4.d_2
import com.afollestad.materialdialogs.MaterialDialog
import app.adapter.OnItemDeletedListener
import app.model.DownloadItem
import com.vellalin.ncertsolutionhindi.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * If the directory is missing it is created and the list is left untouched. Otherwise each file
 * name is compared against every item's fileName, and each match sets isDownloaded to true. Items
 * are never set back to false here, so the caller must start from a reset list.
 */
fun markDownloadedFiles(list: List<DownloadItem>, directory: File) {
    if (!directory.exists()) {
        directory.mkdirs()
    } else {
        for (file in directory.listFiles().iterator()) {
            for (i in list.indices) {
                if (file.name == list[i].fileName) {
                    list[i].isDownloaded = true
                }
            }
        }
    }
}

fun Context.openPlayStore(packagename: String) {
    val uri = Uri.parse("market://details?id=$packagename")
    val intent =
        Intent(Intent.ACTION_VIEW, uri).apply {
            // NO_HISTORY keeps the store activity out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it in its own task.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }

    // If no app handles the market scheme, it falls back to the web listing over http. Any other
    // exception is swallowed.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packagename")
            )
        )
    } catch (e: Exception) {
        // Any other failure to open the store is ignored
    }
}

/**
 * The argument is passed to ContextCompat.getColor, so it has to be a color resource id.
 */
fun Context.getThemeColor(attr: Int): Int = ContextCompat.getColor(this, attr)

/**
 * Uppercases the first character and lowercases the rest, so "hELLO" becomes "Hello". A null input
 * yields an empty string through orEmpty.
 */
fun Context.capitalize(str: String?): String {
    return StringBuilder()
        .append(str?.substring(0, 1)?.uppercase().orEmpty())
        .append(str?.substring(1)?.lowercase().orEmpty())
        .toString()
}

/**
 * A missing key returns a new empty list. Otherwise the stored JSON is parsed by Gson, and the
 * TypeToken keeps the ArrayList<Int> element type. The !! throws if the stored text parses to
 * null.
 */
fun SharedPreferences.loadIntList(
	key: String
): ArrayList<Int> {
	val json = this.getString(key, null)
	val type = object : TypeToken<ArrayList<Int>>() {}.type
	val gson = Gson()
	return json?.let {
		gson.fromJson<ArrayList<Int>>(it, type)!!
	} ?: ArrayList()
}

fun Context.isNetworkAvailable(): Boolean {
	val connectivityManager =
		getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	// On API 23 and above it checks that the active network has the INTERNET capability. Older
	// versions fall back to the deprecated activeNetworkInfo. A missing network gives false on
	// both paths.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		val capabilities = connectivityManager
			.getNetworkCapabilities(connectivityManager.activeNetwork)
		capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
	} else {
		@Suppress("DEPRECATION")
		connectivityManager.activeNetworkInfo?.isConnected == true
	}
}

/**
 * Ids 0 to 13 pick a matching style, and any other id, for example 14 or -1, falls back to
 * ThemeOption2. setTheme only affects views inflated after the call.
 */
fun Context.applyTheme(themeId: Int) {
    when (themeId) {
        0 -> this.setTheme(R.style.ThemeOption0)
        1 -> this.setTheme(R.style.ThemeOption1)
        2 -> this.setTheme(R.style.ThemeOption2)
        3 -> this.setTheme(R.style.ThemeOption3)
        4 -> this.setTheme(R.style.ThemeOption4)
        5 -> this.setTheme(R.style.ThemeOption5)
        6 -> this.setTheme(R.style.ThemeOption6)
        7 -> this.setTheme(R.style.ThemeOption7)
        8 -> this.setTheme(R.style.ThemeOption8)
        9 -> this.setTheme(R.style.ThemeOption9)
        10 -> this.setTheme(R.style.ThemeOption10)
        11 -> this.setTheme(R.style.ThemeOption11)
        12 -> this.setTheme(R.style.ThemeOption12)
        13 -> this.setTheme(R.style.ThemeOption13)
        else -> this.setTheme(R.style.ThemeOption2)
    }
}

/**
 * The message lowercases the item's name. Only a positive button is set, so the file is deleted
 * only if the user confirms.
 */
fun Context.showDeleteDialog(
    list: List<DownloadItem>,
    position: Int,
    file: File,
    adapter: OnItemDeletedListener?,
    directory: File
) {
    val dialog = MaterialDialog(this)
    dialog
        .message(
            null,
            "${
            list[position]
                .name
                ?.lowercase()
            } को ${getString(R.string.delete_action)} करें"
    ).title(
            R.string.delete_title,
            null
    ).positiveButton(
            R.string.delete_button,
            null
    ) { shownDialog ->
	            deleteFileAndNotify(
		            file,
		            this@showDeleteDialog,
		            list,
		            position,
		            adapter,
		            shownDialog
	            )
            }.show()
}

/**
 * The list flags and the listener are updated only when File.delete returns true. A false return
 * does nothing visible, and any exception is only logged.
 */
private fun deleteFileAndNotify(
	file: File,
	context: Context,
	list: List<DownloadItem>,
	position: Int,
	adapter: OnItemDeletedListener?,
	dialog: MaterialDialog
) {
	try {
		if (file.delete()) {
			d_2.a(
				context.applicationContext,
				"${list[position].name} ${context.getString(R.string.deleted_message)}",
				Toast.LENGTH_LONG,
				3
			)
			// Clearing both flags lets the row show as not downloaded and not selected before the
			// listener handles the position.
			list[position].isDownloaded = false
			list[position].isSelected = false
			adapter?.onItemDeleted(position)
		}
	} catch (e: Exception) {
		Log.d("Error in delete", e.toString())
	}
}

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
