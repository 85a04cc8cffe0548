/*
 * Tab bar for a ViewPager: setViewPager builds one tab per adapter page through a TabViewFactory,
 * adds each one to a TabStrip, and registers a page listener. setActive moves the strip's
 * indicator under one tab, colours each tab's text, and animates the icon and text of the tab
 * gaining or losing the highlight. While the pager is dragged, PageChangeListener switches the
 * highlight part-way and feeds the offset to the strip. A selected page sends an analytics event
 * chosen by the tab's tag. A tab click posts a runnable that moves the pager; the runnable sets
 * suppressPageUpdates, and the listener clears it when scrolling goes idle. setTabHandler and
 * setDistributeEvenly are read only inside setViewPager, so they affect only tabs built after they
 * are called.
 */
package com.gartezo.seenit.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.CaptureSdk;
import io.seenit.capture.sdk.util.UiUtils;
import io.seenit.capture.sdk.util.analytics.AnalyticsTracker;

import java.util.Objects;

/**
 * Tab bar with one tab per pager page. Lookups, badges and analytics find tabs by their Integer
 * tag; an untagged tab matches none of them.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final String logTag = SlidingTabLayout.class.getSimpleName();

    /**
     * createTabView may return null, in which case setViewPager skips that page. bindTabView is
     * called once for each created view, with its page index.
     */
    public interface TabViewFactory {
        View createTabView(Context context);

        void bindTabView(View view, int position);
    }

    /**
     * Marker with no members. TabStrip keeps one in its style field, and TabStripColors implements
     * it.
     */
    public interface TabStyle {}

    /**
     * Fallback used when no handler is set before setViewPager: a bold, centred, all-caps 12sp
     * text with the theme's selectable background. bindTabView clears the text and sets no tag, so
     * these tabs match no tag lookup, badge or analytics event.
     */
    private static final class DefaultTabViewFactory implements TabViewFactory {

        @Override
        public final View createTabView(Context context) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    typedValue, true);

            textView.setBackgroundResource(typedValue.resourceId);
            textView.setAllCaps(true);

            // 16dp in pixels, truncated by the cast. At density 2.5 this gives 40px of padding on
            // each side.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);

            return textView;
        }

        @Override
        public final void bindTabView(View view, int position) {
            ((TextView)view).setText(null);
        }

    }

    private boolean distributeEvenly;
    private TabStrip tabStrip;
    private ViewPager viewPager;
    private TabViewFactory tabHandler;

    /**
     * Created on the first click with the no-argument constructor, so it posts to the looper of
     * the thread that handles clicks.
     */
    private Handler handler;
    /**
     * Read when selectTabRunnable runs, not when it is posted. A second click before then replaces
     * it, so the runnable selects the last clicked tab.
     */
    private View clickedTab;
    /**
     * Set by the click runnable and cleared by PageChangeListener when scrolling goes idle. While
     * it is true, onPageScrolled does nothing.
     */
    private boolean suppressPageUpdates;
    private long lastClickTime = 0;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Stretching the strip to the scroll view's width gives evenly distributed tabs the whole
        // width to share.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // A one-entry colour array, so every tab position uses this indicator colour.
        tabStrip.setStyle(new int[]{getResources().getColor(R.color.com_seenit_viewpager_selected_underscore)});

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Restores the highlight for the current page when the view is reattached.
            setActive(viewPager.getCurrentItem());
        }
    }

    public void setTabHandler(final TabViewFactory tabHandler) {
        this.tabHandler = tabHandler;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the tabs from any earlier pager before the new tabs are built.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageChangeListener());
            PagerAdapter adapter = this.viewPager.getAdapter();

            View tabView = null;

            TabClickListener tabClickListener = new TabClickListener();

            if (tabHandler == null) {
                // Stored in the field, so a later setViewPager reuses the fallback unless
                // setTabHandler replaces it.
                tabHandler = new DefaultTabViewFactory();
            }

            for (int i = 0; i < adapter.getCount(); i++) {
                tabView = tabHandler.createTabView(getContext());

                if (tabView != null) {
                    tabHandler.bindTabView(tabView, i);
                    tabView.setOnClickListener(tabClickListener);
                    tabStrip.addView(tabView);
                }

                if (distributeEvenly) {
                    // Width 0 with weight 1 splits the strip equally. Three tabs in 900px get
                    // 300px each.
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) tabView.getLayoutParams());
                    lp.width = 0;
                    lp.weight = 1;
                }
            }

            // Highlights the pager's starting page once every tab exists.
            setActive(this.viewPager.getCurrentItem());
        }
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setActive(int position) {

        if(tabStrip != null) {
            // An index with no tab view is ignored, because getChildAt returns null outside the
            // child range.
            if(tabStrip.getChildAt(position) == null) {
                return;
            }
            // An offset of 0 puts the indicator fully under the target tab.
            tabStrip.onViewPagerPageChanged(position, 0f);

            // The active icon is lifted by 2dp, converted to pixels here.
            final int transY = (int) UiUtils.dpToPx(2f, getContext());
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                ImageView tabImageView = tabStrip.getChildAt(i).findViewById(R.id.horizontal_navbar_tab_image_view);
                TextView tabTextView = tabStrip.getChildAt(i).findViewById(R.id.horizontal_navbar_tab_text_view);
                // Tabs that lack either view, such as the fallback text tabs, get no colour change
                // or animation.
                if (tabImageView != null && tabTextView != null) {
                    boolean wasActivated = tabImageView.isActivated();

                    // When the target tab's icon is already activated, setActive returns at once,
                    // leaving later tabs as they are and playing no animation again.
                    if(position == i && wasActivated) {
                        return;
                    }

                    tabImageView.setActivated(position == i);
                    tabTextView.setTextColor(UiUtils.getColorFromAttr(getContext().getTheme(), position == i ? R.attr.com_seenit_nav_drawer_text_active_color : R.attr.com_seenit_nav_drawer_text_inactive_color));

                    // The newly active tab raises its icon and grows its text to 110% over 100ms.
                    // The previously active tab plays the reverse. Every other tab only gets its
                    // text colour set.
                    if (position == i) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator up = ObjectAnimator.ofFloat(tabImageView, "translationY", 0F, -transY);
                        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(tabTextView, "scaleX", 1.f, 1.1f);
                        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(tabTextView, "scaleY", 1.f, 1.1f);
                        animatorSet.playTogether(up, scaleUpX, scaleUpY);
                        animatorSet.setDuration(100); // 100ms
                        animatorSet.start();
                    } else if (wasActivated) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator down = ObjectAnimator.ofFloat(tabImageView, "translationY", -transY, 0);
                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(tabTextView, "scaleX", 1.1f, 1.0f);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(tabTextView, "scaleY", 1.1f, 1.0f);
                        animatorSet.playTogether(down, scaleDownX, scaleDownY);
                        animatorSet.setDuration(100); // 100ms
                        animatorSet.start();
                    }
                }
            }
        }
    }

    // returns -1 if no messaging tab is present
    public int getMessagingTabPosition() {
        // Matches by tag, not position, so in the feed layout the messages tab at position 3 is
        // found.
        int pos = -1;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            Object tabType = tabView.getTag();
            // Tag 2 is the messages tab. An untagged tab never matches.
            if (Objects.equals(tabType, 2)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    // tab tags: 0 shot list, 1 feed, 2 messages, 3 profile
    public View getProfileTabView() {
        // Returns null when no tab has tag 3.
        return tabStrip.findTabView(3);
    }

    public View getMessagingTabView() {
        return tabStrip.findTabView(2);
    }

    public void setMessagingTabBadgeCount(int unreadCount) {
        View messagingTabView = getMessagingTabView();

        if (messagingTabView == null) {
            return;
        }

        TextView tabBadge = messagingTabView.findViewById(R.id.horizontal_navbar_tab_badge);

        if (tabBadge == null) {
            return;
        }

        // Counts above 99 show a string resource instead of a number. For example, 150 shows that
        // resource and 99 shows "99".
        tabBadge.setText(unreadCount > 99
                ? messagingTabView.getContext().getString(R.string.messaging_count_highest_value)
                : String.valueOf(unreadCount));

        // A count of zero or below hides the badge, though its text is still set first.
        if (unreadCount > 0) {
            tabBadge.setVisibility(View.VISIBLE);
        } else {
            tabBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the drag direction and the previous offset so that each drag switches the highlight
     * once in each direction, until scrolling goes idle.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The latest state reported by the pager. onPageSelected reads it to decide whether to
         * highlight.
         */
        private int scrollState;

        private int scrollDirection;
        private float lastOffset;
        private boolean selectionPending;
        /**
         * 0 means the offset is rising toward the next page, and 1 means it is falling back.
         */
        private int directionRight = 0;
        private int directionLeft = 1;

        @Override
        public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // An offset of exactly 0 means the pager rests on a page, so there is nothing to
            // interpolate.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)
                    || (offset == 0f) || suppressPageUpdates) {
                return;
            }

            // Direction comes from the change in offset. Going from 0.3 to 0.5 is directionRight,
            // and from 0.5 to 0.3 is directionLeft.
            int direction = ((offset - lastOffset) < 0) ? directionLeft : directionRight;
            // Reversing the drag re-arms the switch, so the highlight can move back.
            if (direction != scrollDirection) {
                selectionPending = false;
            }
            scrollDirection = direction;
            // After idle, lastOffset is 0, so the first callback of a drag only records its offset
            // and returns.
            if (lastOffset == 0) {
                lastOffset = offset;
                return;
            } else {
                lastOffset = offset;
            }

            // a pending selection is cleared once the scroll state becomes idle
            if (selectionPending) {
                return;
            }

            // switch the active tab once the offset passes 40% (left) or 60% (right)
            if ((offset < 0.4) && (scrollDirection == directionLeft)) {
                // Example: dragging from page 1 toward page 2, an offset of 0.65 while moving
                // right highlights tab 2. Dragging back, the direction flip re-arms the switch,
                // and an offset of 0.35 highlights tab 1 again.
                setActive(position);
                selectionPending = true;
            } else if ((offset > 0.6) && (scrollDirection == directionRight)) {
                setActive(position+1);
                selectionPending = true;
            }

            // On the event that switches tabs, this runs after setActive, so the indicator is left
            // at position plus offset. Later events return early until the direction changes or
            // scrolling goes idle.
            tabStrip.onViewPagerPageChanged(position, offset);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Resets the drag tracking, so the next drag starts with its first callback only
                // recording the offset.
                lastOffset = 0;
                suppressPageUpdates = false;
                selectionPending = false;
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // During a scroll, onPageScrolled or the click runnable handles the highlight. Only a
            // selection that arrives while idle highlights here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                setActive(position);
            }
            View tabView = tabStrip.getChildAt(position);
            // The cast needs an Integer tag. No tag, or one with no matching branch, sends no
            // event.
            Integer tabType = (Integer) tabView.getTag();
            if (tabType == null) {
                return;
            }
            // send an analytics event depending on the opened tab
            if (tabType.equals(0)) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
                        CaptureSdk.getAnalyticsCategory(), io.seenit.capture.sdk.R.string.ga_action_navigation,
                        io.seenit.capture.sdk.R.string.ga_label_shotlist,
                        io.seenit.capture.sdk.R.string.sa_event_type_navigation_shotlist_clicked,
                        null);
            } else if (tabType.equals(2)) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
                        CaptureSdk.getAnalyticsCategory(), io.seenit.capture.sdk.R.string.ga_action_navigation,
                        io.seenit.capture.sdk.R.string.ga_label_messaging_inbox,
                        io.seenit.capture.sdk.R.string.sa_event_type_navigation_inbox_clicked,
                        null);
            } else if (tabType.equals(3)) {
                // The profile tag (3) reports with the my-clips action string as its label.
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
                        CaptureSdk.getAnalyticsCategory(), io.seenit.capture.sdk.R.string.ga_action_navigation,
                        io.seenit.capture.sdk.R.string.ga_action_my_clips,
                        io.seenit.capture.sdk.R.string.sa_event_type_navigation_my_clips_clicked,
                        null);
            } else if (tabType.equals(1)) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.TrackerType.APP_TRACKER,
                        CaptureSdk.getAnalyticsCategory(), io.seenit.capture.sdk.R.string.ga_action_navigation,
                        io.seenit.capture.sdk.R.string.ga_label_feed,
                        io.seenit.capture.sdk.R.string.sa_event_type_navigation_feed_clicked,
                        null);
            }
        }
    }

    /**
     * One instance is shared by every tab. It finds the clicked tab's index by comparing
     * references against the strip's children.
     */
    private final class TabClickListener implements OnClickListener {

        /**
         * A single reused runnable. Each click posts it again, and every run reads clickedTab as
         * it is at that moment.
         */
        private Runnable selectTabRunnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    // The child index equals the page index because setViewPager adds tabs in page
                    // order.
                    if (clickedTab == tabStrip.getChildAt(i)) {
                        InputMethodManager imm = (InputMethodManager) clickedTab.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Hides any open soft keyboard before the page changes.
                        imm.hideSoftInputFromWindow(clickedTab.getWindowToken(), 0);

                        // Set before a page change so the scroll callbacks of this move skip
                        // intermediate highlights. It is cleared when scrolling goes idle, so the
                        // tab of the page already shown, which scrolls nothing, sets none.
                        suppressPageUpdates = viewPager.getCurrentItem() != i;
                        viewPager.setCurrentItem(i);
                        // Called directly because onPageSelected highlights only when the pager is
                        // idle.
                        setActive(i);
                        break;
                    }
                }
            }
        };

        @Override
        public final void onClick(View v) {
            if (handler == null) {
                handler = new Handler();
            }

            clickedTab = v;

            // a click within 100 ms of the previous one selects its tab with a 100 ms delay
            if (System.currentTimeMillis() - lastClickTime < 100) {
                // Example: clicks at 1000ms and 1050ms. The second runnable runs about 100ms after
                // posting, and lastClickTime becomes 1050, so a click at 1120ms is delayed as
                // well.
                handler.postDelayed(selectTabRunnable, 100);
                lastClickTime = System.currentTimeMillis();
            } else {
                handler.post(selectTabRunnable);
                lastClickTime = System.currentTimeMillis();
            }
        }
    }
}
