/*
 * Shows one personal-record type as a list entry. The constructor reads the stored record for the
 * type, formats its value and sets the title from the type key, while the base class fills a
 * nested list of activities through the adapter supplied here. SetValues hides the value block
 * when the activity cursor is empty, and tapping an activity opens its detail screen.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.data.PersonalRecordHelper;
import com.selrato.diarygarmin.data.resources.PersonalRecordTypeResources;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.PersonalRecordListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;

public class PersonalRecordActivityViewHolder extends BaseListViewHolder<PersonalRecordListAdapter.ViewType> {

    /**
     * Container around the record value, hidden when there are no activities.
     */
    private final View groupValue;

    public PersonalRecordActivityViewHolder(Context context, View v, PersonalRecordListAdapter.ViewType viewType, JSON_personal_record_type type) {
        super(context, v, viewType);

        TextView txtValue = v.findViewById(R.id.record_type_value);

        groupValue = v.findViewById(R.id.group_record_type_value);

        // The database is queried once per holder in the constructor, so later SetValues calls do
        // not refresh this value.
        PersonalRecordActivityTableHelper helper = new PersonalRecordActivityTableHelper(context);
        JSON_personal_record_activity activity = helper.select(type.getId());

        if (activity != null) {
            txtValue.setText(PersonalRecordHelper.getFormattedValue(type.getKey(), activity.getValue()));
        } else {
            txtValue.setText("");
        }


        title.setText(PersonalRecordTypeResources.getStringFromKey(type.getKey()));
    }

    @Override
    public void SetValues(Context context, Cursor c) {

        // Covers both a null cursor and a zero count. GONE also removes the block's space, and it
        // runs before the base class binds the cursor.
        if ((c == null) || (c.getCount() <= 0)) {
            groupValue.setVisibility(View.GONE);
        } else {
            groupValue.setVisibility(View.VISIBLE);
        }

        super.SetValues(context, c);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        return new ActivityCursorAdapter(context, true,false);
    }

    @Override
    protected void onItemClick(Context context, long id) {
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, PersonalRecordActivityViewHolder.class);

        Intent intent = new Intent(context, ActivityDetailActivity.class);

        Bundle bundle = new Bundle();
        // Passes the clicked row's id from the activity cursor adapter under this key.
        bundle.putLong("ActivityDetailActivity.ActivityId", id);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void setCustomTexts(Context context) {
        no_values.setText(context.getString(R.string.no_values));
    }
}
