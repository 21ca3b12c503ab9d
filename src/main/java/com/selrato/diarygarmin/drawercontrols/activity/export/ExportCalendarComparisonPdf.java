/*
 * Builds a multi-page landscape A4 PDF comparing calendar periods, one or more pages per
 * SummaryViewType, appending every page to the document inherited from PdfHelper. export sorts the
 * labelled series, then for each view type fills the shared chart view holder with one series at a
 * time. It builds a BarGraph from that series, renders it off-screen into a bitmap and scales it
 * into one of three chart slots on the current page. A fresh page with the same header starts
 * whenever the three slots are full. Each page is closed with the app logo before the next one
 * starts.
 */
package com.selrato.diarygarmin.drawercontrols.activity.export;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityTypeSummaryItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeSummaryChartViewHolder;
import com.selrato.diarygarmin.helper.PdfHelper;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on android.graphics.pdf.PdfDocument, which the platform provides from KitKat onward.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ExportCalendarComparisonPdf extends PdfHelper {

    /**
     * Theme colour for header and chart-label text, read once in the constructor.
     */
    final int headerTextColor;
    final int darkLineColor;

    /**
     * Reads both colours from the context's current theme, falling back to black where an
     * attribute is not set.
     */
    public ExportCalendarComparisonPdf(Context context) {
        super(context);

        int[] attributes = new int[]{
                R.attr.headerTextColor,
                R.attr.darkLineColor};

        // The TypedArray indices follow the order of the attributes array: 0 is headerTextColor
        // and 1 is darkLineColor.
        TypedArray ta = context.obtainStyledAttributes(attributes);
        headerTextColor = ta.getColor(0, Color.BLACK);
        darkLineColor = ta.getColor(1, Color.BLACK);
        ta.recycle();
    }

    /**
     * Draws the left-aligned title and the right-aligned type title on one baseline at y=40, then
     * a rule just below them at y=45 spanning the page with a 20-point margin.
     */
    private void addHeader(PdfDocument.Page page, String title, String typeTitle) {
        Canvas canvas = page.getCanvas();

        Paint paintText = new Paint();
        paintText.setTextSize(14);
        paintText.setColor(headerTextColor);
        paintText.setAntiAlias(true);

        canvas.drawText(title, 30, 40, paintText);

        float widthText = paintText.measureText(typeTitle);
        // Right-aligns the text by subtracting its measured width from the 30-point right margin.
        canvas.drawText(typeTitle, WidthA4LandScape - 30 - widthText, 40, paintText);

        paintText.setStrokeWidth(1);
        paintText.setColor(darkLineColor);
        canvas.drawLine(20, 45, WidthA4LandScape - 20, 45, paintText);
    }

    /**
     * Maps a view type to its localized label; any value without a case gets an empty string.
     */
    @NonNull
    private String getText(Context context, SummaryViewType viewType) {
        switch (viewType) {
            case count:
                return context.getString(R.string.count);
            case distance:
                return context.getString(R.string.distance);
            case duration:
                return context.getString(R.string.duration);
            case calories:
                return context.getString(R.string.calories);
            case upward_altitude:
                return context.getString(R.string.upward);
            case downward_altitude:
                return context.getString(R.string.downward);
            default:
                return "";
        }
    }

    @NonNull
    private String getText(Context context, GroupedView viewType) {
        switch (viewType) {
            case Grouped_by_month:
                return context.getString(R.string.month);
            case Grouped_by_week:
                return context.getString(R.string.week);
            case Grouped_by_year:
                return context.getString(R.string.year);
            case Grouped_by_all:
                return context.getString(R.string.all);
            default:
                return "";
        }
    }

    /**
     * Resolves the localized name for an ActivityType or EventType; any other enum value is
     * labelled "all".
     */
    @NonNull
    private String getTypeText(Context context, Enum type) {
        if (type instanceof ActivityType) {
            return context.getString(ActivityTypeResources.getStringFromType((ActivityType) type));
        }
        else if (type instanceof EventType) {
            return context.getString(EventTypeResources.getStringFromType((EventType) type));
        } else {
            return context.getString(R.string.all);
        }
    }

    /**
     * Appends pages to the inherited document and never finishes or writes the document itself.
     * With an empty map it still adds one page per view type, each holding only the header and
     * logo.
     */
    public void export(Activity activity, HashMap<String, SparseArray<ActivityTypeSummaryItem>> chartValues, GroupedView groupedBy, Enum type) {

        // Create a sort list of labels
        List<String> labelList = new ArrayList<>(chartValues.keySet());
        // Case-insensitive order, so "april" and "April" sort together; the reverse loop below
        // then walks this list from last to first.
        Collections.sort(labelList, String.CASE_INSENSITIVE_ORDER);

        List<Map.Entry<String, SparseArray<ActivityTypeSummaryItem>>> chartValuesSorted = new ArrayList<>();

        // Walks the sorted labels from the end, so series are laid out in descending label order.
        // For each label, the matching map entry is found by a linear search.
        for (int i = labelList.size() - 1; i >= 0; i--) {
            String label = labelList.get(i);

            for (Map.Entry<String, SparseArray<ActivityTypeSummaryItem>> value : chartValues.entrySet()) {
                if (value.getKey().equals(label)) {
                    chartValuesSorted.add(value);
                    break;
                }
            }
        }

        // One view holder is inflated without a parent and reused for every chart; SetValues
        // overwrites its data for each series.
        ActivityTypeSummaryChartViewHolder chartViewHolder = new ActivityTypeSummaryChartViewHolder(activity.getLayoutInflater().inflate(R.layout.general_summary_chart, null, false), activity);

        double scale = activity.getResources().getDisplayMetrics().density;
        // Bitmap size in pixels: the chart slot size is scaled by display density and doubled, so
        // the graph is rendered larger than the slot and scaled down when it is drawn. At density
        // 2 the bitmap is four times the slot width.
        int graphWidth = (int) (((WidthA4LandScape - 100) / 1) * scale) * 2;
        int graphHeight = (int) (((HeightA4LandScape - 100 - 3 * 30) / 3) * scale) * 2;

        // Chart slot size in PDF points: the page width minus 100, and one third of the height
        // left after 100 points of margin and three 30-point gaps.
        final int WIDTH = WidthA4LandScape - 100;
        final int HEIGHT = (HeightA4LandScape - 100 - 3 * 30) / 3;

        Paint paint = new Paint();
        paint.setTextSize(21);
        paint.setColor(headerTextColor);
        paint.setStrokeWidth(2);

        String typeTitle = getTypeText(activity, type);

        // To create a new page

        for (SummaryViewType viewType : SummaryViewType.values()) {

            // Title format is "<compare> (<grouping>): <value type>", built from localized
            // strings.
            String title = activity.getString(R.string.compare) + " (" + getText(activity, groupedBy) + "): " + getText(activity, viewType);

                // The page number is one past the count of pages already in the document, so
                // numbering continues across view types and across calls.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4LandScape, HeightA4LandScape, document.getPages().size() + 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                //Add header
                addHeader(page, title, typeTitle);

                // Slot index on the current page. It starts at -1 so the first series increments
                // it to 0.
                int index = -1;
                for (Map.Entry<String, SparseArray<ActivityTypeSummaryItem>> calendarValue : chartValuesSorted) {
                    //Index/row counter
                    if (index >= 2) {
                        // A series arriving after slot 2 is filled closes the page and takes slot
                        // 0 of a new one. With seven series, pages hold 3, 3 and 1 charts.
                        index = 0;
                        //Add app logo to current Page
                        addAppLogo(activity, page, WidthA4LandScape, HeightA4LandScape);
                        //finish page
                        document.finishPage(page);

                        // The header is redrawn on every new page so continuation pages keep the
                        // same title.
                        pageInfo = new PdfDocument.PageInfo.Builder(WidthA4LandScape, HeightA4LandScape, document.getPages().size() + 1).create();
                        page = document.startPage(pageInfo);

                        //Add header to new page
                        addHeader(page, title, typeTitle);
                    } else {
                        index++;
                    }

                    //Fill Chart View Holder with data
                    chartViewHolder.SetValues(calendarValue.getKey(), calendarValue.getValue(), viewType);

                    ArrayList<Bar> bars = new ArrayList<>();

                    // The axis comes from the view holder after SetValues, so it reflects the
                    // current series and view type.
                    BaseBarAxis axis = chartViewHolder.getAxis(viewType, activity);

                    axis.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                    for (int i = 0; i < calendarValue.getValue().size(); i++) {
                        ActivityTypeSummaryItem item = calendarValue.getValue().valueAt(i);

                        Double value = item.getValue(viewType);
                        // Missing values become 0 so every item still gets a bar.
                        if (value == null) value = 0.0;

                        Bar newBar = new Bar(axis);
                        newBar.setColor(ContextCompat.getColor(activity, item.getProgressColorId(viewType)));
                        newBar.setShowBarText(true);
                        newBar.setShowAxisValues(true);
                        newBar.setValue(value);
                        newBar.setValueString(item.getValueDescription(viewType));

                        newBar.setName(item.getTitle());

                        bars.add(newBar);
                    }
                    // Anchors the axis at zero, up to the maximum it reports once all bars are
                    // built.
                    axis.setRange(0,axis.getMax());

                    //Create BarGraph View
                    BarGraph barGraph = new BarGraph(activity);

                    //Set Bars in graph view
                    barGraph.setBars(bars);

                    // The graph is never attached to a window, so it must be measured and laid out
                    // by hand before draw has a size to work with.
                    barGraph.measure(graphWidth, graphHeight);
                    barGraph.layout(0, 0, graphWidth, graphHeight);

                    //Convert Graph View to a bitmap
                    Bitmap bitmap = Bitmap.createBitmap(graphWidth, graphHeight, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    barGraph.layout(0, 0, graphWidth, graphHeight);
                    barGraph.draw(c);

                    // Slot top in points: 80 plus index times (HEIGHT + 30). Slot 0 starts at 80,
                    // and slot 2 at 80 + 2·HEIGHT + 60.
                    int startPosition = 80 + (index * HEIGHT) + (index * 30);

                    paint.setTextSize(14);
                    paint.setColor(headerTextColor);
                    // The series label sits 10 points above its chart slot, 25 points from the
                    // left edge.
                    page.getCanvas().drawText(calendarValue.getKey(), 25, startPosition - 10, paint);

                    //Add bitmap of the graph to current page
                    page.getCanvas().drawBitmap(bitmap
                            , new Rect(0, 0, graphWidth, graphHeight)
                            , new Rect(25, startPosition, 25 + WIDTH, startPosition + HEIGHT), paint);

                    //free bitmap memory
                    bitmap.recycle();
                }

                //Add app logo to current Page
                addAppLogo(activity, page, WidthA4LandScape, HeightA4LandScape);
                //finish page
                document.finishPage(page);
            }

    }
}
