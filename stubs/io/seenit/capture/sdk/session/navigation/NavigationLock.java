// Stand-in for the capture SDK's navigation lock: a screen holds back navigation locked while it
// must not be left, and unlocks it before it leaves.
package io.seenit.capture.sdk.session.navigation;

public class NavigationLock {

    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
