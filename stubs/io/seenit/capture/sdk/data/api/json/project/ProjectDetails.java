// Stand-in for the capture SDK's project details, as its server sends them for a project code.
package io.seenit.capture.sdk.data.api.json.project;

import android.os.Parcel;
import android.os.Parcelable;

import io.seenit.capture.sdk.data.api.json.Attachment;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetails implements Parcelable {

    public String id;
    public String title;
    public String accountName;
    public String partnerName;
    public String description;
    public String privacyPolicy;
    public String compiledTcsLink;
    public String headerImageUrl;
    public int contributorsCount;
    public int contributionsCount;
    public boolean hasFeed;
    public List<Attachment> attachments = new ArrayList<>();

    public ProjectDetails(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getDescription() {
        return description;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getCompiledTcsLink() {
        return compiledTcsLink;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public int getContributorsCount() {
        return contributorsCount;
    }

    public int getContributionsCount() {
        return contributionsCount;
    }

    public boolean hasFeed() {
        return hasFeed;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(accountName);
        dest.writeString(partnerName);
        dest.writeString(description);
        dest.writeString(privacyPolicy);
        dest.writeString(compiledTcsLink);
        dest.writeString(headerImageUrl);
        dest.writeInt(contributorsCount);
        dest.writeInt(contributionsCount);
        dest.writeInt(hasFeed ? 1 : 0);
        dest.writeTypedList(attachments);
    }

    public static final Creator<ProjectDetails> CREATOR = new Creator<ProjectDetails>() {
        @Override
        public ProjectDetails createFromParcel(Parcel in) {
            ProjectDetails details = new ProjectDetails(in.readString(), in.readString());
            details.accountName = in.readString();
            details.partnerName = in.readString();
            details.description = in.readString();
            details.privacyPolicy = in.readString();
            details.compiledTcsLink = in.readString();
            details.headerImageUrl = in.readString();
            details.contributorsCount = in.readInt();
            details.contributionsCount = in.readInt();
            details.hasFeed = in.readInt() == 1;
            in.readTypedList(details.attachments, Attachment.CREATOR);
            return details;
        }

        @Override
        public ProjectDetails[] newArray(int size) {
            return new ProjectDetails[size];
        }
    };
}
