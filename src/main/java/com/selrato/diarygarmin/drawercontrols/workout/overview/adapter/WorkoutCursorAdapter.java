/*
 * Binds workout rows (name plus activity-type icon) from a cursor and greys out rows for
 * non-premium users. swapCursor reloads the ids that stay enabled before the new cursor is handed
 * on. getItemViewType marks every other row as deactivated, which drives both the layout that
 * newView inflates and isEnabled. Sorting offers a single name option through the options submenu,
 * and getSortingColumn returns its ORDER BY text.
 */
package com.selrato.diarygarmin.drawercontrols.workout.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class WorkoutCursorAdapter extends SortableCursorAdapter<WorkoutCursorAdapter.SortTypes> {
    /**
     * This projection is used by WorkoutListFragment's loader. "_id" feeds getItemId, and the
     * other two names must match those read in bindView.
     */
    public final static String [] COLUMNS = new String[]{"_id","workoutName", "stportTypeKey"};

    private final LayoutInflater layoutInflater;

    private WorkoutTableHelper workoutTableHelper;

    /**
     * Ids of rows kept enabled for non-premium users; refilled on every swapCursor.
     */
    private List<Long> lastItems = new ArrayList<>();

    public WorkoutCursorAdapter(Context context) {
        super(context,null,0);

        workoutTableHelper = new WorkoutTableHelper(context);

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow holder = (ViewHolderRow) view.getTag();
        // Placeholder views from newView carry no holder tag, so they stay blank here.
        if (holder == null || cursor==null || cursor.isClosed()) {
            return;
        }

        // find name of workout
        String name = cursor.getString(cursor.getColumnIndex("workoutName"));

        holder.name.setText(name);


        // The stored type key is mapped to an ActivityType and then to its icon.
        ActivityType type = TypeStringConverter.getActivityType(cursor.getString(cursor.getColumnIndex("stportTypeKey")));
        holder.type.setImageDrawable(ActivityTypeResources.getIconFromType(context,type));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With no usable cursor, a bare View without a holder is returned.
        if(cursor==null || cursor.isClosed())
            return new View(parent.getContext());

        View root;
        int position = cursor.getPosition();
        // The cursor sits on the row being created, so its position selects the layout. Reporting
        // two view types keeps recycled rows on a matching layout.
        int typ = getItemViewType(position);

        if(typ == TYPE_NORMAL)
            root = layoutInflater.inflate(R.layout.workout_list_row, parent, false);
        else
            root = layoutInflater.inflate(R.layout.workout_list_row_disabled, parent, false);

        ViewHolderRow holder = new ViewHolderRow(root);
        root.setTag(holder);
        return root;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // calculate if 'disabled' workouts are needed
        lastItems = workoutTableHelper.selectLastId(1);

        return super.swapCursor(cursor);
    }

    @Override
    protected SortTypes parseType(String sortType) {
        return SortTypes.toEnum(sortType);
    }

    @Override
    public String getSortingColumn() {

        SortTypes type = getCurrentSortType();
        String sorting;

        if(type == SortTypes.name){

        }

        // default: sort by name
        sorting = "workoutName" + " COLLATE NOCASE";

        return sorting;
    }

    @Override
    public void onCreateOptionsMenu(SubMenu sub) {
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes s = SortTypes.values()[i];
            // The item id is the enum ordinal, which onOptionsItemSelected maps back.
            MenuItem item = sub.add(1, i, i, s.getString());
            if (s == getCurrentSortType()) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids at or beyond the enum count return false, leaving them to other handlers.
        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    private static class ViewHolderRow {
        public final TextView name;
        public final  ImageView type;

        ViewHolderRow(View view) {
            name = (TextView) view.findViewById(R.id.name);
            type = (ImageView) view.findViewById(R.id.type);
        }
    }

    protected enum SortTypes {
        name;

        public static SortTypes toEnum(String in) {
            // valueOf throws on null or unknown names; both fall back to name.
            try {
                return SortTypes.valueOf(in);
            } catch (Exception ex) {
                // ignore
            }
            return SortTypes.name;
        }


        public int getString() {
            SortTypes types = this;

            // default
            int res = -1;

            if (types == SortTypes.name)
                res = R.string.name;

            return res;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        int typ = getItemViewType(position);
        return typ == TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // premium version always returns -> TYPE_NORMAL
        if(GarminApp.MANAGER.isPremium)
            return 1;

        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(GarminApp.MANAGER.isPremium)
            return TYPE_NORMAL;

        long id = getItemId(position);
        // For non-premium users, a row is clickable only if its id was returned by selectLastId.
        if(lastItems.contains(id))       // the latest workouts stay enabled
            return TYPE_NORMAL;

        return TYPE_NORMAL_DEACTIVATED;
    }

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NORMAL_DEACTIVATED = 1;
}
