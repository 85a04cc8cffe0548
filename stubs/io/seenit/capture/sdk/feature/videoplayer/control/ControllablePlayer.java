// Stand-in for the capture SDK's controllable player: the one player that the in-list player views
// share.
package io.seenit.capture.sdk.feature.videoplayer.control;

public interface ControllablePlayer {

    void stop();
}
