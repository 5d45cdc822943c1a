package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player's view (a player, not served): it plays nothing. Each
 * initialisation succeeds at once, and it and each loaded video are logged under "YouTubePlayer".
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        Log.i("YouTubePlayer", "initialize with key " + key);
        listener.onInitializationSuccess(this, videoId -> Log.i("YouTubePlayer", "load " + videoId), false);
    }
}
