package com.vellalin.ncertsolutionhindi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.vellalin.ncertsolutionhindi.youtube.FullScreenYoutube
import com.vellalin.ncertsolutionhindi.youtube.Youtube12_playlist_Activity
import com.vellalin.ncertsolutionhindi.youtube.Youtube12_video_Activity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import youtubeserver.YouTubeDataServer

@RunWith(RobolectricTestRunner::class)
class YouTubeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = YouTubeDataServer()

    @Before
    fun serve() {
        server.addPlaylist("PLmaths", "Maths videos", "http://127.0.0.1/maths.jpg")
        server.addPlaylist("PLscience", "Science videos", "http://127.0.0.1/science.jpg")
        (1..23).forEach { server.addVideo("PLmaths", "video-%02d".format(it), "Lesson $it") }
        System.setProperty("youtube.rootUrl", server.rootUrl())
        setOnline(context, true)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("youtube.rootUrl")
    }

    /** Runs the main looper until the condition holds, for ten seconds (or the given time) at most. */
    private fun waitFor(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        } while (!condition() && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    private fun openPlaylists(): Activity {
        val intent = Intent(context, Youtube12_playlist_Activity::class.java)
            .putExtra(PrefKeys.idsKey, arrayOf("PLmaths", "PLscience"))
            .putExtra(PrefKeys.titleKey, "NCERT videos")
        return Robolectric.buildActivity(Youtube12_playlist_Activity::class.java, intent).setup().get()
    }

    /** Opens the playlists, taps the first one and opens what the tap started. */
    private fun openMathsVideos(): Activity {
        val playlists = openPlaylists()
        val list = playlists.findViewById<RecyclerView>(R.id.recycler_view_main)
        waitFor { list.count() == 2 }
        list.row(0).performClick()
        val intent = shadowOf(playlists).nextStartedActivity
        return Robolectric.buildActivity(Youtube12_video_Activity::class.java, intent).setup().get()
    }

    @Test
    fun thePlaylistsAreListedAndATapOpensTheirVideos() {
        val playlists = openPlaylists()
        val list = playlists.findViewById<RecyclerView>(R.id.recycler_view_main)
        waitFor { list.count() == 2 }
        assertEquals(listOf("Maths videos", "Science videos"), (0..1).map { (list.row(it) as TextView).text })
        assertEquals(View.INVISIBLE, playlists.findViewById<View>(R.id.progressBar).visibility)

        list.row(0).performClick()
        val opened = shadowOf(playlists).nextStartedActivity
        assertEquals(Youtube12_video_Activity::class.java.name, opened.component!!.className)
        assertEquals("Maths videos", opened.getStringExtra(PrefKeys.titleKey))
    }

    @Test
    fun offlineThePlaylistsScreenHidesTheSpinnerAndSaysSo() {
        setOnline(context, false)
        val playlists = openPlaylists()
        assertEquals(View.INVISIBLE, playlists.findViewById<View>(R.id.progressBar).visibility)
        val snackbar = playlists.findViewById<TextView>(MaterialR.id.snackbar_text)
        assertEquals(stringprotect.runtime.decoder.ApiKeys.decode(5), snackbar.text.toString())
    }

    @Test
    fun theVideosArePagedInAsTheListReachesItsEnd() {
        val list = openMathsVideos().findViewById<RecyclerView>(R.id.recycler_view_main)
        waitFor { list.count() == 10 }
        assertEquals(10, list.count())
        list.scrollToPosition(9)
        waitFor { list.count() == 20 }
        assertEquals(20, list.count())
        list.scrollToPosition(19)
        waitFor { list.count() == 23 }
        assertEquals(23, list.count())
        list.scrollToPosition(22)
        waitFor(500) { false }
        assertEquals(23, list.count())
        assertEquals("Lesson 23", (list.row(22) as TextView).text)
    }

    @Test
    fun aFailedLaterPageHidesTheInnerSpinnerAndSaysSo() {
        val videos = openMathsVideos()
        val list = videos.findViewById<RecyclerView>(R.id.recycler_view_main)
        waitFor { list.count() == 10 }
        server.close()
        list.scrollToPosition(9)
        val inner = videos.findViewById<View>(R.id.progressBarInside)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(View.INVISIBLE, inner.visibility)
        assertEquals(10, list.count())
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun aTappedVideoPlaysFullScreenAndRetriesWithTheSecondKey() {
        val videos = openMathsVideos()
        val list = videos.findViewById<RecyclerView>(R.id.recycler_view_main)
        waitFor { list.count() == 10 }
        list.row(2).performClick()
        val intent = shadowOf(videos).nextStartedActivity
        assertEquals("video-03", intent.getStringExtra(IntentKeys.PLAYER_VIDEO_ID))

        val player = Robolectric.buildActivity(FullScreenYoutube::class.java, intent).setup().get()
        val log = { ShadowLog.getLogsForTag("YouTubePlayer").map { it.msg } }
        assertEquals(listOf("initialize with key ${security.keys.provider.ApiKeys.getKey(0)}", "load video-03"), log())
        ReflectionHelpers.callInstanceMethod<Unit>(
            player, "onActivityResult",
            from(Int::class.java, 1), from(Int::class.java, Activity.RESULT_OK), from(Intent::class.java, null)
        )
        assertEquals("initialize with key ${security.keys.provider.ApiKeys.getKey(1)}", log()[2])
    }
}
