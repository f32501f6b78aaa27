/*
 * Takes a video path from the launching intent, titles the screen with the file name, attaches the
 * platform's media controller to the view, and starts playback immediately.
 */
package com.milavan.knight.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.milavan.knight.client.ui.BaseActivity;

import java.io.File;

/**
 * Plays one local video file with the platform's media controls.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    /**
     * The video's absolute path travels under "videoPath".
     */
    public static void startActivity(Context context, String videoPath) {
        Intent starterIntent = new Intent(context, VideoPlayerActivity.class);
        starterIntent.putExtra("videoPath", videoPath);
        context.startActivity(starterIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_player_view);

        String videoPath = getIntent().getStringExtra("videoPath");
        setTitle(new File(videoPath).getName());
        MediaController mediaController = new MediaController(this);
        // The controller's bar is placed relative to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void onPause() {
        // Pauses playback while the activity is not in the foreground, before the superclass
        // handles the pause.
        videoView.pause();
        super.onPause();
    }
}
