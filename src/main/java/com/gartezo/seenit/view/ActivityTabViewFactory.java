/*
 * Builds the tab views that SlidingTabLayout places in its strip, inflating one horizontal_nav_tab
 * layout per page and binding it to a label, a theme-resolved icon and an Integer tag. The tag,
 * not the position, is what SlidingTabLayout and TabStrip match on for the messaging badge, the
 * profile lookup and analytics. With the feed tab, positions 0–3 get tags 0, 1, 3, 2. Without it,
 * positions 0–2 get tags 0, 3, 2, so tag 1 is never used. A position outside those ranges leaves
 * the view untagged, unlabelled and without an icon.
 */
package com.gartezo.seenit.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

public class ActivityTabViewFactory implements SlidingTabLayout.TabViewFactory {

    private static final String logTag = ActivityTabViewFactory.class.getSimpleName();

    private final Activity activity;
    /**
     * Picks which position-to-tag table bindTabView uses: positions 0–3 when true, 0–2 when false.
     */
    private final boolean hasFeedTab;

    public ActivityTabViewFactory(Activity activity, boolean hasFeedTab) {
        this.activity = activity;
        this.hasFeedTab = hasFeedTab;
    }

    @Override
    public final View createTabView(Context context) {
        // Inflating with a null parent drops the root's layout params. The strip's addView then
        // supplies LinearLayout params, which setViewPager casts when it distributes tabs evenly.
        return activity.getLayoutInflater().inflate(R.layout.horizontal_nav_tab, null);
    }

    // tab tags: 0 shot list, 1 feed, 2 messages, 3 profile
    @Override
    public final void bindTabView(View view, int position) {
        TextView tv = view.findViewById(R.id.horizontal_navbar_tab_text_view);
        ImageView iv = view.findViewById(R.id.horizontal_navbar_tab_image_view);
        // Here the order is shot list, feed, profile, messages, so the messages tab sits at
        // position 3 with tag 2, and getMessagingTabPosition returns 3.
        if (hasFeedTab) {
            switch (position) {
                case 0:
                    view.setTag(0);
                    tv.setText(activity.getString(R.string.header_tab_script));
                    // The icon comes from a theme attribute, so the current theme picks the
                    // selector drawable. The TypedArray is recycled right after its single entry
                    // is read, because these arrays are pooled.
                    TypedArray scriptTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_shots_selector});
                    iv.setImageDrawable(scriptTypedArray.getDrawable(0));
                    scriptTypedArray.recycle();
                    break;
                case 1:
                    view.setTag(1);
                    tv.setText(activity.getString(R.string.header_tab_feed));
                    TypedArray feedTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_feed_selector});
                    iv.setImageDrawable(feedTypedArray.getDrawable(0));
                    feedTypedArray.recycle();
                    break;
                case 2:
                    // Position 2 is the profile tab, tag 3. The tag does not follow the position.
                    view.setTag(3);
                    tv.setText(activity.getString(R.string.header_tab_profile));
                    TypedArray profileTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_profile_selector});
                    iv.setImageDrawable(profileTypedArray.getDrawable(0));
                    profileTypedArray.recycle();
                    break;
                case 3:
                    view.setTag(2);
                    tv.setText(activity.getString(R.string.header_tab_messages));
                    TypedArray messagesTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_chat_selector});
                    iv.setImageDrawable(messagesTypedArray.getDrawable(0));
                    messagesTypedArray.recycle();
                    break;
            }
        } else {
            // Three tabs without a feed: position 1 is the profile (tag 3) and position 2 the
            // messages (tag 2).
            switch (position) {
                case 0:
                    view.setTag(0);
                    tv.setText(activity.getString(R.string.header_tab_script));
                    TypedArray scriptTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_shots_selector});
                    iv.setImageDrawable(scriptTypedArray.getDrawable(0));
                    scriptTypedArray.recycle();
                    break;
                case 1:
                    // Position 1 takes the profile tag 3 here. In the feed layout, position 1
                    // means feed.
                    view.setTag(3);
                    tv.setText(activity.getString(R.string.header_tab_profile));
                    TypedArray profileTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_profile_selector});
                    iv.setImageDrawable(profileTypedArray.getDrawable(0));
                    profileTypedArray.recycle();
                    break;
                case 2:
                    view.setTag(2);
                    tv.setText(activity.getString(R.string.header_tab_messages));
                    TypedArray messagesTypedArray = activity.obtainStyledAttributes(
                            new int[]{R.attr.com_seenit_ic_horizontal_navbar_chat_selector});
                    iv.setImageDrawable(messagesTypedArray.getDrawable(0));
                    messagesTypedArray.recycle();
                    break;
            }
        }
    }
}
