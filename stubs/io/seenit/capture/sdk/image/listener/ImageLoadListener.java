// Stand-in for the capture SDK's image load callback.
package io.seenit.capture.sdk.image.listener;

public interface ImageLoadListener {

    void onLoadFinished(boolean success);
}
