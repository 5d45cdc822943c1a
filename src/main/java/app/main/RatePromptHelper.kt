package app.main

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfigSettings
import android.app.Activity
import android.content.Context
import app.strings.StringResolver
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Decides when to ask for an in-app Play review, based on a launch counter kept in
 * SharedPreferences and two Firebase Remote Config values. setConfigDefaults sets a fetch interval
 * and default values, then starts an asynchronous fetch-and-activate. maybeShowRatePrompt reads
 * the counter, requests the review flow when the counter matches or is a multiple of the
 * configured values, and then increments the counter. The review request completes asynchronously,
 * and launchReviewFlow runs only for a successful request.
 */
object RatePromptHelper {
    /**
     * The Long from Remote Config is narrowed to Int before maybeShowRatePrompt compares it with
     * the counter for exact equality.
     */
    private fun getPromptInterval(remoteConfig: FirebaseRemoteConfig): Int =
        remoteConfig.getLong(StringResolver.lookup(-3770953334007677776L)).toInt()

    private fun launchReviewFlow(manager: ReviewManager, activity: Activity, task: Task<*>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result as ReviewInfo
            manager.launchReviewFlow(activity, reviewInfo)
        }
    }

    private fun setFetchInterval(interval: Long, builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(interval)
    }

    /**
     * With a config value of 10, counters 10, 20 and 30 are due. A value of 0 makes the modulo
     * throw ArithmeticException, which is caught and treated as not due.
     */
    private fun isPromptDue(counter: Int, remoteConfig: FirebaseRemoteConfig): Boolean {
        return try {
            counter % remoteConfig.getLong(StringResolver.lookup(-3770953385547285328L)).toInt() == 0
        } catch (_: Exception) {
            false
        }
    }

    fun maybeShowRatePrompt(remoteConfig: FirebaseRemoteConfig, activity: Activity, visible: Boolean) {
        var visible = visible
        val prefs = activity.getSharedPreferences(AppConstants.ratePromptPrefsName, Context.MODE_PRIVATE)
        // A new install starts at 1, not 0.
        val counter = prefs.getInt(AppConstants.promptCounterKey, 1)

        if (counter == getPromptInterval(remoteConfig) || isPromptDue(counter, remoteConfig)) {
            if (activity.isNetworkAvailable()) {
                val manager = ReviewManagerFactory.create(activity)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task -> launchReviewFlow(manager, activity, task) }
            } else {
                // Being offline while a prompt is due skips the increment, so the same counter
                // value triggers again on the next call.
                visible = false
            }
        }

        // The counter also stays unchanged whenever the caller passes false. It is incremented
        // right after the review request is started and does not wait for its outcome.
        if (visible) {
            activity.getSharedPreferences(AppConstants.ratePromptPrefsName, Context.MODE_PRIVATE)
                .edit().putInt(AppConstants.promptCounterKey, counter + 1).apply()
        }
    }

    fun setConfigDefaults(
        remoteConfig: FirebaseRemoteConfig,
        activity: Activity
    ) {
        // 43,200 seconds is a minimum of 12 hours between fetches.
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { setFetchInterval(43_200L, this) }
        )

        remoteConfig.setDefaultsAsync(mapOf<String, Any>(
            StringResolver.lookup(-3770952973230424912L) to 4,
            StringResolver.lookup(-3770953024770032464L) to 10
        ))

        // Not awaited, so a maybeShowRatePrompt call made soon afterwards may see the defaults
        // above rather than fetched values.
        remoteConfig.fetchAndActivate()
    }
}
