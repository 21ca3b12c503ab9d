/*
 * List adapter that shows each personal record cursor row as a title and a formatted value.
 * newView inflates the row layout and keeps a holder with the two text views in the view tag.
 * bindView then fills those views from the record key and value of the current cursor row.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.PersonalRecordHelper;
import com.selrato.diarygarmin.data.resources.PersonalRecordTypeResources;
import com.selrato.diarygarmin.database.tables.records.PersonalRecordActivityTable;
import com.selrato.diarygarmin.database.tables.records.PersonalRecordTypeTable;

public class RecordTypeCursorAdapter extends CursorAdapter {
    protected final LayoutInflater layoutInflater;

    /**
     * Prefixed column names for a query over the record activity and record type tables: the
     * activity id, the type key and the activity value.
     */
    public static final String[] COLUMNS = new String[]{
            PersonalRecordActivityTable.addPrefix("_id"),
            PersonalRecordTypeTable.addPrefix("key"),
            PersonalRecordActivityTable.addPrefix("value")};

    private static class ViewHolderRow {
        public final TextView value, title;
        public final ViewGroup parent;

        public ViewHolderRow(final View v, final ViewGroup parent) {
            super();
            this.parent = parent;

            title = v.findViewById(R.id.record_description);
            value = v.findViewById(R.id.record_value);
        }
    }

    // Constructor
    public RecordTypeCursorAdapter(Context context) {
        // Starts with a null cursor and no flags, so no rows appear until a cursor is supplied.
        super(context, null, 0);

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is set in newView, so every view this adapter creates carries a ViewHolderRow.
        ViewHolderRow holder = (ViewHolderRow) view.getTag();

        // Skip when the holder or the cursor is unavailable
        if (holder == null || cursor == null || cursor.isClosed()) {
            return;
        }

        // Get values from DB
        String recordTypeKey = cursor.getString(cursor.getColumnIndex(PersonalRecordTypeTable.addAliasPrefix("key")));
        // The key is read under its alias-prefixed name and mapped to a string resource that
        // becomes the row title.
        holder.title.setText(context.getString(PersonalRecordTypeResources.getStringFromKey(recordTypeKey)));

        // A null value leaves the value text empty instead of showing a formatted zero.
        if (cursor.isNull(cursor.getColumnIndex("value"))) {
            holder.value.setText("");
        } else {
            Double value = cursor.getDouble(cursor.getColumnIndex("value"));
            holder.value.setText(PersonalRecordHelper.getFormattedValue(recordTypeKey, value));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.record_list_row, parent, false);
        view.setTag(new ViewHolderRow(view, parent));
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
