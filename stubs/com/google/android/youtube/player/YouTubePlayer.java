package com.google.android.youtube.player;

/** Part of the YouTube Android Player stand-in (not served): a player that loads videos by id. */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String key, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
