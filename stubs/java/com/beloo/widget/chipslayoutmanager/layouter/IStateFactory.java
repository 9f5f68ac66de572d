package com.beloo.widget.chipslayoutmanager.layouter;

/**
 * Stand-in for ChipsLayoutManager's layout state (not served here): the members its utils read.
 */
public interface IStateFactory {
    int getSizeMode();

    int getEnd();
}
