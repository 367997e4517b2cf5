/*
 * Plays one video inside a container with a play/pause button, time labels and a seek bar. A local
 * path plays at once. A URL is first downloaded to the cache through the base class, with the
 * video view hidden behind a circular progress bar until onDownloadFinished swaps them back. Once
 * the view reports the video as prepared, its frame is fitted into the container and the controls
 * are wired up. A Handler then refreshes the position once a second under message code 1; the
 * button pauses and resumes it, and onDestroy cancels it.
 */
package com.ixratia.core.abnormalorder.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixratia.core.abnormalorder.view.MyVideoView;
import com.ixratia.core.widget.upload.media.CircleDownloadProgressBar;

import java.util.Formatter;

import unnamed.R;

/**
 * 视频播放页面
 * <用法/>
 * 方式1.Intent放入一个视频本地文件路径字段：media_path， 再启动VideoPlayActivity
 * 方式2：Intent放入一个视频在线地址字段 media_url，再启动VideoPlayActivity
 *
 */

public class VideoPlayActivity extends BasePlayActivity implements View.OnClickListener{
    /**
     * Natural frame size, read in onPrepared and used by adjustVideoSize.
     */
    private int videoWidth;
    private int videoHeight;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    MyVideoView videoView;
    private RelativeLayout videoContainer;
    private CircleDownloadProgressBar progressBar;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 每秒刷新一次播放进度，播放结束后复位
                    int current = videoView.getCurrentPosition();
                    seekBar.setProgress(current);

                    currentTimeText.setText(formatTime(current));

                    // Clears any other pending tick first, so two refresh loops never run
                    // together.
                    mHandler.removeMessages(1);
                    // At the end no new tick is posted. The labels and bar return to zero and the
                    // view is rewound, so the next press plays from the start.
                    if (current < videoView.getDuration()) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        playButton.setImageResource(R.drawable.icon_media_play_40);
                        currentTimeText.setText(formatTime(0));
                        seekBar.setProgress(0);
                        videoView.seekTo(0);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_video_player, null);

        setContentView(view);

        bindViews(view);
        // A local path takes priority when both extras are set. With neither extra, startDownload
        // returns at once and the finish already requested by the base class closes the page.
        if (!TextUtils.isEmpty(mediaPath)) {
            playFromPath(mediaPath);
        } else {
            videoView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            startDownload();
        }
    }

    private void playFromPath(String path) {
        videoView.setVideoPath(path);
        videoView.start();
        // The frame size is read here, once the player is prepared, and fitted to the container
        // before the controls are set up.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                adjustVideoSize();
                initPlaybackControls();
            }
        });
    }

    @Override
    public void onDownloadProgress(long current, long max) {
        // Gives the fraction for the circular bar: 250 of 1000 gives 0.25, and 1500 of 1000 is
        // clamped to 1.0.
        float progress = ((float) current) / max;
        if (progress > 1) {
            progress = 1.0f;
        }
        progressBar.setProgress(progress, "");
    }

    @Override
    public void onDownloadFinished(String path) {
        // startDownload also calls this directly when the file is already in the cache.
        progressBar.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        playFromPath(path);
    }

    /**
     * 调整视频显示宽高
     */
    private void adjustVideoSize() {
        int tvWidth = videoContainer.getMeasuredWidth();
        int tvHeight = videoContainer.getMeasuredHeight();

        int rWidth = tvWidth;
        int rHeight = tvHeight;

        // Compares aspect ratios by cross-multiplying instead of dividing. For a 1280x720 video in
        // a 1080x1920 container, 1280*1920 exceeds 1080*720, so the width stays 1080 and the
        // height becomes 720*1080/1280 = 607 by integer division. A relatively taller video
        // shrinks the width instead, and equal ratios keep the container size.
        if (videoWidth * tvHeight < tvWidth * videoHeight) {
            rWidth = videoWidth * tvHeight / videoHeight;
        } else if (videoWidth * tvHeight > tvWidth * videoHeight) {
            rHeight = videoHeight * tvWidth / videoWidth;
        }

        videoView.setVideoSize(rWidth, rHeight);
    }

    /**
     * 初始化播放状态
     */
    private void initPlaybackControls() {
        playButton.setImageResource(R.drawable.icon_media_pause_40);
        playButton.setOnClickListener(this);
        currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
        totalTimeText.setText(formatTime(videoView.getDuration()));
        // The bar is measured in milliseconds, the same unit as getCurrentPosition, so ticks and
        // seeks pass values unchanged.
        seekBar.setMax(videoView.getDuration());

        mHandler.sendEmptyMessage(1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from the ticks report fromUser as
                // false.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void bindViews(View view) {
        playButton = (ImageView) view.findViewById(R.id.iv_media_play);
        currentTimeText = (TextView) view.findViewById(R.id.tv_media_currentTime);
        totalTimeText = (TextView) view.findViewById(R.id.tv_media_totalTime);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_media_time);
        videoContainer = (RelativeLayout) view.findViewById(R.id.videoContainer);
        videoView = (MyVideoView) view.findViewById(R.id.videoView);
        progressBar = (CircleDownloadProgressBar) view.findViewById(R.id.circleProgressBar);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Cancels pending ticks so that none runs against the views of a destroyed page.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_media_play) {
            // Pausing drops the pending tick to freeze the labels. Resuming posts one at once, so
            // they catch up without waiting a second.
            if (videoView.isPlaying()) {
                videoView.pause();
                mHandler.removeMessages(1);
                playButton.setImageResource(R.drawable.icon_media_play_40);
            } else {
                videoView.start();
                mHandler.sendEmptyMessage(1);
                playButton.setImageResource(R.drawable.icon_media_pause_40);
            }
        }
    }

    /**
     * 毫秒转时分秒
     */
    public String formatTime(int ms) {
        // Example: 3725000 ms gives 1 h, 2 min and 5 s, shown as "1:02:05", while 65000 ms gives
        // "01:05".
        int seconds = ms / 1000;
        Formatter formatter = new Formatter();
        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        int hour = seconds / 3600;

        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            return formatter.format("%02d:%02d", min, sec).toString();
        }
    }
}
