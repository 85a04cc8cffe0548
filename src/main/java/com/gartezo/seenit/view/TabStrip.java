/*
 * LinearLayout of tab views that draws under them: a bottom border, a selected-tab indicator and
 * vertical dividers between tabs. The border and divider colours come from the theme's foreground
 * colour with a fixed alpha. SlidingTabLayout drives it by calling onViewPagerPageChanged with a
 * position and offset, which the indicator interpolates toward the next tab, setStyle to replace
 * the indicator colours, and findTabView to look tabs up by tag. Before a child's accessibility
 * event is passed up, the child's content description is rebuilt from its text and whether its
 * icon is activated.
 */
package com.gartezo.seenit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seenit.astrazeneca.R;

import java.util.Objects;

class TabStrip extends LinearLayout {

    private static final String logTag = TabStrip.class.getSimpleName();

    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
    /**
     * Both alpha constants here are below 0x80, so they stay positive when withAlpha widens them
     * to int.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;

    private final int bottomBorderThickness;
    private final Paint selectedIndicatorPaint;

    private final float dividerHeight;
    private final Paint dividerPaint;

    private final int bottomBorderColor;
    private final int indicatorThickness;
    private final Paint bottomBorderPaint;

    SlidingTabLayout.TabStyle style;
    final TabStripColors colors;
    /**
     * Written by onViewPagerPageChanged and read by onDraw. The offset runs from 0, under this
     * tab, toward 1, under the next tab.
     */
    int indicatorPosition;
    float indicatorOffset;

    /**
     * Colour arrays cycled by index. The indicator uses the tab position and the dividers use the
     * divider index, each modulo the array length.
     */
    static final class TabStripColors implements SlidingTabLayout.TabStyle {
        int[] selectedIndicatorColors;
        int[] dividerColors;

        private TabStripColors() {
        }
    }

    TabStrip(Context context) {
        super(context, null);

        // A LinearLayout skips onDraw by default, so without this the border, indicator and
        // dividers would not be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Passing true follows references, so data holds the final colour value.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        bottomBorderColor = withAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        colors = new TabStripColors();
        colors.selectedIndicatorColors = new int[]{Color.WHITE};
        colors.dividerColors = new int[]{withAlpha(themeForegroundColor, (byte) 0x20)};

        // 2dp in pixels. At density 3 this is 6px, the same as the default indicator thickness.
        bottomBorderThickness = (int) (2 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        indicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();

        // At 0.5, a 48px-tall strip draws each divider from 12px to 36px.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        // Paint treats 0 as a one-pixel hairline.
        dividerPaint.setStrokeWidth(0);
    }

    void setStyle(int[] styleColors) {
        style = null;
        // The array becomes the indicator palette. A one-colour array gives every position that
        // colour.
        colors.selectedIndicatorColors = styleColors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        // Triggers a redraw so onDraw uses the new position and offset.
        invalidate();
    }

    /**
     * Draws the bottom border, the selected indicator under the tab at indicatorPosition (moved
     * toward the next tab by indicatorOffset) and the dividers between tabs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        // A position with no child draws the border and dividers but no indicator.
        if (indicatorPosition < childCount) {
            View selected = getChildAt(indicatorPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (indicatorOffset > 0f && indicatorPosition < childCount - 1) {
                View next = getChildAt(indicatorPosition + 1);
                // Example: tab 1 spans 100–200, tab 2 spans 200–300, and the offset is 0.25. The
                // indicator then spans 125–225. The last tab has no next tab and is never
                // interpolated.
                left += indicatorOffset * (next.getLeft() - left);
                right += indicatorOffset * (next.getRight() - right);
            }
            int[] indicatorColors = colors.selectedIndicatorColors;
            selectedIndicatorPaint.setColor(indicatorColors[indicatorPosition % indicatorColors.length]);
            canvas.drawRect(left, height - indicatorThickness, right, height, selectedIndicatorPaint);
        }
        // dividerHeight is the share of the strip's height each divider spans, centred.
        float dividerTop = height * (1f - dividerHeight) / 2f;
        // One divider at the right edge of each tab except the last, so three tabs get two
        // dividers.
        for (int i = 0; i < childCount - 1; i++) {
            int x = getChildAt(i).getRight();
            dividerPaint.setColor(colors.dividerColors[i % colors.dividerColors.length]);
            canvas.drawLine(x, dividerTop, x, height - dividerTop, dividerPaint);
        }
    }

    private static int withAlpha(int color, byte alpha) {
        // Keeps the colour's red, green and blue channels and replaces only its alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Matches tags by Integer equality, skipping untagged children. Returns null when none matches.
     */
    final View findTabView(int tabType) {
        View tabView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (Objects.equals(tab.getTag(), tabType)) {
                tabView = tab;
                break;
            }
        }
        return tabView;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        TextView tv = child.findViewById(R.id.horizontal_navbar_tab_text_view);
        ImageView iv = child.findViewById(R.id.horizontal_navbar_tab_image_view);
        if (tv != null && iv != null) {
            String text = tv.getText().toString();
            boolean selected = iv.isActivated();
            // Both strings are used as format patterns, with the tab text as their single
            // argument. The description is rebuilt on every event, so it follows the current
            // activation.
            child.setContentDescription(String.format(selected ?
                    getContext().getString(R.string.accessibility_horizontal_tab_nav_selected)
                    : getContext().getString(R.string.accessibility_horizontal_tab_nav_not_selected), text));
        }
        return super.onRequestSendAccessibilityEvent(child, event);
    }
}
