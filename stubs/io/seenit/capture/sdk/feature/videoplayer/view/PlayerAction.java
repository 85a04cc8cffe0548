// Stand-in for the capture SDK's video player actions: what a person did on a player's controls.
package io.seenit.capture.sdk.feature.videoplayer.view;

public enum PlayerAction {
    PLAY
}
