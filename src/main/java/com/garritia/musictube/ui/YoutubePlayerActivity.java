package com.garritia.musictube.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garritia.musictube.R;
import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.interfaces.AbsYoutubeActivity;
import com.garritia.musictube.models.VideoModel;

public class YoutubePlayerActivity extends AbsYoutubeActivity<AbsPresenter> implements YouTubePlayer.OnInitializedListener {

    private VideoModel mVideoModel;

    public static void intentTo(Activity activity, VideoModel videoModel) {
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("video_model", videoModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        mVideoModel = (VideoModel) getIntent().getSerializableExtra("video_model");
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize(getString(R.string.youtube_api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.loadVideo(mVideoModel.identity);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onHandleMessage(Message msg, AbsYoutubeActivity host) {

    }

    @Override
    protected void performDataLoaded() {

    }

    @Override
    protected void performDataloadFaild() {

    }
}
