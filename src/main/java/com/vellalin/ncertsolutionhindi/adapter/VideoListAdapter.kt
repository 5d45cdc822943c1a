/*
 * Shows the videos of a PlaylistVideos as TextView rows. A tap starts FullScreenYoutube with the
 * video's id under IntentKeys.PLAYER_VIDEO_ID. Paging goes back to the caller through
 * pageCallback, which receives the last position and the token to fetch. requestedToken is the
 * only state that lasts between binds, and it keeps a repeated bind from asking for the same page
 * again.
 */
package com.vellalin.ncertsolutionhindi.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellalin.ncertsolutionhindi.IntentKeys
import com.vellalin.ncertsolutionhindi.R
import com.vellalin.ncertsolutionhindi.model.PlaylistVideos
import com.vellalin.ncertsolutionhindi.youtube.FullScreenYoutube
import com.vellalin.ncertsolutionhindi.youtube.Youtube12_video_Activity

/**
 * Lists the videos of a playlist by title; a tap plays the video full screen. Binding the last row
 * asks once for the page after it, while the playlist has a next-page token.
 */
class VideoListAdapter(
    private val playlist: PlaylistVideos,
    private val pageCallback: Youtube12_video_Activity.PageCallback
) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {

    /**
     * The token last handed to pageCallback; it stays null until the first request.
     */
    private var requestedToken: String? = null

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The video is captured at bind time, so a tap opens the video that was bound to this row,
         * not whatever sits at adapterPosition.
         */
        val video = playlist[position]
        holder.title.text = video.snippet.title
        holder.title.setOnClickListener {
            it.context.startActivity(
                Intent(it.context, FullScreenYoutube::class.java).putExtra(IntentKeys.PLAYER_VIDEO_ID, video.id)
            )
        }
        val token = playlist.nextPageToken
        /**
         * With 20 videos and token "B", binding position 19 requests "B" once, and rebinding 19
         * does nothing. If the list then holds 40 videos with token "C", position 39 requests "C".
         * A null token ends paging.
         */
        if (position == playlist.size - 1 && token != null && token != requestedToken) {
            // Recorded before the callback, so a rebind that happens during the callback can't
            // request the same token again.
            requestedToken = token
            pageCallback.onPageRequested(position, token)
        }
    }

    override fun getItemCount() = playlist.size
}
