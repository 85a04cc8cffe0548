/*
 * Application object that starts the capture SDK once per process and serves as the presenter
 * factory for the app's screens. Each screen passes itself in as the view and gets back a
 * presenter built around it. It also holds a counter shared by all screens, which MainActivity
 * raises and lowers as its messages page appears and disappears.
 */
package com.gartezo.seenit;

import android.app.Application;

import com.gartezo.seenit.feature.intro.ProjectIntroContract;
import com.gartezo.seenit.feature.intro.ProjectIntroPresenter;
import com.gartezo.seenit.feature.intro.mvp.ProjectIntroActivityPresenter;
import com.gartezo.seenit.feature.intro.mvp.ProjectIntroActivityView;
import com.gartezo.seenit.feature.join.mvp.JoinProjectPresenter;
import com.gartezo.seenit.feature.join.mvp.JoinProjectView;
import com.gartezo.seenit.feature.profile.ProfileContract;
import com.gartezo.seenit.feature.profile.ProfilePresenter;
import com.gartezo.seenit.feature.profileedit.EditProfileActivityContract;
import com.gartezo.seenit.feature.profileedit.EditProfileActivityPresenter;
import com.gartezo.seenit.feature.profileedit.EditProfileContract;
import com.gartezo.seenit.feature.profileedit.EditProfilePresenter;
import com.gartezo.seenit.feature.project.joined.JoinedProjectListContract;
import com.gartezo.seenit.feature.project.joined.JoinedProjectListPresenter;
import com.gartezo.seenit.feature.project.projectlist.ProjectListContract;
import com.gartezo.seenit.feature.project.projectlist.ProjectListPresenter;
import com.gartezo.seenit.feature.startup.StartupContract;
import com.gartezo.seenit.feature.startup.StartupPresenter;
import com.gartezo.seenit.feature.uploader.UploaderContract;
import com.gartezo.seenit.feature.uploader.UploaderPresenter;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.base.PresenterFactory;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the capture SDK and hands each screen its presenter.
 */
public class SeenitApplication extends Application implements PresenterFactory {

    /**
     * activeCount is above zero while a messaging screen is showing, so pushes raise no notification.
     */
    public final MessagingState messagingState = new MessagingState();

    /**
     * The AtomicInteger makes each increment and decrement a single atomic step, so updates from
     * different threads are not lost. The count stays correct only if every screen undoes exactly
     * its own increments, which MainActivity ensures through its messagingShown flag.
     */
    public static final class MessagingState {
        public final AtomicInteger activeCount = new AtomicInteger();
    }

    @Override
    public void onCreate() {
        // Application.onCreate runs before any activity's onCreate, so the SDK is started before
        // screens such as MainActivity call CaptureSdk statics in their own onCreate.
        super.onCreate();
        CaptureSdk.init(this);
    }

    @Override
    public Object createPresenter(Object view) {
        // The first matching interface wins. A view that implements two contracts, for example
        // ProjectIntroActivityView and ProjectIntroContract.Display, gets the earlier branch's
        // presenter, so a new screen's branch must come before any contract it also implements.
        if (view instanceof StartupContract.View) {
            return new StartupPresenter((StartupContract.View) view);
        } else if (view instanceof JoinProjectView) {
            return new JoinProjectPresenter((JoinProjectView) view);
        } else if (view instanceof ProjectIntroActivityView) {
            return new ProjectIntroActivityPresenter((ProjectIntroActivityView) view);
        } else if (view instanceof ProjectIntroContract.Display) {
            return new ProjectIntroPresenter((ProjectIntroContract.Display) view);
        } else if (view instanceof JoinedProjectListContract.View) {
            return new JoinedProjectListPresenter((JoinedProjectListContract.View) view);
        } else if (view instanceof ProjectListContract.View) {
            return new ProjectListPresenter((ProjectListContract.View) view);
        } else if (view instanceof ProfileContract.View) {
            return new ProfilePresenter((ProfileContract.View) view);
        } else if (view instanceof EditProfileActivityContract.EditProfileView) {
            return new EditProfileActivityPresenter((EditProfileActivityContract.EditProfileView) view);
        } else if (view instanceof EditProfileContract.FormView) {
            return new EditProfilePresenter((EditProfileContract.FormView) view);
        } else if (view instanceof UploaderContract.View) {
            return new UploaderPresenter((UploaderContract.View) view);
        }
        // A view that matches no branch fails here. A null view fails too, because instanceof is
        // false for null and getClass then throws NullPointerException.
        throw new IllegalArgumentException("no presenter for " + view.getClass().getName());
    }
}
