/*
 * Top-level helpers that send the user out of the app through intents. They open the app's store
 * listing, share a screenshot of the current screen with a download link, email a device report
 * after an error, and show a one-time toolbar tip. Each takes the calling Activity and uses it to
 * start activities, read resources or show toasts. Sharing depends on saveScreenshot first writing
 * a PNG into the app-specific external files directory, from which FileProvider then builds a
 * content URI. AppUtils groups two small view helpers.
 */
package com.vellalin.ncertsolutionhindi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.main.AppConstants
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileOutputStream

fun rateApp(activity: Activity) {
    val uri = Uri.parse("market://details?id=" + activity.packageName)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NO_HISTORY keeps the store page out of the back stack once the user leaves it. NEW_DOCUMENT
    // together with MULTIPLE_TASK opens it as a separate task instead of inside this one.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    try {
        activity.startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)))
    }
}

//Share app with friends
fun shareApp(activity: Activity) {
    // Takes the window's content view, the area below the system bars. The !! on the next line
    // throws if it is absent.
    val view = activity.window.decorView.findViewById<View>(android.R.id.content)
    val bitmap = MainActivity.captureView(view!!)
    // The file name is fixed, so each share overwrites the previous screenshot.
    val file =  saveScreenshot(activity , bitmap)
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "image/*"
    // Assigning flags replaces any earlier flags. The read grant lets the receiving app open the
    // content URI.
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    try {
        // The authority must match a provider declared as packageName + ".fileProvider". Otherwise
        // getUriForFile throws, and the general catch below only logs it.
        val photoURI = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider",
                file)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "\nDownload This App\n\nhttps://play.google.com/store/apps/details?id=" + activity.packageName)
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        activity.startActivity(Intent.createChooser(shareIntent, "Share this App :-"))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity.applicationContext,
                "No App Available", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Log.d("Exception", e.toString())
    }
}

/**
 * Shows a long toast, then opens the store listing. Unlike rateApp there is no browser fallback,
 * and any failure to start is discarded.
 */
fun promptPlayStoreUpdate(activity: Activity) {
    Toast.makeText(activity, "कृपया इस ऐप को काम करने के लिए Play Store से  पुन: Download करें क्योंकि प्रत्येक फोन में अलग-अलग एपीके हैं. ", Toast.LENGTH_LONG).show()

    val packageName = activity.packageName
    val uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    try {
        activity.startActivity(goToMarket)

    } catch (e: Exception){

    }
}


/**
 * The bitmap is written as PNG, for which the quality value 100 has no effect. The File is
 * returned whether or not writing succeeded.
 */
private fun saveScreenshot(activity: Activity , bitmap: Bitmap): File {
    val file = File(activity.getExternalFilesDir(null)?.absolutePath
            + "/" + "कक्षा 9 NCERT समाधान" + ".png")
    try {
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
    } catch (ignored: Exception) {

    }
    return file
}



/**
 * Puts device details into the subject and the throwable and file path into the body, then lets
 * the user pick a mail app through a chooser.
 */
fun sendErrorReport(activity: Activity, file: File?, t: Throwable) {
    Toast.makeText(activity, " Please Tell us about the file will fix it soon"
            , Toast.LENGTH_LONG).show()

    // Each line holds one android.os.Build field. The app version code is a literal, not read from
    // package info.
    val buffer = "VERSION.RELEASE : ${android.os.Build.VERSION.RELEASE}" +
            "\nVERSION.SDK.NUMBER : ${android.os.Build.VERSION.SDK_INT}" +
            "\nBRAND : " +
            android.os.Build.BRAND +
            "\nCPU_ABI : " +
            android.os.Build.CPU_ABI +
            "\nMANUFACTURER : " +
            android.os.Build.MANUFACTURER +
            "\nMODEL : " +
            android.os.Build.MODEL +
            "\nPRODUCT : " +
            android.os.Build.PRODUCT +
            "\nAPP VERSION.CODE : 66"


    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
            "mailto", "contact@mail.example", null))
    // The app name, the version label and the multi-line device text are joined with no separator.
    val errorTitle = StringBuilder(activity.resources.getString(R.string.app_name)).append("Version:4.90").append(buffer).toString()
    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
            errorTitle)

    // The throwable's toString and the file path are joined directly; a null file appears as the
    // text "null".
    emailIntent.putExtra(Intent.EXTRA_TEXT,  "$t$file")
    activity.startActivity(Intent.createChooser(emailIntent, "Send Error Report"))

    }

/**
 * The flag is read with a default of true and set to false right after the tip is scheduled, not
 * once it has appeared, so the tip is posted at most once per preference file. PdfActivity passes
 * itself as both context and activity.
 */
fun showFeatureTip(context : AppCompatActivity, toolbar: Toolbar, activity : Activity) {
    val pref: SharedPreferences = context.getSharedPreferences(AppConstants.featureTipPrefsName, Context.MODE_PRIVATE)

    val secondTimeKey = "secondtime"
    val firstUse = pref.getBoolean(secondTimeKey, true)

    if (firstUse) {

        try {
            // Handler() binds to the calling thread's Looper, here the main thread. The 5000 ms
            // delay gives the toolbar and its overflow button time to be laid out before they are
            // targeted.
            Handler().postDelayed({
                showTapTarget(activity, toolbar)
            }, 5000)
        } catch (e : Exception){

        }

        pref.edit().putBoolean(secondTimeKey, false).apply()
    }

}

private fun showTapTarget(activity: Activity, toolbar: Toolbar) {
    // Highlights the toolbar's overflow menu button with a one-line title.
    TapTargetView.showFor(activity,
            TapTarget.forToolbarOverflow(
                    toolbar,
                    "We have added useful feature"))
}

object AppUtils {
    /**
     * Shows a long snackbar that Snackbar attaches to a suitable parent found from view.
     */
    fun showSnackbar(activity: Activity, view: View, message: CharSequence) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** The given title, or the app's name when there is none. */
    fun getTitle(context: Context, title: String?): String = title ?: context.getString(R.string.app_name)
}
