// Stand-in for the capture SDK's upload: a shot the person took, either still on the device in the
// upload queue (local) or already on the server.
package io.seenit.capture.sdk.data.local.model;

public class Upload {

    public static final int STATUS_QUEUED = -2;
    public static final int STATUS_UPLOADING = -1;
    public static final int STATUS_UPLOADED = 0;

    public String id;
    public String title;
    public String thumbnailUrl;
    public String url;
    public boolean video;
    public boolean local;
    public boolean isPublic;
    public int status = STATUS_UPLOADED;

    public Upload(String id, String title, boolean video, boolean local) {
        this.id = id;
        this.title = title;
        this.video = video;
        this.local = local;
        this.status = local ? STATUS_QUEUED : STATUS_UPLOADED;
    }

    public Upload copy() {
        Upload copy = new Upload(id, title, video, local);
        copy.thumbnailUrl = thumbnailUrl;
        copy.url = url;
        copy.isPublic = isPublic;
        copy.status = status;
        return copy;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isVideo() {
        return video;
    }
}
