/*
 * List card for personal records, built on the shared list view holder: it supplies a record-type
 * cursor adapter, sets the title and placeholder text, and ignores clicks.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.RecordTypeCursorAdapter;

public class ActivityRecordViewHolder extends BaseListViewHolder<ViewType> {

    public ActivityRecordViewHolder(Context context, View itemView) {
        super(context, itemView, ViewType.personal_record);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        return new RecordTypeCursorAdapter(context);
    }

    @Override
    protected void setCustomTexts(Context context) {
        title.setText(context.getString(R.string.personal_records));

        // The placeholder shows the loading message rather than a no-values text.
        no_values.setText(context.getString(R.string.loading_values));
    }

    @Override
    protected void onItemClick(Context context, long id) {

    }
}
