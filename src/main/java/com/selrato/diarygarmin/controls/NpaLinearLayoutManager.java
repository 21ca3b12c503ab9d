/*
 * Wraps LinearLayoutManager the same way as the grid variant: predictive item animations are off,
 * and every accessibility and measure override delegates to the base class inside a try block. Any
 * exception those calls throw is printed and not passed to RecyclerView. Orientation, reversal and
 * item placement all come from LinearLayoutManager.
 */
package com.selrato.diarygarmin.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        // The base class defaults to a vertical list that is not reversed.
        super(context);
    }

    /**
     * RecyclerView uses this signature by reflection when the manager is declared in XML, reading
     * orientation and reverse settings from the attributes.
     */
    public NpaLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * orientation is LinearLayoutManager.HORIZONTAL or VERTICAL; reverseLayout true lays items out
     * from the end toward the start.
     */
    public NpaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Disable predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs no pre-layout for predictive animations, so changed items
        // only get simple animations.
        return false;
    }
    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityEvent event) {
        try {
            super.onInitializeAccessibilityEvent(recycler, state, event);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        try {
            // A failure while filling the node info is printed and the partly filled info is kept.
            super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
        try {
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            // An exception during measuring is printed and not rethrown, so RecyclerView keeps
            // whatever size was set before the failure.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
