// Stand-in for the capture SDK's record of a project the person joined.
package io.seenit.capture.sdk.data.api.json.user;

public class UserProject {

    public String projectId;
    public String name;
    public String avatarPath;
    /** When the person last had this project current, in milliseconds. */
    public long lastAccessed;

    public UserProject(String projectId, String name, String avatarPath, long lastAccessed) {
        this.projectId = projectId;
        this.name = name;
        this.avatarPath = avatarPath;
        this.lastAccessed = lastAccessed;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public long getLastAccessed() {
        return lastAccessed;
    }
}
