package app.model

/** A subject in the list: its title and the drawable id of its icon. */
data class MainModel(val title: String, val icon: Int)
