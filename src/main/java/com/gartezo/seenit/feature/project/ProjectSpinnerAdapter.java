/*
 * Shows up to three of the user's projects in a spinner, each row with a name and an avatar image.
 * The constructor builds the row list once: it keeps the map entries whose key appears in the
 * given id list, sorts them in descending order and cuts the list to three. getView and the
 * spinner callbacks then read that fixed list by position.
 */
package com.gartezo.seenit.feature.project;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.data.api.json.user.UserProject;
import io.seenit.capture.sdk.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProjectSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private static final String TAG = ProjectSpinnerAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private static final int MAX_ITEMS = 3;
    /**
     * Built once in the constructor and never changed afterwards, so getCount stays the same for
     * the adapter's lifetime.
     */
    private ArrayList<ProjectSpinnerItem> items;

    private Activity activity;


    /**
     * The context has to be an Activity, because the inflater, and the error string in
     * getCustomView, are taken from the activity field.
     */
    public ProjectSpinnerAdapter(Context context, Map<String, UserProject> userProjects, List<String> projectIds) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        inflater = activity.getLayoutInflater();
        items = buildItems(userProjects, projectIds);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end logs an error and returns null instead of throwing;
        // getCustomView then handles a null item.
        Object item = null;
        if (i < items.size()) {
            item = items.get(i);
        } else {
            Log.e(TAG, ".getItem() - attempted to get an item that was out of bounds");
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        // Positions are the ids, so an id only means something against the current fixed list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectSpinnerItem item = (ProjectSpinnerItem) getItem(position);
        return getCustomView(position, convertView, parent, item);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent, ProjectSpinnerItem item) {
        View rowView = convertView;
        // A recycled row is reused unless the item has no projectId, in which case a fresh row is
        // inflated.
        if (rowView == null || item.projectId == null) {
            rowView = this.inflater.inflate(R.layout.project_selector_item, parent, false);
        }
        TextView nameText = rowView.findViewById(R.id.project_spinner_text);
        ImageView icon = rowView.findViewById(R.id.project_spinner_image);

        if (item == null) {
            Log.e(TAG, ".getCustomView() - could not get the item from the backing array");
            nameText.setText(activity.getString(R.string.error));
        } else {
            nameText.setText(item.name);
            // The image URL is built from avatarPath, and the placeholder shows until the load
            // finishes. The custom target puts the finished drawable straight onto the view, so no
            // animation runs.
            Glide.with(icon.getContext()).load(CommonUtils.getImageUrl(item.avatarPath)).dontAnimate().placeholder(R.drawable.img_project_placeholder)
                    .dontAnimate().centerCrop().into(new GlideDrawableImageViewTarget(icon) {
                @Override
                public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    icon.setImageDrawable(resource);
                }
            });
        }

        return rowView;
    }

    /**
     * The loop walks the map's keys, not projectIds, so an id repeated in projectIds still gives
     * one item, and ids missing from the map are ignored.
     */
    private static ArrayList<ProjectSpinnerItem> buildItems(Map<String, UserProject> userProjects, List<String> projectIds) {

        ArrayList<ProjectSpinnerItem> items = new ArrayList<>();
        for (String projectId : userProjects.keySet()) {
            if (projectIds.contains(projectId)) {
                items.add(new ProjectSpinnerItem(userProjects.get(projectId)));
            }
        }

        // Sort in descending order and keep only the first three items
        Collections.sort(items, Collections.reverseOrder(new ProjectSpinnerItem()));
        // For example, five matching projects become three after the sort: the three that rank
        // highest under ProjectSpinnerItem's ordering.
        int size = items.size();
        if (size > MAX_ITEMS) {
            items.subList(MAX_ITEMS, size).clear();
        }

        return items;
    }


}
