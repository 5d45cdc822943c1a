/*
 * Shows each YouTube Playlist as a single TextView row from item_video, with the title read from
 * the playlist's snippet. A tap passes the row's current position to the listener. The adapter
 * reads the list it was given directly, so anyone who changes that list must notify the adapter.
 */
package com.vellalin.ncertsolutionhindi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.api.services.youtube.model.Playlist
import com.vellalin.ncertsolutionhindi.R

/** Lists playlists by title; a tap is handed to the listener. */
class VideoAdapter(
    private val playlists: List<Playlist>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Each Playlist needs a snippet; a null snippet throws here when its row binds.
         */
        holder.title.text = playlists[position].snippet.title
        /**
         * The position is read at tap time, so it is the row's current place in the list.
         */
        holder.title.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount() = playlists.size
}
