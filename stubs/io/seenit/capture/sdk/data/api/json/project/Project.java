// Stand-in for the capture SDK's project summary that a project row may carry.
package io.seenit.capture.sdk.data.api.json.project;

public class Project {

    public String id;
    public String name;

    public Project(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
