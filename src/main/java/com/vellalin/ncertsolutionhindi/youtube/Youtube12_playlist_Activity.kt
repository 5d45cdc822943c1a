package com.vellalin.ncertsolutionhindi.youtube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import com.vellalin.ncertsolutionhindi.R
import com.vellalin.ncertsolutionhindi.AppUtils
import app.main.applyTheme
import app.main.isNetworkAvailable
import app.main.showToast
import com.vellalin.ncertsolutionhindi.PrefKeys
import com.vellalin.ncertsolutionhindi.adapter.VideoAdapter
import com.vellalin.ncertsolutionhindi.model.PlaylistVideos
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.Playlist
import com.google.api.services.youtube.model.PlaylistListResponse

import kotlinx.android.synthetic.main.activityclass_youtube.*

import stringprotect.runtime.decoder.ApiKeys

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable

class Youtube12_playlist_Activity : AppCompatActivity() {
    private val playlists: ArrayList<Playlist> = ArrayList()
    private var loadSubscription: Disposable? = null
    private var detachSubscription: Disposable? = null
    private var ids: Array<String>? = null
    private var adapter: VideoAdapter? = null
    private lateinit var playlist: PlaylistVideos

    override fun onCreate(savedInstanceState: Bundle?) {
        val shared = getSharedPreferences(
                PrefKeys.prefsName, Context.MODE_PRIVATE)
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        applyTheme(
                shared.getInt(
                PrefKeys.themeKey,
                0
        )
        )
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activityclass_youtube)
        // ids stays null when the launching Intent carries no such extra; fetchPlaylists then
        // returns null.
        ids = intent.getStringArrayExtra(PrefKeys.idsKey)
        initToolbar()
        youtubeService = buildService()
        if (isNetworkAvailable()) {
            loadPlaylist()
        } else {
            //hide the progress bar
            progressBar!!.visibility = View.INVISIBLE
            //No internet connection so show message
            AppUtils.showSnackbar(
                this,
                coordinator_product_info!!,
                ApiKeys.decode(5)
            )
        }
    }

    private fun loadPlaylist() {
        // With RxJava 2, a null from fetchPlaylists is delivered to onError as a NullPointerException
        // rather than to onNext, so the progress bar is hidden on that path too.
        val playlistsObservable = Observable.fromCallable(Callable<PlaylistListResponse> { fetchPlaylists(ids) })
        if (playlistsObservable == null) {
            showToast(ApiKeys.decode(7))
            return
        }
        // fetch on the io thread, deliver results on the main thread
        loadSubscription = playlistsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<PlaylistListResponse>() {
                    override fun onNext(listResponse: PlaylistListResponse) {
                        //get the playlists
                        for (item in listResponse.items) {
                            // playlists is never cleared, so each onNext appends to whatever is
                            // already shown.
                            playlists.add(item)
                            Log.d(ApiKeys.decode(14), item.snippet.thumbnails.default.url)
                        }
                        recycler_view_main!!.layoutManager = LinearLayoutManager(applicationContext)
                        recycler_view_main!!.setHasFixedSize(true)
                        adapter = VideoAdapter(playlists,
                                applicationContext,
                                object : VideoAdapter.OnItemClickListener {
                                    override fun onItemClick(position: Int) {
                                        // The clicked position indexes both ids and playlists, so
                                        // both must hold more than position entries.
                                        playlist = PlaylistVideos(ids!![position])
                                        val intent = Intent(applicationContext, Youtube12_video_Activity::class.java)
                                        intent.putExtra(PrefKeys.titleKey, playlists[position].snippet.title)
                                        // The playlist and service are passed through static
                                        // setters and must be set before startActivity so the new
                                        // activity finds them at startup.
                                        Youtube12_video_Activity.initPlaylist(playlist)
                                        Youtube12_video_Activity.setService(youtubeService!!)
                                        startActivity(intent)
                                    }
                                })
                        recycler_view_main!!.adapter = adapter
                    }

                    override fun onError(e: Throwable) {
                        progressBar!!.visibility = View.INVISIBLE
                        Log.d(ApiKeys.decode(23), e.toString())
                        // The toast is skipped once the activity is finishing, since the error can
                        // arrive after the user has left.
                        if (!isFinishing) Toast.makeText(applicationContext, e.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                        //hide the progress bar
                        progressBar!!.visibility = View.INVISIBLE
                    }
                })
    }

    /**
     * Playlist fetcher
     * @param playlistIds is the array of id's
     * @return is the returned listresponse, or null on failure
     */
    private fun fetchPlaylists(playlistIds: Array<String>?): PlaylistListResponse? {
        return try {
            /*Get the Playlist Object*/
            val playlistsQuery = youtubeService!!.playlists().list(
                listOf(ApiKeys.decode(9))
            )
            // A null id array yields a null result without calling the query's execute step.
            if (playlistIds == null) {
                null
            } else
                playlistsQuery.setId(listOf(TextUtils.join(ApiKeys.decode(10), playlistIds)))
                    .setKey(ApiKeys.decode(11)).execute()
        } catch (e: IOException) {
            // I/O failures and every other exception both yield null, so the caller cannot tell
            // them apart.
            e.printStackTrace()
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Toolbar initializer
     */
    private fun initToolbar() {
        setSupportActionBar(toolbar)
        //Invoking for back button
        toolbar!!.setNavigationOnClickListener { onBackPressed() }
        //show back button and enable functionality
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        toolbar!!.title = intent.getStringExtra(PrefKeys.titleKey)
        //set title
        //Get the calling bundle to set the title
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadSubscription != null) {
            // Disposing stops the main-thread callbacks from touching views after the activity is
            // destroyed.
            loadSubscription!!.dispose()
            if (detachSubscription != null) detachSubscription!!.dispose()
        }
    }

    companion object {
        private var youtubeService: YouTube? = null

        /**
         * The system property youtube.rootUrl points the client at another server; by default it
         * talks to the real service.
         */
        private fun buildService(): YouTube =
            YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL))
                .setApplicationName("ncertsolutionhindi")
                .build()
    }
}
