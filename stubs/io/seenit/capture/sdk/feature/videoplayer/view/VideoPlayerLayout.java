// Stand-in for the capture SDK's in-list video player view. A video player is a renderer: this one
// shows the thumbnail and, for a video, a play control whose tap it reports to its listener.
package io.seenit.capture.sdk.feature.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.seenit.capture.sdk.feature.videoplayer.control.ControllablePlayer;

public class VideoPlayerLayout extends FrameLayout {

    public interface PlayerListener {
        void forwardPlayerEvent(View view, VideoPlayerLayout videoPlayerLayout);
    }

    private final ImageView thumbnail;
    private final ImageView playButton;
    private PlayerListener listener;
    private ControllablePlayer player;

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ImageView(context);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                ((PlayerItemTag) getTag(getId())).action = PlayerAction.PLAY;
                listener.forwardPlayerEvent(this, this);
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the play control for a video and hides it for a photo. */
    public void setupInListControlsForType(boolean video) {
        playButton.setVisibility(video ? VISIBLE : GONE);
    }

    /** The tag is kept under this view's own id, where the listener reads it. */
    public void setPlayerListener(PlayerListener listener, PlayerItemTag tag) {
        this.listener = listener;
        setTag(getId(), tag);
    }

    public void setControllablePlayer(ControllablePlayer player) {
        this.player = player;
    }

    public ImageView getThumbnail() {
        return thumbnail;
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public static int positionX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int positionY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int viewWidth(View view) {
        return view.getWidth();
    }
}
