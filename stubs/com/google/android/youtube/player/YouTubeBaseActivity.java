package com.google.android.youtube.player;

import android.app.Activity;

/** Part of the YouTube Android Player stand-in (not served): the activity that hosts a player. */
public class YouTubeBaseActivity extends Activity {
}
