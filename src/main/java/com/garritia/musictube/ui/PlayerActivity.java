/*
 * Plays one video full screen in a VideoView, taking either a serialized VideoModel or a plain
 * file path from the launching intent. When a model is given, its details are first copied into a
 * HistoryModel and stored through HistoryDb; file-path playback is not recorded. The position is
 * saved in onPause and restored in onResume, and the loading spinner is hidden once the player
 * reports it is prepared.
 */
package com.garritia.musictube.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.garritia.musictube.R;
import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.models.VideoModel;

public class PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener {

    private VideoView mVideoView;
    private MediaPlayer mMediaPlayer;
    private ProgressBar mWaitPb;
    private VideoModel mVideoModel;
    private String mFilePath;
    private int mPlayPosition;
    private HistoryDb mHistoryDb;
    MediaController mMediacontroller = null;


    /**
     * Launches with the model under the video_model extra, which onCreate checks first.
     */
    public static void intentTo(Context context, VideoModel videoModel) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("video_model", videoModel);
        context.startActivity(intent);
    }

    /**
     * Launches with only a file_path extra; onCreate uses it when no model is present.
     */
    public static void intentTo(Context context, String filePath) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mWaitPb = (ProgressBar) findViewById(R.id.pb_load);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mMediacontroller = new MediaController(this);
        mMediacontroller.setAnchorView(mVideoView);
        mMediacontroller.setKeepScreenOn(true);
        mHistoryDb = new HistoryDb(getApplicationContext());
        mVideoModel = (VideoModel) getIntent().getSerializableExtra("video_model");
        // The model takes priority. Without it the intent must carry file_path, since the parsed
        // path is then the only source of the URI.
        if(mVideoModel == null) {
            mFilePath = getIntent().getStringExtra("file_path");
            Uri playUri = Uri.parse(mFilePath);
            mVideoView.setVideoURI(playUri);
        } else {
            Uri playUri = Uri.parse(mVideoModel.getPlayUrl());
            mVideoView.setVideoURI(playUri);
            insertPlayHistory();
        }
        // onPrepared is what hides mWaitPb, so the spinner stays visible until the player reports
        // ready.
        mVideoView.setMediaController(mMediacontroller);
        mVideoView.requestFocus();
        mVideoView.start();
        mVideoView.setOnPreparedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Copies the model into a new HistoryModel field by field, so a field added to both classes
     * must also be copied here to be stored.
     */
    private void insertPlayHistory() {
        HistoryModel hm = new HistoryModel();
        hm.title = mVideoModel.title;
        hm.picUrl = mVideoModel.picUrl;
        hm.videoUrl = mVideoModel.videoUrl;
        hm.uploader = mVideoModel.uploader;
        hm.timeLong = mVideoModel.timeLong;
        hm.uploadTime = mVideoModel.uploadTime;
        hm.status = mVideoModel.status;
        hm.likeTimes = mVideoModel.likeTimes;
        hm.albumIdentity = mVideoModel.albumIdentity;
        mHistoryDb.insertData(hm);
    }

    private void pausePlay() {
        // Saving the position before pausing lets resumePlay seek back to it when the activity
        // returns.
        mPlayPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    private void resumePlay() {
        // On the first resume mPlayPosition is still 0, so playback seeks to the start. After a
        // pause it continues from the saved position in milliseconds.
        mVideoView.seekTo(mPlayPosition);
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlay();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Keeps the prepared player and hides the spinner.
        mMediaPlayer = mediaPlayer;
        mWaitPb.setVisibility(View.GONE);
    }
}
