/*
 * Binds rows of a VO2 max cursor with columns _id, calendarDate, activityTypeKey and value to list
 * rows showing an activity icon, a date, a formatted value and a colour scale. Sorting is picked
 * from a submenu whose item ids are SortTypes ordinals, and getSortingColumn turns it into an
 * ORDER BY clause. For non-premium users, rows are disabled except those whose ids are in
 * lastItems, which swapCursor reloads before every swap; blockAllItems disables every row for
 * them. getItemViewType feeds newView, which picks one of four layouts and attaches a
 * ViewHolderRow that bindView fills.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.controls.ScaleView;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.garminconnect.GarminTrainingEffect;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vo2MaxCursorAdapter extends SortableCursorAdapter<Vo2MaxCursorAdapter.SortTypes> {

    public static final String[] COLUMNS = {"_id",
            "calendarDate",
            "activityTypeKey",
            "value"};

    /**
     * Row view types. getViewTypeCount reports both only for non-premium users, since premium
     * users only ever get TYPE_NORMAL.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_NORMAL_DEACTIVATED = 1;
    protected final LayoutInflater layoutInflater;
    /**
     * Passed to selectLastId on every cursor swap; the ids it returns are the rows shown enabled
     * to non-premium users.
     */
    protected final int countLastItems = 1;
    protected List<Long> lastItems = new ArrayList<>();
    protected enum SortTypes {
        date,
        value;

        /**
         * Falls back to date for any name that valueOf rejects, including null, so an unknown sort
         * string never throws.
         */
        public static SortTypes toEnum(String column) {
            try {
                return SortTypes.valueOf(column);
            } catch (Exception e) {
                return date;
            }
        }

        /**
         * Returns the string resource id used as this sort type's submenu label.
         */
        public int getString() {
            switch (this) {
                case date:
                    return R.string.date;
                case value:
                    return R.string.value;
                default:
                    return -1;
            }
        }
    }
    /**
     * Colour ranges built once per adapter and shared by every row; bindView only changes a
     * per-row copy, so one row's stretch never carries over to the next.
     */
    private final List<ColorRangeDefinition> rangesVo2Max;
    /**
     * Set only through the two-argument constructor. When true, non-premium users get the disabled
     * layout for every row, whatever lastItems holds.
     */
    private boolean blockAllItems = false;
    private Vo2MaxTableHelper vo2MaxTableHelper;

    public Vo2MaxCursorAdapter(Context context) {
        super(context, null, 0);

        layoutInflater = LayoutInflater.from(context);
        vo2MaxTableHelper = new Vo2MaxTableHelper(context);

        rangesVo2Max = new GarminTrainingEffect(context).getVo2MaxColorDefinitions();
    }

    public Vo2MaxCursorAdapter(Context context, boolean blockAllItems) {
        this(context);

        this.blockAllItems = blockAllItems;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow holder = (ViewHolderRow) view.getTag();

        // Views that newView creates for a null or closed cursor carry no tag, so they are left
        // blank here.
        if (holder == null || cursor == null || cursor.isClosed()) {
            return;
        }

        ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(cursor.getColumnIndex("activityTypeKey")));
        Date dateDate = DateConverter.getDateDate(cursor.getString(cursor.getColumnIndex("calendarDate")));

        // A null value shows empty text and passes -1.0 as the current value of the scale.
        if (cursor.isNull(cursor.getColumnIndex("value"))) {
            holder.progress.setCurrentValue(-1.0);
            holder.value.setText("");
        } else {
            double value_double = cursor.getDouble(cursor.getColumnIndex("value"));
            // A value outside the ranges stretches the nearest end of this row's copy, e.g. 30
            // against a first range starting at 35 moves that start to 30. Zero or negative values
            // leave the ranges as they are.
            List<ColorRangeDefinition> ranges_vo2max = new ArrayList<>(rangesVo2Max);
            // The size check guards get(0) when no colour definitions exist.
            if(ranges_vo2max.size()>0 && value_double > 0) {
                if (value_double < ranges_vo2max.get(0).getFrom()) {
                    // extend first range
                    ranges_vo2max.set(0, new ColorRangeDefinition(value_double, ranges_vo2max.get(0).getTo(), ranges_vo2max.get(0).getColor()));
                } else if (value_double > ranges_vo2max.get(ranges_vo2max.size() - 1).getTo()) {
                    // extend last range
                    ColorRangeDefinition last = ranges_vo2max.get(ranges_vo2max.size() - 1);
                    ranges_vo2max.set(ranges_vo2max.size() - 1, new ColorRangeDefinition(last.getFrom(), value_double, last.getColor()));
                }
            }
            holder.progress.setList(ranges_vo2max);

            holder.progress.setCurrentValue(value_double);
            holder.value.setText(UnitConverter.formatConvertValue(UnitType.mkm, Double.valueOf(value_double)));
        }
        holder.activityType.setImageDrawable(ActivityTypeResources.getIconFromType(context, activityType, Color.WHITE));
        // Uses the default date style of the device's default locale.
        holder.date.setText(DateFormat.getDateInstance().format(dateDate));
    }

    @Override
    protected SortTypes parseType(String sort) {
        return SortTypes.toEnum(sort);
    }

    /**
     * For non-premium users, a row is enabled only if blockAllItems is false and its _id, read
     * through getItemId, is in lastItems. For example, with lastItems [42], only the row with _id
     * 42 gets TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (GarminApp.MANAGER.isPremium) {
            return TYPE_NORMAL;
        } else {
            if (blockAllItems)
                return TYPE_NORMAL_DEACTIVATED;

            if (lastItems.contains(getItemId(position)))
                return TYPE_NORMAL;
            else
                return TYPE_NORMAL_DEACTIVATED;
        }
    }

    @Override
    public String getSortingColumn() {
        // The value ordering breaks ties by the latest calendarDate first; any other type falls
        // back to date ordering.
        switch (getCurrentSortType()) {
            case date:
                return "calendarDate DESC";
            case value:
                return "value ASC, calendarDate DESC";
            default:
                return "calendarDate DESC";
        }
    }

    @Override
    public int getViewTypeCount() {
        if (GarminApp.MANAGER.isPremium) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (cursor == null || cursor.isClosed()) {
            return new View(parent.getContext());
        }

        // The cursor already sits on the row being created, so its position selects the enabled or
        // disabled layout.
        int viewType = getItemViewType(cursor.getPosition());

        View returnedView;

        // Parents with multiple columns get the small layouts, and each size has an enabled and a
        // disabled variant.
        if (hasParentMultipleColumns(parent)) {
            if (viewType == TYPE_NORMAL) {
                returnedView = layoutInflater.inflate(R.layout.vo2max_list_row_small, parent, false);
            } else {
                returnedView = layoutInflater.inflate(R.layout.vo2max_list_row_small_disabled, parent, false);
            }
        } else {
            if (viewType == TYPE_NORMAL) {
                returnedView = layoutInflater.inflate(R.layout.vo2max_list_row, parent, false);
            } else {
                returnedView = layoutInflater.inflate(R.layout.vo2max_list_row_disabled, parent, false);
            }
        }

        // Storing the holder as the tag lets bindView reuse the looked-up child views on every
        // rebind.
        returnedView.setTag(new ViewHolderRow(returnedView));

        return returnedView;
    }

    @Override
    public void onCreateOptionsMenu(SubMenu subMenu) {
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes type = SortTypes.values()[i];
            // Each item's id and order are the enum ordinal, which onOptionsItemSelected maps back
            // through SortTypes.values().
            MenuItem menuItem = subMenu.add(Menu.FIRST, i, i, type.getString());
            if (type == getCurrentSortType())
                menuItem.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids at or beyond the number of sort types are not handled here and return false, so
        // other handlers can take them.
        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // lastItems is reloaded before the new cursor is installed, so getItemViewType sees
        // current ids when rows are rebuilt for the new data.
        lastItems = vo2MaxTableHelper.selectLastId(countLastItems);
        return super.swapCursor(cursor);
    }

    private static class ViewHolderRow {

        public final ImageView activityType;
        public final TextView value;
        public final TextView date;

        public final ScaleView progress;

        /**
         * bindView relies on every one of the four row layouts having these four ids.
         */
        public ViewHolderRow(View layout) {
            activityType = layout.findViewById(R.id.activityTypeImage);
            date = layout.findViewById(R.id.date);
            value = layout.findViewById(R.id.direct_vo2_max);
            progress = layout.findViewById(R.id.color_zone_vo2_max);
        }
    }
}
