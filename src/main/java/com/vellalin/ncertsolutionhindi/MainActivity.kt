/*
 * Launches the app. It applies the stored theme, inflates activity_main and sets its toolbar. It
 * then sets remote-config defaults and hands the same config to RatePromptHelper, which counts the
 * start and may ask for a review. The companion renders any laid-out view into a bitmap.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.main.AppConstants
import app.main.RatePromptHelper
import app.main.applyTheme

/**
 * The launcher: shows the subjects (ChapterListFragment, placed by the layout) and counts the start
 * for the rate prompt.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the same preferences file and key as Class9Activity, so both screens use one
        // theme; 0 is used when nothing is stored.
        applyTheme(getSharedPreferences(AppConstants.themePrefsName, Context.MODE_PRIVATE).getInt(AppConstants.themeKey, 0))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults go in first, because the prompt check on the next line reads this same config
        // instance.
        RatePromptHelper.setConfigDefaults(remoteConfig, this)
        RatePromptHelper.maybeShowRatePrompt(remoteConfig, this, true)
    }

    companion object {
        /** Draws the view, at its laid-out size, into a new bitmap. */
        fun captureView(view: View): Bitmap {
            // A view that is not yet laid out has width or height 0, and createBitmap throws for
            // that, so call this only after layout.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
