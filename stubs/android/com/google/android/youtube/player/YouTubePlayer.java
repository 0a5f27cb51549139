/*
 * Stand-in for the YouTube Android Player API (not served here): the player is not rebuilt.
 * The player view records the video it was asked to play and shows its id as text.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    /**
     * Declares no initialize method here, unlike the real Provider.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
