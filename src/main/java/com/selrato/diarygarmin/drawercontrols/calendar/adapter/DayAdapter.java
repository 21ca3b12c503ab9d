/*
 * Feeds a grid of calendar days: each DayItem becomes a cell showing its day-of-month number and
 * its items as icons, while DayItems without a date give blank cells. Callers pass the list in
 * with setDays. Only days that have detail items report themselves enabled, so only those react to
 * clicks. Each cell's height is fixed once, when it is inflated, from the parent's height.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.calendar.CalendarDayView;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context context;

    /**
     * Starts empty, so getCount returns 0 until setDays is called.
     */
    private List<DayItem> days = new ArrayList<>();

    public DayAdapter(Activity context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // A day is clickable only when it has at least one detail item.
        DayItem item = days.get(position);
        return item.detailItems.size() > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayItem item = days.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calendar_day_view, parent, false);
            convertView.setTag(new ViewHolder(convertView));

            final float scale = context.getResources().getDisplayMetrics().density;

            // Splits the parent height, less 2dp, into six rows. With density 2 and a 1000px
            // parent, (1000 - 4) / 6 = 166px, which is above the 150px floor, so it is used.
            // Smaller results keep the layout's own height, and recycled cells keep the height
            // they got here.
            int height = parent.getHeight() - (int) (2f * scale);
            if (height > 0) {
                height = height / 6;

                if (height > 75f * scale) {
                    convertView.getLayoutParams().height = height;
                }
            }
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder != null) {
            if (item.date != null) {
                holder.border.setVisibility(View.VISIBLE);

                Calendar c = Calendar.getInstance();
                c.setTime(item.date);

                holder.title.setText( String.format(Locale.getDefault(), "%d", c.get(Calendar.DAY_OF_MONTH)));
            } else {
                // Dateless cells hide the separator and clear the text, because a recycled view
                // may still show an earlier day.
                holder.border.setVisibility(View.INVISIBLE);
                holder.title.setText("");
            }

            holder.icons.setItems(context, item.items);
        }
        return convertView;
    }


    /**
     * Keeps the given list itself and does not notify, so the grid redraws only after
     * notifyDataSetChanged.
     */
    public void setDays(List<DayItem> days) {
        this.days = days;
    }

    private static class ViewHolder {
        private final View border;
        private final TextView title;
        private final CalendarDayView icons;

        public ViewHolder(View parent) {
            this.title = parent.findViewById(R.id.tv1);
            this.icons = parent.findViewById(R.id.content_day);
            this.border = parent.findViewById(R.id.separator);
        }

    }
}
