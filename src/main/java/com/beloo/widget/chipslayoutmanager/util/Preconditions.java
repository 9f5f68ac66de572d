package com.beloo.widget.chipslayoutmanager.util;

/**
 * Simple API-agnostic utility class to make sure method in/outs have valid values
 */

public class Preconditions {

    /**
     * Throws AssertionError rather than returning, so callers may use the reference directly
     * afterward; the message names the variable.
     */
    public static <T> void checkNotNull( T reference, final String variableName ) throws AssertionError {
        if( reference == null )
            throw new AssertionError( String.format( "%s can't be null.", variableName ) );
    }
}
