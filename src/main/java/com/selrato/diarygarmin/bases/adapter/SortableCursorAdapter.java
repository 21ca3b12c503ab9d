package com.selrato.diarygarmin.bases.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.ParentFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

/**
 * Extends the Android CursorAdapter and adds the method for sorting.
 */
public abstract class SortableCursorAdapter<Types extends Enum> extends CursorAdapter {
    private static final String CURRENT_SORT_LIST_TYPE = "current_sort_list_type";
    protected final TrackerHelper tracker;
    private final Context context;
    /**
     * null means the value has not been loaded from preferences yet.
     */
    private Types currentSortType = null;

    /**
     * @param context  The context.
     * @param c        The cursor from which to get the data.
     * @param autoLoad If true, the adapter requeries the cursor whenever it changes.
     * @see CursorAdapter
     */
    public SortableCursorAdapter(Context context, Cursor c, boolean autoLoad) {
        super(context, c, autoLoad);

        this.context = context;
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

    }

    /**
     * @param context The context.
     * @param c       The cursor from which to get the data.
     * @param flags   Flags used to determine the behavior of the adapter, as per
     *                {@link CursorAdapter}.
     * @see CursorAdapter
     */
    public SortableCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.context = context;
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    private void loadCurrentType(Context context) {
        // The key includes the runtime class name, so each subclass keeps its own sort type. If
        // nothing is stored, parseType receives "" and must return a usable default.
        String string = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).getString(getClass().getName() + "__" + CURRENT_SORT_LIST_TYPE, "");

        currentSortType = parseType(string);
    }

    /**
     * Saves the settings
     *
     * @param context the current context
     */
    private void saveSettings(Context context) {
        MultiprocessPreferences.Editor editor = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
        // currentSortType must not be null here. parseType has to accept the string that
        // toString() produces, which for an enum is its name unless overridden.
        editor.putString(getClass().getName() + "__" + CURRENT_SORT_LIST_TYPE, this.currentSortType.toString());
        // apply() writes asynchronously. The field already holds the new value.
        editor.apply();
    }

    /**
     * Checks the value of the field in cursor at the columnIndex, whether the field is null or not.
     *
     * @param cursor      cursor containing the data to check
     * @param columnIndex the column index to check
     * @return the value of the data or null
     */
    protected Double checkValue(Cursor cursor, int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return null;
        }

        // The return is boxed, so callers can tell a null column from 0.0.
        return cursor.getDouble(columnIndex);
    }

    /**
     * The current sortable field, loaded from the preferences if not yet set.
     *
     * @return The field to define the sorting
     */
    public Types getCurrentSortType() {
        // If parseType returns null, the preference is read again on every call.
        if (currentSortType == null) {
            loadCurrentType(context);
        }

        return currentSortType;
    }

    /**
     * The SQL column for sorting.
     * If created the list should be sorted after the function returned value.
     *
     * @return The field to define the sorting
     */
    public abstract String getSortingColumn();

    @Override
    public long getItemId(int i) {
        Cursor cursor = getCursor();
        // Returns 0 instead of delegating when there is no open cursor.
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }

        return super.getItemId(i);
    }

    /**
     * Called when one adds its own menu entries.
     *
     * @param subMenu The sub menu to which to add the menu entry.
     */
    public abstract void onCreateOptionsMenu(SubMenu subMenu);

    /**
     * Called when an item of the submenu returned by onCreateOptionsMenu() was selected.
     *
     * @param menuItem the selected menu item
     * @return Whether the selection was handled.
     */
    public abstract boolean onOptionsItemSelected(MenuItem menuItem);

    /**
     * Checks whether the parent displays its items in multiple columns.
     *
     * @param parent current parent of view to start checking
     * @return true if the items are displayed in multiple columns
     */
    protected boolean hasParentMultipleColumns(ViewGroup parent) {
        boolean multipleColumns;
        RecyclerView.LayoutManager layoutManager;

        // Checks whether the parent is a recycler view
        // In this case, we check whether there are multiple columns for displayed items.
        RecyclerView recyclerView = ParentFinder.searchParent(parent, RecyclerView.class);
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        } else {
            SwipeRefreshLayout swipeRefreshParent = ParentFinder.searchParent(parent, SwipeRefreshLayout.class);
            // Without a RecyclerView ancestor, the result is true unless a SwipeRefreshLayout
            // ancestor exists.
            return swipeRefreshParent == null;
        }

        // Only grid layout managers count as multiple columns. A linear or null layout manager
        // gives false.
        if (layoutManager instanceof GridLayoutManager ||
                layoutManager instanceof StaggeredGridLayoutManager) {
            multipleColumns = true;
        } else {
            multipleColumns = false;
        }

        return multipleColumns;
    }

    /**
     * Sets the sort type
     *
     * @param currentSortType the sort type
     */
    public void setCurrentSortType(Types currentSortType) {
        this.currentSortType = currentSortType;

        saveSettings(context);
    }

    /**
     * Color the given text view in the max value color, when the laps value is the max value,
     * in the min value color, when the laps value is the min value or
     * in default text color, otherwise.
     *
     * @param context     The current context.
     * @param minValue    The minimum value
     * @param maxValue    The maximum value
     * @param value       The current value
     * @param textView    The text view which has to be colored.
     * @param defaultTextColor The color value of the default text color.
     */
    protected void setMinMaxColor(Context context, Double minValue, Double maxValue, Double value, TextView textView,
                                  int defaultTextColor) {

        if (value == null) {
            // Use default color
            textView.setTextColor(defaultTextColor);
            textView.setTypeface(null, Typeface.NORMAL);
        } else if (maxValue != null && maxValue.equals(value)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.maxValueLap));
            textView.setTypeface(null, Typeface.BOLD);
        } else if (minValue != null && minValue.equals(value)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.minValueLap));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTextColor(defaultTextColor);
            textView.setTypeface(null, Typeface.NORMAL);
        }

    }

    /**
     * Parses a string into an type
     *
     * @param string the string, which should be parsed
     * @return an type object or a default type
     */
    protected abstract Types parseType(String string);
}
