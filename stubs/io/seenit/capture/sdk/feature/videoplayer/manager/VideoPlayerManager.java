// Stand-in for the capture SDK's video player manager. A video player is a renderer: this one
// plays nothing and only knows whether it was stopped.
package io.seenit.capture.sdk.feature.videoplayer.manager;

import android.content.Context;

import io.seenit.capture.sdk.feature.videoplayer.control.ControllablePlayer;

public class VideoPlayerManager implements ControllablePlayer {

    private boolean stopped;

    public VideoPlayerManager(Context context) {
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
