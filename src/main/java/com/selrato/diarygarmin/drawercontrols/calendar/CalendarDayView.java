/*
 * Renders a compact day cell: entries are placed as icons at evenly spaced points stepping from
 * the top-left toward the bottom-right of the view, and a lone entry also gets a caption with its
 * distance or weight. Drawing goes into the inherited fullImage bitmap only when that bitmap is
 * missing or shouldUpdate is set; every onDraw then copies the bitmap onto the canvas.
 */
package com.selrato.diarygarmin.drawercontrols.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class CalendarDayView extends BaseCalendarItemView {

    public CalendarDayView(Context context) {
        super(context);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyle) {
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

            // With no size at all there is nothing to draw; fullImage stays as it was and this
            // frame is left empty.
            if (width == 0 || height == 0) {
                return;
            }

            // The layout below is computed from the measured size, so a zero measured size also
            // ends the draw here.
            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                return;
            }

            fullImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas fillCanvas = new Canvas(fullImage);

            paint.reset();
            float scale = getResources().getDisplayMetrics().density;
            // 10 dp converted to pixels with the display density.
            paint.setTextSize((10 * scale));
            paint.setAntiAlias(true);

            if (items.size() > 0) {
                int padding = (int) (5 * scale);
                int height2 = getMeasuredHeight() - padding; // padding removed at top and bottom
                int width2 = getMeasuredWidth() - padding; // padding removed at left and right
                // Each axis is split into items.size()+1 steps so n centers fall evenly inside the
                // cell.
                int yPart = height2 / (items.size() + 1);
                int xPart = width2 / (items.size() + 1);

                for (int i = 0; i < items.size(); i++) {
                    String text = null;
                    Bitmap icon = null;

                    Object item = items.get(i);
                    if (item instanceof ActivityOverview) {
                        text = ((ActivityOverview) item).getSumDistance();
                        if (icons.containsKey(item)) {
                            // Activity icons are 24 dp when several entries share the cell, or one
                            // height step when alone, less padding; at density 2 that is 48-10=38
                            // px, or 50-10=40 px for a single entry in a 110 px tall cell.
                            final int size = items.size() > 1 ? (int) (24 * scale) : yPart;
                            icon = getResizedBitmap(icons.get(item), size - padding, size - padding);
                        }
                    } else if (item instanceof JSON_CalendarItem) {
                        if (icons.containsKey(item)) {
                            // Other calendar entries get a smaller fixed 16 dp icon, 32-10=22 px
                            // at density 2.
                            final int size = (int) (16 * scale);
                            icon = getResizedBitmap(icons.get(item), size - padding, size - padding);
                        }
                        JSON_CalendarItem calendarItem = (JSON_CalendarItem) item;
                        if ("weight".equalsIgnoreCase(calendarItem.getItemType())) {
                            // Only weight entries get a caption, formatted as a gram value.
                            text = UnitConverter.formatConvertValue(UnitType.gram, calendarItem.getWeight());
                        }
                    } else {
                        // Any other object gets nothing drawn, though it still uses up its index
                        // step.
                        continue;
                    }

                    // Example: density 2 (padding 10), 110x110 cell, 2 items gives steps of
                    // 100/3=33 and centers at (38,38) and (71,71).
                    int cXPos = xPart * (i + 1) + (padding / 2);
                    int cYPos = yPart * (i + 1) + (padding / 2);

                    // Captions are drawn only for a single entry; with several entries only icons
                    // appear and the text computed above is not used.
                    if (items.size() == 1) {
                        float padding2 = (8 * scale);
                        float textOffset = (float) (0);
                        if (icon != null) {
                            // Icon is centered on the point and raised by half of an 8 dp gap to
                            // leave room for the caption.
                            fillCanvas.drawBitmap(icon, cXPos - (icon.getWidth() / 2), cYPos - (icon.getHeight() / 2) - (padding2 / 2), paint);
                            textOffset = (float) (icon.getHeight());
                        }
                        if (text != null && !text.isEmpty()) {
                            // text centered below the icon
                            fillCanvas.drawText(text, cXPos - (paint.measureText(text) / 2), cYPos + (textOffset / 2) + (padding2 / 2), paint);
                        }
                    } else {
                        if (icon != null) {
                            fillCanvas.drawBitmap(icon, cXPos - (icon.getWidth() / 2), cYPos - (icon.getHeight() / 2), paint);
                        }
                    }
                }
            }
        }
        // Copies the cached image every frame, whether or not it was just rebuilt.
        canvas.drawBitmap(fullImage, 0, 0, null);
    }
}
