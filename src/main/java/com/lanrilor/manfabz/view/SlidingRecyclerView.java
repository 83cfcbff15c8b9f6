/*
 * A horizontal RecyclerView whose PagerSnapHelper settles on one item per fling. It is configured
 * entirely in the constructor, so layouts using it need no setup. moveToPosition jumps straight to
 * an item without animating.
 */
package com.lanrilor.manfabz.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SlidingRecyclerView extends RecyclerView {

    public SlidingRecyclerView(Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void moveToPosition(int position) {
        scrollToPosition(position);
    }
}
