/*
 * Renders app views and adapter rows into an A4 PdfDocument inherited from PdfHelper, laying items
 * out left to right in rows and starting a new page when the next item would pass the bottom
 * margin. Each export overload resets the shared layout cursor, opens a page with a header, hands
 * its content to addControls, then stamps the app logo on whatever page addControls ended on and
 * finishes it. addControls turns adapters into measured row views, and addView rasterises each
 * view and places it. createMap supplies a ready-made map page for the list overload. The cursor
 * fields are shared by all calls, so one instance handles one export at a time.
 */
package com.selrato.diarygarmin.drawercontrols.export;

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
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.bases.adapter.SectionCursorAdapter;
import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.bases.viewholders.BaseSummaryChartViewHolder;
import com.selrato.diarygarmin.controls.NpaLinearLayoutManager;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanTaskCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.workout.details.adapter.WorkoutStepCursorAdapter;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.helper.PdfHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ExportCurrentViewsInPdf extends PdfHelper {
    /**
     * Margin in page units on every side; content on each page starts at (marginPage, marginPage).
     */
    public static final int marginPage = 50;
    /**
     * Gap between neighbouring items in a row and between rows.
     */
    public static final int space = 30;
    /**
     * Layout cursor: the top-left corner where addView places the next item. Each export resets it
     * before its first page.
     */
    int currentLeftPosition = marginPage;
    int currentTopPosition = marginPage;
    /**
     * Height of the tallest item in the current row; addView adds it to the top position when it
     * wraps to a new row.
     */
    int currentMaxRowHeight = 0;
    /**
     * Paint used for drawing rasterised bitmaps onto pages; the header uses its own.
     */
    Paint paint = new Paint();
    final int headerTextColor;
    final int darkLineColor;

    public ExportCurrentViewsInPdf(Context context) {
        super(context);
        int[] attrs = new int[]{
                R.attr.headerTextColor,
                R.attr.darkLineColor
        };

        // Reads the two theme attributes, each falling back to black when the theme doesn't
        // resolve it; the TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs);
        headerTextColor = a.getColor(0, Color.BLACK);
        darkLineColor = a.getColor(1, Color.BLACK);
        a.recycle();
    }

    /**
     * Draws each control, continuing onto new pages as addView needs, and returns the page still
     * open so the caller can finish it. Adapters are expanded to one rendered view per position,
     * Views are drawn at their current measured size, and Bitmaps are drawn at the page's
     * top-left. Sizes follow one convention: a measure of density * X * 2 pixels becomes X page
     * units once addView divides by density and by 2, so every item is rendered at twice its
     * printed resolution.
     */
    private PdfDocument.Page addControls(Activity context, PdfDocument.Page page, String title, String subtitle, Object... controls) {
        PdfDocument.Page currentPage = page;

        if (controls == null || controls.length == 0) return currentPage;

        for (Object obj : controls) {
            ListView view;
            if (obj instanceof RecyclerView.Adapter) {
                // A throwaway RecyclerView that serves only as the parent passed to
                // onCreateViewHolder; it is never shown.
                RecyclerView recyclerView = new RecyclerView(context);
                RecyclerView.LayoutManager layoutManager = new NpaLinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);

                RecyclerView.Adapter adapter = (RecyclerView.Adapter) obj;
                // One ViewHolder per view type, created on first use and rebound for every later
                // position of that type. Rebinding is possible because addView has rasterised the
                // previous item before the holder is bound again.
                SparseArray<RecyclerView.ViewHolder> cachedViews = new SparseArray<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    int viewType = adapter.getItemViewType(i);
                    if (cachedViews.get(viewType) == null) {
                        cachedViews.put(viewType, adapter.onCreateViewHolder(recyclerView, viewType));
                    }
                    RecyclerView.ViewHolder viewHolder = cachedViews.get(viewType);
                    if (viewHolder != null) {
                        adapter.onBindViewHolder(viewHolder, i);

                        View itemView = viewHolder.itemView;
                        // A holder without an item view stops processing of this and every
                        // remaining control, returning the page as it stands.
                        if (itemView == null) {
                            return currentPage;
                        }

                        double density = context.getResources().getDisplayMetrics().density;

                        // Chart holders get axis and bar labels turned on for print and take a
                        // half-column width, so two fit side by side.
                        if (viewHolder instanceof BaseChartViewHolder) {
                            BaseChartViewHolder chartViewHolder = (BaseChartViewHolder) viewHolder;
                            chartViewHolder.graph.setShowAxis(true);
                            for (Bar bar : chartViewHolder.graph.getBars()) {
                                bar.setShowBarText(true);
                                bar.setShowBarText(true);
                            }
                            // Half-column width: (int)(density * (W - 130) * 2) / 2 pixels, where
                            // W is WidthA4Portrait, which addView turns into (W - 130) / 2 page
                            // units; two of those plus one space of 30 span exactly W - 100, the
                            // usable width.
                            itemView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2 - space) * 2) / 2), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        } else if (viewHolder instanceof BaseSummaryChartViewHolder) {
                            BaseSummaryChartViewHolder chartViewHolder = (BaseSummaryChartViewHolder) viewHolder;
                            chartViewHolder.barGraph.setShowAxis(true);
                            for (Bar bar : chartViewHolder.barGraph.getBars()) {
                                bar.setShowBarText(true);
                                bar.setShowBarText(true);
                            }
                            // Summary charts span the full usable width, WidthA4Portrait - 100
                            // page units; their height is left to the view.
                            itemView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2) * 2)), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        } else if (viewHolder instanceof BaseGraphViewHolder) {
                            BaseGraphViewHolder graphViewHolder = (BaseGraphViewHolder) viewHolder;
                            // The line graph is stretched to fill its item, which gets the full
                            // usable width and a fixed height of 220 page units.
                            graphViewHolder.lineGraph.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            itemView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2) * 2)), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(((int) (density * 220d * 2)), View.MeasureSpec.EXACTLY));
                        } else {
                            // Any other holder type gets the half-column width.
                            itemView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2 - space) * 2) / 2), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        }

                        // Laid out at the origin so that draw() in addView renders exactly the
                        // measured size.
                        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());

                        currentPage = addView(context, itemView, currentPage, title, subtitle);
                    }
                }
            } else if (obj instanceof View) {
                currentPage = addView(context, (View) obj, currentPage, title, subtitle);
            } else if (obj instanceof SectionCursorAdapter) {
                // ListView used only as the parent argument to getView.
                view = new ListView(context);
                SectionCursorAdapter adapter = ((SectionCursorAdapter) obj);
                // Last row view of each view type, passed back to getView as convertView so the
                // adapter can reuse it.
                SparseArray<View> cachedViews = new SparseArray<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    int viewType = adapter.getItemViewType(i);
                    View rowView = adapter.getView(i, cachedViews.get(viewType) != null ? cachedViews.get(viewType) : null, view);
                    if (rowView == null) {
                        return currentPage;
                    }
                    double density = context.getResources().getDisplayMetrics().density;
                    cachedViews.put(viewType, rowView);

                    // Section header rows take the full usable width; ordinary rows take a
                    // half-column so they pair up side by side.
                    if (adapter.isSection(i)) {
                        rowView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2) * 2)), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    } else {
                        rowView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2 - space) * 2) / 2), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    }

                    rowView.layout(0, 0, rowView.getMeasuredWidth(), rowView.getMeasuredHeight());

                    currentPage = addView(context, rowView, currentPage, title, subtitle);
                }
            } else if (obj instanceof CursorAdapter) {
                view = new ListView(context);
                CursorAdapter adapter = ((CursorAdapter) obj);
                SparseArray<View> cachedViews = new SparseArray<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    int viewType = adapter.getItemViewType(i);
                    // Cached row of this view type, or null at its first occurrence.
                    View rowView = cachedViews.get(viewType) != null ? cachedViews.get(viewType) : null;

                    // Views of this adapter have to be created on the UI thread
                    if (obj instanceof WorkoutStepCursorAdapter) {
                        // Mutable holder that lets the UI-thread listener hand back its getView
                        // result, since a local captured by the anonymous class must be
                        // effectively final.
                        class ContextSwitcher {
                            int position;
                            View view;

                            ContextSwitcher(int position, View view) {
                                this.position = position;
                                this.view = view;
                            }
                        }

                        ContextSwitcher contextSwitcher = new ContextSwitcher(i, rowView);
                        new BlockingOnUIRunnable(context, new BlockingOnUIRunnableListener() {
                            @Override
                            public void onRunOnUIThread() {
                                contextSwitcher.view = adapter.getView(contextSwitcher.position, contextSwitcher.view, view);
                            }
                        }).startOnUiAndWait();
                        // The result is read from contextSwitcher once startOnUiAndWait has
                        // returned.
                        rowView = contextSwitcher.view;
                    } else {
                        rowView = adapter.getView(i, rowView, view);
                    }

                    if (rowView == null) {
                        return currentPage;
                    }
                    double density = context.getResources().getDisplayMetrics().density;

                    cachedViews.put(viewType, rowView);

                    // Training plan tasks and workout steps print one per row at full width; other
                    // cursor rows use the half-column width.
                    if (obj instanceof TrainingPlanTaskCursorAdapter || obj instanceof WorkoutStepCursorAdapter) {
                        rowView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2) * 2)), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    } else {
                        rowView.measure(View.MeasureSpec.makeMeasureSpec(((int) (density * (WidthA4Portrait - marginPage * 2 - space) * 2) / 2), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    }

                    rowView.layout(0, 0, rowView.getMeasuredWidth(), rowView.getMeasuredHeight());

                    currentPage = addView(context, rowView, currentPage, title, subtitle);
                }
            }
            // A Bitmap, such as the map snapshot from createMap, is drawn at the top-left margin
            // of the current page with no page-break check, and the cursor then moves to its
            // bottom-right corner.
            if (obj instanceof Bitmap) {
                currentLeftPosition = marginPage;
                currentTopPosition = marginPage;
                Bitmap bitmap = (Bitmap) obj;

                double density = context.getResources().getDisplayMetrics().density;
                // Same 2× convention as addView: with density 2, an 1800-pixel-wide snapshot
                // prints 450 page units wide.
                int width = (int) ((double) bitmap.getWidth() / density / 2);
                int height = (int) ((double) bitmap.getHeight() / density / 2);

                currentPage.getCanvas().drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(currentLeftPosition, currentTopPosition, currentLeftPosition + width, currentTopPosition + height), paint);

                currentLeftPosition = width + marginPage;
                currentTopPosition = height + marginPage;

                currentMaxRowHeight = 0;

                // The bitmap is recycled here, so the caller can't use it after export.
                bitmap.recycle();
            }
        }
        return currentPage;
    }

    /**
     * Draws the header above the top content margin: title left-aligned at x 30 and subtitle
     * right-aligned to end 30 units from the right edge, both on baseline 40, then a rule at y 44
     * running from 20 units in on each side. A null title or subtitle is skipped.
     */
    private void addHeader(PdfDocument.Page page, String title, String subtitle) {
        Canvas canvas = page.getCanvas();

        // A local Paint, so the header's text size and colours don't change the paint used for
        // bitmaps.
        Paint paint = new Paint();
        paint.setTextSize(14);
        paint.setColor(headerTextColor);
        paint.setAntiAlias(true);

        if (title != null) {
            canvas.drawText(title, 30, 40, paint);
        }

        if (subtitle != null) {
            canvas.drawText(subtitle, WidthA4Portrait - space - paint.measureText(subtitle), 40, paint);
        }

        paint.setStrokeWidth(1);
        paint.setColor(darkLineColor);
        canvas.drawLine(20, 44, WidthA4Portrait - 20, 44, paint);
    }

    /**
     * Rasterises a measured and laid-out view, places it at the layout cursor, wrapping to a new
     * row or page as needed, and advances the cursor past it. Returns the page now open, which
     * differs from the argument after a page break. Example with margin 50 and space 30: a
     * half-column item of width w = (W - 130) / 2 at left 50 moves the cursor to 80 + w; a second
     * one ends at 80 + 2w = W - 50, exactly the right margin, so it fits; a third wraps.
     */
    private PdfDocument.Page addView(Context context, View view, PdfDocument.Page page, String title, String subtitle) {
        if (view == null) return page;

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        double density = context.getResources().getDisplayMetrics().density;
        // The measured width and height must be positive, since createBitmap rejects zero sizes.
        Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        try {
            view.draw(canvas);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            return page;
        }

        int width = (int) ((double) viewWidth / density / 2);
        int height = (int) ((double) viewHeight / density / 2);

        int maxWidth = WidthA4Portrait - marginPage * 2;
        int maxHeight = HeightA4Portrait - marginPage * 2;

        // The row wrap comes first, so the page check below tests the row the item will actually
        // land in.
        if (currentLeftPosition + width > maxWidth + marginPage) {
            currentTopPosition += currentMaxRowHeight + space;
            currentLeftPosition = marginPage;
            currentMaxRowHeight = 0;
        }

        // Page break: the full page gets the logo and is finished, and a new page numbered one
        // past the pages already in the document is started with the same header.
        if (currentTopPosition + height > maxHeight + marginPage) {
            addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

            document.finishPage(page);

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();

            page = document.startPage(pageInfo);

            addHeader(page, title, subtitle);

            currentLeftPosition = marginPage;
            currentTopPosition = marginPage;
            // The item opens the first row of the new page, so its height is that row's height so
            // far.
            currentMaxRowHeight = height;
        } else {
            if (currentMaxRowHeight < height) currentMaxRowHeight = height;
        }

        // The source rectangle is the whole bitmap and the destination is its pixel size divided
        // by density and 2, which scales it down onto the page.
        page.getCanvas().drawBitmap(bmp, new Rect(0, 0, viewWidth, viewHeight), new Rect(currentLeftPosition, currentTopPosition, currentLeftPosition + width, currentTopPosition + height), paint);

        bmp.recycle();

        currentLeftPosition += width + space;

        return page;
    }

    /**
     * Builds the map page on the UI thread and blocks the caller until it is ready. Returns a list
     * with one pair, the map title and a list holding the snapshot bitmap, or an empty list if the
     * map could not be built or the wait was interrupted. It must not be called on the UI thread,
     * because the map callbacks that end the wait run there.
     */
    public static List<Pair<String, ArrayList<Object>>> createMap(Activity context, TrackerHelper tracker, List<LatLng> points, LatLng startPoint, LatLng endPoint)  {
        ArrayList<Pair<String, ArrayList<Object>>> pdfPages = new ArrayList<>();

        MapPageTask mapTask = new MapPageTask(context, points, pdfPages, startPoint, endPoint, tracker);

        // Waits until the map page has been created on the UI thread
        synchronized (mapTask) {
            // The lock is taken before posting, so the task's notify can't fire before wait()
            // releases it and be lost.
            context.runOnUiThread(mapTask);

            try {
                mapTask.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return pdfPages;
    }

    /**
     * Exports one RecyclerView adapter starting on a fresh page; addControls finishes any full
     * pages along the way, and the last page is finished here with the logo.
     */
    public void export(Activity context, String title, String subtitle, RecyclerView.Adapter controls) {
        if (controls == null) return;

        currentTopPosition = marginPage;
        currentLeftPosition = marginPage;
        currentMaxRowHeight = 0;

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        addHeader(page, title, subtitle);

        page = addControls(context, page, title, subtitle, controls);

        addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

        document.finishPage(page);
    }

    /**
     * Same as the RecyclerView overload, for a CursorAdapter.
     */
    public void export(Activity context, String title, String subtitle, CursorAdapter controls) {
        if (controls == null) return;

        currentTopPosition = marginPage;
        currentLeftPosition = marginPage;
        currentMaxRowHeight = 0;

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        addHeader(page, title, subtitle);

        page = addControls(context, page, title, subtitle, controls);

        addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

        document.finishPage(page);
    }

    /**
     * Exports each pair as its own run of pages, using the pair's first value as the subtitle and
     * its object list as the controls, such as the map page from createMap.
     */
    public void export(Activity context, String title, List<Pair<String, ArrayList<Object>>> controls) {
        if (controls == null || controls.size() == 0) return;

        for (Pair<String, ArrayList<Object>> control : controls) {
            currentTopPosition = marginPage;
            currentLeftPosition = marginPage;
            currentMaxRowHeight = 0;

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            addHeader(page, title, control.first);

            page = addControls(context, page, title, control.first, control.second.toArray(new Object[control.second.size()]));

            addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

            document.finishPage(page);
        }
    }

    /**
     * Exports the pages the pager currently holds, each starting on a fresh page with no subtitle.
     * Only recycler fragments with a RecyclerView and cursor list fragments with an adapter
     * produce output; other controls are skipped.
     */
    public void export(Activity context, RefreshStatePagerAdapter adapter, String title) {
        for (IRefreshControl control : adapter.getCurrentPages()) {
            if (control instanceof BaseRecycleFragment) {
                RecyclerView view = ((BaseRecycleFragment) control).getRecyclerView();
                if (view == null) {
                    continue;
                }

                // The cursor is reset for each fragment so each one starts at the top-left margin
                // of its new page.
                currentTopPosition = marginPage;
                currentLeftPosition = marginPage;
                currentMaxRowHeight = 0;
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();

                PdfDocument.Page page = document.startPage(pageInfo);

                addHeader(page, title, null);

                page = addControls(context, page, title, null, view.getAdapter());

                addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

                document.finishPage(page);
            } else if (control instanceof BaseCursorListFragment) {
                BaseCursorListFragment fragment = (BaseCursorListFragment) control;
                if (fragment.getAdapter() == null) continue;

                currentTopPosition = marginPage;
                currentLeftPosition = marginPage;
                currentMaxRowHeight = 0;
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WidthA4Portrait, HeightA4Portrait, document.getPages().size() + 1).create();

                PdfDocument.Page page = document.startPage(pageInfo);

                addHeader(page, title, null);

                page = addControls(context, page, title, null, fragment.getAdapter());

                addAppLogo(context, page, WidthA4Portrait, HeightA4Portrait);

                document.finishPage(page);
            }
        }
    }
}
