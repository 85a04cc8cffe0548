// Stand-in for the capture SDK's signed-in person.
package io.seenit.capture.sdk.data.api.json.user;

public class User {

    public String id;
    public String name;
    public String twitter;
    public String instagram;
    public String avatarUrl;
    public boolean anonymous;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
