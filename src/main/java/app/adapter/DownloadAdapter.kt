/*
 * Binds each DownloadItem to a single TextView row from item_chapter. The row shows the item's
 * name and is enabled only while isDownloaded is true. Taps and long presses pass the row's
 * current adapter position to the two callbacks. onItemDeleted rebinds only the given row, so the
 * row picks up the item's changed flag.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadItem
import com.vellalin.ncertsolutionhindi.R

/**
 * Lists the chapters of a subject. A chapter whose file is gone stays in the list, disabled, so it
 * can be neither opened nor deleted again.
 */
class DownloadAdapter(
    private val items: List<DownloadItem>,
    private val onClick: (Int) -> Unit,
    private val onLongClick: (Int) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.ViewHolder>(), OnItemDeletedListener {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = items[position].name
        /**
         * isDownloaded is set by markDownloadedFiles before the list is shown; false turns the
         * row's view off.
         */
        holder.name.isEnabled = items[position].isDownloaded
        /**
         * adapterPosition is read when the tap happens, not when the row was bound, so a row that
         * has moved still reports where it is now; it is NO_POSITION (-1) while a change is
         * pending.
         */
        holder.name.setOnClickListener { onClick(holder.adapterPosition) }
        holder.name.setOnLongClickListener {
            onLongClick(holder.adapterPosition)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun getItemCount() = items.size

    /**
     * Rebinds that one row; the item list itself is left as it is.
     */
    override fun onItemDeleted(position: Int) = notifyItemChanged(position)
}
