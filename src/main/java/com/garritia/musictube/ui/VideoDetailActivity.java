package com.garritia.musictube.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garritia.musictube.R;
import com.garritia.musictube.adapters.ReleatedVideoListAdapter;
import com.garritia.musictube.interfaces.AbsActivity;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.presenters.DetailPresenter;

public class VideoDetailActivity extends AbsActivity<DetailPresenter> implements View.OnClickListener {

    private static final int MESSAGE_INIT_STATUS = 1 << 20 | 3;
    private Toolbar mToolbar;
    private RecyclerView mReleatedRv;
    private ReleatedVideoListAdapter mReleatedAdapter;
    private TextView mViewsTv;
    private Button mFavoriteBtn, mApproveBtn;
    private VideoModel mVideoModel;

    public static void intentTo(Context context, VideoModel videoModel) {
        context.startActivity(getIntent(context, videoModel));
    }

    public static Intent getIntent(Context context, VideoModel videoModel) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_model", videoModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        mVideoModel = (VideoModel) getIntent().getSerializableExtra("video_model");
        mPresenter = new DetailPresenter(this, mVideoModel);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mVideoModel.title);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReleatedRv = (RecyclerView) findViewById(R.id.content_rv);
        mReleatedRv.setLayoutManager(new LinearLayoutManager(this));
        View descView = LayoutInflater.from(this).inflate(R.layout.view_video_description, mReleatedRv, false);
        Glide.with(getApplicationContext()).load(mVideoModel.picUrl)
                .crossFade()
                .placeholder(R.drawable.homevideo_default)
                .into((ImageView) descView.findViewById(R.id.pic_iv));
        ((TextView) descView.findViewById(R.id.title_tv)).setText(mVideoModel.title);
        ((TextView) descView.findViewById(R.id.description_tv)).setText(mVideoModel.desc);
        mViewsTv = (TextView) descView.findViewById(R.id.views_tv);
        mViewsTv.setText(String.valueOf(mVideoModel.views));
        descView.findViewById(R.id.play_btn).setOnClickListener(this);
        mFavoriteBtn = (Button) descView.findViewById(R.id.favorite_btn);
        mFavoriteBtn.setOnClickListener(this);
        mApproveBtn = (Button) descView.findViewById(R.id.approve_btn);
        mApproveBtn.setOnClickListener(this);

        mReleatedAdapter = new ReleatedVideoListAdapter(this, mPresenter.getDataList(), descView, mReleatedRv);
        mReleatedRv.setAdapter(mReleatedAdapter);
        mPresenter.loadDataReleated();
    }

    /**
     * 在presenter的工作线程中调用，收藏状态交给主线程显示
     */
    public void initStatusByDb() {
        mMainHandler.sendEmptyMessage(MESSAGE_INIT_STATUS);
    }

    public void showNetWarningDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.net_warning)
                .setPositiveButton(R.string.continue_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.performPlay(true);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                mPresenter.performPlay(false);
                mPresenter.insertPlayHistory();
                break;
            case R.id.favorite_btn:
                if (mPresenter.isFavorite()) {
                    mPresenter.unFavorite();
                } else {
                    mPresenter.favorite();
                }
                updateFavoriteBtn();
                break;
            case R.id.approve_btn:
                if (mVideoModel.isLiked()) {
                    mPresenter.unApprove();
                    mVideoModel.unLike();
                } else {
                    mPresenter.approve();
                    mVideoModel.like();
                }
                mApproveBtn.setText(mVideoModel.isLiked() ? R.string.unapprove : R.string.approve);
                break;
            default:
                break;
        }
    }

    private void updateFavoriteBtn() {
        mFavoriteBtn.setText(mPresenter.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
    }

    @Override
    public void onHandleMessage(Message msg, AbsActivity host) {
        switch (msg.what) {
            case MESSAGE_INIT_STATUS:
                updateFavoriteBtn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void performDataLoaded() {
        mViewsTv.setText(String.valueOf(mVideoModel.views));
        mReleatedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void performDataloadFaild() {

    }
}
