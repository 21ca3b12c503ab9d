package com.selrato.diarygarmin.helper;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Renders all rows of an adapter into a LinearLayout, for lists inside scrolling cards.
 */
public class LinearLayoutListGenerator {
    public static void GenerateList(LinearLayout target, ListAdapter adapter, Context context) {
        target.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            target.addView(adapter.getView(i, null, target));
        }
    }
}
