/*
 * Holds the entries shown in one calendar cell and an icon for each, and shares a paint, a cached
 * full-size bitmap and a redraw flag with its subclasses. setItems filters the given objects,
 * picks an icon for each kept entry, sets shouldUpdate and posts an invalidate, so the subclass
 * onDraw builds fullImage again from items and icons. getResizedBitmap gives subclasses icons at
 * pixel sizes they choose, and detaching from the window frees the cached bitmap.
 */
package com.selrato.diarygarmin.drawercontrols.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.BitmapCreator;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.VectorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

abstract public class BaseCalendarItemView extends View {

    // reused for every draw
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fetched from the application object in each constructor; setItems uses it to report calendar
     * item types it has no icon for.
     */
    protected TrackerHelper tracker;

    /**
     * Only the entries setItems accepted, in input order; subclasses lay them out by index, so
     * order fixes position.
     */
    protected List<Object> items = new ArrayList<>();
    /**
     * Set by setItems; subclass onDraw rebuilds fullImage while this is true or while fullImage is
     * null.
     */
    protected boolean shouldUpdate = false;
    /**
     * Cached rendering of the whole cell; subclasses paint it onto the real canvas on every
     * onDraw.
     */
    protected Bitmap fullImage;
    /**
     * Keyed by the entry object itself, so equal entries share one icon entry and the last one put
     * wins.
     */
    protected HashMap<Object, Drawable> icons = new HashMap<>();

    public BaseCalendarItemView(Context context) {
        super(context);
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    public BaseCalendarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    public BaseCalendarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    /**
     * Converts the drawable to a bitmap and scales it to exactly width by height without
     * filtering, so aspect ratio is not kept; callers pass a square size.
     */
    protected Bitmap getResizedBitmap(Drawable drawable, int width, int height) {
        Bitmap bm = BitmapCreator.drawableToBitmap(drawable);
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bm, width, height, false);
        return new BitmapDrawable(getResources(), bitmapResized).getBitmap();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling frees the pixel memory now, and nulling the field makes the next onDraw build
        // a new image instead of drawing a recycled one.
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
            fullImage = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the current entries; the argument list is only read. Objects that are neither
     * ActivityOverview nor JSON_CalendarItem are dropped without notice.
     */
    public void setItems(Context context, List<Object> items) {
        this.items.clear();
        this.icons.clear();

        for (Object o : items) {
            if (o instanceof ActivityOverview) {
                ActivityOverview activity = (ActivityOverview) o;
                // Every activity is kept; its icon depends on activity type and average heart-rate
                // zone.
                icons.put(o, ActivityTypeResources.getIconFromType(context, activity.getActivityType(), activity.getAvgHeartRateZone()));
                this.items.add(o);
            } else if (o instanceof JSON_CalendarItem) {
                String calendarItemType = ((JSON_CalendarItem) o).getItemType();
                // Entries without a type are dropped without logging, since lower-casing null
                // below would throw.
                if (calendarItemType == null) {
                    continue;
                }
                // A fixed locale makes the match case-insensitive and independent of the device
                // language, so "Weight" and "WEIGHT" both match "weight".
                switch (calendarItemType.toLowerCase(Locale.ENGLISH)) {
                    case "weight":
                        icons.put(o, VectorHelper.changeColor(context, R.drawable.ic_scale, R.color.icon_color));
                        this.items.add(o);
                        break;
                    case "note":
                        icons.put(o, VectorHelper.changeColor(context, R.drawable.ic_comments, R.color.icon_color));
                        this.items.add(o);
                        break;
                    case "workout":
                        icons.put(o, VectorHelper.changeColor(context, R.drawable.ic_stopwatch, R.color.icon_color));
                        this.items.add(o);
                        break;
                    case "trainingplan":
                        icons.put(o, VectorHelper.changeColor(context, R.drawable.ic_page_overview, R.color.icon_color));
                        this.items.add(o);
                        break;
                    default:
                        // Unknown types are reported and not added, so they never appear in the
                        // cell.
                        tracker.logUserEvent("Not implemented yet", "Calendar", "Missing item type '" + calendarItemType + "'");
                }
            }
        }

        // postInvalidate may be called from any thread; it schedules onDraw, which sees the flag
        // and rebuilds the cached image.
        shouldUpdate = true;
        postInvalidate();
    }
}
