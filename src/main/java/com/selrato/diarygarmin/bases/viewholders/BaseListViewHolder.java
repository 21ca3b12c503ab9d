package com.selrato.diarygarmin.bases.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.LinearLayoutListGenerator;
import com.selrato.diarygarmin.helper.TrackerHelper;

/**
 * A card with a title and the rows of a cursor, rendered into a non-scrolling LinearLayout
 * (id listItems), or the no_values text when there are no rows. Layouts general_list_items,
 * activity_details_comments and activity_record_type_list_items carry these ids.
 */
public abstract class BaseListViewHolder<VT extends Enum> extends BaseViewHolder<VT> {
    protected TextView title;
    protected TextView no_values;
    protected CursorAdapter adapter;
    protected TrackerHelper tracker;
    private final LinearLayout listItems;

    public BaseListViewHolder(Context context, View view, VT viewType) {
        super(view, viewType);
        title = view.findViewById(R.id.title);
        no_values = view.findViewById(R.id.no_values);
        listItems = view.findViewById(R.id.listItems);
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
        setCustomTexts(context);
    }

    protected abstract CursorAdapter createAdapter(Context context);

    protected abstract void onItemClick(Context context, long id);

    protected abstract void setCustomTexts(Context context);

    /**
     * Shows the cursor's rows; a click on an enabled row moves the cursor to it and calls
     * onItemClick with its id.
     */
    public void SetValues(final Context context, Cursor cursor) {
        // Created here, not in the constructor: subclasses read their own fields in createAdapter.
        if (adapter == null) {
            adapter = createAdapter(context);
        }
        if (adapter == null) {
            return;
        }
        adapter.changeCursor(cursor);

        boolean empty = cursor == null || cursor.getCount() <= 0;
        no_values.setVisibility(empty ? View.VISIBLE : View.GONE);
        listItems.setVisibility(empty ? View.GONE : View.VISIBLE);

        LinearLayoutListGenerator.GenerateList(listItems, adapter, context);
        for (int i = 0; i < listItems.getChildCount(); i++) {
            if (!adapter.isEnabled(i)) {
                continue;
            }
            final int position = i;
            listItems.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getCursor().moveToPosition(position);
                    onItemClick(context, adapter.getItemId(position));
                }
            });
        }
    }
}
