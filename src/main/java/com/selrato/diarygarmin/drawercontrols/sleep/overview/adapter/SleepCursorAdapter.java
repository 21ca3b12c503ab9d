/*
 * Binds sleep records from a Cursor to list rows showing date, duration, start and end time and a
 * result icon. Each row is either normal or locked, and a different layout is inflated for each.
 * For premium users every row is normal; otherwise rows are locked when blockAllItems is set, and
 * when it is not, only rows whose id is among the ids fetched in swapCursor stay normal.
 * getItemViewType, getViewTypeCount, isEnabled and newView all have to agree on this split.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.resources.SleepResultTypeResources;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepCursorAdapter extends CursorAdapter
{

    /**
     * Row types as returned by getItemViewType; they must stay below getViewTypeCount, i.e. 0 and
     * 1.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_NORMAL_DEACTIVATED = 1;

	protected final LayoutInflater layoutInflater;

	/**
	 * Columns a query for this adapter must return; bindView looks up all of them except _id by
	 * name.
	 */
	public static final String[] COLUMNS = new String[] { 
		"_id",
		"sleepTimeSeconds", 
		"calendarDate",
        "sleepResultTypePK",
        "sleepStartTimestampGMT",
        "sleepEndTimestampGMT" };

    private boolean blockAllItems = false;
    /**
     * Row ids that stay unlocked for non-premium users; swapCursor replaces this list each time.
     */
    private List<Long> lastItems = new ArrayList<>();

    private SleepTableHelper sleepTableHelper;

    /** If the user is not premium only the latest three items are unlocked.
     *
     * @param context the context to bind
     */
    public SleepCursorAdapter(Context context)
	{
		super(context, null, 0);
		layoutInflater = LayoutInflater.from(context);

        sleepTableHelper = new SleepTableHelper(context);
	}

    /** If blockAllItems is true all items are locked. If the user is not premium the latest three items are unlocked.
     *
     * @param context the context to bind
     * @param blockAllItemsP determines if all items are locked or not
     */
    public SleepCursorAdapter(Context context, boolean blockAllItemsP) {

	    this(context);

	    this.blockAllItems = blockAllItemsP;
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolderRow vh = (ViewHolderRow) view.getTag();

		// A row without a holder, such as the empty placeholder from newView, or a missing or
		// closed cursor leaves the view unchanged.
		if (vh == null || cursor == null || cursor.isClosed())
			return;

		int dateColIndex = cursor.getColumnIndex("calendarDate");
		int sleepTimeColidx = cursor.getColumnIndex("sleepTimeSeconds");
        int sleepResultTypePk = cursor.getColumnIndex("sleepResultTypePK");
        int startTimeColIdx = cursor.getColumnIndex("sleepStartTimestampGMT");
        int endTimeColIdx = cursor.getColumnIndex("sleepEndTimestampGMT");

        long timeSec = cursor.getLong(sleepTimeColidx);

        // A zero or negative duration shows an empty text rather than 00:00:00.
        if (timeSec > 0)
        {
            // Example: 3725 seconds gives floor(1.03) = 1, then 125 / 60 = 2, then 5, shown as
            // "01:02:05".
            DecimalFormat nf = new DecimalFormat("00");

            // duration as hh:mm:ss
            String duration = nf.format(Math.floor(timeSec / 3600.0F)) + ":" +
                    nf.format((timeSec % 3600) / 60) + ":" +
                    nf.format(timeSec % 60);

            vh.sleeping.setText(duration);
        }
        else
        {
            vh.sleeping.setText("");
        }

        String date = cursor.getString(dateColIndex);

        // A missing date leaves the title blank; otherwise the stored string is parsed by
        // DateConverter and shown in the default locale date format.
        if (date == null || date.isEmpty())
            vh.title.setText("");
        else
            vh.title.setText(DateFormat.getDateInstance().format(DateConverter.getDateDate(cursor.getString(dateColIndex))));

        // The timestamps are read as epoch milliseconds and shown in the default locale time
        // format.
        vh.startTime.setText(DateFormat.getTimeInstance().format(new Date(cursor.getLong(startTimeColIdx))));
        vh.endTime.setText(DateFormat.getTimeInstance().format(new Date(cursor.getLong(endTimeColIdx))));

        String idType = cursor.getString(sleepResultTypePk);
        vh.resultImage.setImageDrawable(SleepResultTypeResources.getIconFromType(context, idType));
	}

    /**
     * Premium is checked first, so blockAllItems only matters for non-premium users.
     */
    @Override
    public int getItemViewType(int position) {
        if (GarminApp.MANAGER.isPremium)
            return TYPE_NORMAL;

        if (blockAllItems)
            return TYPE_NORMAL_DEACTIVATED;

        if (lastItems.contains(getItemId(position)))
            return TYPE_NORMAL;

        return TYPE_NORMAL_DEACTIVATED;
    }

    @Override
    public int getViewTypeCount() {
        if (GarminApp.MANAGER.isPremium)
            return 1;

        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_NORMAL;
    }

    @Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Without an open cursor a bare empty View is returned, and bindView skips it because it
		// carries no tag.
		if (cursor == null || cursor.isClosed())
			return new View(parent.getContext());

		View view;
		// The position comes from the cursor, which CursorAdapter has already moved to the row
		// being created.
		if (getItemViewType(cursor.getPosition()) == TYPE_NORMAL)
			view = layoutInflater.inflate(R.layout.sleep_list_row, parent, false);
		else
			view = layoutInflater.inflate(R.layout.sleep_list_row_disabled, parent, false);
		
		ViewHolderRow vh = new ViewHolderRow(view);
		
		view.setTag(vh);

		return view;
	}

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The unlocked ids are fetched before the new cursor is installed, so rows bound from it
        // are checked against the current ids.
        lastItems = sleepTableHelper.selectLastId(3);

        return super.swapCursor(cursor);
    }

    /**
     * Caches the row's child views in the view's tag so bindView avoids repeated findViewById
     * calls.
     */
    private static class ViewHolderRow
	{
		public final TextView title;
		final TextView sleeping;
        final ImageView resultImage;
        final TextView startTime;
        final TextView endTime;

		ViewHolderRow(View view)
		{
			title = view.findViewById(R.id.row_title);
			sleeping = view.findViewById(R.id.row_sleeping);
            resultImage = view.findViewById(R.id.sleep_image);
            startTime = view.findViewById(R.id.start_time);
            endTime = view.findViewById(R.id.end_time);
		}
	}
}
