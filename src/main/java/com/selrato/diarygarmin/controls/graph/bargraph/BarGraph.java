/*
 * Draws a list of bars as a vertical bar chart, with up to two labelled y axes, gridlines, bar
 * names, value texts and a highlight for the bar under the user's finger. onDraw renders the
 * static chart into the cached fullImage only when setBars has flagged a change, the bitmap is
 * missing or the view size changed; every draw then paints that cached image. The highlight is
 * painted into a second bitmap, selectorImage, which is rebuilt whenever shouldUpdateSelected is
 * set. onTouchEvent hit-tests touches against the region each Bar receives during a rebuild,
 * updates indexSelected, notifies the OnBarClickedListener and asks for the overlay to be redrawn.
 * axisRightMargin carries the right margin from a rebuild into later draws so both bitmaps use the
 * same bar geometry.
 */
package com.selrato.diarygarmin.controls.graph.bargraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;
import com.selrato.diarygarmin.helper.ParentFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BarGraph extends View {

    /**
     * Text size in density-independent units for the y-axis labels; it is multiplied by display
     * density before use, so 12 becomes 24 px at density 2.
     */
    private final static int AXIS_LABEL_FONT_SIZE = 12;
    /**
     * Size for bar names and value texts, scaled by scaledDensity so it follows the user's
     * font-size setting as well as density.
     */
    private final static int VALUE_FONT_SIZE = 12;
    private final Paint paint;
    protected YAxis yAxis;
    /**
     * Transparent overlay holding only the selected bar's highlight; drawn over fullImage and
     * rebuilt whenever shouldUpdateSelected is set.
     */
    private Bitmap selectorImage;
    /**
     * Scratch rectangle reused by every getTextBounds call in onDraw; its contents are only
     * meaningful right after the call that filled it.
     */
    Rect textBounds = new Rect();
    /**
     * Cached rendering of the whole static chart at view size; rebuilt in onDraw only when it is
     * missing, resized or flagged by shouldUpdate.
     */
    private Bitmap fullImage;

    private ArrayList<Bar> bars = new ArrayList<>();

    // For touch inputs
    private OnBarClickedListener listener;
    private boolean selectable = false;
    private boolean showAxis = true;

    /**
     * Position in bars of the highlighted bar, or -1 when none is highlighted; set by onTouchEvent
     * and read when the overlay is rebuilt.
     */
    private int indexSelected = -1;
    /**
     * Set by setBars and cleared at the end of a full rebuild, so each new list is rendered once
     * into fullImage.
     */
    private boolean shouldUpdate = false;
    /**
     * Forces the overlay to be repainted on the next onDraw; set after touches and after every
     * full rebuild so the highlight follows new bar positions.
     */
    private boolean shouldUpdateSelected = false;
    /**
     * Horizontal gap in pixels on each side of a bar, so neighbouring bars are separated by twice
     * this value.
     */
    private float columnPadding;
    /**
     * Right margin reserved by the last full rebuild; kept so draws that reuse the cached image
     * compute the same bar width for the overlay.
     */
    private float axisRightMargin = 0;
    /**
     * Position of the previous touch event, used to accumulate movement during a drag.
     */
    private float mLastX, mLastY;
    /**
     * Total horizontal and vertical travel since ACTION_DOWN, truncated to whole pixels; compared
     * to decide whether a drag is mostly vertical.
     */
    private int mDiffX;
    private int mDiffY;
    /**
     * Enabled state of the enclosing SwipeRefreshLayout before the gesture, restored on up or
     * cancel.
     */
    private boolean isSwipeEnabledBefore = true;

    public BarGraph(Context context) {
        super(context);

        yAxis = new YAxis();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Default padding is 7 dp converted to pixels, 14 px at density 2.
        columnPadding = 7 * (getResources().getDisplayMetrics().density);
    }

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        columnPadding = 7 * (getResources().getDisplayMetrics().density);
    }

    /**
     * Marks only the overlay as stale and schedules a redraw; postInvalidate may be called from
     * any thread.
     */
    private void refreshSelected() {
        shouldUpdateSelected = true;
        postInvalidate();
    }

    /**
     * Receives the index, in the list passed to setBars, of the bar the user taps or drags over.
     */
    public interface OnBarClickedListener {
        void onClick(int index);
    }

    /**
     * Returns the stored list itself; changing it in place does not mark the cached chart stale,
     * so call setBars to have changes drawn.
     */
    public ArrayList<Bar> getBars() {
        return this.bars;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both bitmaps are recycled and nulled so their pixel memory is released when the view
        // leaves the window; the next onDraw recreates them because both are null.
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
            fullImage = null;
        }
        if (selectorImage != null && !selectorImage.isRecycled()) {
            selectorImage.recycle();
            selectorImage = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float scale = getResources().getDisplayMetrics().density;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Measured size can be 0 before a layout pass, so the laid-out size is used instead;
        // drawing is skipped while either is still 0 because a bitmap cannot be created with a
        // zero dimension.
        if (width == 0) {
            width = getWidth();
        }

        if (height == 0) {
            height = getHeight();
        }

        if (width == 0 || height == 0) {
            return;
        }

        float bottomMargin = 30 * scale;
        float topMargin = 20 * scale;

        paint.reset();
        float leftMargin = 0;

        // Keeps one axis per distinct id, taking the first bar's axis for each; the number of
        // entries decides whether a left label margin is reserved.
        HashMap<Object, BaseBarAxis> axes = new HashMap<>();
        for (Bar bar : bars) {
            if (!axes.containsKey(bar.getYAxis().getId())) {
                axes.put(bar.getYAxis().getId(), bar.getYAxis());
            }
        }

        // Only a single shared axis reserves a left margin, wide enough for its formatted maximum
        // label; with two or more axes leftMargin stays 0.
        if (axes.size() == 1) {
            paint.setTextSize((int) (AXIS_LABEL_FONT_SIZE * scale));

            float maxWidth = 0;
            if (bars.size() > 0) {
                BaseBarAxis axis = bars.get(0).getYAxis();
                maxWidth = paint.measureText(axis.formatValue(axis.getMaxLim()));
            }

            // Label width plus 14 dp plus 30 px: a 40 px label at density 2 gives 40 + 28 + 30 =
            // 98.
            leftMargin = (maxWidth + 14 * scale) + 20 + 10;
            if (leftMargin <= 0) {
                leftMargin = 0;
            }
        }

        float rightMargin = axisRightMargin;

        // rightMargin here is the one reserved at the last rebuild; it is recomputed below along
        // with the bar width. Width 1000, leftMargin 98, padding 14 and 5 bars give
        // (1000 - 98 - 140) / 5 = 152.4 per bar.
        float barWidth = (getWidth() - leftMargin - rightMargin - 2 * columnPadding * bars.size())
                / bars.size();
        // Vertical space between the top margin and the baseline; a bar holding the maximum value
        // fills all of it.
        float drawableHeight = getHeight() - bottomMargin - topMargin;

        // Starts at 0, so negative values never raise it; if every value is 0 or less, all bars
        // are drawn flat at the baseline.
        double maxValue = 0;
        for (Bar bar : bars) {
            if (bar.getValue() > maxValue) {
                maxValue = bar.getValue();
            }
        }

        // The chart is rendered once into fullImage and reused. It is only rebuilt when the bitmap
        // is missing, its size no longer matches the view, or after setBars sets shouldUpdate.
        if (fullImage == null || shouldUpdate || fullImage.getWidth() != width || fullImage.getHeight() != height) {
            fullImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas fullImageCanvas = new Canvas(fullImage);
            // Restarted at 0 so that only a second drawn axis reserves space on the right.
            rightMargin = 0;

            paint.reset();

            paint.setTextSize(VALUE_FONT_SIZE * getResources().getDisplayMetrics().scaledDensity);
            paint.getTextBounds("$", 0, 1, textBounds);

            paint.reset();

            Path yLabelMaxLines = new Path();

            List<Integer> yLabelCoordinates = new ArrayList<>();

            // draw axis;
            if (axes.size() > 0) {

                int i = 0;
                // Axes are visited in HashMap iteration order; the first visible one is drawn on
                // the left, the second on the right, and the break below skips any further ones.
                for (BaseBarAxis axis : axes.values()) {
                    if (!axis.getLegendVisible()) {
                        continue;
                    }

                    if (i > 1) {
                        break;
                    }

                    paint.setStyle(Paint.Style.FILL);

                    int leftAdd = 0;
                    if (axis.getName() != null && !axis.getName().isEmpty()) {
                        float axisNameSize = 14 * getResources().getDisplayMetrics().density;
                        paint.setTextSize((int) axisNameSize);
                        paint.setColor(axis.getColor());
                        String axisName = axis.getName();
                        float textWidth = paint.measureText(axisName);

                        int viewWidth = getWidth();
                        int viewHeight = getHeight();

                        if (i == 0) {

                            // The name is drawn rotated by -90 degrees about the view centre so it
                            // reads upwards along the left edge; leftAdd moves the labels right of
                            // it by the name size plus 20 px.
                            leftAdd = (int) axisNameSize + 20;
                            fullImageCanvas.save();
                            fullImageCanvas.rotate(-90, viewWidth / 2f, viewHeight / 2f);


                            fullImageCanvas.drawText(axisName,
                                    (viewWidth / 2f - textWidth / 2f) + (bottomMargin / 2),
                                    (viewHeight - viewWidth) / 2f + axisNameSize,
                                    paint);
                            fullImageCanvas.restore();

                        } else {

                            leftAdd = getWidth() - (int) axisNameSize - 20;
                            fullImageCanvas.save();
                            fullImageCanvas.rotate(-90, viewWidth / 2f, viewHeight / 2f);


                            fullImageCanvas.drawText(axisName,
                                    (viewWidth / 2f - textWidth / 2f) + (bottomMargin / 2),
                                    (viewWidth + viewHeight) / 2f - 10,
                                    paint);
                            fullImageCanvas.restore();

                            // Reserves room for the rotated name along the right edge; the label
                            // loop below can widen this further.
                            rightMargin = axisNameSize + 20 + 20;
                        }

                    }

                    // Largest number of label steps (below 10) whose step height is still at least the bottom margin
                    double labelAreaHeight = getHeight() - topMargin - bottomMargin;
                    // Stays -1 when even a single step would be shorter than bottomMargin, and
                    // then the label loop below draws nothing.
                    int yLabelsCount = -1;
                    double yLabelHeight = 0;

                    // With height 400 px at density 2 the margins are 40 and 60 and
                    // labelAreaHeight is 300: five steps of 60 fit, six steps of 50 do not, so
                    // yLabelsCount is 5.
                    for (int j = 1; j < 10; j++) {
                        double h = labelAreaHeight / j;
                        if (h < bottomMargin) {
                            break;
                        }

                        yLabelsCount = j;
                        yLabelHeight = h;
                    }

                    // Labels run from j = yLabelsCount at the baseline, showing the axis minimum,
                    // up to j = 0 at the top margin, showing the maximum; in the example above
                    // they sit at y = 340, 280 and so on up to 40, six labels in all.
                    for (int j = yLabelsCount; j >= 0; j--) {

                        paint.setTextSize((int) (AXIS_LABEL_FONT_SIZE * getResources().getDisplayMetrics().density));
                        paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                        double maxLim = axis.getMinLim() + (axis.getMaxLim() - axis.getMinLim()) / yLabelsCount * (yLabelsCount - j);
                        String yAxisLabel = axis.formatValue(maxLim);
                        float yAxisLabelWidth = paint.measureText(yAxisLabel);

                        // Labels of the second axis are right-aligned against the view edge, and
                        // the right margin grows to fit the widest of them.
                        if (i != 0) {
                            float tempRightMargin = yAxisLabelWidth + 14 * getResources().getDisplayMetrics().density + 20 + 10;
                            if (tempRightMargin > rightMargin) {
                                rightMargin = tempRightMargin;
                            }

                            leftAdd = (int) (getWidth() - yAxisLabelWidth - (14 * getResources().getDisplayMetrics().density) - 20);
                        }

                        // Each label height is kept so a gridline can be drawn there once the
                        // margins are final.
                        int yLabelY = (int) (topMargin + j * yLabelHeight);
                        yLabelCoordinates.add(yLabelY);

                        paint.setTextSize((int) (AXIS_LABEL_FONT_SIZE * getResources().getDisplayMetrics().density));
                        paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                        fullImageCanvas.drawText(yAxisLabel,
                                leftAdd,
                                yLabelY,
                                paint);

                        yLabelMaxLines.reset();
                    }

                    yLabelMaxLines.moveTo(leftMargin, (getHeight() - bottomMargin) / 2);
                    yLabelMaxLines.lineTo(getWidth() - rightMargin, (getHeight() - bottomMargin) / 2);
                    yLabelMaxLines.close();
                    fullImageCanvas.drawPath(yLabelMaxLines, paint);
                    yLabelMaxLines.reset();

                    i++;
                }
            }

            // The final right margin is saved and the bar width recomputed with it, so the bars
            // fit between both axes.
            axisRightMargin = rightMargin;
            barWidth = (getWidth() - leftMargin - rightMargin - 2 * columnPadding * bars.size())
                    / bars.size();

            paint.reset();

            // Faint gridlines (alpha 50 of 255) span the plot area between the margins at every
            // label height.
            for (Integer yLabel : yLabelCoordinates) {
                paint.setColor(Color.BLACK);
                paint.setAlpha(50);
                paint.setAntiAlias(true);


                fullImageCanvas.drawLine(
                        leftMargin, yLabel,
                        getWidth() - rightMargin, yLabel,
                        paint);

                paint.setAlpha(255);
            }

            if (showAxis) {
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2 * (getResources().getDisplayMetrics().density));
                paint.setAlpha(50);
                paint.setAntiAlias(true);


                // The baseline sits 1 dp below the bottom edge of the bars and is drawn with a 2
                // dp stroke.
                fullImageCanvas.drawLine(
                        leftMargin, getHeight() - bottomMargin + getResources().getDisplayMetrics().density,
                        getWidth() - rightMargin, getHeight() - bottomMargin + getResources().getDisplayMetrics().density,
                        paint);
            }

            Rect bounds = new Rect();
            Bar[] barsArray = new Bar[bars.size()];
            bars.toArray(barsArray);

            int barsArrayIndex = 0;
            for (Bar bar : barsArray) {

                if (bar == null)
                    continue;

                // Height is proportional to value / maxValue: with baseline 340, drawableHeight
                // 300, maximum 50 and value 20, top = 340 - 120 = 220. When maxValue is 0 the
                // division gives no usable number, so top is set to the baseline.
                int top = (int) ((getHeight() - bottomMargin) - drawableHeight * (bar.getValue() / maxValue));
                if (maxValue == 0) {
                    top = (int) (getHeight() - bottomMargin);
                }
                int bottom = (int) (getHeight() - bottomMargin);

                // Each slot is one bar width plus padding on both sides: with padding 14,
                // leftMargin 98 and width 152.4, bar 1 spans 14 + 28 + 98 + 152.4, truncated to
                // 292, up to 444.
                if (barsArrayIndex == 0) {
                    bounds.set((int) (columnPadding + 2 * columnPadding * barsArrayIndex + leftMargin + barsArrayIndex * barWidth), top,
                            (int) (columnPadding + 2 * columnPadding * barsArrayIndex + leftMargin + (barsArrayIndex + 1) * barWidth), bottom);
                } else {
                    bounds.set((int) (columnPadding + 2 * columnPadding * barsArrayIndex + leftMargin + barsArrayIndex * barWidth), top,
                            (int) (columnPadding + 2 * columnPadding * barsArrayIndex + leftMargin + (barsArrayIndex + 1) * barWidth), bottom);
                }

                paint.setColor(bar.getColor());
                paint.setAlpha(255);
                fullImageCanvas.drawRect(bounds, paint);

                // The hit area covers the bar's whole column from the top of the view down to the
                // baseline, so a tap above a short bar still selects it; onTouchEvent reads this
                // region.
                bar.setRegion(
                        new Region(bounds.left, 0, bounds.right, (int) (getHeight() - bottomMargin)));

                // Names drawn here become part of the static image; when they are hidden, the
                // overlay draws the selected bar's name instead.
                if (bar.isShowAxisValues()) {
                    paint.setTextSize(VALUE_FONT_SIZE * getResources().getDisplayMetrics().scaledDensity);
                    paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                    int gx = (int) ((bounds.left + bounds.right) / 2 - paint.measureText(bar.getName()) / 2);
                    int gy = (int) (getHeight() - getResources().getDisplayMetrics().scaledDensity * 3);
                    fullImageCanvas.drawText(bar.getName(), gx, gy, paint);
                }

                String valueStr = bar.getValueString();
                if (bar.isShowBarText() && valueStr != null && !valueStr.isEmpty()) {
                    // Draw value text;
                    paint.setTextSize(VALUE_FONT_SIZE * getResources().getDisplayMetrics().scaledDensity);
                    paint.setColor(Color.BLACK);
                    // The text height is measured on the first character only.
                    paint.getTextBounds(valueStr, 0, 1, textBounds);

                    // With text 20 px high at density 2, y = top - 20 - 36 = top - 56, quater is
                    // 28, and the baseline lands at top - 28 + 7 = top - 21, just above the bar.
                    int y = (int) (bounds.top + (textBounds.top - textBounds.bottom) - (18 * getResources().getDisplayMetrics().density));

                    int x = (int) ((bounds.left + bounds.right) / 2 - paint.measureText(valueStr) / 2);

                    float textHeight = Math.abs(textBounds.top - textBounds.bottom);
                    float quater = (bounds.top - y) / 2f;
                    int start = bounds.top;

                    fullImageCanvas.drawText(valueStr, x, start - quater + textHeight / 2 * 0.7f, paint);
                }

                barsArrayIndex++;
            }

            // Without premium, the finished chart is covered by a mostly opaque white layer with a
            // bold "PRO" centred on it. The layer is part of the cached image, so a change of the
            // flag shows only after the next rebuild.
            if (!GarminApp.MANAGER.isPremium) {


                paint.setColor(Color.parseColor("#FFFFFF"));
                paint.setAlpha(225);
                fullImageCanvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);

                paint.setColor(ContextCompat.getColor(this.getContext(), android.R.color.primary_text_light));
                paint.setAlpha(255);
                paint.setTextSize(16 * getResources().getDisplayMetrics().density);
                paint.setTypeface(Typeface.DEFAULT_BOLD);

                fullImageCanvas.drawText("PRO", this.getWidth() / 2f - paint.measureText("PRO") / 2, (this.getHeight() / 2f), paint);
            }

            shouldUpdate = false;
            // Bar positions may have moved, so the overlay is rebuilt in the same draw.
            shouldUpdateSelected = true;
        }

        canvas.drawBitmap(fullImage, 0, 0, null);


        // The overlay is a full-size transparent bitmap painted from scratch; only the bar at
        // indexSelected adds to it, so with -1 it stays empty.
        if (selectorImage == null || shouldUpdateSelected) {
            selectorImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas selectorCanvas = new Canvas(selectorImage);

            paint.reset();

            int barIndex = 0;
            for (Bar bar : bars) {

                if (indexSelected == barIndex) {
                    // Uses the same geometry as the static pass. leftMargin and barWidth of this
                    // draw match the cached image because barWidth was computed from
                    // axisRightMargin.
                    int top = (int) ((getHeight() - bottomMargin) - drawableHeight * (bar.getValue() / maxValue));
                    if (maxValue == 0) {
                        top = (int) (getHeight() - bottomMargin);
                    }

                    int bottom = (int) (getHeight() - bottomMargin);

                    Rect bounds = new Rect();
                    if (barIndex == 0) {
                        bounds.set((int) (columnPadding + 2 * columnPadding * barIndex + leftMargin + barIndex * barWidth), top,
                                (int) (columnPadding + 2 * columnPadding * barIndex + leftMargin + (barIndex + 1) * barWidth), bottom);
                    } else {
                        bounds.set((int) (columnPadding + 2 * columnPadding * barIndex + leftMargin + barIndex * barWidth), top,
                                (int) (columnPadding + 2 * columnPadding * barIndex + leftMargin + (barIndex + 1) * barWidth), bottom);
                    }

                    // The outline and value text are added only when the static image hides the
                    // bar's text and the bar has a non-empty name, so selecting a bar reveals its
                    // value.
                    if (!bar.isShowBarText() && bar.getValueString() != null && !bar.getValueString().isEmpty()) {
                        if (bar.getName() != null && !bar.getName().isEmpty()) {

                            paint.setStyle(Paint.Style.STROKE);

                            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.tertiary_text_light));
                            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                            paint.setAlpha(255);

                            selectorCanvas.drawRect(bounds, paint);

                            paint.setStyle(Paint.Style.FILL);

                            // Draw value text;
                            paint.setTextSize(VALUE_FONT_SIZE * getResources().getDisplayMetrics().scaledDensity);
                            paint.setColor(Color.BLACK);
                            paint.getTextBounds(bar.getValueString(), 0, 1, textBounds);

                            int y = (int) (bounds.top + (textBounds.top - textBounds.bottom) - (18 * getResources().getDisplayMetrics().density));

                            int x = (int) ((bounds.left + bounds.right) / 2 - paint.measureText(bar.getValueString()) / 2);


                            float textHeight = Math.abs(textBounds.top - textBounds.bottom);
                            float quater = (bounds.top - y) / 2f;
                            int start = bounds.top;

                            selectorCanvas.drawText(bar.getValueString(), x, start - quater + textHeight / 2 * 0.7f, paint);
                        }
                    }

                    // The name label is added on selection only when the static image left it out.
                    if (!bar.isShowAxisValues()) {
                        if (bar.getName() != null && !bar.getName().isEmpty()) {
                            paint.setTextSize(VALUE_FONT_SIZE * getResources().getDisplayMetrics().scaledDensity);
                            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                            int gx = (int) ((bounds.left + bounds.right) / 2 - paint.measureText(bar.getName()) / 2);
                            int gy = (int) (getHeight() - getResources().getDisplayMetrics().scaledDensity * 3);
                            selectorCanvas.drawText(bar.getName(), gx, gy, paint);
                        }
                    }
                }

                barIndex++;
            }

            shouldUpdateSelected = false;
        }

        // The highlight is shown only while premium is on; otherwise the veiled chart stays as it
        // is.
        if (GarminApp.MANAGER.isPremium) {
            canvas.drawBitmap(selectorImage, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when the view is selectable and enabled; otherwise returning
        // false passes the event on.
        if (this.selectable && this.isEnabled()) {

            ViewParent parent = this.getParent();

            switch (event.getAction()) {
                // Down disables an enclosing SwipeRefreshLayout and remembers its previous state,
                // so a drag across the bars does not start a refresh.
                case MotionEvent.ACTION_DOWN:
                    mDiffX = 0;
                    mDiffY = 0;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    SwipeRefreshLayout refreshLayout = ParentFinder.searchParent(parent, SwipeRefreshLayout.class);
                    if (refreshLayout != null) {
                        isSwipeEnabledBefore = refreshLayout.isEnabled();
                        refreshLayout.setEnabled(false);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // While moving, parents may not intercept. Once the vertical travel exceeds
                    // the horizontal, interception is allowed again and false is returned so the
                    // parent can scroll. For example, moves of (3, 10) then (4, 2) give 7 against
                    // 12, which releases the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    float currentX = event.getX();
                    float currentY = event.getY();

                    mDiffX += Math.abs(currentX - mLastX);

                    mDiffY += Math.abs(currentY - mLastY);
                    mLastX = currentX;
                    mLastY = currentY;
                    if (mDiffX < mDiffY) {
                        parent.requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    break;

                // Up falls through to cancel: both restore the refresh layout's earlier enabled
                // state and let the parent intercept again.
                case MotionEvent.ACTION_UP:

                case MotionEvent.ACTION_CANCEL:
                    SwipeRefreshLayout refreshLayout2 = ParentFinder.searchParent(parent, SwipeRefreshLayout.class);
                    if (refreshLayout2 != null) {
                        refreshLayout2.setEnabled(isSwipeEnabledBefore);
                    }
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }


            Point point = new Point();
            point.x = (int) event.getX();
            point.y = (int) event.getY();

            int barIndex = 0;

            // A bar with a path is hit-tested on its region clipped to that path; a bar with only
            // a region uses the region whole. A bar without a region, not yet laid out by onDraw,
            // is not hit.
            for (Bar bar : bars) {
                final Region r = new Region();

                if (bar.getPath() != null && bar.getRegion() != null) {
                    r.setPath(bar.getPath(), bar.getRegion());
                    // In the path case, down inside selects the bar, up notifies the listener if
                    // inside and then clears the selection, and cancel clears it; none of these
                    // stop the loop.
                    if (r.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                        indexSelected = barIndex;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (r.contains(point.x, point.y) && this.listener != null) {
                            this.listener.onClick(barIndex);
                        }

                        indexSelected = -1;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        indexSelected = -1;
                    }
                } else if (bar.getRegion() != null) {
                    r.set(bar.getRegion());

                    // For region-only bars the search stops at the first hit. Down highlights
                    // without notifying, while every move inside a bar and the final up notify the
                    // listener, so one drag can report the same index many times.
                    if (r.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                        indexSelected = barIndex;
                        refreshSelected();
                        return true;
                    } else if (r.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_MOVE) {
                        indexSelected = barIndex;
                        if (this.listener != null) {
                            this.listener.onClick(indexSelected);
                        }
                        refreshSelected();
                        return true;
                    } else if (r.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_UP) {
                        indexSelected = barIndex;
                        if (this.listener != null) {
                            this.listener.onClick(indexSelected);
                        }
                        refreshSelected();
                        return true;
                    }
                }

                barIndex++;
            }

            // Reached when no region-only bar contained the point; down, up and cancel redraw the
            // overlay to show any change made above, and true keeps this view receiving the
            // gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                refreshSelected();
            }
            return true;
        }

        return false;
    }

    /**
     * Stores the list itself and marks the cached chart stale, so the next onDraw re-renders it
     * and gives each bar a new hit region.
     */
    public void setBars(ArrayList<Bar> bars) {
        this.bars = bars;
        shouldUpdate = true;
        this.postInvalidate();
    }

    /**
     * Takes dp and stores pixels; this call does not mark the cached image stale, so call it
     * before setBars for the new spacing to be drawn.
     */
    public void setColumnPadding(float dp) {
        this.columnPadding = dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Unless this is set, onTouchEvent ignores all touches and no highlight appears.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Read only during a full rebuild of the cached image.
     */
    public void setShowAxis(boolean show) {
        this.showAxis = show;
    }

    public void setYAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }
}
