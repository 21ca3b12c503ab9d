/*
 * Binds gear rows from a cursor into a list, sortable by name, activity count or distance, always
 * grouped by gear status first. Each row shows dates, names, distance and a pie graph of distance
 * against the gear's maximum, and colors its values against min and max ranges loaded once for the
 * chosen gear type. Without premium, only the ids returned by GearTableHelper.selectLastId stay
 * enabled; the rest use a disabled layout. swapCursor refreshes those ids, and getItemViewType,
 * getViewTypeCount, isEnabled and newView all depend on them. The sort menu maps item ids to
 * SortTypes ordinals.
 */
package com.selrato.diarygarmin.drawercontrols.gear.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GearCursorAdapter extends SortableCursorAdapter<GearCursorAdapter.SortTypes> {

    //region Static

    protected static final int TYPE_NORMAL = 0;
    /**
     * Values returned by getItemViewType; each must stay below getViewTypeCount for the list to
     * recycle rows correctly.
     */
    protected static final int TYPE_NORMAL_DEACTIVATED = 1;

    //#########################################################################################

    public static final String[] COLUMNS = new String[]{
            "_id",
            "displayName",
            "customMakeModel",
            "gearModelName",
            "gearMakeName",
            "gearStatusName",
            "gearTypeName",
            "totalActivities",
            "totalDistance",
            "dateBegin",
            "dateEnd",
            "maximumMeters",
            "imageNameSmall"
    };

    //#########################################################################################

    public enum ViewType {
        /**
         * Chooses which gear type loadMinMaxValues reads ranges for; all gets zero ranges instead.
         */
        bike,
        shoes,
        other,
        all
    }

    //#########################################################################################

    protected enum SortTypes {
        display_name,
        count_activities,
        total_distance;

        /**
         * Returns the string resource used as the sort menu label; the -1 branch is not reached by
         * the three declared values.
         */
        public int getString() {
            switch (this) {
                case display_name:
                    return R.string.nickName;
                case count_activities:
                    return R.string.activities;
                case total_distance:
                    return R.string.distance;
                default:
                    return -1;
            }
        }

        /**
         * Any failure of valueOf, such as a null or unknown name, falls back to display_name, so a
         * stored sort value always yields a type.
         */
        public static SortTypes toEnum(String value) {
            SortTypes temp;
            try {
                temp = SortTypes.valueOf(value);
            } catch (Exception e) {
                temp = SortTypes.display_name;
            }
            return temp;
        }
    }

    //endregion

    //region Fields

    protected final LayoutInflater layoutInflater;
    /**
     * How many ids swapCursor asks selectLastId for; those rows remain enabled without premium.
     */
    protected final int countLastItems = 1;
    protected final ViewType viewType;
    protected GearTableHelper gearTableHelper;
    /**
     * Filled once in the constructor by loadMinMaxValues and passed with every row to
     * setMinMaxColor.
     */
    protected double maxTotalActivities;
    protected double minTotalActivities;
    protected double maxTotalDistance;
    protected double minTotalDistance;
    /**
     * Refreshed on each swapCursor; getItemViewType compares row ids against it.
     */
    protected List<Long> lastItems = new ArrayList<>();

    //endregion

    //region CursorAdapter implementation

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Placeholder views that newView creates for a null or closed cursor carry no tag, so they
        // are skipped here.
        ViewHolderRow mViewHolder = (ViewHolderRow) view.getTag();
        // Sicherheitsabfrage
        if (mViewHolder == null || cursor == null || cursor.isClosed())
            return;

        mViewHolder.activities.setText(cursor.getString(cursor.getColumnIndex("totalActivities")));

        DateFormat dateFormat = SimpleDateFormat.getDateInstance();
        // Null or empty dates are shown as they are; other values are parsed with the timestamp
        // pattern and reformatted in the default date style.
        String begin = cursor.getString(cursor.getColumnIndex("dateBegin"));

        // Anfangsdatum umformatieren
        if (begin != null && !begin.isEmpty())
            begin = dateFormat.format(DateConverter.getDateLocal(begin, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
        mViewHolder.begin.setText(begin);

        PieSlice mSlice1;
        PieSlice mSlice2;

        double maxValue = cursor.getDouble(cursor.getColumnIndex("maximumMeters"));
        double distance = cursor.getDouble(cursor.getColumnIndex("totalDistance"));

        // Rows are recycled, so the previous row's slices must be removed before new ones are
        // added.
        mViewHolder.graph.removeSlices();

        // richtige Prozentanzeige berechnen
        mSlice1 = new PieSlice();
        // The first slice always holds the distance; whether a second slice follows depends on the
        // maximum below.
        mSlice1.setValue((float) distance);
        mViewHolder.graph.addSlice(mSlice1);

        // Wenn man kein Maximum hat, dann ausblenden
        if (maxValue == 0)
            mViewHolder.graph.setVisibility(View.INVISIBLE);
        else
            mViewHolder.graph.setVisibility(View.VISIBLE);

        // zweiten Slice erstellen
        if (distance < maxValue) {
            // Hat noch weitere km bis zum Max
            mSlice2 = new PieSlice();
            // Only when distance is below the maximum does the gap get a slice: 600 of 800 gives
            // slices 600 and 200, three quarters in the ok color. At or past the maximum only the
            // first slice remains, in the maximum color.
            mSlice2.setColor(ContextCompat.getColor(context, R.color.gear_status_missing));
            mSlice2.setValue((float) (maxValue - distance));
            mViewHolder.graph.addSlice(mSlice2);

            mSlice1.setColor(ContextCompat.getColor(context, R.color.gear_status_ok));
        } else {
            mSlice1.setColor(ContextCompat.getColor(context, R.color.gear_status_maximum));
        }

        // Enddatum umformatieren
        String end = cursor.getString(cursor.getColumnIndex("dateEnd"));
        if (end != null && !end.isEmpty())
            end = dateFormat.format(DateConverter.getDateLocal(end, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
        mViewHolder.end.setText(end);

        // The title uses customMakeModel when set and otherwise make and model joined by a space;
        // make_name always shows displayName.
        String customName = cursor.getString(cursor.getColumnIndex("customMakeModel"));
        String name = cursor.getString(cursor.getColumnIndex("displayName"));
        if (customName == null || customName.isEmpty()) {
            String modelName = cursor.getString(cursor.getColumnIndex("gearModelName"));
            String makeName = cursor.getString(cursor.getColumnIndex("gearMakeName"));
            customName = makeName + " " + modelName;
        }
        mViewHolder.make_name.setText(name);


        mViewHolder.title.setText(customName);

        // Read as an int and widened so it fits the same double parameter as the distance call.
        double totalActivities = cursor.getInt(cursor.getColumnIndex("totalActivities"));

        mViewHolder.distance.setText(UnitConverter.formatConvertDistanceValue(distance));
        mViewHolder.maximum.setText(UnitConverter.formatConvertDistanceValue(maxValue));

        // Each call gets the type's range and the text color captured when the holder was built,
        // which it can fall back to.
        setMinMaxColor(context, minTotalActivities, maxTotalActivities, totalActivities, mViewHolder.activities, mViewHolder.defaultActivitiesTextColor);
        setMinMaxColor(context, minTotalDistance, maxTotalDistance, distance, mViewHolder.distance, mViewHolder.defaultDistanceTextColor);
    }

    @Override
    public int getItemViewType(int position) {
        // With premium every row uses the normal type and getViewTypeCount reports a single type.
        if (GarminApp.MANAGER.isPremium)
            return TYPE_NORMAL;

        // Ohne Premium sind nur die letzten Einträge anklickbar, der Rest wird ausgegraut.
        if (lastItems.contains(getItemId(position)))
            return TYPE_NORMAL;
        else
            return TYPE_NORMAL_DEACTIVATED;

    }

    @Override
    public String getSortingColumn() {
        // gearStatusName ASC comes first in every order, so rows stay grouped by status and the
        // chosen sort applies within each group.
        switch (getCurrentSortType()) {
            case display_name:
                return "gearStatusName ASC, displayName COLLATE NOCASE";
            case count_activities:
                return "gearStatusName ASC, totalActivities DESC";
            case total_distance:
                return "gearStatusName ASC, totalDistance DESC";
        }
        // Every SortTypes value returns inside the switch; this line only completes the method.
        return "gearStatusName ASC, displayName DESC";
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range getItemViewType can return: one type with premium, both otherwise.
        if (GarminApp.MANAGER.isPremium)
            return 1;
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled rows are exactly those of the deactivated type, so tapping them does nothing.
        return (getItemViewType(position) == TYPE_NORMAL);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // A plain tagless view keeps the list working when the cursor is gone; bindView then skips
        // it.
        if (cursor == null || cursor.isClosed())
            return new View(parent.getContext());

        View rowView;

        // The layout is chosen from the cursor's current position, so the disabled layout is only
        // used for rows getItemViewType marks deactivated.
        if (getItemViewType(cursor.getPosition()) == TYPE_NORMAL) {
            rowView = layoutInflater.inflate(R.layout.gear_list_row, parent, false);
        } else {
            rowView = layoutInflater.inflate(R.layout.gear_list_row_disabled, parent, false);
        }


        ViewHolderRow mViewHolder = new ViewHolderRow(rowView);

        rowView.setTag(mViewHolder);

        return rowView;
    }

    @Override
    public void onCreateOptionsMenu(SubMenu menu) {
        // Each menu item id and order is the SortTypes ordinal, which onOptionsItemSelected relies
        // on to map the item back.
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes value = SortTypes.values()[i];
            MenuItem item = menu.add(1, i, i, value.getString());

            if (value == getCurrentSortType()) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids at or beyond the number of sort types are not ours, so false lets other handlers
        // take them.
        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Refreshed before the cursor is handed over, so rows built for the new cursor are typed
        // against current ids.
        lastItems = gearTableHelper.selectLastId(countLastItems);

        return super.swapCursor(cursor);
    }

    //endregion

    //region Constructor

    public GearCursorAdapter(Context context) {
        // Without a type the adapter uses all, which leaves every min and max range at zero.
        this(context, ViewType.all);
    }

    public GearCursorAdapter(Context context, ViewType type) {
        // Starts without a cursor; rows appear once swapCursor supplies one.
        super(context, null, 0);
        layoutInflater = LayoutInflater.from(context);
        gearTableHelper = new GearTableHelper(context);
        this.viewType = type;
        // Ranges are read only here, so swapping cursors does not update them.
        loadMinMaxValues();
    }

    //endregion

    //region Methods

    private void loadMinMaxValues() {
        // Maps the enum to the gear type names the table helper is queried with; all leaves the
        // name empty and takes the zero branch.
        String type = "";
        switch (viewType) {
            case shoes:
                type = "Shoes";
                break;
            case bike:
                type = "Bike";
                break;
            case other:
                type = "Other";
                break;
        }

        if (!type.isEmpty()) {
            maxTotalActivities = gearTableHelper.selectMax("totalActivities", type);
            minTotalActivities = gearTableHelper.selectMin("totalActivities", type);
            maxTotalDistance = gearTableHelper.selectMax("totalDistance", type);
            minTotalDistance = gearTableHelper.selectMin("totalDistance", type);
        } else {
            minTotalDistance = 0;
            maxTotalDistance = 0;
            minTotalActivities = 0;
            maxTotalActivities = 0;
        }
    }

    @Override
    protected SortTypes parseType(String parseValue) {
        return SortTypes.toEnum(parseValue);
    }

    //endregion

    //region Classes

    private static class ViewHolderRow {
        public final TextView title;
        public final TextView distance;
        public final TextView maximum;
        public final PieGraph graph;
        public final TextView activities;
        public final TextView make_name;
        public final TextView begin;
        public final TextView end;
        public final int defaultDistanceTextColor;
        public final int defaultActivitiesTextColor;

        /**
         * Both row layouts must provide all these ids, since graph is configured immediately after
         * lookup.
         */
        public ViewHolderRow(View rowView) {
            title = (TextView) rowView.findViewById(R.id.display);
            distance = (TextView) rowView.findViewById(R.id.distance);
            maximum = (TextView) rowView.findViewById(R.id.maximum);
            graph = (PieGraph) rowView.findViewById(R.id.graph);

            graph.setRange(180);
            graph.setThickness(10);

            activities = (TextView) rowView.findViewById(R.id.activities);
            make_name = (TextView) rowView.findViewById(R.id.make_name);
            begin = (TextView) rowView.findViewById(R.id.begin);
            end = (TextView) rowView.findViewById(R.id.end);
            // Captured before any row is bound, so these are the layout's own colors.
            defaultDistanceTextColor = distance.getCurrentTextColor();
            defaultActivitiesTextColor = activities.getCurrentTextColor();

        }
    }

    //endregion
}
