/*
 * Spaces the cells of a RecyclerView grid that starts with one header, treated as two columns with
 * one header. Cells after the header get micro padding on the top, the bottom and the side facing
 * the other column, and cells in the last row also get a large bottom offset. The header gets
 * neither.
 */
package com.gartezo.seenit.feature.profile;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seenit.astrazeneca.R;

final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int largeMargin;
    private final int microMargin;
    private final int headerCount;
    private final int spanCount;

    GridSpacingDecoration(Context context) {
        super();
        this.largeMargin =
                context.getResources().getDimensionPixelSize(R.dimen.seenit_margin_xxxlarge);
        this.microMargin =
                context.getResources().getDimensionPixelSize(R.dimen.seenit_margin_micro);
        this.spanCount = 2;
        this.headerCount = 1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getLayoutManager().getItemCount();
        // Counts the cells in the last row: with 7 items there are 6 cells after the header, so
        // modulus is 0 and items is 2; with 6 items there are 5 cells, so modulus is 1 and the
        // last row holds 1.
        int modulus = (itemCount - headerCount) % spanCount;
        int items = 0 == modulus ? spanCount : modulus;
        int position = parent.getChildAdapterPosition(view);

        // The header at position 0, and a view with no adapter position (NO_POSITION, -1), get no
        // spacing.
        if (position >= headerCount) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    layoutManager.getSpanSizeLookup();
            final int maxSpan = layoutManager.getSpanCount();
            int spanIndex = spanSizeLookup.getSpanIndex(position, maxSpan);

            // The left column loses its left padding and the right column its right padding, so
            // the columns sit flush with the edges and are separated by two micro margins.
            if (spanIndex == 0) {
                view.setPadding(0, microMargin, microMargin, microMargin);
            } else if (spanIndex == maxSpan - 1) {
                view.setPadding(microMargin, microMargin, 0, microMargin);
            } else {
                view.setPadding(0, microMargin, 0, microMargin);
            }
            // items in the last row get the large bottom margin
            boolean isBottom = position >= itemCount - items;
            if (isBottom && largeMargin > 0) {
                outRect.bottom = largeMargin;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
