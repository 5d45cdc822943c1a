/*
 * Implemented by DownloadAdapter, which rebinds the row at the position it is given.
 */
package app.adapter

/** Told the position of a chapter whose file was deleted. */
interface OnItemDeletedListener {
    fun onItemDeleted(position: Int)
}
