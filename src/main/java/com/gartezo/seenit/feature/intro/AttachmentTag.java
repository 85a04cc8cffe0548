package com.gartezo.seenit.feature.intro;

import io.seenit.capture.sdk.feature.videoplayer.view.PlayerItemTag;

/**
 * Tag of an attachment page's player: the page position, which indexes the attachment list.
 */
final class AttachmentTag extends PlayerItemTag {
    final int position;

    AttachmentTag(int position) {
        this.position = position;
    }
}
