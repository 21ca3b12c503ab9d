package com.selrato.diarygarmin.bases.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * CursorAdapter implementing Section based lists.
 * <p/>
 * The separator is a complete custom separator using its own layout.
 * <p/>
 * All cursor adapters extending this base class must be able to handle two view types!
 * Item views have the id viewType = 1.
 * Separator views have the id viewType = 0.
 *
 */
public abstract class SectionCursorAdapter<Types extends Enum> extends SortableCursorAdapter<Types> implements SectionIndexer {
    private static final int NO_CURSOR_POSITION = -99;
    protected static final int VIEW_TYPE_SECTION = 0;
    protected static final int VIEW_TYPE_ITEM = 1;
    private SortedMap<Integer, Object> mSections = new TreeMap<>();
    private ArrayList<Integer> mSectionList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Object[] mFastScrollObjects;

    public SectionCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        // This runs inside the constructor, so subclass overrides of buildSections or
        // getSectionFromCursor execute before the subclass's own fields are initialized.
        init(context, null);
    }

    /**
     * Update the sections based on content in the current cursor.
     */
    private void buildSections() {
        // With a closed or missing cursor, the previous sections are kept.
        if (hasOpenCursor()) {
            Cursor cursor = getCursor();
            // Iteration must start at -1 so moveToNext() reaches row 0 first and the row count
            // matches the cursor position.
            cursor.moveToPosition(-1); // move before the first position for iteration
            mSections = buildSections(cursor); // build the map
            // Overrides may return null. An empty map keeps getCount and isSection working.
            if (mSections == null) { // in case we are returned null
                mSections = new TreeMap<>();
            }
        }
    }

    /**
     * Get the cursor position without sections. That is, the cursor's position when the separators
     * aren't in the list.
     *
     * @param listPosition The position in the list, with separators and items.
     * @return The cursor position of the item, or NO_CURSOR_POSITION if the
     * list position is a separator.
     */
    public int getCursorPositionWithoutSections(int listPosition) {
        // With no headers, list and cursor positions are identical.
        if (mSections.size() == 0) {
            return listPosition;
        }

        if (!isSection(listPosition)) { // it's a items's list position

            int indexWithinSections = getIndexWithinSections(listPosition);
            // Rows whose section key is null can come before the first header. For example, with a
            // first header at 2, list positions 0 and 1 map to themselves.
            if (isListPositionBeforeFirstSection(listPosition, indexWithinSections)) {
                return listPosition;
            }
            // Subtract the headers at or above this position. With headers at 0 and 3, list
            // position 5 has index 1, so 5-(1+1) = cursor row 3.
            return listPosition - (indexWithinSections + 1);
        } else {
            // Header positions have no cursor row.
            return NO_CURSOR_POSITION;
        }


    }

    /**
     * When you determine that a list position is or isn't a separator, you need to know which
     * section it's in. This is achieved by iterating from the start and counting separators
     * before the desired position. If the position is below a separator, it belongs to that
     * separator and if it's above a separator, it belongs to the separator above it at the
     * lower index. Here, 'indexWithinSections' could be this lower index.
     *
     * @param listPosition Desired position.
     * @return Index of separator above the given absolute position.
     */
    public int getIndexWithinSections(int listPosition) {
        // Counts the header keys below listPosition and subtracts one, clamped at 0. On an exact
        // header match it keeps the count. With headers at 0 and 3, position 1 gives 0, position 3
        // gives 1 and position 5 gives 1.
        int count = 0;
        boolean getsIndexAsItsPosition = false;

        Iterator<Integer> positions = mSections.keySet().iterator();
        while (positions.hasNext()) {
            int position = positions.next();
            if (listPosition > position) {
                count++;
            } else {
                if (listPosition == position) {
                    getsIndexAsItsPosition = true;
                }

                break;
            }
        }

        if (!getsIndexAsItsPosition) {
            count--;
            count = Math.max(count, 0);
        }

        return count;
    }

    private Object[] getFastScrollDialogLabels() {
        // collect a list of sections
        Collection<Object> sections = mSections.values();

        // convert the list to an array
        Object[] fastScrollContent = sections.toArray(new Object[sections.size()]);
        fastScrollContent = getFastDialogLabels(fastScrollContent);
        // Labels are truncated only below API 19. Each label must be non-null because toString()
        // is called on it. With the default maximum of 3, "March" becomes "Mar".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // make sure that the returned object has the correct length
            int maxIndexerLength = getMaxIndexerLength();
            for (int i = 0; i < fastScrollContent.length; i++) {
                if (fastScrollContent[i].toString().length() >= maxIndexerLength) {
                    fastScrollContent[i] = fastScrollContent[i].toString().substring(0, maxIndexerLength);
                }

            }
        }

        return fastScrollContent;
    }

    private void init(Context context, SortedMap<Integer, Object> sections) {
        mLayoutInflater = LayoutInflater.from(context);

        if (sections != null) {
            mSections = sections;
        } else {
            buildSections();
        }
    }

    /**
     * Determine if the list position that you got passed in makes any sense, ie it
     * isn't above the first separator. However, this only makes sense when the
     * separator has an index >= 0. If the list position is not good enough for that,
     * you can assume that you have to be referring to an item.
     *
     * @param listPosition    Current position in list.
     * @param indexWithinSections The current indexWithinSections in section. Returned from
     *                            getIndexWithinSections(int).
     * @return Whether the list item can be assumed to be an item.
     */
    private boolean isListPositionBeforeFirstSection(int listPosition, int indexWithinSections) {
        boolean sectionsHaveContent = mSections != null && mSections.size() > 0;
        return (indexWithinSections == 0) && sectionsHaveContent && (listPosition < mSections.firstKey());
    }


    /**
     * This is blocked because getView does all binding through bindItemView and bindSectionView.
     */
    @Override
    @Deprecated
    public final void bindView(View view, Context context, Cursor cursor) {
        throw new IllegalStateException("This method is not used by " + SectionCursorAdapter.class.getSimpleName());
    }

    /**
     * Bind the item view to the current cursor position with its set values.
     */
    protected abstract void bindItemView(View view, Context context, Cursor cursor, int viewType);

    /**
     * Bind the section view to the given section value.
     */
    protected abstract void bindSectionView(View view, Context context, int position, int viewType, Object value);

    /**
     * Get the total number of elements in the data set and sections.
     */
    @Override
    public int getCount() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        // The count includes one extra position per header.
        return super.getCount() + mSections.size();
    }

    @Override
    public Object getItem(int listPosition) {
        if (isSection(listPosition)) {
            return mSections.get(listPosition);
        } else {
            return super.getItem(getCursorPositionWithoutSections(listPosition));
        }
    }

    @Override
    public long getItemId(int listPosition) {
        if (isSection(listPosition)) {
            return listPosition;
        } else {
            int cursorPosition = getCursorPositionWithoutSections(listPosition);
            Cursor cursor = getCursor();
            if (hasOpenCursor() && cursor.moveToPosition(cursorPosition)) {
                return getItemId(cursor);
            } else {
                return NO_CURSOR_POSITION;
            }
        }
    }

    protected long getItemId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Return the layout inflater that you create the views with.
     *
     * @return The layout inflater.
     */
    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    @Override
    public int getPositionForSection(int sectionPosition) {
        // The position list is built lazily from the header keys and cleared whenever the data
        // changes.
        if (mSectionList.size() == 0) {
            Iterator<Integer> positions = mSections.keySet().iterator();
            while (positions.hasNext()) {
                int position = positions.next();
                mSectionList.add(position);
            }

        }

        if (sectionPosition < mSectionList.size()) {
            return mSectionList.get(sectionPosition);
        } else {
            // A section index beyond the known headers maps to getCount(), one past the last list
            // position.
            return getCount();
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] objects = getSections();
        int section = getIndexWithinSections(position);

        // If getFastDialogLabels returned fewer labels than there are headers, out-of-range
        // indexes fall back to section 0.
        if (section >= objects.length) {
            return 0;
        } else {
            return section;
        }
    }

    @Override
    public Object[] getSections() {
        // The labels are cached until notifyDataSetChanged or notifyDataSetInvalidated resets
        // them.
        if (mFastScrollObjects == null) {
            mFastScrollObjects = getFastScrollDialogLabels();
        }

        return mFastScrollObjects;
    }

    @Override
    public View getView(int listPosition, View convertView, ViewGroup parent) {
        View view;
        boolean isSection = isSection(listPosition);

        Context context = parent.getContext();

        Cursor cursor = getCursor();
        // in case the cursor is closed, the correct returning result could not be
        // calculated, thus return some default view
        if (!hasOpenCursor()) {
            // Without an open cursor, positions cannot be mapped, so an empty placeholder view is
            // returned.
            return new View(parent.getContext());
        }

        if (!isSection) {
            int cursorPosition = getCursorPositionWithoutSections(listPosition);

            if (!cursor.moveToPosition(cursorPosition)) {
                throw new IllegalStateException("couldn't move cursor to position " + cursorPosition);
            }
        }

        // Reusing convertView depends on getViewTypeCount returning 2, so a recycled view always
        // matches the current type.
        if (convertView == null) {
            if (isSection) {
                view = newSectionView(context, getItem(listPosition), getItemViewType(listPosition), parent);
            } else {
                view = newItemView(context, cursor, getItemViewType(listPosition), parent);
            }
        } else {
            view = convertView;
        }

        if (isSection) {
            bindSectionView(view, context, listPosition, getItemViewType(listPosition), getItem(listPosition));
        } else {
            bindItemView(view, context, cursor, getItemViewType(listPosition));
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    protected boolean hasOpenCursor() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed()) {
            // As a side effect, a closed cursor is detached here, so later calls see a null
            // cursor.
            swapCursor(null);
            return false;
        }

        return true;
    }

    public boolean isSection(int listPosition) {
        return mSections.containsKey(listPosition);
    }

    /**
     * This is blocked because getView creates views through newItemView and newSectionView.
     */
    @Override
    @Deprecated
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        throw new IllegalStateException("This method is not used by " + SectionCursorAdapter.class.getSimpleName());
    }

    @Override
    public void notifyDataSetChanged() {
        if (hasOpenCursor()) {
            // Sections are rebuilt before the super call, so observers see the new header
            // positions and count.
            buildSections();

            // Reset the cached fast scroll labels and section positions
            mFastScrollObjects = null;

            mSectionList.clear();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (hasOpenCursor()) {
            // Sections are rebuilt before the super call, so observers see the new header
            // positions and count.
            buildSections();

            // Reset the cached fast scroll labels and section positions
            mFastScrollObjects = null;

            mSectionList.clear();
        }

        super.notifyDataSetInvalidated();
    }

    /**
     * Return the labels to display along the fastscroller track. The labels are obtained
     * via {@link #toString()} so they can be Objects
     * or Strings.
     * <p>Any other sections should be added to the beginning of the list if they affect the
     * order of subsequent sections.
     *
     * @param originalLabels Labels representing all sections.
     * @return The labels to display.
     */
    protected abstract Object[] getFastDialogLabels(Object[] originalLabels);

    /**
     * Returns the max length a section text can have. This is necessary, since the fast scroller
     * cannot handle larger section strings than design guidelines normally allow.
     *
     * @return The max length a section text can have. Only applied below Android API 19.
     */
    protected int getMaxIndexerLength() {
        return 3;
    }

    /**
     * Build a sorted dictionary of sections, represented by the key as the list position
     * of the section and an object (typically a String from the database).
     *
     * @param cursor The cursor to read data from.
     * @return The new sorted map of sections.
     */
    protected SortedMap<Integer, Object> buildSections(Cursor cursor) {
        SortedMap<Integer, Object> dic = new TreeMap<>();
        int count = 0;

        while (hasOpenCursor() && cursor.moveToNext()) {
            Object currentSectionKey = getSectionFromCursor(cursor);
            // The position check relies on the cursor starting before row 0. It throws if
            // getSectionFromCursor moved the cursor.
            if (cursor.getPosition() != count) {
                throw new IllegalStateException("Do no move the cursor's position in getSectionFromCursor.");
            }

            // A key that was seen earlier never gets a second header. The cursor must therefore be
            // sorted by section so that equal keys are adjacent. Rows with a null key get no
            // header.
            if (currentSectionKey != null && !dic.containsValue(currentSectionKey)) {
                // The key is the header's list position: the row index plus the number of headers
                // already placed. For example, rows 0-1 in "A" and rows 2-4 in "B" give A at 0
                // (0+0) and B at 3 (2+1). The list then reads A, r0, r1, B, r2, r3, r4.
                dic.put(count + dic.size(), currentSectionKey);
            }
            count++;
        }

        return dic;
    }

    /**
     * Create a new view for an item.
     *
     * @param context  Current context.
     * @param cursor   Current cursor position.
     * @param viewType The type of the list item view.
     * @param parent   The parent that the view will eventually become part of. The view
     *                 does not become child of it directly.
     * @return The view.
     */
    protected abstract View newItemView(Context context, Cursor cursor, int viewType, ViewGroup parent);

    /**
     * Create a new view for a separator. For performance reasons, <b>do not inflate layouts
     * here</b>! This will affect scrolling performance a lot. Rather, you should construct
     * the view from scratch inside one layout file or encapsulate the layout and views inside
     * a class derived from View.
     *
     * @param context The current context.
     * @param section The section object from the map.
     * @param parent  The parent that the view will eventually become part of. The view
     *                does not become child of it directly.
     * @return The view.
     */
    protected abstract View newSectionView(Context context, Object section, int viewType, ViewGroup parent);

    /**
     * Get the key for the section of the current cursor row.
     * The cursor's position must not be moved.
     *
     * @return The key for the section of a sorted cursor.
     */
    protected abstract Object getSectionFromCursor(Cursor cursor);
}
