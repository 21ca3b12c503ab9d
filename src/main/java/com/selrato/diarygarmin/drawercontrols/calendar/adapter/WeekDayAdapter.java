/*
 * Feeds a list of weekday rows: each DayItem becomes a row with its day-of-month number, its short
 * uppercase weekday name and its item icons. DayItems without a date show an empty number. Only
 * days with detail items are enabled and clickable, and the separator shows only on dated days
 * that have none. setHeightHeader has to run before rows are inflated, because it feeds the fixed
 * row-height calculation.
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
import com.selrato.diarygarmin.drawercontrols.calendar.CalendarWeekDayView;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekDayAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context context;
    private List<DayItem> days = new ArrayList<>();

    /**
     * Pixels of the parent taken by a header above the rows; 0 until setHeightHeader is called.
     */
    private int heightHeader;

    public WeekDayAdapter(final Activity context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public Object getItem(final int position) {
        return days.get(position);
    }

    @Override
    public boolean isEnabled(final int position) {
        final DayItem item = days.get(position);
        // A day with no detail items gives a row that can't be clicked.
        return item.detailItems.size() > 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final DayItem item = days.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calendar_weekday_view, parent, false);
            convertView.setTag(new ViewHolder(convertView));

            final float scale = context.getResources().getDisplayMetrics().density;

            // Parent height minus the header and 2dp, then 7px more, split into seven rows. With
            // density 2, a 1200px parent and a 100px header: (1200 - 100 - 4 - 7) / 7 = 155px,
            // which is above the 120px floor, so it is applied. Smaller results keep the layout
            // height, and only freshly inflated rows are sized.
            int height = parent.getHeight() - heightHeader - (int) (2f * scale);
            if (height > 0) {
                height -= 7;
                height = height / 7;

                if (height > 60f * scale) {
                    convertView.getLayoutParams().height = height;
                }
            }
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder != null) {
            if (item.date != null) {
                if (isEnabled(position)) {
                    holder.border.setVisibility(View.INVISIBLE);
                } else {
                    holder.border.setVisibility(View.VISIBLE);
                }

                final Calendar c = Calendar.getInstance();
                c.setTime(item.date);

                holder.title.setText(String.format(Locale.getDefault(), "%d", c.get(Calendar.DAY_OF_MONTH)));

                // Abbreviated weekday name in the default locale, uppercased with the default
                // locale as well.
                final SimpleDateFormat sdfDay = new SimpleDateFormat("EEE", Locale.getDefault());
                holder.dayName.setText(sdfDay.format(c.getTime()).toUpperCase());
            } else {
                holder.border.setVisibility(View.INVISIBLE);
                holder.title.setText("");
            }

            holder.icons.setItems(context, item.items);
        }
        return convertView;
    }


    /**
     * Stores the list reference without notifying, so callers must trigger the redraw themselves.
     */
    public void setDays(final List<DayItem> days) {
        this.days = days;
    }

    public void setHeightHeader(final int height) {
        heightHeader = height;
    }

    private static class ViewHolder {
        private final TextView title;
        private final TextView dayName;
        private final CalendarWeekDayView icons;
        private final View border;

        public ViewHolder(final View parent) {
            title = parent.findViewById(R.id.tv1);
            dayName = parent.findViewById(R.id.weekDay);
            icons = parent.findViewById(R.id.content_day);
            border = parent.findViewById(R.id.separator);
        }

    }
}
