/*
 * Plays one audio file in a page with a play/pause button, elapsed and total time labels, and a
 * seek bar. A local path from the base class plays at once. A URL is first downloaded into the
 * cache, with a circular progress bar in place of the preview icon, and the cached file is then
 * played. The MediaPlayer created in playFromPath is shared by the click handler, the seek bar
 * listener and a Handler that refreshes the position once a second under message code 1. onDestroy
 * stops that loop before it releases the player.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixratia.core.widget.upload.media.CircleDownloadProgressBar;

import java.util.Formatter;

import unnamed.R;

/**
 * 音频播放页面
 * <用法/>
 * 方式1.Intent放入一个音频本地文件路径字段：media_path， 再启动AudioPlayActivity
 * 方式2：Intent放入一个音频在线地址字段 media_url，再启动AudioPlayActivity
 */
public class AudioPlayActivity extends BasePlayActivity implements View.OnClickListener {
    /**
     * Created by playFromPath and still null while a download is pending, so onDestroy releases it
     * only if it exists.
     */
    MediaPlayer mediaPlayer;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private CircleDownloadProgressBar progressBar;
    private ImageView previewIcon;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 每秒刷新一次播放进度，播放结束后复位
                    int current = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(current);

                    currentTimeText.setText(formatTime(current));

                    // Clears any other pending tick first, so a tick posted by onClick while one
                    // is already queued never leaves two loops running.
                    mHandler.removeMessages(1);
                    // Once the position reaches the duration, no new tick is posted. The labels
                    // and bar return to zero and the player is rewound, so the next press of the
                    // button plays from the start.
                    if (current < mediaPlayer.getDuration()) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        playButton.setImageResource(R.drawable.icon_media_play_40);
                        currentTimeText.setText(formatTime(0));
                        seekBar.setProgress(0);
                        mediaPlayer.seekTo(0);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_audio_player, null);

        setContentView(view);

        bindViews(view);
        // A local path takes priority when both extras are set. With neither extra, startDownload
        // returns at once and the finish already requested by the base class closes the page.
        if (!TextUtils.isEmpty(mediaPath)) {
            playFromPath(mediaPath);
        } else {
            previewIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            startDownload();
        }
    }

    /**
     * prepare() is synchronous, so start() runs on a ready player. Any exception while opening or
     * preparing the source closes the page instead of leaving controls that do nothing.
     */
    private void playFromPath(String mediaPath) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mediaPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // 音频资源准备就绪回调
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    initPlaybackControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDownloadProgress(long current, long max) {
        // Gives the fraction for the circular bar: 250 of 1000 gives 0.25, and a current past max,
        // such as 1500 of 1000, is clamped to 1.0.
        float progress = ((float) current) / max;
        if (progress > 1) {
            progress = 1.0f;
        }
        progressBar.setProgress(progress, "");
    }

    @Override
    public void onDownloadFinished(String path) {
        // startDownload also calls this directly when the file is already cached, so the swap back
        // to the preview icon happens inside onCreate.
        progressBar.setVisibility(View.GONE);
        previewIcon.setVisibility(View.VISIBLE);
        playFromPath(path);
    }

    /**
     * 初始化播放状态
     */
    private void initPlaybackControls() {
        playButton.setImageResource(R.drawable.icon_media_pause_40);
        playButton.setOnClickListener(this);
        currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
        totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
        // The bar is measured in milliseconds, the same unit as getCurrentPosition, so ticks and
        // seekTo pass values straight through.
        seekBar.setMax(mediaPlayer.getDuration());

        mHandler.sendEmptyMessage(1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from the ticks report fromUser as
                // false, so they never seek the player onto its own position.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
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
        progressBar = (CircleDownloadProgressBar) view.findViewById(R.id.circleProgressBar);
        previewIcon = (ImageView) view.findViewById(R.id.icon_audio_preview);

    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed before release, so no tick reads the released player.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_media_play) {
            // Pausing drops the pending tick to freeze the labels. Resuming posts one at once, so
            // they catch up without waiting a second.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mHandler.removeMessages(1);
                playButton.setImageResource(R.drawable.icon_media_play_40);
            } else {
                mediaPlayer.start();
                mHandler.sendEmptyMessage(1);
                playButton.setImageResource(R.drawable.icon_media_pause_40);
            }
        }
    }

    /**
     * 毫秒转时分秒
     */
    public String formatTime(int ms) {
        // Example: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05". 65000
        // ms has no hour part and gives "01:05".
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
