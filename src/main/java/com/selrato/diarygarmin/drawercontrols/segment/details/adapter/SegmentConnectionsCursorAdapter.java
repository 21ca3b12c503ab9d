/*
 * Feeds a list of leaderboard rows for one segment from a cursor into list item views, with a sort
 * order that can be picked from a submenu. createCursor builds a CursorLoader whose ORDER BY comes
 * from getSortingColumn. The loaded cursor arrives through swapCursor, which first refreshes the
 * list of latest row ids. newView picks a normal or disabled layout from getItemViewType, and
 * bindView fills the ViewHolder stored in the view's tag, coloring each metric against per-segment
 * bounds read once in the constructor.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.database.helper.segment.SegmentLeaderBoardTableHelper;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.util.ArrayList;
import java.util.List;

public class SegmentConnectionsCursorAdapter extends SortableCursorAdapter<SegmentConnectionsCursorAdapter.SortTypes> {

  /**
   * Projection for the loader: CursorAdapter needs the _id column, and bindView looks up the other
   * eight by name.
   */
  public static final String[] COLUMNS =
      {
          "_id",
          "displayName",
          "fullName",
          "imageUrl",
          "averageHeartRate",
          "averageCadence",
          "averagePower",
          "rank",
          "elapsedMilliseconds"
      };
  /**
   * View type ids returned by getItemViewType; they must stay below getViewTypeCount, which is 2
   * when both can occur.
   */
  protected static final int TYPE_NORMAL = 0;
  protected static final int TYPE_NORMAL_DEACTIVATED = 1;
  /**
   * Segment key used for the min/max queries and the latest-id lookup; createCursor filters by the
   * key of the JSON_segment it is given instead.
   */
  private final long segmentPk;
  /**
   * How many ids selectLastId returns on each swapCursor; for non-premium users only these rows
   * get the normal layout.
   */
  protected final int countLastItems = 3;
  protected List<Long> lastItems = new ArrayList<>();
  private final LayoutInflater layoutInflater;
  private Context context;
  private SegmentLeaderBoardTableHelper tableHelper;
  /**
   * Per-metric bounds passed to setMinMaxColor in bindView. They are read once in the constructor
   * and are not recomputed when a new cursor is swapped in.
   */
  private double maxHeartRate;
  private double minHeartRate;
  private double maxCadence;
  private double minCadence;
  private double maxPower;
  private double minPower;
  private double maxTime;
  private double minTime;

  /**
   * Passes a null cursor to the base adapter, so rows appear only after a cursor is handed to
   * swapCursor.
   */
  public SegmentConnectionsCursorAdapter(Context context, long segmentPk) {
    super(context, null, 0);

    this.segmentPk = segmentPk;
    tableHelper = new SegmentLeaderBoardTableHelper(context);
    layoutInflater = LayoutInflater.from(context);
    this.context = context;

    loadMinMaxValues();
  }

  /**
   * Queries the leaderboard table for this segment's smallest and largest heart rate, cadence,
   * power and elapsed time, and runs each through UnitConverter before storing it in the matching
   * field.
   */
  private void loadMinMaxValues() {
    maxHeartRate = UnitConverter.convertDistance(UnitType.meter,
        tableHelper.selectMax("averageHeartRate", segmentPk));
    minHeartRate = UnitConverter.convertDistance(UnitType.meter,
        tableHelper.selectMin("averageHeartRate", segmentPk));
    minPower = UnitConverter.convertDistance(UnitType.meter,
        tableHelper.selectMin("averagePower", segmentPk));
    maxPower = UnitConverter.convertDistance(UnitType.meter,
        tableHelper.selectMin("averagePower", segmentPk));

    maxCadence = UnitConverter.convertAltitude(UnitType.meter,
        tableHelper.selectMax("averageCadence", segmentPk));
    minCadence = UnitConverter.convertAltitude(UnitType.meter,
        tableHelper.selectMin("averageCadence", segmentPk));

    maxPower = UnitConverter.convertAltitude(UnitType.calories,
        tableHelper.selectMax("averagePower", segmentPk));
    minPower = UnitConverter.convertAltitude(UnitType.calories,
        tableHelper.selectMin("averagePower", segmentPk));

    maxTime = UnitConverter.convertAltitude(UnitType.meter,
        tableHelper.selectMax("elapsedMilliseconds", segmentPk));
    minTime = UnitConverter.convertAltitude(UnitType.meter,
        tableHelper.selectMin("elapsedMilliseconds", segmentPk));
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // Only rows inflated by newView carry a tag; the bare View returned for a closed cursor has
    // none, so it is skipped here.
    ViewHolder vholder = (ViewHolder) view.getTag();

    if (vholder == null || cursor == null || cursor.isClosed())
      return;

    // Column indexes are looked up by name on each bind, so the cursor's column order does not
    // matter as long as COLUMNS is used.
    Integer nameColumn = cursor.getColumnIndex("displayName");
    Integer fullNameColumn = cursor.getColumnIndex("fullName");
    Integer imageColumn = cursor.getColumnIndex("imageUrl");
    Integer heartRateColumn =
                cursor.getColumnIndex("averageHeartRate");
    Integer cadenceColumn =
                cursor.getColumnIndex("averageCadence");
    Integer powerColumn = cursor.getColumnIndex("averagePower");
    Integer rankColumn = cursor.getColumnIndex("rank");
    Integer timeColumn = cursor
                                       .getColumnIndex("elapsedMilliseconds");

    // Text Fields
    String name = cursor.getString(nameColumn);
    String fullName = cursor.getString(fullNameColumn);

    // Prefers the full name; a null or empty fullName falls back to displayName.
    if (fullName != null && !fullName.isEmpty())
      vholder.name.setText(fullName);
    else
      vholder.name.setText(name);

    // The rank string gets a trailing period, so rank 3 shows as "3.".
    vholder.rank.setText(cursor.getString(rankColumn) + ".");

    // The converted value decides whether the field is shown and is the value compared with the
    // stored bounds when coloring.
    Double heartRate = checkValue(cursor, heartRateColumn);
    Double convertHeartRate = UnitConverter.convertValue(ActivityPointMetricKey.directHeartRate, heartRate);

    Double cadence = checkValue(cursor, cadenceColumn);
    Double convertCadence = UnitConverter.convertValue(ActivityPointMetricKey.directDoubleCadence, cadence);

    Double power = checkValue(cursor, powerColumn);
    Double convertPower = UnitConverter.convertValue(ActivityPointMetricKey.directPower, power);

    Double elapsed = checkValue(cursor, timeColumn);
    Double convertElapsed = UnitConverter.convertValue(ActivityPointMetricKey.sumDuration, elapsed);

    // A converted value of zero or less leaves the field blank; for example, a power that converts
    // to 0 shows an empty power cell.
    if (convertHeartRate > 0)
        vholder.heartRate.setText(UnitConverter.formatConvertValue(ActivityPointMetricKey.directHeartRate,
                                                                   checkValue(cursor, heartRateColumn)));
    else
        vholder.heartRate.setText("");


    if (convertCadence > 0)
      vholder.cadence.setText(UnitConverter.formatConvertValue(ActivityPointMetricKey.directDoubleCadence,
                                                               checkValue(cursor, cadenceColumn)));
    else
      vholder.cadence.setText("");

    if (convertPower > 0)
      vholder.power.setText(UnitConverter.formatConvertValue(ActivityPointMetricKey.directPower,
                                                             checkValue(cursor, powerColumn)));
    else
        vholder.power.setText("");

    if (convertElapsed > 0)
      vholder.time.setText(
              UnitConverter.formatConvertValue(ActivityPointMetricKey.sumDuration,
                                               checkValue(cursor, timeColumn)));
    else
      vholder.time.setText("");

    // Images
    String image = cursor.getString(imageColumn);

    // The image column holds a local path handed to LocalImageLoader. The bitmap is set on every
    // bind, so a recycled view does not keep the previous row's picture.
    vholder.userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(image));

    // Each call passes the metric's bounds, this row's converted value, its view and the color
    // that view had right after inflation.
    setMinMaxColor(context, minHeartRate, maxHeartRate, convertHeartRate, vholder.heartRate,
                   vholder.defaultHeartRateTextColor);
    setMinMaxColor(context, minCadence, maxCadence, convertCadence, vholder.cadence,
                   vholder.defaultCadenceTextColor);
    setMinMaxColor(context, minPower, maxPower, convertPower, vholder.power,
                   vholder.defaultPowerTextColor);
    setMinMaxColor(context, minTime, maxTime, convertElapsed, vholder.time,
                   vholder.defaultTimeTextColor);
  }

  /**
   * Returns null when the segment is missing or has no geo points, so callers must handle a null
   * loader. The selection concatenates the numeric key, so key 42 gives "segment = 42". The sort
   * order is read now, so a later sort change needs a new loader.
   */
  public CursorLoader createCursor(JSON_segment jsonSegment, Uri uri) {
    if (jsonSegment == null || jsonSegment.getGeoPoints() == null || jsonSegment.getGeoPoints()
                                                                                .size() == 0)
      return null;

    long segmentId = jsonSegment.getSegmentPk();

    String order = getSortingColumn();

    return new CursorLoader(context,
                             uri,
                             COLUMNS,
                             "segment = " + segmentId,
                             null,
                             order);
  }

  @Override
  public int getItemViewType(int position) {
    // Premium users see every row enabled; otherwise only rows whose _id is among the latest ids
    // from swapCursor use the normal layout.
    if (GarminApp.MANAGER.isPremium)
      return TYPE_NORMAL;

    if (lastItems.contains(getItemId(position)))
      return TYPE_NORMAL;

    return TYPE_NORMAL_DEACTIVATED;
  }

  /**
   * Returns the String for the current sorting
   *
   * @return The string of the sort column
   */
  @Override
  public String getSortingColumn() {
    // Each value is an SQL ORDER BY clause: name sorts case-insensitively and all metric sorts are
    // ascending. Unmatched types fall back to rank order.
    switch (getCurrentSortType()) {
      case name:
        return "fullName COLLATE NOCASE";
      case rank:
        return "rank ASC";
      case cadence:
        return "averageCadence ASC";
      case heartRate:
        return "averageHeartRate ASC";
      case power:
        return "averagePower ASC";
      case time:
        return "elapsedMilliseconds ASC";
    }
    return "rank ASC";
  }

  @Override
  public int getViewTypeCount() {
    // Must match the ids getItemViewType can return: one type for premium users, two otherwise.
    return GarminApp.MANAGER.isPremium ? 1 : 2;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // With no usable cursor, a bare View without a tag is returned, and bindView then skips it.
    if (cursor == null || cursor.isClosed())
      return new View(viewGroup.getContext());

    View v;
    // The layout depends on the cursor's current position, so the cursor must already be moved to
    // the row being created, as CursorAdapter does before calling newView.
    if (getItemViewType(cursor.getPosition()) == TYPE_NORMAL)
      v = layoutInflater.inflate(R.layout.segment_leader_board_item, viewGroup, false);
    else
      v = layoutInflater.inflate(R.layout.segment_leader_board_item_disabled, viewGroup, false);

    // Storing the holder in the tag lets bindView reuse the looked-up child views and their
    // default colors.
    ViewHolder viewHolder = new ViewHolder(v);
    v.setTag(viewHolder);
    return v;
  }

  @Override
  public void onCreateOptionsMenu(SubMenu menu) {
    // Item id and order are the enum ordinal, so onOptionsItemSelected can map an id straight
    // back; for example, id 2 is heartRate.
    for (int i = 0; i < SortTypes.values().length; i++) {
      SortTypes type = SortTypes.values()[i];

      MenuItem item = menu.add(1, i, i, type.getString());

      if (type == getCurrentSortType())
        item.setChecked(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning false for ids outside the enum range leaves those items to other handlers.
    if (item.getItemId() < SortTypes.values().length) {
      setCurrentSortType(SortTypes.values()[item.getItemId()]);
      return true;
    }
    return false;
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    // Refreshed before the base swap, so view types computed for the new cursor's rows use the
    // current latest ids.
    lastItems = tableHelper.selectLastId(countLastItems, segmentPk);
    return super.swapCursor(cursor);
  }

  /**
   * Parse the String value of the type, so you can convert it back to the enum
   *
   * @param value The String value of the enum
   * @return The enum for the string
   */
  @Override
  protected SortTypes parseType(String value) {
    // Unknown or null names come back as rank.
    return SortTypes.toEnum(value);
  }

  /**
   * Holds the row's child views and the text colors they had right after inflation, before any
   * bind changed them.
   */
  public static class ViewHolder {
    public final TextView name;
    final TextView rank;
    final int defaultTimeTextColor;
    final int defaultHeartRateTextColor;
    final int defaultCadenceTextColor;
    final int defaultPowerTextColor;
    public final TextView time;
    public final TextView heartRate;
    final TextView cadence;
    public final TextView power;
    public final ImageView userLogo;

    public ViewHolder(View v) {
      name = (TextView) v.findViewById(R.id.name);
      rank = (TextView) v.findViewById(R.id.rank);
      time = (TextView) v.findViewById(R.id.time);
      heartRate = (TextView) v.findViewById(R.id.heart_rate);
      cadence = (TextView) v.findViewById(R.id.cadence);
      power = (TextView) v.findViewById(R.id.power);
      userLogo = (ImageView) v.findViewById(R.id.userLogo);

      defaultTimeTextColor = time.getCurrentTextColor();
      defaultHeartRateTextColor = heartRate.getCurrentTextColor();
      defaultCadenceTextColor = cadence.getCurrentTextColor();
      defaultPowerTextColor = power.getCurrentTextColor();
    }
  }

  /**
   * All Types of sorting
   */
  protected enum SortTypes {
    rank,
    name,
    heartRate,
    power,
    cadence,
    time;

    public static SortTypes toEnum(String value) {
      try {
        // valueOf throws on null or unknown names, and any exception is turned into rank.
        return SortTypes.valueOf(value);
      } catch (Exception e) {
        return rank;
      }
    }

    /**
     * Returns the string resource id for the menu title; all six constants are handled, so -1 is
     * not returned for any of them.
     */
    public int getString() {
      switch (this) {
        case name:
          return R.string.name;
        case rank:
          return R.string.place;
        case cadence:
          return R.string.avg_cadence;
        case heartRate:
          return R.string.avg_heartRate;
        case power:
          return R.string.avg_power;
        case time:
          return R.string.time;
      }

      return -1;
    }
  }
}
