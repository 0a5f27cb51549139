/*
 * Stand-in for the YouTube Android Player API (not served here): the player is not rebuilt.
 * The player view records the video it was asked to play and shows its id as text.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * A plain Activity here, unlike the real one, which manages its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
