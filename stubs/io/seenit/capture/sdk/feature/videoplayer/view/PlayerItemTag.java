// Stand-in for the capture SDK's player item tag: the tag a list gives each of its players, on
// which the player records the action that was taken.
package io.seenit.capture.sdk.feature.videoplayer.view;

public abstract class PlayerItemTag {

    public PlayerAction action;
}
