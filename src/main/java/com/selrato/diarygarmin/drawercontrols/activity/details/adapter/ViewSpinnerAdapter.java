/*
 * Backs a spinner with a list of ViewSpinnerItem entries: a row shows the item's description,
 * while getItem returns the item's value. The closed spinner and its drop-down rows share one
 * helper and differ only in layout. The helper inflates a layout only when no recycled view is
 * passed in, and stores the row's TextView in a ViewHolder tag so later reuse skips the lookup.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;

import java.util.List;

public class ViewSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
    private final LayoutInflater inflater;
    private final List<ViewSpinnerItem> items;

    public ViewSpinnerAdapter(Context context, List<ViewSpinnerItem> items)
    {
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the item's value rather than the ViewSpinnerItem, so a selection listener gets
        // the value directly.
        return items.get(i).getValue();
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so ids cannot tell items apart; callers must use the position or
        // getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, R.layout.view_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, R.layout.view_spinner_drop_item);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent, int layoutId) {
        ViewSpinnerItem item = items.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            TextView txt = convertView.findViewById(R.id.text);
            holder= new ViewHolder(txt);
            convertView.setTag(holder);
        } else {
            // A recycled view whose tag is not a ViewHolder leaves holder null, so it is returned
            // as is with its old text.
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            }
        }

        // Assign values to view
        if (holder != null) {
            // The text is null when the inflated layout has no R.id.text view; the row is then
            // returned without text.
            if (holder.text != null) {
                holder.text.setText(item.getDescription());
            }
        }

        return convertView;
    }

    public static class ViewHolder {
        public final TextView text;

        public ViewHolder(TextView text) {
            this.text = text;
        }
    }
}
