/*
 * Shows the user's profile as a two-column grid and routes taps to the presenter, the hosting
 * activity or analytics. onViewCreated wires a ProfileController, a GridLayoutManager using the
 * controller's span lookup, and GridSpacingDecoration. Profiles arrive through showProfile or
 * refreshProfile, and both hand them to the controller. Controller callbacks go either to the
 * presenter (the more menu, opening a local upload) or to the activity's ProfileFragmentListener
 * (playback, avatar, edit). Several callbacks, and setFeedAllowed, also log an EventTracker event
 * carrying the upload id.
 */
package com.gartezo.seenit.feature.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.profile.contract.ProfileUploadContract;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.data.api.json.user.UserProfile;
import io.seenit.capture.sdk.data.local.model.Upload;
import io.seenit.capture.sdk.base.BaseMvpFragment;
import io.seenit.capture.sdk.util.analytics.EventTracker;
import io.seenit.capture.sdk.util.log.Logger;

import java.util.HashMap;

public class ProfileFragment extends BaseMvpFragment<ProfileContract.Presenter> implements
        ProfileController.ProfileCallbacks, ProfileContract.View {

    public static final String TAG = ProfileFragment.class.getCanonicalName();

    /**
     * The attaching activity, cast in onAttach and null before attach.
     */
    private ProfileFragmentListener listener;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private ProfileController controller;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ProfileFragmentListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the activity's class name so a host that lacks the interface is
            // reported clearly.
            throw new ClassCastException(getActivity().getClass().getSimpleName() +
                    " must implement ProfileFragmentListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The anonymous flag is read once per view creation and stays fixed for that controller.
        boolean anonymous = CaptureSdk.isAnonymous();
        controller = new ProfileController(this, anonymous);
        // Both the controller and the layout manager use 2 spans; the controller's lookup lets the
        // header's override of 2 take a full row.
        controller.setSpanCount(2);
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(controller.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        // The decoration assumes two columns and one header, which matches the setup above.
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity()));
        recyclerView.setAdapter(controller.getAdapter());
    }

    @Override
    public final void showProfile(UserProfile profile) {
        // Needs onViewCreated to have run, because the controller is created there.
        controller.setData(profile);
    }

    @Override
    public final void refreshProfile(UserProfile profile) {
        // The controller diffs the new models against the current ones, so unchanged uploads keep
        // their views.
        controller.setData(profile);
    }

    @Override
    public final void showAuthFailed(String errorMessage) {
        Logger.log(TAG, ".showAuthFailed() - authentication failed - notifying listener and returning");
        this.listener.onAuthFailed(errorMessage);
    }

    @Override
    public final ProfileFragmentListener getListener() {
        return this.listener;
    }

    @Override
    public final void onUploadMoreClicked(ProfileUploadContract.View uploadItem, Upload upload) {
        // The presenter handles the menu first; then an event with the upload id is tracked.
        presenter.onUploadMoreClicked(uploadItem, upload);
        EventTracker playbackActions = EventTracker.getInstance();
        String screenName = CaptureSdk.getScreenName();
        int action = io.seenit.capture.sdk.R.string.ga_action_profile;
        int sa_label_id = io.seenit.capture.sdk.R.string.ga_label_profile_more_clicked;
        int event_type = io.seenit.capture.sdk.R.string.sa_event_type_profile_more_clicked;
        HashMap<String, String> data = new HashMap<>();
        Context context = playbackActions.getContext();
        // The data key string is resolved through the tracker's context rather than the
        // fragment's.
        String key = context.getString(io.seenit.capture.sdk.R.string.sa_event_data_upload_id);
        String value = upload.id;
        data.put(key, value);
        playbackActions.trackEvent(EventTracker.TrackerType.APP_TRACKER, screenName, action, sa_label_id, event_type, data);
    }

    @Override
    public final void openUpload(Upload upload) {
        // Opening a local upload goes to the presenter and records no analytics event, unlike
        // playUpload.
        presenter.openUpload(upload);
    }

    @Override
    public final void playUpload(Upload upload) {
        // Playback is handed to the activity before the play event is tracked.
        listener.onPlayUpload(upload);
        EventTracker playbackActions = EventTracker.getInstance();
        String screenName = CaptureSdk.getScreenName();
        int action = io.seenit.capture.sdk.R.string.ga_action_profile;
        int sa_label_id = io.seenit.capture.sdk.R.string.ga_label_play;
        int event_type = io.seenit.capture.sdk.R.string.sa_event_type_profile_play_clicked;
        HashMap<String, String> data = new HashMap<>();
        Context context = playbackActions.getContext();
        String key = context.getString(io.seenit.capture.sdk.R.string.sa_event_data_upload_id);
        String value = upload.id;
        data.put(key, value);
        playbackActions.trackEvent(EventTracker.TrackerType.APP_TRACKER, screenName, action, sa_label_id, event_type, data);
    }

    @Override
    public final void setFeedAllowed(Upload upload, boolean allowed) {

        EventTracker playbackActions = EventTracker.getInstance();
        String screenName = CaptureSdk.getScreenName();
        int action = io.seenit.capture.sdk.R.string.ga_action_profile;
        int sa_label_id;
        int event_type;
        // allowed picks between the feed-allowed and feed-not-allowed label and event type pairs.
        if (allowed) {
            sa_label_id = io.seenit.capture.sdk.R.string.ga_label_profile_feed_allowed;
            event_type = io.seenit.capture.sdk.R.string.sa_event_type_profile_feed_allowed;
        } else {
            sa_label_id = io.seenit.capture.sdk.R.string.ga_label_profile_feed_not_allowed;
            event_type = io.seenit.capture.sdk.R.string.sa_event_type_profile_feed_not_allowed;
        }
        HashMap<String, String> data = new HashMap<>();
        Context context = playbackActions.getContext();
        String key = context.getString(io.seenit.capture.sdk.R.string.sa_event_data_upload_id);
        String value = upload.id;
        data.put(key, value);
        playbackActions.trackEvent(EventTracker.TrackerType.APP_TRACKER, screenName, action, sa_label_id, event_type, data);
    }

    @Override
    public final void shareUpload(Upload upload) {

        EventTracker playbackActions = EventTracker.getInstance();
        String screenName = CaptureSdk.getScreenName();
        int action = io.seenit.capture.sdk.R.string.ga_action_profile;
        int sa_label_id = io.seenit.capture.sdk.R.string.ga_label_profile_share_clicked;
        int event_type = io.seenit.capture.sdk.R.string.sa_event_type_profile_share_clicked;
        HashMap<String, String> data = new HashMap<>();
        Context context = playbackActions.getContext();
        String key = context.getString(io.seenit.capture.sdk.R.string.sa_event_data_upload_id);
        String value = upload.id;
        data.put(key, value);
        playbackActions.trackEvent(EventTracker.TrackerType.APP_TRACKER, screenName, action, sa_label_id, event_type, data);
    }

    @Override
    public final void onAvatarClicked() {
        // Avatar changes and profile edits are both delegated to the hosting activity.
        listener.onChangeAvatar();
    }

    @Override
    public final void onEditClicked() {
        listener.onEditProfile();
    }
}
