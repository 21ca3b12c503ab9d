/*
 * Renders workout steps from a cursor whose rows carry the COLUMNS fields. Each row shows a title
 * from the step type, the end condition, a target range and an optional description. Rows with a
 * non-null numberOfIterations, the repeat groups, get a second layout that holds a nested list.
 * bindView fills that list by querying the content provider for steps whose parentStepId equals
 * the row's stepId, using a new instance of this adapter, so repeats inside repeats nest the same
 * way. getItemViewType picks the layout in newView, and the holder's class then tells bindView
 * which kind of row it got.
 */
package com.selrato.diarygarmin.drawercontrols.workout.details.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.NoScrollListView;
import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class WorkoutStepCursorAdapter extends CursorAdapter {
    private static final int TYPE_NORMAL = 0;
    /**
     * Second view type, for rows with an iteration count; getItemViewType returns only 0 or 1, so
     * getViewTypeCount of 2 keeps every type inside the range a ListView accepts.
     */
    private static final int TYPE_NORMAL_STEPS = TYPE_NORMAL + 1;//Greater than zero --> ListView
    private final LayoutInflater layoutInflater;

    public WorkoutStepCursorAdapter(Context context) {
        // Starts without a cursor; rows appear only after one is supplied with swapCursor or
        // changeCursor, and flag 0 registers no auto-requery.
        super(context, null, 0);
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Projection for the nested child query; it must hold every column that bindView and
     * getItemViewType read, and CursorAdapter needs "_id".
     */
    public static final String[] COLUMNS = {
            "_id",
            "description",
            "stepTypeKey",
            "numberOfIterations",
            "equipmentTypeKey",
            "targetTypeKey",
            "targetValueOne",
            "targetValueTwo",
            "endConditionTypeKey",
            "endConditionValue",
            "endConditionCompare",
            "stepId"
    };

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolderRow viewHolder = (ViewHolderRow) view.getTag();
        // The holder is null when newView returned its bare fallback View, so such rows stay
        // empty.
        if (viewHolder != null && cursor != null && !cursor.isClosed()) {
            final String description = cursor.getString(cursor.getColumnIndex("description"));
            viewHolder.description.setText(description);
            // The description block is hidden for null or empty text, so a recycled row does not
            // keep an old description visible.
            if (description != null && !description.isEmpty()) {
                viewHolder.descriptionGroup.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionGroup.setVisibility(View.GONE);
            }

            final String stepTypeKey = cursor.getString(cursor.getColumnIndex("stepTypeKey"));
            if (stepTypeKey != null) {
                // Step types match case-insensitively; an unknown key is shown as it is, for
                // example "Foo" displays "Foo".
                switch (stepTypeKey.toLowerCase()) {
                    case "warmup":
                        viewHolder.title.setText(R.string.step_type_warmup);
                        break;
                    case "recovery":
                        viewHolder.title.setText(R.string.step_type_recovery);
                        break;
                    case "rest":
                        viewHolder.title.setText(R.string.step_type_rest);
                        break;
                    case "cooldown":
                        viewHolder.title.setText(R.string.step_type_cooldown);
                        break;
                    case "other":
                        viewHolder.title.setText(R.string.step_type_other);
                        break;
                    case "interval":
                        viewHolder.title.setText(R.string.step_type_interval);
                        break;
                    case "repeat":
                        // A repeat title puts numberOfIterations, read as a string, into the
                        // step_type_repeat format; a stored 3 becomes the argument "3".
                        viewHolder.title.setText(context.getString(R.string.step_type_repeat, cursor.getString(cursor.getColumnIndex("numberOfIterations"))));
                        break;
                    default:
                        viewHolder.title.setText(stepTypeKey);
                        break;
                }
            } else {
                viewHolder.title.setText(null);
            }

            final String endConditionTypeKey = cursor.getString(cursor.getColumnIndex("endConditionTypeKey"));
            if (endConditionTypeKey != null) {
                // Unlike step and target types, the end condition key is compared with its exact
                // case.
                switch (endConditionTypeKey) {
                    case "time":
                        // For time the stored value is formatted as seconds, and for distance as
                        // meters, both through UnitConverter.
                        viewHolder.condition_description.setText(UnitConverter.formatConvertValue(UnitType.second, cursor.getDouble(cursor.getColumnIndex("endConditionValue"))));
                        break;
                    case "distance":
                        viewHolder.condition_description.setText(UnitConverter.formatConvertValue(UnitType.meter, cursor.getDouble(cursor.getColumnIndex("endConditionValue"))));
                        break;
                    case "lap.button":
                        viewHolder.condition_description.setText(R.string.press_lap_button);
                        break;
                    default:
                        viewHolder.condition_description.setText(endConditionTypeKey);
                        break;
                }
            } else {
                viewHolder.condition_description.setText(null);
            }

            final String targetTypeKey = cursor.getString(cursor.getColumnIndex("targetTypeKey"));
            // Starts empty, so a null or unmatched target type clears any text left on a recycled
            // row.
            String targetText = "";
            if (targetTypeKey != null) {
                switch (targetTypeKey.toLowerCase()) {
                    case "heart.rate.zone":
                        // Builds a from-to range: the lower bound uses the overload that takes an
                        // extra false argument, while the upper bound uses the shorter call.
                        targetText = context.getString(R.string.from_to,
                                UnitConverter.formatConvertValue(UnitType.bpm, cursor.getDouble(cursor.getColumnIndex("targetValueOne")), false),
                                UnitConverter.formatConvertValue(UnitType.bpm, cursor.getInt(cursor.getColumnIndex("targetValueTwo")))
                        );
                        break;
                    case "speed.zone":
                        targetText = context.getString(R.string.from_to,
                                UnitConverter.formatConvertValue(UnitType.mps, cursor.getDouble(cursor.getColumnIndex("targetValueOne")), false),
                                UnitConverter.formatConvertValue(UnitType.mps, cursor.getDouble(cursor.getColumnIndex("targetValueTwo")))
                        );
                        break;
                    case "pace.zone":
                        // Pace bounds are formatted from the stored doubles by the dedicated pace
                        // formatter rather than through a UnitType.
                        targetText = context.getString(R.string.from_to,
                                UnitConverter.formatConvertPaceValue(cursor.getDouble(cursor.getColumnIndex("targetValueOne")), false),
                                UnitConverter.formatConvertPaceValue(cursor.getDouble(cursor.getColumnIndex("targetValueTwo")))
                        );
                        break;
                }
            }
            viewHolder.target_description.setText(targetText);

            // Only views inflated for repeat rows carry a ViewHolderListRow, so only they get a
            // nested child list.
            if (view.getTag() instanceof ViewHolderListRow) {
                final ViewHolderListRow viewHolderListRow = (ViewHolderListRow) view.getTag();

                final CursorAdapter adapter = new WorkoutStepCursorAdapter(context);

                // Selects the children of this row: a stepId of 12 gives "parentStepId = 12".
                final String selection = "parentStepId = " + cursor.getInt(cursor.getColumnIndex("stepId"));

                final CursorLoader cursorLoader = new CursorLoader(context, WorkoutContentProvider.CONTENT_WORKOUT_STEPS_URI,
                        COLUMNS, selection, null, null);
                // Calling loadInBackground directly runs the query on the current thread and
                // returns its cursor right away.
                Cursor itemCursor = cursorLoader.loadInBackground();

                // A recycled repeat row may still show another step's children, so the previous
                // nested adapter's cursor is closed before the new adapter takes its place.
                if (viewHolderListRow.list.getAdapter() instanceof CursorAdapter) {
                    ((CursorAdapter) viewHolderListRow.list.getAdapter()).changeCursor(null);
                }
                // Each bind creates a fresh child adapter and gives it the queried cursor.
                adapter.swapCursor(itemCursor);
                viewHolderListRow.list.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItem moves the adapter's cursor to the position and returns it, or null; a non-null
        // iteration count marks a repeat row.
        final Cursor item = (Cursor) getItem(position);
        if (item != null && !item.isClosed() && !item.isNull(item.getColumnIndex("numberOfIterations"))) {
            return TYPE_NORMAL_STEPS;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (cursor != null && !cursor.isClosed()) {
            // The cursor already sits on the row being created, so its position gives the same
            // type that the ListView was told.
            if (getItemViewType(cursor.getPosition()) == TYPE_NORMAL) {
                final View view = layoutInflater.inflate(R.layout.workout_step_list_row, parent, false);
                view.setTag(new ViewHolderRow(view));
                return view;
            } else {
                final View view = layoutInflater.inflate(R.layout.workout_step_steps_list_row, parent, false);
                view.setTag(new ViewHolderListRow(view));
                return view;
            }
        }
        // Fallback for a missing or closed cursor: a plain View without a tag, which bindView
        // skips.
        return new View(parent.getContext());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Caches the row's child views once per inflated view, so binding does not search the layout
     * again.
     */
    private static class ViewHolderRow {
        final TextView title;
        final TextView condition_description;
        final TextView target_description;
        final TextView description;
        final LinearLayout descriptionGroup;

        ViewHolderRow(View view) {
            title = (TextView) view.findViewById(R.id.title);
            condition_description = (TextView) view.findViewById(R.id.condition_description);
            target_description = (TextView) view.findViewById(R.id.target_description);
            description = (TextView) view.findViewById(R.id.description);
            descriptionGroup = (LinearLayout) view.findViewById(R.id.descriptionGroup);
        }
    }

    /**
     * Extends the plain holder, so bindView fills the same fields for repeat rows before it fills
     * the nested list.
     */
    private static class ViewHolderListRow extends ViewHolderRow {
        public final NoScrollListView list;

        ViewHolderListRow(View view) {
            super(view);
            list = (NoScrollListView) view.findViewById(R.id.list);
            // setNestedScrollingEnabled is available only from Lollipop on; there it turns off
            // nested scrolling for the inner list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                list.setNestedScrollingEnabled(false);
            }
        }
    }
}
