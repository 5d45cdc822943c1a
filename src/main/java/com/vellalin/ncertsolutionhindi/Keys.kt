/*
 * Collects shared key names: PrefKeys repeats the theme preference names from AppConstants, and
 * IntentKeys names the video-id extra that VideoListAdapter passes to FullScreenYoutube.
 */
package com.vellalin.ncertsolutionhindi

import app.main.AppConstants

/** The theme setting (the one PdfActivity reads) and the extras of the YouTube screens. */
object PrefKeys {
    val prefsName = AppConstants.themePrefsName
    val themeKey = AppConstants.themeKey
    const val idsKey = "playlist_ids"
    const val titleKey = "playlist_title"
}

object IntentKeys {
    const val PLAYER_VIDEO_ID = "player_video_id"
}
