/*
 * Linear layout manager that scales each visible child by its distance from the centre of the
 * list. After every layout pass, and after every scroll along the list's own axis, each child's
 * centre is compared with the middle of the RecyclerView. The child is then scaled from full size
 * at the centre down to half size at 1.5 half-lengths away or more. Scrolling across the axis is
 * refused.
 */
package com.oblevan.disneyradio.topcharts;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopChatLayoutManager extends LinearLayoutManager {
    /**
     * Fraction removed from the size at the farthest point, giving a minimum scale of 0.5.
     */
    private final float mShrinkAmount = 0.5f;
    /**
     * Distance, in multiples of half the list's width or height, at which the minimum scale is
     * reached.
     */
    private final float mShrinkDistance = 1.5f;

    public TopChatLayoutManager(Context context) {
        super(context);
    }

    public TopChatLayoutManager(Context context, int orientation,
                              boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            float mid = getWidth() / 2.0f;
            float d0 = mShrinkDistance * mid;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float d1 = Math.abs(mid - (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f);

                // Linear from 1.0 at d1 = 0 down to 0.5 once d1 reaches d0. Example: width 1000
                // gives mid 500 and d0 750; a child centred at 125 has d1 375 and scale
                // -0.5/750*375+1 = 0.75.
                float shrink = ((1.0f - mShrinkAmount) - 1.0f) / d0 * Math.min(d0, d1) + 1.0f;

                child.setScaleX(shrink);
                child.setScaleY(shrink);
            }
        } else {
            float mid = getHeight() / 2.0f;
            float d0 = mShrinkDistance * mid;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float d1 = Math.abs(mid - (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f);

                float shrink = ((1.0f - mShrinkAmount) - 1.0f) / d0 * Math.min(d0, d1) + 1.0f;

                child.setScaleX(shrink);
                child.setScaleY(shrink);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            // The parent scrolls and recycles first, so the scale loop sees the children at their
            // new positions.
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float mid = getHeight() / 2.0f;
            float d0 = mShrinkDistance * mid;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float d1 = Math.abs(mid - (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f);

                float shrink = ((1.0f - mShrinkAmount) - 1.0f) / d0 * Math.min(d0, d1) + 1.0f;

                child.setScaleX(shrink);
                child.setScaleY(shrink);
            }
            return scrolled;
        } else {
            // A horizontal list returns 0, consuming no vertical movement.
            return 0;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            float d0 = mShrinkDistance * mid;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float d1 = Math.abs(mid - (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f);

                float shrink = ((1.0f - mShrinkAmount) - 1.0f) / d0 * Math.min(d0, d1) + 1.0f;

                child.setScaleX(shrink);
                child.setScaleY(shrink);
            }
            return scrolled;
        } else {
            return 0;
        }


    }
}
