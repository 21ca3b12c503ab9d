/*
 * Binds training-plan rows from a cursor to list rows showing name, type icon, status text and a
 * favorite marker, and offers sorting by name through an options submenu. For users who are not
 * premium, only plans whose ids are in lastItems stay enabled. Every other row is inflated from a
 * disabled layout and refuses clicks. swapCursor reloads lastItems each time new data arrives, so
 * the view types follow the current rows.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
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
import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTableHelper;
import com.selrato.diarygarmin.types.TrainingStatus;
import com.selrato.diarygarmin.types.TrainingType;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanCursorAdapter extends SortableCursorAdapter<TrainingPlanCursorAdapter.SortTypes> {
    /**
     * This is the projection used by the plan list loader, and bindView reads these columns by
     * name, so each one must stay here.
     */
    public static final String[] COLUMNS = {BaseColumns._ID, "name",
            "trainingTypeKey", "trainingStatusKey",
            "favorite"};
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NORMAL_DEACTIVATED = 1;
    private final LayoutInflater layoutInflater;
    private TrainingPlanTableHelper trainingPlanTableHelper;
    /**
     * Ids of the rows kept enabled for users who are not premium; starts empty, so before the
     * first swap every such row is deactivated.
     */
    private List<Long> lastItems = new ArrayList<>();

    public TrainingPlanCursorAdapter(Context context) {
        // don't show anything for the moment
        super(context, null, 0);

        trainingPlanTableHelper = new TrainingPlanTableHelper(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow viewHolder = (ViewHolderRow) view.getTag();
        // Fallback views from newView carry no holder and a closed cursor cannot be read, so both
        // are left unbound.
        if (viewHolder != null && cursor != null && !cursor.isClosed()) {
            viewHolder.name.setText(cursor.getString(cursor.getColumnIndex("name")));

            TrainingType trainingType = TrainingType.toEnum(cursor.getString(cursor.getColumnIndex("trainingTypeKey")));
            viewHolder.type.setImageResource(trainingType.getIcon());

            TrainingStatus trainingStatus = TrainingStatus.toEnum(cursor.getString(cursor.getColumnIndex("trainingStatusKey")));
            viewHolder.state.setText(trainingStatus.getString());

            // Only the value 1 shows the marker; INVISIBLE keeps its space, so row text lines up
            // with or without it.
            if (cursor.getInt(cursor.getColumnIndex("favorite")) == 1) {
                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favoriteIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (GarminApp.MANAGER.isPremium) {
            return TYPE_NORMAL;
        }
        // getItemId maps the position to the row's _ID; e.g. with lastItems [7], id 7 is normal
        // and id 8 deactivated.
        long id = getItemId(position);
        if (lastItems.contains(id)) {
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL_DEACTIVATED;
    }

    @Override
    public String getSortingColumn() {
        if (this.getCurrentSortType() == SortTypes.name) {
            return "name COLLATE NOCASE";
        }
        return "name COLLATE NOCASE";
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return: premium only yields 0, otherwise 0
        // and 1 are possible.
        if (GarminApp.MANAGER.isPremium) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Deactivated rows cannot be selected, so their clicks never reach onItemSelected.
        return getItemViewType(position) == TYPE_NORMAL;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view;
        if (cursor != null && ! cursor.isClosed())  {
            // The cursor is already moved to the row being created, so its position picks the
            // layout that matches the view type the list will recycle.
            int itemViewType = getItemViewType(cursor.getPosition());

            if (itemViewType == TYPE_NORMAL) {
                view = layoutInflater.inflate(R.layout.training_plan_list_row, viewGroup, false);
            } else {
                view = layoutInflater.inflate(R.layout.training_plan_list_row_disabled, viewGroup, false);
            }

            view.setTag(new ViewHolderRow(view));
            return view;
        }
        // maybe this is not good...
        return new View(viewGroup.getContext());
    }

    @Override
    public void onCreateOptionsMenu(SubMenu subMenu) {
        // Each item's id and order are the enum ordinal, which onOptionsItemSelected maps back to
        // a sort type.
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes sortType = SortTypes.values()[i];
            MenuItem item = subMenu.add(1, i, i, sortType.getString());

            if (sortType == this.getCurrentSortType()) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids beyond the sort types belong to other menu items, so returning false lets them be
        // handled elsewhere.
        if (item.getItemId() < SortTypes.values().length) {
            this.setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Reloaded before the base swap so that view types computed while the new cursor is shown
        // use the current id list.
        lastItems = trainingPlanTableHelper.selectLastId(1);
        return super.swapCursor(cursor);
    }

    @Override
    protected SortTypes parseType(String type) {
        return SortTypes.toEnum(type);
    }

    protected enum SortTypes {
        name;

        /**
         * valueOf throws on unknown text and on null, and both fall back to sorting by name.
         */
        public static SortTypes toEnum(String sortTypeString) {
            try {
                return valueOf(sortTypeString);
            } catch (Exception ex) {
                return name;
            }
        }

        public int getString() {
            switch (this) {
                case name:
                    return R.string.name;
            }
            return -1;
        }
    }

    /**
     * Caches the row's child views once per inflated row; it is stored as the view tag and read
     * back in bindView.
     */
    private static class ViewHolderRow {
        final ImageView favoriteIcon;
        public final TextView name;
        public final ImageView type;
        public final TextView state;

        ViewHolderRow(View view) {
            this.name = view.findViewById(R.id.name);
            this.type = view.findViewById(R.id.type);
            this.state = view.findViewById(R.id.state);
            this.favoriteIcon = view.findViewById(R.id.favorite);
        }
    }
}
