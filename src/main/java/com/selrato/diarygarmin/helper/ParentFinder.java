/*
 * Walks up the view hierarchy from the given parent and returns the first ancestor of the
 * requested ViewGroup type, or null when none exists.
 */
package com.selrato.diarygarmin.helper;

import android.view.ViewGroup;
import android.view.ViewParent;

public class ParentFinder {
    static public <ParentType extends ViewGroup> ParentType searchParent(ViewParent current, Class<ParentType> type)
    {
        if(current == null)
        {
            return null;
        }
        // The starting parent is tested first, so it can be the match.
        if(type.isInstance(current))
        {
            return type.cast(current);
        }
        else
        {
            return searchParent(current.getParent(), type);
        }
    }

}
