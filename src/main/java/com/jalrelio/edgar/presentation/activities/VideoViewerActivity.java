/*
 * Plays a video from the given path through a local caching proxy from HttpProxyCacheServer.
 * Playback controls appear once the player is prepared, and if playback fails an error dialog is
 * shown that closes the screen.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jalrelio.edgar.R;
import com.jalrelio.edgar.platform.utils.EdgarApplication;
import com.jalrelio.edgar.presentation.utils.DialogHelper;

import java.io.File;

public class VideoViewerActivity extends ViewerActivity implements CacheListener {

    private VideoView videoView;

    private MediaController mediaController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_viewer;
    }

    @Override
    protected void displayMedia(String mediaPath) {
        // The video view is given the proxy URL instead of the original path, so the proxy
        // downloads and caches the stream while it plays.
        HttpProxyCacheServer proxy = EdgarApplication.getProxy(this);
        proxy.registerCacheListener(this, mediaPath);
        String proxyUrl = proxy.getProxyUrl(mediaPath);

        videoView = findViewById(R.id.media_videoview);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(proxyUrl);
        // Playback starts by itself as soon as the player is prepared, and the controls are shown
        // at that moment.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                mediaController.show();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Confirming the error dialog closes the viewer. Returning true marks the error as
                // handled, so VideoView shows no dialog of its own.
                DialogHelper.createErrorDialog(VideoViewerActivity.this, getString(R.string.dialog_title_error), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).show();

                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-wide proxy would otherwise keep this closed screen as its listener.
        EdgarApplication.getProxy(this).unregisterCacheListener(this);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }
}
