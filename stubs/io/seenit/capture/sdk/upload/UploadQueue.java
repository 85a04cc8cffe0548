// Stand-in for the capture SDK's upload queue: the person's uploads still on the device, uploaded
// one at a time in order. It moves only when told: progress reported for the current upload, the
// upload finished, Wi-Fi lost or found, paused or resumed. Listeners hear of every change.
package io.seenit.capture.sdk.upload;

import io.seenit.capture.sdk.data.local.model.Upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadQueue {

    public interface Listener {
        void onQueueChanged(UploadQueue queue);
    }

    private final List<Upload> personUploads;
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private float progress;
    private boolean paused;
    private boolean wifiAvailable = true;

    /** @param personUploads the person's uploads, which a queued upload joins */
    public UploadQueue(List<Upload> personUploads) {
        this.personUploads = personUploads;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Queues a shot taken on the device. */
    public void add(Upload upload) {
        upload.local = true;
        uploads.add(upload);
        if (!personUploads.contains(upload)) {
            personUploads.add(upload);
        }
        changed();
    }

    /** The uploads left, the current one first. */
    public List<Upload> getUploads() {
        return Collections.unmodifiableList(uploads);
    }

    /** Uploads waiting behind the one being uploaded. */
    public int getQueuedCount() {
        int count = 0;
        for (Upload upload : uploads) {
            if (upload.status == Upload.STATUS_QUEUED) {
                count++;
            }
        }
        return count;
    }

    /** Percent of the current upload sent. */
    public float getProgress() {
        return progress;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isWifiAvailable() {
        return wifiAvailable;
    }

    public boolean isUploading() {
        return !uploads.isEmpty() && !paused && wifiAvailable;
    }

    /** Reports how far the current upload has got, in percent. */
    public void reportProgress(float percent) {
        if (!isUploading()) {
            throw new IllegalStateException("no upload is running");
        }
        progress = percent;
        changed();
    }

    /** The current upload reached the server; the next one starts. */
    public void finishCurrent() {
        if (!isUploading()) {
            throw new IllegalStateException("no upload is running");
        }
        Upload done = uploads.remove(0);
        done.status = Upload.STATUS_UPLOADED;
        done.local = false;
        progress = 0;
        changed();
    }

    public void pause() {
        paused = true;
        changed();
    }

    public void resume() {
        paused = false;
        changed();
    }

    public void setWifiAvailable(boolean available) {
        wifiAvailable = available;
        changed();
    }

    private void changed() {
        for (int i = 0; i < uploads.size(); i++) {
            uploads.get(i).status = i == 0 && isUploading() ? Upload.STATUS_UPLOADING : Upload.STATUS_QUEUED;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onQueueChanged(this);
        }
    }
}
