/*
 * Supplies the pages of a ViewPager, one per attachment, each inflated from a video player layout
 * whose thumbnail Glide loads from the attachment's thumbnail URL. Every page is wired to the same
 * ControllablePlayer passed in, and every page's player reports events back to this adapter.
 * forwardPlayerEvent maps an event to its attachment through the AttachmentTag stored on the view
 * and passes it to the AttachmentActionListener. destroyItem detaches the listener and player
 * before the page is removed, so a discarded page stops reporting events.
 */
package com.gartezo.seenit.feature.intro;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.data.api.json.Attachment;
import io.seenit.capture.sdk.feature.videoplayer.control.ControllablePlayer;
import io.seenit.capture.sdk.feature.videoplayer.view.PlayerAction;
import io.seenit.capture.sdk.feature.videoplayer.view.VideoPlayerLayout;
import io.seenit.capture.sdk.util.SdkUtils;

import java.util.List;

final class AttachmentPagerAdapter extends PagerAdapter
    implements VideoPlayerLayout.PlayerListener{

  private final AttachmentActionListener listener;
  /**
   * One player instance is shared by all pages, not created per page.
   */
  private final ControllablePlayer player;
  private final List<Attachment> attachments;

  public AttachmentPagerAdapter(List<Attachment> attachmentList, AttachmentActionListener listener, ControllablePlayer player) {
    this.attachments = SdkUtils.checkNotNull(attachmentList, "attachmentList cannot be null");
    this.listener = SdkUtils.checkNotNull(listener, "listener cannot be null");
    this.player = SdkUtils.checkNotNull(player, "player cannot be null");
  }

  @Override
  public final int getCount() {
    return this.attachments.size();
  }

  @Override
  public final boolean isViewFromObject(final View view, final Object object) {
    // instantiateItem returns the inflated view itself as the page key, so a plain identity check
    // is enough.
    return view == object;
  }

  @Override
  public final Object instantiateItem(final ViewGroup container, final int position) {
    // Inflated with attachToRoot false because the view is added to the container explicitly
    // further down.
    final View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.project_intro_video, container, false);

    final VideoPlayerLayout videoPlayer = inflate.findViewById(R.id.video_player);

    final Attachment attachment = attachments.get(position);
    videoPlayer.setupInListControlsForType(attachment.isVideo());
    // The tag records the page position, which forwardPlayerEvent later uses to index into
    // attachments.
    videoPlayer.setPlayerListener(this, new AttachmentTag(position));

    videoPlayer.setControllablePlayer(player);

    final int placeHolder = R.drawable.img_placeholder_preview;
    Glide.with(inflate.getContext())
      .load(SdkUtils.buildImageUrl(attachment.getThumbnailUrl()))
      .placeholder(placeHolder)
      .error(placeHolder)
      .centerCrop()
      .into(videoPlayer.getThumbnail());

    // The pager's children are not in position order, so the page is found by this tag.
    inflate.setTag(position);
    container.addView(inflate);
    return inflate;
  }

  @Override
  public final void destroyItem(final ViewGroup container, final int position, final Object object) {
    final View view = (View) object;
    final VideoPlayerLayout videoPlayer = view.findViewById(R.id.video_player);
    // Clearing both links means a destroyed page can no longer forward events or drive the shared
    // player.
    videoPlayer.setPlayerListener(null, null);
    videoPlayer.setControllablePlayer(null);
    container.removeView(view);
  }

  @Override
  public final void forwardPlayerEvent(final View view, final VideoPlayerLayout videoPlayerLayout) {
    // Expects an AttachmentTag stored under the view's own id as key; its position selects the
    // attachment and its action is forwarded as the PlayerAction.
    final AttachmentTag tag = (AttachmentTag) view.getTag(view.getId());
    listener.onAttachmentAction(view, videoPlayerLayout, attachments.get(tag.position), tag.action);
  }

  public interface AttachmentActionListener {

    void onAttachmentAction(View view, VideoPlayerLayout player, Attachment attachment, PlayerAction info);
  }
}
