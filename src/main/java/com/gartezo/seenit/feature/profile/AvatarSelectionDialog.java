/*
 * Shows a bottom sheet with a grid of two actions, taking a photo or picking from the gallery, and
 * reports the tapped one to an AvatarSelectionListener before closing. setupDialog inflates the
 * layout and hooks a sheet callback so that hiding the sheet dismisses the fragment. It then fills
 * an ActionAdapter with two ActionItems whose ids, 0 and 1, drive both the icon tint in getView
 * and the dispatch in onItemClick. The listener comes from newInstance or, failing that, from the
 * target fragment, and it must be non-null before any item is tapped.
 */
package com.gartezo.seenit.feature.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

import java.util.Arrays;
import java.util.List;

public class AvatarSelectionDialog extends BottomSheetDialogFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = AvatarSelectionDialog.class.getCanonicalName();

    /**
     * Null until newInstance or setupDialog assigns it; onItemClick calls it directly, so it must
     * be set by the time the grid is shown.
     */
    private AvatarSelectionListener listener;
    private GridView gridView;

    public AvatarSelectionDialog() {
        super();
    }

    /**
     * Only this factory sets the listener. An instance the system rebuilds with the bare
     * constructor takes its target fragment as the listener instead.
     */
    public static AvatarSelectionDialog newInstance(AvatarSelectionListener listener) {
        AvatarSelectionDialog dialog = new AvatarSelectionDialog();
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Closes the fragment once the user drags the sheet fully out of view; slide offsets are
     * ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                AvatarSelectionDialog.this.dismiss();
            }

        }

        @Override
        public final void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // A target fragment that does not implement AvatarSelectionListener makes this cast throw
        // ClassCastException; with no target fragment the listener stays null.
        if (listener == null) {
            listener = (AvatarSelectionListener) getTargetFragment();
        }
        View contentView = View.inflate(getContext(), R.layout.fragment_upload_avatar_selection,
                null);
        dialog.setContentView(contentView);
        // The sheet's behavior lives on the content view's parent inside the dialog's
        // CoordinatorLayout, so it can only be read after setContentView has placed the view.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams())
                        .getBehavior();
        // Only a BottomSheetBehavior gets the callback; any other behavior is left untouched.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

        gridView = contentView.findViewById(R.id.upload_profile_picture_grid);
        gridView.setOnItemClickListener(this);
        ActionAdapter actionAdapter = new ActionAdapter(getContext());
        gridView.setAdapter(actionAdapter);
        // The list is assigned after setAdapter, and getCount returns 0 until then, so
        // notifyDataSetChanged is what makes the two cells appear.
        actionAdapter.items = Arrays.asList(
                new ActionItem(0, R.drawable.ic_camera_mode_photo_active,
                        R.string.edit_profile_upload_from_camera),
                new ActionItem(1, R.drawable.ic_camera_mode_upload_active,
                        R.string.edit_profile_upload_from_gallery));
        actionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter reports ActionItem.id as the item id, so 0 means camera and 1 means gallery
        // whatever the cell position.
        switch ((int) id) {
            case 0:
                this.listener.onCameraSelected();
                break;
            case 1:
                this.listener.onGallerySelected();
                break;
            default:
                break;
        }
        // Every tap closes the sheet after the listener call, including one with an unknown id.
        this.dismiss();
    }

    public interface AvatarSelectionListener {

        void onCameraSelected();

        void onGallerySelected();
    }

    /**
     * One grid cell: id picks both the listener method and the background colour; iconRes and
     * titleRes are drawable and string resource ids.
     */
    private final class ActionItem {

        final int id;
        final int iconRes;
        final int titleRes;

        public ActionItem(int id, int iconRes, int titleRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

    }

    /**
     * Grid adapter over items, which the enclosing dialog assigns after construction.
     */
    private final class ActionAdapter extends BaseAdapter {

        List<ActionItem> items;
        private LayoutInflater inflater;

        public ActionAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // A null list counts as empty so the grid can be attached before items exist.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            // Returns the item's own id rather than its position, which is what onItemClick
            // switches on.
            ActionItem item = (ActionItem) getItem(position);
            return item.id;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is passed in and inflates a new one only when
            // convertView is null.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.upload_avatar_action_selection_grid_item, parent,
                        false);
            }
            ImageView icon = view.findViewById(R.id.upload_avatar_action_selection_item_icon);
            TextView title = view.findViewById(R.id.upload_avatar_action_selection_item_title);
            ActionItem item = items.get(position);
            // mutate gives this cell's background its own state, so recolouring it does not change
            // other cells built from the same resource.
            LayerDrawable backgroundDrawable = (LayerDrawable) icon.getBackground().mutate();
            // The layer with id share_action_share_id must be a GradientDrawable, because its fill
            // colour is set below.
            GradientDrawable gd =
                    (GradientDrawable) backgroundDrawable.findDrawableByLayerId(
                            R.id.share_action_share_id);
            // Id 0 and id 1 get different fill colours; any other id keeps the layer's current
            // colour.
            switch (item.id) {
                case 0:
                    gd.setColor(getResources().getColor(
                            R.color.com_seenit_share_action_get_link_background));
                    break;
                case 1:
                    gd.setColor(getResources().getColor(
                            R.color.com_seenit_share_action_download_background));
                    break;
                default:
                    break;
            }
            ViewCompat.setBackground(icon, backgroundDrawable);
            icon.setImageResource(item.iconRes);
            // With the icon neither focusable nor clickable, taps on it reach the GridView's item
            // click listener.
            icon.setFocusable(false);
            icon.setFocusableInTouchMode(false);
            icon.setClickable(false);
            title.setText(item.titleRes);
            return view;
        }
    }
}
