/*
 * Styles the plain text views of an ArrayAdapter as weekday header labels that can't be clicked:
 * horizontal padding removed, light gray centred text, and a text size chosen by label length.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class WeekdayArrayAdapter extends ArrayAdapter<String> {

    private static final int textColor = Color.LTGRAY;

    public WeekdayArrayAdapter(
            Context context,
            int textViewResourceId,
            List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView,
                        @NonNull final ViewGroup parent) {

        final TextView view = (TextView) super.getView(position, convertView, parent);

        // Only the left and right padding are zeroed; top and bottom keep the layout's values.
        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());

        // Labels of up to three characters get 12sp; longer ones, such as a four-letter label,
        // shrink to 11sp.
        if (getItem(position).length() <= 3) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }

        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);

        return view;
    }

    /**
     * Both overrides return false, so no label can be selected or clicked.
     */
    @Override
    public boolean isEnabled(final int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
