/*
 * Makes a ListView show all of its rows instead of scrolling them: onMeasure asks the list for its
 * full content height and then stores that height in the layout params. A parent scroll container
 * can then size the list to fit its contents.
 */
package com.selrato.diarygarmin.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class NoScrollListView extends ListView
{
    public NoScrollListView(Context context)
    {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try {
            // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can hold; AT_MOST with that size lets ListView add up the heights of
            // all rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params replaces wrap_content or
            // match_parent with a fixed pixel height for later layout passes.
            params.height = getMeasuredHeight();
            setLayoutParams(params);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
