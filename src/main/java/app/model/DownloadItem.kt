package app.model

/** A chapter of a subject: its shown name and the name of its PDF in the subject's folder. */
data class DownloadItem(
    val name: String,
    val fileName: String,
    var isDownloaded: Boolean = false,
    var isSelected: Boolean = false
)
