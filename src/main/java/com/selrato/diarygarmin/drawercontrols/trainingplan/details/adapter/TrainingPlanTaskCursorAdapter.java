/*
 * Lists the tasks of one week of one training plan from a cursor. createCursor returns a
 * CursorLoader that queries the training task content provider for the COLUMNS projection filtered
 * by this adapter's week id and plan id; the cursor it loads is then given to this adapter.
 * newView inflates each row and stores a ViewHolder as the view's tag, and bindView reads that tag
 * to fill the name, sport icon, weekday, description and note, hiding each group whose column is
 * null.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.Calendar;
import java.util.Locale;

public class TrainingPlanTaskCursorAdapter extends CursorAdapter {
    /**
     * Projection passed to the loader; bindView and getItemId look these columns up by name, so
     * each must stay in this list.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "workoutId",
            "workoutName",
            "taskNote",
            "workoutDescription",
            "sportTypeKey",
            "taskNoteDescription",
            "dayOfWeekId",
    };
    private final LayoutInflater layoutInflater;
    private Activity runningActivity;

    private int weekId;
    private long trainingPlanId;

    public TrainingPlanTaskCursorAdapter(Activity activity, int weekId, long trainingPlanId) {
        super(activity, null, 0);
        this.runningActivity = activity;
        this.weekId = weekId;
        this.trainingPlanId = trainingPlanId;

        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // A view made by newView for a closed cursor has no tag, so the holder check skips binding
        // it.
        if (holder != null && cursor != null && !cursor.isClosed()) {
            String name = cursor.getString(cursor.getColumnIndex("workoutName"));
            // Tasks without a workout name show their task note instead.
            if (name == null || name.isEmpty())
                name = cursor.getString(cursor.getColumnIndex("taskNote"));

            holder.name.setText(name);

            if (!cursor.isNull(cursor.getColumnIndex("sportTypeKey"))) {
                ActivityType type = TypeStringConverter.getActivityType(cursor.getString(cursor.getColumnIndex("sportTypeKey")));
                holder.type.setImageDrawable(ActivityTypeResources.getIconFromType(context, type));
            } else
                holder.type.setImageBitmap(null);

            if (cursor.isNull(cursor.getColumnIndex("dayOfWeekId")))
                holder.dateGroup.setVisibility(View.GONE);
            else {
                Calendar calendar = Calendar.getInstance();
                // Example: dayOfWeekId 3 (Wednesday) becomes Calendar value 4, which is WEDNESDAY,
                // and 7 goes to SUNDAY, which is 1.
                int dayOfWeek = cursor.getInt(cursor.getColumnIndex("dayOfWeekId"));
                // dayOfWeekId runs from Monday (1) to Sunday (7), Calendar starts with Sunday (1)
                if (dayOfWeek == 7)
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                else
                    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek + 1);

                // Uses the device locale for the day name, and sets the group visible again
                // because a recycled row may have hidden it.
                String dayOfWeekString = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                holder.date.setText(dayOfWeekString);
                holder.dateGroup.setVisibility(View.VISIBLE);
            }

            // Rows are made clickable only when the task has no linked workout.
            if (cursor.isNull(cursor.getColumnIndex("workoutId")))
                holder.container.setClickable(true);
            else
                holder.container.setClickable(false);

            if (cursor.isNull(cursor.getColumnIndex("workoutDescription")))
                holder.descriptionGroup.setVisibility(View.GONE);
            else {
                holder.description.setText(cursor.getString(cursor.getColumnIndex("workoutDescription")));
                holder.descriptionGroup.setVisibility(View.VISIBLE);
            }

            if (cursor.isNull(cursor.getColumnIndex("taskNoteDescription")))
                holder.noteGroup.setVisibility(View.GONE);
            else {
                holder.note.setText(cursor.getString(cursor.getColumnIndex("taskNoteDescription")));
                holder.noteGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public CursorLoader createCursor() {
        // Both values are numbers from the constructor, concatenated straight into the selection
        // with no selection arguments.
        String where = "weekId = " + weekId + " and trainingPlanId = " + trainingPlanId;

        //prepare the SELECT query to display
        return new CursorLoader(runningActivity, WorkoutContentProvider.CONTENT_TRAINING_TASK_URI, COLUMNS, where, null, null);
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            // Moves the shared cursor to the row, so callers should not rely on its previous
            // position.
            cursor.moveToPosition(position);
            // The item id is the workout id, not the _id column.
            return cursor.getLong(cursor.getColumnIndex("workoutId"));
        } else
            return -1;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        if (cursor != null && !cursor.isClosed()) {
            //inflate your custom layout
            View v = layoutInflater.inflate(R.layout.training_plan_task_list_row, viewGroup, false);

            //setup your ViewHolder
            ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);

            return v;
        } else
            return new View(viewGroup.getContext());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's child views so bindView does not search the layout for every row.
     */
    private static class ViewHolder {
        private final TextView name;
        private final TextView description;
        private final TextView note;
        private final TextView date;
        private final ImageView type;
        private final View container;
        private final View descriptionGroup;
        private final View dateGroup;
        private final View noteGroup;

        private ViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.name);
            this.description = (TextView) view.findViewById(R.id.description);
            this.note = (TextView) view.findViewById(R.id.note);
            this.date = (TextView) view.findViewById(R.id.date);
            this.type = (ImageView) view.findViewById(R.id.type);
            this.container = view.findViewById(R.id.container);
            this.descriptionGroup = view.findViewById(R.id.descriptionGroup);
            this.dateGroup = view.findViewById(R.id.dateGroup);
            this.noteGroup = view.findViewById(R.id.noteGroup);
        }
    }
}
