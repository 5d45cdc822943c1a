/*
 * Shows the videos of one YouTube playlist page by page, fetching each page on an IO thread with
 * RxJava and appending it to a RecyclerView. The companion object must be given a YouTube service
 * and a playlist through setService and setPlaylist (or initPlaylist) before the activity is
 * created, because onCreate reads them from there. loadPlaylist subscribes once for the first
 * page, and the adapter's PageCallback subscribes again to the same observable for each later
 * page. fetchPlaylistPage makes two requests per page, playlist items and then video details, and
 * appendPage stores the next-page token and inserts the new rows.
 */
package com.vellalin.ncertsolutionhindi.youtube

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.applyTheme
import app.main.isNetworkAvailable
import app.main.showToast
import b.b.a.a_2
import com.vellalin.ncertsolutionhindi.AppUtils
import com.vellalin.ncertsolutionhindi.PrefKeys
import com.vellalin.ncertsolutionhindi.R
import com.vellalin.ncertsolutionhindi.adapter.VideoListAdapter
import com.vellalin.ncertsolutionhindi.model.PlaylistVideos
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.PlaylistItemListResponse
import com.google.api.services.youtube.model.Video
import com.google.api.services.youtube.model.VideoListResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable

class Youtube12_video_Activity : AppCompatActivity() {
    /**
     * Subscription for the first page, disposed in onDestroy.
     */
    private var loadSubscription: Disposable? = null
    /**
     * Subscription for the latest extra page; each new request overwrites it without disposing the
     * one before.
     */
    private var detachSubscription: Disposable? = null
    /**
     * Created in the first page's onNext, so it is null until that page arrives and appendPage's
     * notify call does nothing before then.
     */
    private var adapter: VideoListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE)
        // The stored theme number, 0 if none is saved, is passed to applyTheme before
        // super.onCreate and setContentView run.
        applyTheme(prefs.getInt(PrefKeys.themeKey, 0))
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activityclass_youtube)
        initToolbar()

        if (isNetworkAvailable()) {
            // If no playlist was set in the companion object, nothing is loaded and the progress
            // bar stays as the layout defines it.
            currentPlaylist?.let {
                loadPlaylist(it, true)
            }
        } else {
            // With no network the spinner is hidden and a snackbar is shown instead of loading.
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.INVISIBLE
            val coordinatorDownload = findViewById<CoordinatorLayout>(R.id.coordinator_product_info)
            AppUtils.showSnackbar(this, coordinatorDownload, a_2.a(29))
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@Youtube12_video_Activity.onBackPressed()
            }
        })

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(a_2.a(30))
        // This replaces the title set on the line above with the one built from the intent's title
        // extra.
        findViewById<Toolbar>(R.id.toolbar).title = AppUtils.getTitle(this, intent.getStringExtra(PrefKeys.titleKey))

    }

    private fun loadPlaylist(playlistVideos: PlaylistVideos, append: Boolean) {

        val progressBarInside = findViewById<ProgressBar>(R.id.progressBarInside)
        progressBarInside.visibility = View.INVISIBLE

        if (append) {
            // Each subscription fetches the page for the playlist's current next-page token
            val pageObservable = Observable.fromCallable(object : Callable<Pair<String, List<Video>>> {
                override fun call(): Pair<String, List<Video>>? {
                    return fetchPlaylistPage(playlistVideos.playlistId, playlistVideos.getNextPageToken())
                }
            })
            if (pageObservable == null) {
                showToast(a_2.a(34))
                return
            }

            // subscribeOn moves the network call onto the IO scheduler, and observeOn delivers
            // results on the main thread, where the views are touched.
            loadSubscription = pageObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<Pair<String, List<Video>>>() {
                    override fun onComplete() {
                        Log.d(a_2.a(53), a_2.a(54))
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                        progressBar.visibility = View.INVISIBLE
                    }

                    // In RxJava 2 a null from fetchPlaylistPage ends the stream with an error, so
                    // a failed fetch ends up here as a toast.
                    override fun onError(e: Throwable) {
                        Log.d(a_2.a(58), e.toString())
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                        progressBar.visibility = View.INVISIBLE
                        // The toast is skipped while the activity is finishing.
                        if (!isFinishing) {
                            Toast.makeText(this@Youtube12_video_Activity.applicationContext, e.toString(), Toast.LENGTH_SHORT)
                                .show()
                        }

                    }

                    override fun onNext(pair: Pair<String, List<Video>>) {
                        findViewById<RecyclerView>(R.id.recycler_view_main).setLayoutManager(LinearLayoutManager(this@Youtube12_video_Activity.applicationContext))
                        findViewById<RecyclerView>(R.id.recycler_view_main).setHasFixedSize(true)
                        adapter = VideoListAdapter(playlistVideos,
                            object : PageCallback {
                                // Both arguments are ignored, because the token comes from
                                // playlistVideos when pageObservable runs.
                                override fun onPageRequested(position: Int, nextPageToken: String) {

                                    val progressBarInside = findViewById<ProgressBar>(R.id.progressBarInside)
                                    progressBarInside.visibility = View.VISIBLE

                                    // This re-subscribes to the same observable, which fetches the
                                    // next page using the token stored by the last appendPage.
                                    detachSubscription = pageObservable.observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribeWith(object : DisposableObserver<Pair<String, List<Video>>>() {
                                            override fun onComplete() {
                                                val progressBarInside = findViewById<ProgressBar>(R.id.progressBarInside)
                                                progressBarInside.visibility = View.INVISIBLE
                                            }

                                            override fun onNext(pair: Pair<String, List<Video>>) {
                                                appendPage(playlistVideos, pair)
                                            }

                                            override fun onError(e: Throwable) {
                                                Log.d(a_2.a(58), e.toString())
                                                findViewById<ProgressBar>(R.id.progressBarInside).visibility = View.INVISIBLE
                                                if (!isFinishing) {
                                                    Toast.makeText(this@Youtube12_video_Activity.applicationContext, e.toString(), Toast.LENGTH_SHORT)
                                                        .show()
                                                }
                                            }
                                        })
                                }
                            })

                        // The first page is appended before setAdapter. With maxResults 10,
                        // prevSize is 0 and rows 0 to 9 are inserted; the next page then starts at
                        // prevSize 10.
                        appendPage(playlistVideos, pair)
                        findViewById<RecyclerView>(R.id.recycler_view_main).setAdapter(adapter)
                    }
                })


        }
    }


    /**
     * Returns the next-page token and the full Video objects for one page, or null if either
     * request fails or no service is set.
     */
    private fun fetchPlaylistPage(playlistId: String, pageToken: String?):

            Pair<String, List<Video>>? {
        var response: PlaylistItemListResponse? = null
        try {
            // If youtubeService is null the safe calls give null, which leads to the log and the
            // null return below.
            response = youtubeService?.playlistItems()?.list(listOf(playlistItemsPart))
                ?.setPlaylistId(playlistId)
                ?.setPageToken(pageToken)
                ?.setFields(playlistItemsFields)
                ?.setMaxResults(maxResults)
                ?.setKey(a_2.a(35))
                ?.execute()

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            // Other failures leave the response empty and are reported below
        }

        if (response == null) {
            Log.e(logTag, a_2.a(36))
            return null
        }

        val videoIds = ArrayList<String>()
        for (item in response.items) {
            // Only the video ids are collected, so the second request can fetch details for all of
            // them in one call.
            videoIds.add(item.snippet.resourceId.videoId)
        }

        val videosResponse: VideoListResponse?
        try {
            videosResponse = youtubeService?.videos()
                ?.list(listOf(videosPart))
                ?.setFields(videosFields)
                ?.setKey(a_2.a(40))
                ?.setId(listOf(TextUtils.join(a_2.a(41), videoIds)))
                ?.execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            return null
        }

        if (videosResponse == null) {
            return null
        } else {
            // The first element is the playlist response's token, so paging follows the playlist
            // and not the videos request.
            return Pair(response.nextPageToken, videosResponse.items)
        }
    }


    /**
     * A null pair is ignored, so a failed page leaves the list and the token unchanged.
     */
    private fun appendPage(playlistVideos: PlaylistVideos, pair: Pair<String, List<Video>>?) {
        if (pair == null) {
            return
        }
        val prevSize = playlistVideos.size
        // The token is stored before the rows are added, so the next subscription asks for the
        // following page.
        playlistVideos.setNextPageToken(pair.first)
        playlistVideos.addAll(pair.second)

        // prevSize is read before addAll, so the inserted range starts at the old end of the list.
        adapter?.notifyItemRangeInserted(prevSize, pair.second.size)
    }

    override fun onDestroy() {
        super.onDestroy()
        // detachSubscription is disposed only inside this check, which holds once a first load has
        // been started.
        if (loadSubscription != null) {
            loadSubscription!!.dispose()
            detachSubscription?.dispose()
        }
    }

    /**
     * Implemented inline in loadPlaylist and passed to VideoListAdapter, which calls it to ask for
     * another page.
     */
    interface PageCallback {
        fun onPageRequested(position: Int, nextPageToken: String)
    }

    companion object {
        private var logTag = a_2.a(47)
        /**
         * Page size sent as maxResults on every playlist-items request.
         */
        private var maxResults = 10L
        private var playlistItemsPart = a_2.a(48)
        private var playlistItemsFields = a_2.a(49)
        private var videosPart = a_2.a(50)
        private var videosFields = a_2.a(51)

        /**
         * Shared by all instances through the companion object; it stays null until setService is
         * called.
         */
        private var youtubeService: YouTube? = null
        private var currentPlaylist: PlaylistVideos? = null


        fun setService(service: YouTube) {
            youtubeService = service
        }

        /**
         * Does the same as setPlaylist, but does not accept null.
         */
        fun initPlaylist(playlistVideos: PlaylistVideos) {
            setPlaylist(playlistVideos)
        }

        fun setPlaylist(playlistVideos: PlaylistVideos?) {
            currentPlaylist = playlistVideos
        }
    }

    /**
     * Replaces the stored subscription without disposing the previous one.
     */
    fun setDetachSubscription(subscription: Disposable?) {
        detachSubscription = subscription
    }


}
