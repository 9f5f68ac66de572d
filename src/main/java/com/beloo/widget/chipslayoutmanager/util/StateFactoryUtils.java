/*
 * Decides whether a layout state factory is empty, which holds only when its size mode and its end
 * are both zero.
 */
package com.beloo.widget.chipslayoutmanager.util;

import com.beloo.widget.chipslayoutmanager.layouter.IStateFactory;

public class StateFactoryUtils {

    public static boolean isEmptyState( IStateFactory stateFactory ) {
        return stateFactory.getSizeMode() == 0 &&
                stateFactory.getEnd() == 0;
    }
}
