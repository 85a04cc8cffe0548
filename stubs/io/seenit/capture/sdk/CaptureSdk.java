// Stand-in for the capture SDK's entry point and for what its server holds: projects by code, the
// person's joined projects and accepted terms, the current project, the signed-in person with their
// uploads, unread messages. It keeps all of it in memory, starts empty
// at init() and is filled only by calls: the app's own flows and a run's or test's own setup.
package io.seenit.capture.sdk;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;
import io.seenit.capture.sdk.data.api.json.user.User;
import io.seenit.capture.sdk.data.api.json.user.UserProfile;
import io.seenit.capture.sdk.data.api.json.user.UserProject;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.upload.UploadQueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CaptureSdk {

    private static CaptureSdk instance;

    private final Context context;
    private final String session = UUID.randomUUID().toString();
    private final Map<String, ProjectDetails> projects = new LinkedHashMap<>();
    private final Map<String, UserProject> joinedProjects = new LinkedHashMap<>();
    private final Set<String> acceptedTerms = new HashSet<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final UploadQueue uploadQueue = new UploadQueue(uploads);
    private String currentProjectId;
    private User currentUser;
    private int unreadMessageCount;
    private long clock;

    private CaptureSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the SDK with an empty store; the host application calls it once. */
    public static void init(Context context) {
        instance = new CaptureSdk(context);
    }

    public static CaptureSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CaptureSdk.init() was not called");
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    // --- projects on the server ---

    /** Publishes a project under its code, as the server would hold it. */
    public static void putProject(ProjectDetails details) {
        getInstance().projects.put(details.getId(), details);
    }

    /** The project for a code, or null when the server knows no such code. */
    public static ProjectDetails getProjectDetails(String projectId) {
        return projectId == null ? null : getInstance().projects.get(projectId);
    }

    // --- the person's projects ---

    public static boolean hasAcceptedTerms(String projectId) {
        return getInstance().acceptedTerms.contains(projectId);
    }

    /** Records the acceptance of a project's terms, joins the project and makes it current. */
    public static void acceptTerms(String projectId) {
        ProjectDetails details = getProjectDetails(projectId);
        if (details == null) {
            throw new IllegalArgumentException("unknown project " + projectId);
        }
        CaptureSdk sdk = getInstance();
        sdk.acceptedTerms.add(projectId);
        if (!sdk.joinedProjects.containsKey(projectId)) {
            sdk.joinedProjects.put(projectId, new UserProject(projectId, details.getTitle(), details.getHeaderImageUrl(), 0));
        }
        setCurrentProjectId(projectId);
    }

    /** Joined projects by id, in the order they were joined. */
    public static Map<String, UserProject> getJoinedProjects() {
        return getInstance().joinedProjects;
    }

    public static String getCurrentProjectId() {
        return getInstance().currentProjectId;
    }

    /** Makes a joined project current and stamps it as the most recently used. */
    public static void setCurrentProjectId(String projectId) {
        CaptureSdk sdk = getInstance();
        UserProject joined = sdk.joinedProjects.get(projectId);
        if (joined == null) {
            throw new IllegalArgumentException("project " + projectId + " is not joined");
        }
        joined.lastAccessed = ++sdk.clock;
        sdk.currentProjectId = projectId;
    }

    public static ProjectDetails getCurrentProjectDetails() {
        return getProjectDetails(getCurrentProjectId());
    }

    // --- the signed-in person ---

    public static void setCurrentUser(User user) {
        getInstance().currentUser = user;
    }

    public static User getCurrentUser() {
        return getInstance().currentUser;
    }

    public static boolean isAnonymous() {
        User user = getCurrentUser();
        return user == null || user.anonymous;
    }

    public static String getSession() {
        return getInstance().session;
    }

    /** Stores the person's name and handles, as the server's profile update would. */
    public static void saveProfile(String name, String twitter, String instagram) {
        User user = getCurrentUser();
        user.name = name;
        user.twitter = twitter;
        user.instagram = instagram;
    }

    public static void saveAvatar(String avatarUrl) {
        getCurrentUser().avatarUrl = avatarUrl;
    }

    public static List<Upload> getUploads() {
        return getInstance().uploads;
    }

    /** The person's uploads still on the device, in the order they go up. */
    public static UploadQueue getUploadQueue() {
        return getInstance().uploadQueue;
    }

    /** Shows or hides one of the person's uploads in the project feed. */
    public static void setUploadPublic(String uploadId, boolean isPublic) {
        for (Upload upload : getUploads()) {
            if (upload.id.equals(uploadId)) {
                upload.isPublic = isPublic;
            }
        }
    }

    /** The person's profile as a fresh load from the store gives it: the uploads are copies. */
    public static UserProfile getUserProfile() {
        List<Upload> uploads = new ArrayList<>();
        for (Upload upload : getUploads()) {
            uploads.add(upload.copy());
        }
        return new UserProfile(getCurrentUser(), getJoinedProjects().size(), uploads);
    }

    // --- messages, notifications and analytics context ---

    public static int getUnreadMessageCount() {
        return getInstance().unreadMessageCount;
    }

    public static void setUnreadMessageCount(int count) {
        getInstance().unreadMessageCount = count;
    }

    /** Whether the person lets the app show notifications, as the system reports it. */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    /** The name under which the current screen reports events. */
    public static String getScreenName() {
        return getAnalyticsCategory();
    }

    public static String getAnalyticsCategory() {
        String projectId = getCurrentProjectId();
        return projectId == null ? "app" : projectId;
    }
}
