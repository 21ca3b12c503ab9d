/*
 * Shows personal record types from a cursor as a list of checkable rows with a single view type.
 * Each row's key column becomes a localized title through PersonalRecordTypeResources. The row's
 * checked look is copied from the parent ListView at bind time. The adapter starts without a
 * cursor, so one must be swapped in before any rows appear.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.CheckableRelativeLayout;
import com.selrato.diarygarmin.data.resources.PersonalRecordTypeResources;

public class CheckableRecordTypeCursorAdapter extends CursorAdapter {

    /**
     * CursorAdapter needs an _id column, so a cursor built for this adapter needs both _ID and
     * key.
     */
    public final static String[] COLUMNS = {BaseColumns._ID,"key"};
    protected final LayoutInflater layoutInflater;

    public CheckableRecordTypeCursorAdapter(Context context) {
        // With no cursor and no flags, the base adapter registers no content observer and shows
        // nothing until a cursor is supplied.
        super(context, null, 0);

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow holder = (ViewHolderRow) view.getTag();
        if (holder == null) {
            return;
        }

        { // grouping
            String key = cursor.getString(cursor.getColumnIndex("key"));
            // getStringFromKey must return a valid string resource id for every key in the cursor,
            // or getString throws.
            holder.title.setText(context.getString(PersonalRecordTypeResources.getStringFromKey(key)));
        }

        // check states
        ListView listView = (ListView) holder.parent;
        // Checked state is kept by the ListView, so it is reapplied on each bind by cursor
        // position.
        int position = cursor.getPosition();
        holder.layout.setChecked(listView.isItemChecked(position));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view;
        view = layoutInflater.inflate(R.layout.record_type_checkable_list_row, parent, false);
        view.setTag(new ViewHolderRow(view, parent));
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    // Since the views inside the list view can be recycled, the child views are cached into a
    // holder for performance reasons. The parent list view is kept to read the check state of a row.
    private static class ViewHolderRow {
        private final TextView title;

        private final CheckableRelativeLayout layout;
        private final ViewGroup parent;

        public ViewHolderRow(View view, ViewGroup parent) {
            this.parent = parent;
            this.title = (TextView) view.findViewById(R.id.description);
            this.layout = (CheckableRelativeLayout) view.findViewById(R.id.layout);
        }
    }
}
