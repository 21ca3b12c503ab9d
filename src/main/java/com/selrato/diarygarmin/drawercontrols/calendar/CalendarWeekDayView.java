/*
 * Renders a wider week-view day cell: each entry is an icon at evenly stepped points with a label
 * to its right, either the activity name with its distance or the calendar item's title. Like the
 * day cell, it paints into the inherited fullImage only when that bitmap is missing or
 * shouldUpdate is set, and copies the bitmap to the canvas on every onDraw.
 */
package com.selrato.diarygarmin.drawercontrols.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;

public class CalendarWeekDayView extends BaseCalendarItemView {

    public CalendarWeekDayView(Context context) {
        super(context);
    }

    public CalendarWeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarWeekDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fullImage == null || shouldUpdate) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // fall back to the layout size when not measured yet
            if (width == 0) {
                width = getWidth();
            }
            if (height == 0) {
                height = getHeight();
            }

            if (width == 0 || height == 0) {
                return;
            }

            // Positions below use the measured size, so a zero measured size ends the draw too.
            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                return;
            }

            fullImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas fillCanvas = new Canvas(fullImage);

            paint.reset();
            float scale = getResources().getDisplayMetrics().density;
            // The cast truncates the pixel text size to a whole number, e.g. 15 at density 1.5.
            paint.setTextSize((int) (10 * scale));
            paint.setAntiAlias(true);

            // 5 dp in pixels; it shrinks icons and sets the gap between icon and label.
            int padding = (int) (5 * scale);

            if (items.size() > 0) {
                int height2 = getMeasuredHeight() - padding; // padding removed at top and bottom
                int width2 = getMeasuredHeight() - padding;
                // items.size()+1 steps place n centers evenly; e.g. measured height 110 at density
                // 2 (padding 10) with 3 items gives a step of 25 and centers at 25, 50 and 75.
                int yPart = height2 / (items.size() + 1);
                int xPart = width2 / (items.size() + 1);

                for (int i = 0; i < items.size(); i++) {
                    String text = null;
                    Bitmap icon = null;

                    Object item = items.get(i);
                    if (item instanceof ActivityOverview) {
                        ActivityOverview activity = (ActivityOverview) item;
                        text = activity.getActivityName();
                        // A missing name becomes empty so the distance can still be appended; with
                        // neither, the label stays empty and is skipped.
                        if (text == null) {
                            text = "";
                        }
                        String distance = activity.getSumDistance();
                        if (distance != null && !distance.isEmpty()) {
                            // Label reads as the name followed by the distance in parentheses.
                            text += " (" + distance + ")";
                        }
                        if (icons.containsKey(item)) {
                            // Same sizing as the day cell: 24 dp less padding with several
                            // entries, one step less padding when alone.
                            final int size = items.size() > 1 ? (int) (24 * scale) : yPart;
                            icon = getResizedBitmap(icons.get(item), size - padding, size - padding);
                        }
                    } else if (item instanceof JSON_CalendarItem) {
                        JSON_CalendarItem calendarItem = (JSON_CalendarItem) item;
                        // Calendar entries are labelled by their title; a null or empty title
                        // draws no label.
                        text = calendarItem.getTitle();

                        if (icons.containsKey(item)) {
                            final int size = (int) (16 * scale);
                            icon = getResizedBitmap(icons.get(item), size - padding, size - padding);
                        }
                    } else {
                        continue;
                    }

                    // Unlike the day cell, centers carry no half-padding offset.
                    int cXPos = xPart * (i + 1);
                    int cYPos = yPart * (i + 1);

                    if (icon != null) {
                        fillCanvas.drawBitmap(icon, cXPos - (icon.getWidth() / 2), cYPos - (icon.getHeight() / 2), paint);
                    }
                    // The icon is centered on cXPos, so half its width is its right edge; the
                    // label starts two paddings beyond that, with its baseline at the icon center.
                    int offset = icon != null ? (icon.getWidth() / 2) : 0;
                    if (text != null && !text.isEmpty()) {
                        // text to the right of the icon
                        fillCanvas.drawText(text, cXPos + offset + (2 * padding), cYPos, paint);
                    }
                }
            }
        }
        // Copies the cached image every frame, rebuilt or not.
        canvas.drawBitmap(fullImage, 0, 0, null);
    }
}
