/*
 * Fills one overview card with a pie chart and a list for a single activity-type group. The
 * constructor finds the title, graph and list views and reads the typeColors array once. SetValues
 * maps the holder's view type to a group and a title, and keeps only the counts whose activity
 * type belongs to that group. It adds one slice per matching type, then binds the same entries,
 * sorted by descending count, to the list below the chart.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.data.CountActivityTypes;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.ActivityTypeCountAdapter;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.overview.typegrouping.ActivitySummaryDefinition;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.ActivityTypeGroupType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverviewChartControlViewHolder extends BaseViewHolder<OverviewListAdapter.ViewType> {
  private final TextView title;
  private final PieGraph graph;
  private final ListView listItems;
  /**
   * Colors copied from the typeColors resource array and handed out in the order slices are added;
   * an entry that cannot be read as a color becomes 0 through getColor's default.
   */
  private final int[] colors;

  public OverviewChartControlViewHolder(View view, OverviewListAdapter.ViewType viewType, Context context) {
    super(view, viewType);

    title = (TextView) view.findViewById(R.id.title);
    graph = (PieGraph) view.findViewById(R.id.pieGraph);
    listItems = (ListView) view.findViewById(R.id.listItems);

    TypedArray ta = context.getResources().obtainTypedArray(R.array.typeColors);
    colors = new int[ta.length()];
    for (int i = 0; i < colors.length; i++) {
      colors[i] = ta.getColor(i, 0);
    }
    // Releases the TypedArray once its colors have been copied into the plain int array, which
    // stays usable for the life of the holder.
    ta.recycle();
  }

  public void SetValues(Context context, HashMap<ActivityType, CountActivityTypes> groupedItems) {
    int title_id;
    ActivityTypeGroupType type;
    // Each chart view type picks the title string and the group used to filter counts. Any other
    // view type returns at once and leaves the title, graph and list as they were.
    switch (getViewType()) {
      case water_chart:
        title_id = R.string.water;
        type = ActivityTypeGroupType.water;
        break;
      case winter_chart:
        title_id = R.string.winter;
        type = ActivityTypeGroupType.winter;
        break;
      case running_chart:
        title_id = R.string.activity_type_running;
        type = ActivityTypeGroupType.running;
        break;
      case cycling_chart:
        title_id = R.string.activity_type_cycling;
        type = ActivityTypeGroupType.cycling;
        break;
      case fitness_chart:
        title_id = R.string.fitness;
        type = ActivityTypeGroupType.fitness;
        break;
      case other_chart:
        title_id = R.string.activity_type_other;
        type = ActivityTypeGroupType.other;
        break;
      case transition_chart:
        title_id = R.string.activity_type_transition;
        type = ActivityTypeGroupType.transition;
        break;
      case walking_chart:
        title_id = R.string.activity_type_walking;
        type = ActivityTypeGroupType.walking;
        break;
      default:
        return;
    }


    title.setText(context.getString(R.string.count_activities_group, context.getString(title_id)));

    graph.removeSlices();
    List<ActivitySummaryDefinition> values = new ArrayList<>();
    for (Map.Entry<ActivityType, CountActivityTypes> item : groupedItems.entrySet()) {
      // Skips counts of types from other groups, so values.size() always equals the number of
      // slices already added to this chart.
      if (ActivityTypeGrouping.getActivityTypeGroup(item.getKey()) != type) continue;

      PieSlice slice = new PieSlice();

      // The n-th matching type gets the n-th color. With 5 colors, for example, the sixth and
      // later types get 0, which is a fully transparent color int. The order follows the HashMap's
      // iteration order.
      int color = values.size() < colors.length ? colors[values.size()] : 0;

      ActivitySummaryDefinition activitySummaryDefinition = new ActivitySummaryDefinition(item.getKey(), item.getValue().Count, color);

      slice.setColor(color);
      slice.setTitle(context.getString(ActivityTypeResources.getStringFromType(item.getKey())) + " (" + item.getValue().Count + ")");
      slice.setValue(item.getValue().Count);
      graph.addSlice(slice);
      values.add(activitySummaryDefinition);
    }

    // A single slice would fill the whole circle, so the chart is shown only for two or more
    // types; the list is filled either way.
    if (values.size() > 1) {
      graph.setVisibility(View.VISIBLE);
    } else {
      graph.setVisibility(View.GONE);
    }

    // Sorting happens after the slices are added, so the pie keeps map order while the list shows
    // the largest count first. Each list entry still carries the color of its own slice.
    Collections.sort(values, ActivitySummaryDefinition.DESCENDING_COUNT);
    ActivityTypeCountAdapter adapter = new ActivityTypeCountAdapter(context, values);
    listItems.setAdapter(adapter);
  }
}
