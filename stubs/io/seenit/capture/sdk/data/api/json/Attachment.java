// Stand-in for the capture SDK's project attachment (a video or a photo shown in a project's intro).
package io.seenit.capture.sdk.data.api.json;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    public String title;
    public String url;
    public String thumbnailUrl;
    public boolean video;

    public Attachment(String title, String url, String thumbnailUrl, boolean video) {
        this.title = title;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeInt(video ? 1 : 0);
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
