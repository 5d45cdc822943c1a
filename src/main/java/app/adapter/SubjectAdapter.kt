/*
 * Binds each MainModel to a row from item_subject, setting the title text and the icon drawable.
 * Rows are inflated through the context given at construction, not the parent's context. A tap
 * anywhere on the row reports the row's current position, together with that row's icon view,
 * through OnItemClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.MainModel
import com.vellalin.ncertsolutionhindi.R

/** Lists the subjects, each with its icon and title; a tap is handed to the listener. */
class SubjectAdapter(
    private val items: List<MainModel>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {

    interface OnItemClickListener {
        /**
         * Passes the tapped row's ImageView along with the position, so the receiver gets the
         * exact icon that was shown.
         */
        fun onItemClick(position: Int, image: ImageView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.subjectIcon)
        val title: TextView = view.findViewById(R.id.subjectTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].title
        // icon must be a drawable resource id; it is loaded again on every bind.
        holder.icon.setImageResource(items[position].icon)
        // The listener sits on itemView, so the whole row takes the tap, and the position is read
        // when the tap happens.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, holder.icon) }
    }

    override fun getItemCount() = items.size
}
