/*
 * Shows one video full screen with the YouTube player. The video id arrives as an intent extra,
 * and the player view is initialized with this activity as its listener. On success the video is
 * loaded unless the player restored its own state. On a failure the user can recover from, an
 * error dialog is shown, and its result in onActivityResult starts initialization again; other
 * failures show the result text as a toast.
 */
package com.vellalin.ncertsolutionhindi.youtube;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.vellalin.ncertsolutionhindi.IntentKeys;
import com.vellalin.ncertsolutionhindi.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import security.keys.provider.ApiKeys;

public class FullScreenYoutube extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    String videoId;
    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception ignore) {

        }

        // The window feature has to be requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.youtubefullscreen);
        playerView = findViewById(R.id.youtube_view);

        videoId = getIntent().getStringExtra(IntentKeys.PLAYER_VIDEO_ID);
        // the first load uses key 0, a retry after the recovery dialog uses key 1
        playerView.initialize(ApiKeys.getKey(0), this);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            if (!isFinishing()) {
                // Request code 1 is the value onActivityResult checks before it retries
                // initialization.
                result.getErrorDialog(this, 1).show();
            }
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // A restored player already has its video, so the video is loaded here only on a fresh
        // start.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            getPlayerView().initialize(ApiKeys.getKey(1), this);
        }
    }

    /**
     * YouTubePlayerView implements YouTubePlayer.Provider, so the view found here can be returned
     * as a provider and initialized again.
     */
    private YouTubePlayer.Provider getPlayerView() {
        return findViewById(R.id.youtube_view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
