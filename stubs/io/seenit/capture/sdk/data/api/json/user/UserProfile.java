// Stand-in for the capture SDK's profile of the signed-in person: the person and their uploads.
package io.seenit.capture.sdk.data.api.json.user;

import io.seenit.capture.sdk.data.local.model.Upload;

import java.util.List;

public class UserProfile {

    public final User user;
    public final int projectsJoined;
    public final List<Upload> uploads;

    public UserProfile(User user, int projectsJoined, List<Upload> uploads) {
        this.user = user;
        this.projectsJoined = projectsJoined;
        this.uploads = uploads;
    }

    public List<Upload> getUploadsList() {
        return uploads;
    }
}
