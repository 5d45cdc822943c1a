/*
 * Robolectric test of the start counter and the review request that MainActivity triggers through
 * RatePromptHelper. It sets server-side remote config values, starts MainActivity several times,
 * and reads the counter from shared preferences. Review requests are counted from the PlayCore log
 * lines.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import app.main.AppConstants
import app.strings.StringResolver
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads 1 when nothing is stored; two starts give 3, so each start adds one.
     */
    private val counter get() = context.getSharedPreferences(AppConstants.ratePromptPrefsName, Context.MODE_PRIVATE)
        .getInt(AppConstants.promptCounterKey, 1)
    /** Review flows asked of Play; with no Play Store here, none gets as far as being shown. */
    private val requests get() = ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun eachStartCountsAndADueStartRequestsTheReviewOnlyOnline() {
        setOnline(context, true)
        // The server side of the remote config: due at every third start.
        FirebaseRemoteConfig.setServerValue(StringResolver.lookup(-3770953334007677776L), 0)
        FirebaseRemoteConfig.setServerValue(StringResolver.lookup(-3770953385547285328L), 3)

        start(); start()
        assertEquals(3, counter)
        assertEquals(0, requests)
        // The third start is due: the counter moves to 4, and exactly one review is requested.
        start()
        assertEquals(4, counter)
        assertEquals(1, requests)

        start(); start()
        // Starts four and five bring the counter to 6; the offline sixth start leaves it at 6 and
        // requests nothing.
        setOnline(context, false)
        start()
        assertEquals(6, counter)
        assertEquals(1, requests)
    }
}
