/*
 * Schedules a relayout of a RecyclerView layout manager on the next animation frame instead of
 * running it inside the current call.
 */
package com.beloo.widget.chipslayoutmanager.util;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutPost {

    /**
     * Defers the two layout manager calls to a posted runnable.
     */
    public static void postLayoutUpdate(final RecyclerView.LayoutManager layoutManager) {
        layoutManager.postOnAnimation( new Runnable() {
            @Override
            public void run() {
                // After the layout request, the next layout pass is marked to run simple item
                // animations even if nothing else triggers them, so both calls affect that same
                // pass.
                layoutManager.requestLayout();
                layoutManager.requestSimpleAnimationsInNextLayout();
            }
        } );
    }
}
