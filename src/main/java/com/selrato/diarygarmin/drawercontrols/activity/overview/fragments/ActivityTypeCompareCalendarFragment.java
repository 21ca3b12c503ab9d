/*
 * Builds a comparison of activity totals per year, where each year holds one entry per month, per
 * week, or per year, depending on the app's grouping setting. loadValues reads the parent list
 * fragment's filter and pulls grouped totals from the summary table. It then fills the shared
 * items map, keyed first by a year string and then by month, week or year number. createAdapter
 * stamps each year's entries with per-metric minimum and maximum values and passes the map, with
 * the metric chosen in the spinner, to the list adapter. Sharing exports the same map to a PDF,
 * and both loading and exporting do nothing unless the parent is an ActivityListDrawerFragment.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.activity.export.ExportCalendarComparisonPdf;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeCompareCalendarListAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityTypeSummaryItem;
import com.selrato.diarygarmin.helper.CalendarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivityTypeCompareCalendarFragment extends BaseAsyncRecycleFragment<ActivityTypeCompareCalendarListAdapter> {

	/**
	 * Metric the adapter shows; it starts at count, the first spinner entry.
	 */
	private SummaryViewType currentViewType = SummaryViewType.count;
	/**
	 * Year string to entries keyed by month (1 to 12), week number or year. In year grouping the
	 * only key is "", so all years share one SparseArray.
	 */
	private HashMap<String, SparseArray<ActivityTypeSummaryItem>> items = new HashMap<>();


	@Override
	protected int getViewId() {
		return R.layout.activity_detail_single_value;
	}

	/**
	 * Only rebuilds the adapter from the items already loaded; the database is not read again.
	 */
	private void switchViewType() {
		reCreateAdapter();
	}

	@Override
	protected File exportContent(Activity activity) {
		// Filter settings come from the parent list fragment; without it there is nothing to
		// export and the caller gets null.
		ActivityListDrawerFragment fragment = getParentFragment() instanceof ActivityListDrawerFragment ? (ActivityListDrawerFragment) getParentFragment() : null;
		if (fragment == null) return null;

		Enum filterViewType = fragment.getFilterViewType();
		ExportCalendarComparisonPdf export = new ExportCalendarComparisonPdf(activity);
		// Exports whatever loadValues last stored in items, using the same grouping and filter.
		export.export(getActivity(), items, GarminApp.MANAGER.getGroupedView(), filterViewType);

		// The file name joins the compare and years strings and adds a .pdf extension.
		return export.saveAndClose(activity, activity.getString(R.string.compare) + ": " + activity.getString(R.string.years) + ".pdf");
	}

	@Override
	protected void loadValues(Activity activity) {

		// Without the expected parent there is no filter, so items keeps its previous contents.
		ActivityListDrawerFragment fragment = getParentFragment() instanceof ActivityListDrawerFragment ? (ActivityListDrawerFragment) getParentFragment() : null;
		if (fragment == null) return;

		Enum filterViewType = fragment.getFilterViewType();
		boolean isGroupViewType = fragment.isGroupViewType();
		GroupedView groupedView = GarminApp.MANAGER.getGroupedView();

		ActivitySummaryTableHelper summaryHelper = new ActivitySummaryTableHelper(activity);

		// Grouped totals are looked up below by keys built the same way, such as "03-" plus the
		// year for March.
		SummaryActivities summaryActivities = summaryHelper.getTypeSummary(filterViewType, groupedView, isGroupViewType);

		// Cleared before refilling so entries from an earlier filter or grouping do not linger.
		items.clear();

		// Starts at the first matching activity, so the range runs from that activity's year up to
		// the current year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new ActivityTableHelper(activity).getFirstActivity(filterViewType, isGroupViewType));
		int yearStart = cal.get(Calendar.YEAR);
		int yearEnd = Calendar.getInstance().get(Calendar.YEAR);

		int weekEnd = 53;

		for (int yearC = yearStart; yearC <= yearEnd; yearC++) {
			cal.set(Calendar.YEAR, yearC);

			// Each year restarts at 1 January; the month and week steps below move cal forward
			// from there.
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.MONTH, Calendar.JANUARY);

			// Moves to the Monday of the week that holds 1 January, following the calendar's week
			// settings. That Monday can fall in the previous December, so the first week is
			// counted from its start.
			if (groupedView == GroupedView.Grouped_by_week) {
				cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			}

			// calMax + 1 passes run per year: 12 for months, 54 for weeks, 1 for years, and none
			// for other groupings.
			int calMax = 0;
			switch (groupedView) {
				case Grouped_by_month:
					calMax = 11;
					break;
				case Grouped_by_week:
					calMax = weekEnd;
					break;
				case Grouped_by_year:
					calMax = 0;
					break;
				default:
					// no entries for other groupings
					calMax = -1;
					break;
			}

			SummaryGroupedActivities summary;
			String title;
			String key;
			String year;
			int calendarY;
			// The variable is named for weeks but also counts months, or the single year pass.
			for (int weekC = 1; weekC <= calMax + 1; weekC++) {
				switch (groupedView) {
					case Grouped_by_month:
						title = String.valueOf(cal.get(Calendar.MONTH) + 1);

						// Month is 1-based here: index 2 (March) gives title "3", calendarY 3, and
						// a key of "03-" and the four-digit year.
						key = String.format(Locale.ENGLISH, "%02d-%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
						year = String.valueOf(yearC);

						calendarY = cal.get(Calendar.MONTH) + 1;
						break;

					case Grouped_by_week:
						// The week number and its year come from the helper, not from cal, so a
						// week near the year boundary can belong to a neighbouring year.
						CalendarHelper.CalendarWeek week = CalendarHelper.getInstance().getCalendarWeek(cal.getTime());
						// Weeks the helper places before the first year or after the current one
						// are skipped. cal still advances, so the loop keeps moving forward.
						if (week.getYear() < yearStart || week.getYear() > yearEnd) {
							cal.add(Calendar.WEEK_OF_YEAR, 1);
							continue;
						}
						year = String.valueOf(week.getYear());

						calendarY = week.getWeek();

						title = String.valueOf(week.getWeek());
						key = String.format(Locale.ENGLISH, "%02d-%02d", week.getWeek(), week.getYear());
						break;

					case Grouped_by_year:
						title = String.valueOf(cal.get(Calendar.YEAR));
						// The key is the year written twice around a dash, matching the grouped
						// key for that year.
						key = String.format(Locale.ENGLISH, "%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.YEAR));

						// An empty year string puts every year into one bucket, so min and max are
						// computed across all years.
						year = "";
						calendarY = cal.get(Calendar.YEAR);
						break;

					default:
						title = "";
						key = "";
						year = "";
						calendarY = 0;
				}

				// Periods with no data get an empty summary, so every month or week still has an
				// entry.
				summary = new SummaryGroupedActivities(title);
				if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key)) {
					summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
					summary.setTitle(title);
				}

				// Periods that start after now keep their summary object but get blank titles.
				if (cal.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
					summary.setTitle("");
					title = "";
				}

				// The first period seen for a year creates that year's bucket.
				if (!items.containsKey(year)) {
					items.put(year, new SparseArray<ActivityTypeSummaryItem>());
				}

				// A later entry with the same year and number replaces an earlier one in the
				// SparseArray.
				items.get(year).put(calendarY, new ActivityTypeSummaryItem(title, 0, summary));

				// Year grouping does not advance here; the outer loop sets the next year directly.
				switch (groupedView) {
					case Grouped_by_month:
						cal.add(Calendar.MONTH, 1);
						break;

					case Grouped_by_week:
						cal.add(Calendar.WEEK_OF_YEAR, 1);
						break;

					case Grouped_by_year:
						break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The share menu is only added on KitKat and later, so onOptionsItemSelected can only see
		// action_share there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			inflater.inflate(R.menu.share_actions, menu);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rtnView = super.onCreateView(inflater, container, savedInstanceState);

		Spinner spinView = (Spinner) rtnView.findViewById(R.id.viewSpinner);
		// This layout hides the metric selector by default, so it is shown here.
		rtnView.findViewById(R.id.selectView).setVisibility(View.VISIBLE);
		spinView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SummaryViewType selType = (SummaryViewType) parent.getAdapter().getItem(position);

				// A callback for the metric already shown, such as the spinner's first item count,
				// causes no rebuild.
				if (selType != currentViewType) {
					currentViewType = selType;

					tracker.logUserEvent("View", "Comparison calendar", "Changed to '" + String.valueOf(currentViewType) + "'");

					switchViewType();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The spinner order sets the positions that onItemSelected maps back to SummaryViewType.
		List<ViewSpinnerItem> spinnerItems = new ArrayList<>();
		spinnerItems.add(new ViewSpinnerItem(getString(R.string.count), SummaryViewType.count));
		spinnerItems.add(new ViewSpinnerItem(getString(R.string.distance), SummaryViewType.distance));
		spinnerItems.add(new ViewSpinnerItem(getString(R.string.duration), SummaryViewType.duration));
		spinnerItems.add(new ViewSpinnerItem(getString(R.string.calories), SummaryViewType.calories));

		spinnerItems.add(new ViewSpinnerItem(getString(R.string.upward), SummaryViewType.upward_altitude));
		spinnerItems.add(new ViewSpinnerItem(getString(R.string.downward), SummaryViewType.downward_altitude));
		spinView.setAdapter(new ViewSpinnerAdapter(getActivity(), spinnerItems));

		return rtnView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A detached fragment has no activity to share from, so the item is left unhandled.
		if (getActivity() == null) {
			return false;
		}

		switch (item.getItemId()) {
			case R.id.action_share:
				shareContent();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void refreshGui(Activity activity) {
		// Redraws from items as they stand; loadValues is what refills them.
		reCreateAdapter();
	}

	@Override
	protected synchronized ActivityTypeCompareCalendarListAdapter createAdapter(Activity activity, boolean onlyReapplyList) {

		// Holds only the per-year buckets; the year keys are not needed to compute ranges.
		List<SparseArray<ActivityTypeSummaryItem>> values = new ArrayList<>(items.size());

		for (Map.Entry<String, SparseArray<ActivityTypeSummaryItem>> a : items.entrySet())
			values.add(a.getValue());

		double countMin, countMax, distanceMin, distanceMax, durationMin, durationMax, movingDurationMin, movingDurationMax, caloriesMin, caloriesMax, upwardAltitudeMin, upwardAltitudeMax, downwardAltitudeMin, downwardAltitudeMax;

		for (SparseArray<ActivityTypeSummaryItem> year : values) {
			// Ranges are per year bucket. Minimums start at a large number and ignore zero values,
			// so empty periods do not pull the minimum to 0. For counts 0, 3 and 5 the minimum is
			// 3 and the maximum 5. A metric with no positive value keeps the large starting
			// minimum and a maximum of 0.
			countMin = distanceMin = durationMin = movingDurationMin = caloriesMin = upwardAltitudeMin = downwardAltitudeMin = 99999999.00;
			countMax = distanceMax = durationMax = movingDurationMax = caloriesMax = upwardAltitudeMax = downwardAltitudeMax = 0.00;

			// The first pass finds the ranges; the second pass writes them, because every item
			// needs the final range.
			for (int i = 0; i < year.size(); i++) {
				ActivityTypeSummaryItem item = year.valueAt(i);

				if (item == null) {
					tracker.logEvent("Strange", "Null values in createAdapter of ActivityTypeCompareCalendarFragment with " + currentViewType);
					continue;
				}

				SummaryGroupedActivities sum = item.getSummary();
				double distanceValue;

				int countValue = sum.getTotalActivities();

				distanceValue = sum.getTotalDistance();

				double durationValue = sum.getTotalDuration();
				double movingDurationValue = sum.getTotalMovingDuration();
				double caloriesValue = sum.getTotalCalories();
				double upwardAltitudeValue = sum.getTotalUpdwardAltitude();
				double downwardAltitudeValue = sum.getTotalDownwardAltitude();

				if (caloriesValue > caloriesMax) {
					caloriesMax = caloriesValue;
				}
				if (countValue > countMax) {
					countMax = countValue;
				}
				if (distanceValue > distanceMax) {
					distanceMax = distanceValue;
				}
				if (durationValue > durationMax) {
					durationMax = durationValue;
				}
				if (movingDurationValue > movingDurationMax) {
					movingDurationMax = movingDurationValue;
				}
				if (upwardAltitudeValue > upwardAltitudeMax) {
					upwardAltitudeMax = upwardAltitudeValue;
				}
				if (downwardAltitudeValue > downwardAltitudeMax) {
					downwardAltitudeMax = downwardAltitudeValue;
				}


				if (caloriesValue < caloriesMin && caloriesValue > 0) {
					caloriesMin = caloriesValue;
				}
				if (countValue < countMin && countValue > 0) {
					countMin = countValue;
				}
				if (distanceValue < distanceMin && distanceValue > 0) {
					distanceMin = distanceValue;
				}
				if (durationValue < durationMin && durationValue > 0) {
					durationMin = durationValue;
				}
				if (movingDurationValue < movingDurationMin && movingDurationValue > 0) {
					movingDurationMin = movingDurationValue;
				}
				if (upwardAltitudeValue < upwardAltitudeMin && upwardAltitudeValue > 0) {
					upwardAltitudeMin = upwardAltitudeValue;
				}
				if (downwardAltitudeValue < downwardAltitudeMin && downwardAltitudeValue > 0) {
					downwardAltitudeMin = downwardAltitudeValue;
				}
			}

			// Every item in the year gets the same range. The adapter receives these bounds with
			// each item rather than computing them itself.
			for (int i = 0; i < year.size(); i++) {
				ActivityTypeSummaryItem item = year.valueAt(i);

				if (item == null) {
					tracker.logEvent("Strange", "Null values in createAdapter of ActivityTypeCompareCalendarFragment with " + currentViewType);
					continue;
				}


				item.setMinCalories(caloriesMin);
				item.setMaxCalories(caloriesMax);


				// The count bounds are whole numbers, and the starting minimum of 99,999,999 fits
				// in an int.
				item.setMinCount((int) countMin);
				item.setMaxCount((int) countMax);

				item.setMinDistance(distanceMin);
				item.setMaxDistance(distanceMax);

				item.setMinDuration(durationMin);
				item.setMaxDuration(durationMax);


				item.setMinMovingDuration(movingDurationMin);
				item.setMaxMovingDuration(movingDurationMax);

				item.setMinUpward(upwardAltitudeMin);
				item.setMaxUpward(upwardAltitudeMax);

				item.setMinDownward(downwardAltitudeMin);
				item.setMaxDownward(downwardAltitudeMax);

			}
		}

		// The adapter gets the same items map, now carrying ranges, and the currently chosen
		// metric.
		return new ActivityTypeCompareCalendarListAdapter(activity, currentViewType, items);
	}
}
