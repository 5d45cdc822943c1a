/*
 * Collects the videos fetched for one playlist as a list, alongside the playlist id and the token
 * for the next page of results. When parceled, the id is written first and then the token, and the
 * Parcel constructor reads them back in that same order.
 */
package com.vellalin.ncertsolutionhindi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

public class PlaylistVideos extends ArrayList<Video> implements Parcelable {

    public final String playlistId;

    private String mNextPageToken;

    public PlaylistVideos(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so changing one side without the
     * other would swap the id and the token.
     */
    protected PlaylistVideos(Parcel in) {
        playlistId = in.readString();
        mNextPageToken = in.readString();
    }

    public void setNextPageToken(String nextPageToken) {
        this.mNextPageToken = nextPageToken;
    }


    public String getNextPageToken() {
        return mNextPageToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistId);
        dest.writeString(mNextPageToken);
    }


    public static final Creator<PlaylistVideos> CREATOR = new Creator<PlaylistVideos>() {
        @Override
        public PlaylistVideos createFromParcel(Parcel in) {
            return new PlaylistVideos(in);
        }

        @Override
        public PlaylistVideos[] newArray(int size) {
            return new PlaylistVideos[size];
        }
    };
}
