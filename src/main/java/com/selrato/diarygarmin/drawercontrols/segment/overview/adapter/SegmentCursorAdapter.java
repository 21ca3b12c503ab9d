/*
 * Binds segment cursor rows to list rows that show the name, activity icon, distance, ascent,
 * descent and favorite star, and offers sorting by name or distance through an options submenu.
 * The chosen sort becomes the SQL order clause that the list's loader reads. For non-premium
 * users, only ids found in lastItems, which is reloaded at each swapCursor, get the normal layout
 * and can be selected; every other row inflates the disabled layout. The distance minimum and
 * maximum are read once at construction and drive the coloring of each row's distance text.
 */
package com.selrato.diarygarmin.drawercontrols.segment.overview.adapter;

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
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.segment.SegmentTableHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.util.ArrayList;
import java.util.List;

public class SegmentCursorAdapter extends
		SortableCursorAdapter<SegmentCursorAdapter.SortTypes> {

	protected static final int TYPE_NORMAL = 0;
	protected static final int TYPE_NORMAL_DEACTIVATED = 1;

	/**
	 * Projection used by SegmentListFragment's loader. bindView looks columns up by these names,
	 * and CursorAdapter needs "_id" for getItemId.
	 */
	public static final String[] COLUMNS = new String[] {
			"_id", "name",
			"ascent",
			"descent",
			"activityTypePk", "favorite",
			"distance" };

	protected static enum SortTypes {
		name, distance;

		/**
		 * Any string that is not a constant name, including null, makes valueOf throw; the catch
		 * then falls back to sorting by name.
		 */
		public static SortTypes toEnum(String value) {
			try {
				return Enum.valueOf(SortTypes.class, value);
			} catch (Exception e) {
				return name;
			}
		}

		public int getString() {
			switch (this) {
			case name:
				return R.string.name;

			case distance:
				return R.string.distance;

			default:
				return -1;
			}
		}
	};

	private static class ViewHolderRow {
		private final TextView title;
		private final TextView distance;
		private final TextView upward;
		private final TextView downward;
		private final ImageView image;
		private final ImageView favorite;
		private final int defaultDistanceTextColor;

		private ViewHolderRow(View view) {
			this.title = (TextView) view.findViewById(R.id.name);
			this.distance = (TextView) view.findViewById(R.id.distance);
			this.image = (ImageView) view
					.findViewById(R.id.activityTypeImage);

			this.favorite = (ImageView) view.findViewById(R.id.favorite);
			this.upward = (TextView) view.findViewById(R.id.upward_altitude);
			this.downward = (TextView) view
					.findViewById(R.id.downward_altitude);

			// Keeps the layout's own distance color so it can be handed to setMinMaxColor together
			// with the min/max range.
			defaultDistanceTextColor = this.distance.getCurrentTextColor();
		}
	}

	protected final ViewType viewType;

	public static enum ViewType {
		bike, shoes, other, all
	}

	/**
	 * Passed to selectLastId on every cursor swap to decide which ids stay enabled for non-premium
	 * users.
	 */
	protected final int countLastItems = 1;
	protected List<Long> lastItems = new ArrayList<Long>();
	protected final LayoutInflater layoutInflater;
	private SegmentTableHelper segmentTableHelper;
	private double maxTotalDistance, minTotalDistance;

	public SegmentCursorAdapter(Context context) {
		this(context, ViewType.all);
	}

	private SegmentCursorAdapter(Context context, ViewType type) {
		super(context, null, 0);

		layoutInflater = LayoutInflater.from(context);
		segmentTableHelper = new SegmentTableHelper(context);

		viewType = type;

		// The range is not reloaded in swapCursor, so row colors keep using the values read here.
		loadMinMaxValues();
	}

	private void loadMinMaxValues() {
		this.maxTotalDistance = this.segmentTableHelper
				.selectMaxDouble("distance");
		this.minTotalDistance = this.segmentTableHelper
				.selectMinDouble("distance");
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ViewHolderRow holder = (ViewHolderRow) view.getTag();
		// newView returns an untagged plain View when the cursor is closed or null, so holder is
		// null for those rows and binding is skipped.
		if (holder == null || cursor == null || cursor.isClosed()) {
			return;
		}

		int activityType = cursor.getInt(cursor
				.getColumnIndex("activityTypePk"));

		holder.image.setImageDrawable(ActivityTypeResources
				.getIconFromType(context, ActivityTypeMapping.getTypeFromId(
						activityType, context)));

		Double distance = checkValue(cursor,
				cursor.getColumnIndex("distance"));

		holder.distance.setText(UnitConverter.formatConvertValue(
				UnitType.kilometer, distance));
		holder.upward
				.setText(UnitConverter.formatConvertElevationValue(checkValue(
						cursor,
						cursor.getColumnIndex("ascent"))));
		holder.downward
				.setText(UnitConverter
						.formatConvertElevationValue(checkValue(
								cursor,
								cursor.getColumnIndex("descent"))));
		holder.title.setText(cursor.getString(cursor
				.getColumnIndex("name")));

		int star = cursor.getInt(cursor
				.getColumnIndex("favorite"));
		// Only a stored value of 1 shows the star. INVISIBLE keeps the icon's space, so rows line
		// up either way.
		if (star == 1) {
			holder.favorite.setVisibility(View.VISIBLE);
		} else {
			holder.favorite.setVisibility(View.INVISIBLE);
		}

		this.setMinMaxColor(context, minTotalDistance, maxTotalDistance,
				distance, holder.distance, holder.defaultDistanceTextColor);
	}

	@Override
	protected SortTypes parseType(String value) {
		return SortTypes.toEnum(value);
	}

	@Override
	public int getItemViewType(int position) {
		// If lastItems is [42], only the row with _id 42 gets TYPE_NORMAL for a non-premium user,
		// and every other row is deactivated.
		if (GarminApp.MANAGER.isPremium) {
			return TYPE_NORMAL;
		} else {
			Long idOfItem = getItemId(position);

			if (lastItems.contains(idOfItem)) {
				return TYPE_NORMAL;
			} else {
				return TYPE_NORMAL_DEACTIVATED;
			}
		}
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_NORMAL;
	}

	@Override
	public String getSortingColumn() {
		switch (getCurrentSortType()) {
		case name:
			return "name COLLATE NOCASE";

		case distance:
			return "distance DESC";

		default:
			return "name COLLATE NOCASE";
		}
	}

	@Override
	public int getViewTypeCount() {
		// This must cover every value getItemViewType can return, so the list recycles normal and
		// disabled rows separately.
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

		View view;

		// The cursor is already positioned on the row being created, so its position picks the
		// layout that getItemViewType expects for that row.
		if (getItemViewType(cursor.getPosition()) == TYPE_NORMAL) {
			view = this.layoutInflater.inflate(R.layout.segment_list_row,
					parent, false);
		} else {
			view = this.layoutInflater.inflate(R.layout.segment_list_row_disabled,
					parent, false);
		}

		view.setTag(new ViewHolderRow(view));
		return view;
	}

	@Override
	public void onCreateOptionsMenu(SubMenu menu) {
		for (int i = 0; i < SortTypes.values().length; i++) {
			SortTypes type = SortTypes.values()[i];
			// The menu item id and order are the enum ordinal, which onOptionsItemSelected maps
			// back through values()[id].
			MenuItem item = menu.add(1, i, i, type.getString());
			if (type == this.getCurrentSortType()) {
				item.setChecked(true);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids at or beyond the enum count belong to other menu items, so they return false and are
		// left for other handlers.
		if (item.getItemId() < SortTypes.values().length) {
			SortTypes type = SortTypes.values()[item.getItemId()];
			this.setCurrentSortType(type);
			return true;
		}
		return false;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// lastItems is refreshed before the new cursor goes in, so the view types computed during
		// the redraw that follows use the current ids.
		lastItems = this.segmentTableHelper.selectLastId(countLastItems);
		return super.swapCursor(newCursor);
	}
}
