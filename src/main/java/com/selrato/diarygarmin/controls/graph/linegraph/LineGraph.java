/*
 * Draws one or more BaseLine series in a density-scaled plot area with up to two labelled Y axes
 * and one labelled X axis, and lets the user pick a data point by touch. Drawing uses two cached
 * bitmaps. fullImage holds the axes, labels, grid rows and lines, and building it also sets each
 * LinePoint's touch Region; selectorImage holds only the highlight for the point at position
 * indexSelected. addLine and removeAllLines set shouldUpdate, so the next onDraw rebuilds both
 * layers, while touch handling and setSelectedIndex go through refreshGui, which rebuilds only the
 * selector layer. onTouchEvent hit-tests against the regions written during the latest full
 * rebuild.
 */
package com.selrato.diarygarmin.controls.graph.linegraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrato.diarygarmin.controls.graph.linegraph.axis.BaseAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.helper.ParentFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Advanced line graph
 */
public class LineGraph extends View {


    /**
     * Series in the order added. The first line's Y axis sets the left margin, and a second line
     * with a different axis id adds a right axis.
     */
    private final ArrayList<BaseLine> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Position of the selected point within each line, or -1 for none; the same position is
     * highlighted in every line.
     */
    private int indexSelected = -1;
    /**
     * Cached static layer: axes, labels, grid and lines. It is rebuilt only when shouldUpdate is
     * set, after detaching or when the view size changes.
     */
    private Bitmap fullImage;
    /**
     * Transparent overlay drawn above fullImage that holds only the selection bar and value texts;
     * it is rebuilt when shouldUpdateSelected is set.
     */
    private Bitmap selectorImage;
    /**
     * shouldUpdate forces a full rebuild and shouldUpdateSelected forces only the overlay rebuild.
     * A full rebuild also sets shouldUpdateSelected, because point positions may have moved.
     */
    private boolean shouldUpdate = false;
    private boolean shouldUpdateSelected = false;
    private float mLastX;
    private float mLastY;
    /**
     * Horizontal and vertical distance summed since ACTION_DOWN; ACTION_MOVE compares them to hand
     * vertical drags back to the parent.
     */
    private int mDiffX;
    private int mDiffY;
    /**
     * Enabled state of an enclosing SwipeRefreshLayout at touch down, restored on up or cancel.
     */
    private boolean isSwipeEnabledBefore = true;
    private PorterDuffXfermode clearPorter = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private OnPointClickedListener listener;

    private boolean showValuesOnSelected = true;

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGraph(Context context) {
        super(context);
    }

    /**
     * Marks only the selection overlay for rebuild on the next draw; postInvalidate lets this be
     * called from any thread.
     */
    private void refreshGui() {
        shouldUpdateSelected = true;
        postInvalidate();
    }

    /**
     * Marks the static layer stale so axes, margins and regions are recomputed with the new line.
     */
    public void addLine(BaseLine line) {
        lines.add(line);
        shouldUpdate = true;
        postInvalidate();
    }

    /**
     * Returns the live list; changes made through it don't mark the cached image stale.
     */
    public ArrayList<BaseLine> getLines() {
        return lines;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles both layers to free their pixels, and nulling them makes the next onDraw create
        // fresh bitmaps.
        if (fullImage != null && !fullImage.isRecycled()) {
            fullImage.recycle();
            fullImage = null;
        }
        if (selectorImage != null && !selectorImage.isRecycled())
        {
            selectorImage.recycle();
            selectorImage = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // All sizes are dp times density. spX is the top margin (34 dp) and spY the bottom margin
        // (58 dp) of the plot, so at density 2 the plot starts 68 px from the top and ends 116 px
        // above the bottom.
        float scale = this.getResources().getDisplayMetrics().density;
        float titlesize = scale * 14.0f;
        float paddingX = scale * 20.0f;
        float paddingY = scale * 24.0f;
        float paddingRight = scale * 10.0f;
        float spX = paddingY + paddingRight;
        float spY = titlesize + paddingX + paddingY;
        float paddingGraph = 30 * scale;

        float sizeTexts = 0;
        float sizeTextsRight = 0;


        this.paint.setTextSize((int) titlesize);


        // The left margin is sized from the first line's Y axis, using the larger of maxLim and
        // minLim, formatted and measured at title text size; with no lines or no points it stays
        // 0.
        if (lines.size() > 0 && lines.get(0).getPoints().size() > 0) {
            YAxis axis = this.lines.get(0).getYAxis();

            float maxLim = axis.getMaxLim();

            if (axis.getMinLim() > maxLim)
                maxLim = axis.getMinLim();

            sizeTexts = this.paint.measureText(axis.formatValue(maxLim));

        }

        // Room for right-side labels is reserved only when the second line has points and uses a Y
        // axis whose id differs from the first line's.
        if (lines.size() > 0 && lines.get(0).getPoints().size() > 0 && lines.size() > 1 && lines.get(1).getPoints().size() > 0) {
            BaseAxis axisLeft = this.lines.get(0).getYAxis();
            YAxis axisRight = this.lines.get(1).getYAxis();

            if (!axisRight.getId().equals(axisLeft.getId())) {

                float maxLim = axisRight.getMaxLim();

                if (axisRight.getMinLim() > maxLim)
                    maxLim = axisRight.getMinLim();

                sizeTextsRight = this.paint.measureText(axisRight.formatValue(maxLim));
            }

        }

        // injectY and injectYRight are the left and right margins. Example at density 2 with a
        // left label 50 px wide and no right axis: injectY = 50 + 60 = 110 and injectYRight = 60.
        float injectY = sizeTexts + paddingGraph;

        float injectYRight = paddingGraph;
        if (sizeTextsRight > 0) {
            injectYRight = sizeTextsRight + paddingGraph;
        }

        // height and width are the plot area in pixels; they are passed to each line's draw and
        // used to map X values to screen positions.
        float height = getHeight() - spX - spY;

        float width = getWidth() - injectY - injectYRight;

        // The static layer is rebuilt on first draw, after addLine or removeAllLines, and whenever
        // the measured size no longer matches the bitmap.
        if (fullImage == null || shouldUpdate || fullImage.getWidth() != getMeasuredWidth() || fullImage.getHeight() != getMeasuredHeight()) {

            fullImage = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas fullCanvas = new Canvas(fullImage);

            this.paint.reset();

            Path path = new Path();

            this.paint.setAntiAlias(true);

            // Keeps each distinct axis id once, in first-seen order, so an axis shared by several
            // lines is labelled only once.
            HashMap<String, XAxis> mapX = new HashMap<>();
            HashMap<String, YAxis> mapY = new HashMap<>();
            List<XAxis> axisXToDraw = new ArrayList<>();
            List<YAxis> axisYToDraw = new ArrayList<>();
            for (BaseLine baseLine : lines) {
                if (!mapX.containsKey(baseLine.getXAxis().getId())) {
                    mapX.put(baseLine.getXAxis().getId(), baseLine.getXAxis());
                    axisXToDraw.add(baseLine.getXAxis());
                }
                if (!mapY.containsKey(baseLine.getYAxis().getId())) {
                    mapY.put(baseLine.getYAxis().getId(), baseLine.getYAxis());
                    axisYToDraw.add(baseLine.getYAxis());
                }


            }

            // Y positions of the value labels, reused later to draw the horizontal grid rows.
            List<Integer> lineYToDraw = new ArrayList<>();

            //ADDING Y AXIS

            if (axisYToDraw.size() > 0) {
                int i = 0;
                for (YAxis axis : axisYToDraw) {

                    // Only axes with a visible legend count. i counts the axes already drawn, so
                    // the first two visible ones are drawn, the first on the left and the second
                    // on the right.
                    if (!axis.getLegendVisible())
                        continue;

                    if (i > 1)
                        break;

                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setTextSize((int) titlesize);
                    this.paint.setColor(axis.getColor());

                    String name = "";

                    if (axis.getName() != null && !axis.getName().isEmpty()) {
                        name = axis.getName();
                    }

                    float sizetextName = this.paint.measureText(name);

                    // For the left axis, xText right-aligns the labels against the plot with a
                    // paddingRight gap; for the right axis, labels start paddingRight after the
                    // plot edge.
                    int xText = 0;
                    if (i == 0) {
                        xText = (int) (injectY - sizeTexts - paddingRight);


                        // The axis name is drawn vertically by rotating the canvas -90 degrees
                        // about the view centre; save and restore keep the rotation from affecting
                        // later drawing.
                        fullCanvas.save();

                        fullCanvas.rotate(-90, getWidth() / 2, getHeight() / 2);

                        fullCanvas.drawText(name, getWidth() / 2 - sizetextName / 2f + spY / 2f, (getHeight() - getWidth()) / 2 + titlesize, this.paint);

                        fullCanvas.restore();
                    } else {
                        xText = (int) (getWidth() - injectYRight + paddingRight);
                        fullCanvas.save();

                        fullCanvas.rotate(-90, getWidth() / 2, getHeight() / 2);

                        fullCanvas.drawText(name, getWidth() / 2 - sizetextName / 2f + spY / 2f, (getWidth() + getHeight()) / 2 - 7 * scale, this.paint);

                        fullCanvas.restore();
                    }


                    // find how many value labels fit vertically
                    double incrementalDistance = (getHeight() - spY - spX);
                    // Picks the largest interval count from 1 to 9 whose spacing is at least
                    // paddingGraph. Example: plot height 400 px and paddingGraph 60 give 400/6 ≈
                    // 66.7, which fits, and 400/7 ≈ 57.1, which does not, so 6 intervals and 7
                    // labels. If even one interval is shorter than paddingGraph, the count stays
                    // -1 and no labels are drawn.
                    int howManyValuesCanBeFit = -1;
                    double incrementalDistanceToDraw = 0;
                    for (int j = 1; j < 10; j++) {
                        incrementalDistance = (getHeight() - spY - spX) / (double) j;

                        if (incrementalDistance < paddingGraph)
                            break;

                        howManyValuesCanBeFit = j;
                        incrementalDistanceToDraw = incrementalDistance;
                    }

                    // Walks from the bottom (j = n, value minLim) to the top (j = 0, value
                    // maxLim); each label's baseline is spX plus j steps.
                    for (int j = howManyValuesCanBeFit; j >= 0; j--) {

                        this.paint.setTextSize((int) (scale * 12.0F));
                        this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));

                        float value = axis.getMinLim() + (axis.getMaxLim() - axis.getMinLim()) / howManyValuesCanBeFit * (howManyValuesCanBeFit - j);
                        String valueString = axis.formatValue(value);


                        int currentIncrement = (int) (spX + (j) * incrementalDistanceToDraw);
                        lineYToDraw.add(currentIncrement);

                        this.paint.setTextSize((int) (scale * 12.0F));
                        this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                        fullCanvas.drawText(valueString, xText, currentIncrement, this.paint);
                        path.reset();
                    }

                    i++;

                }

            }

            path.moveTo(injectY, (getHeight() - spY) / 2.0f);
            path.lineTo(getWidth() - injectYRight, (getHeight() - spY) / 2.0f);
            path.close();
            fullCanvas.drawPath(path, this.paint);
            path.reset();


            //ADDING X AXIS

            if (axisXToDraw.size() > 0) {
                int i = 0;

                // Only the first X axis with a visible legend is drawn.
                for (XAxis axis : axisXToDraw) {

                    if (!axis.getLegendVisible())
                        continue;

                    if (i > 0)
                        break;

                    this.paint.setStyle(Paint.Style.FILL);
                    // Baseline for the X value labels, placed below the bottom edge of the plot.
                    int yText = (int) (getHeight() - spY + titlesize + 12 * scale + paddingRight);

                    //X AXIS Values
                    double incrementalDistance = getWidth() - injectY - injectYRight;
                    int howManyValuesCanBeFit = -1;
                    double incrementalDistanceToDraw = 0;

                    this.paint.setTextSize((int) (scale * 12.0F));
                    // The minimum spacing between X labels is the width of the formatted max value
                    // plus paddingX. Example: a 40 px label with paddingX 40 and a 600 px plot
                    // gives 600/7 ≈ 85.7 ≥ 80 but 600/8 = 75 < 80, so 7 intervals.
                    float sizetextX = this.paint.measureText(axis.formatValue(axis.getMaxLim())) + paddingX;

                    for (int j = 1; j < 10; j++) {
                        incrementalDistance = (double) (getWidth() - injectY - injectYRight) / (double) j;

                        if (incrementalDistance < sizetextX)
                            break;

                        howManyValuesCanBeFit = j;
                        incrementalDistanceToDraw = incrementalDistance;
                    }

                    for (int j = howManyValuesCanBeFit; j >= 0; j--) {

                        this.paint.setTextSize((int) (scale * 12.0F));
                        this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));

                        float value = axis.getMinLim() + (axis.getMaxLim() - axis.getMinLim()) / howManyValuesCanBeFit * (howManyValuesCanBeFit - j);
                        String valueString = axis.formatValue(value);

                        float sizetextValues = this.paint.measureText(valueString);


                        // Labels are laid out leftwards from the right plot edge (j = 0, value
                        // maxLim) and centred on their tick by subtracting half the text width.
                        int currentIncrement = (int) (getWidth() - injectYRight - (j) * incrementalDistanceToDraw - sizetextValues / 2f);

                        this.paint.setTextSize((int) (scale * 12.0F));
                        this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                        fullCanvas.drawText(valueString, currentIncrement, yText, this.paint);
                        path.reset();
                    }

                    //END X AXIS Values


                    //X AXIS name
                    this.paint.setTextSize((int) (titlesize));
                    this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));

                    if (axis.getName() != null && !axis.getName().isEmpty()) {
                        float sizetextName = this.paint.measureText(axis.getName());
                        // The X axis name is centred horizontally, 5 dp above the bottom edge of
                        // the view.
                        fullCanvas.drawText(axis.getName(), getWidth() / 2 - sizetextName / 2f, getHeight() - 5 * scale, this.paint);
                    }

                    path.reset();
                    i++;
                }

            }


            // Only the first RangeLine is drawn, and it is drawn before the grid rows and other
            // lines so they paint over it.
            int iRangeDrawn = 0;
            for (BaseLine line : lines) {
                if (line instanceof RangeLine) {
                    if (iRangeDrawn == 0) {
                        line.draw(this.paint, fullCanvas, height, width, getHeight(), getWidth(), getMeasuredHeight(), getMeasuredWidth(), injectY, spX, injectYRight, spY, scale);
                        iRangeDrawn++;
                    }
                }
            }

            this.paint.reset();


            //DRAW HORIZONTAL LINES
            for (Integer row : lineYToDraw) {
                // Grid rows span the plot between both margins in black at alpha 50; with two Y
                // axes, the rows from both label sets are drawn.
                this.paint.setColor(Color.BLACK);
                this.paint.setAlpha(50);
                this.paint.setAntiAlias(true);
                fullCanvas.drawLine(injectY, row, getWidth() - injectYRight, row, this.paint);
                this.paint.setAlpha(255);
            }


            // Non-range lines are drawn last so they sit above the range fill and the grid.
            for (BaseLine line : lines) {
                if (!(line instanceof RangeLine))
                    line.draw(this.paint, fullCanvas, height, width, getHeight(), getWidth(), getMeasuredHeight(), getMeasuredWidth(), injectY, spX, injectYRight, spY, scale);
            }

            //ADDING POINT REGIONS


            for (BaseLine line : lines) {
                // Each point's touch region covers the full plot height and, horizontally, runs
                // from halfway to the previous point's screen x to halfway to the next point's.
                // The first point's region starts at 0, the last one's ends at the view width, and
                // a single point covers the whole width. Example: screen x of 100, 200 and 400
                // give the middle point the span 150 to 300.
                float maxValY = line.getYAxis().getMaxLim();
                float minValY = line.getYAxis().getMinLim();

                float maxValX = line.getXAxis().getMaxLim();
                float minValX = line.getXAxis().getMinLim();


                for (int k = 0; k < line.getPoints().size(); k++) {
                    LinePoint point = line.getPoint(k);

                    float y = point.getY();
                    float x = point.getX();

                    float deltaX = (x - minValX);

                    float rangeX = (maxValX - minValX);

                    // Maps the X value linearly into the plot, from injectY at minLim to injectY +
                    // width at maxLim.
                    float localX = injectY + deltaX / rangeX * width;

                    float leftRegion = 0f;
                    float rightRegion = getWidth();

                    if (k > 0 && k < line.getPoints().size() - 1) {

                        LinePoint prevPoint = line.getPoint(k - 1);
                        LinePoint afterPoint = line.getPoint(k + 1);

                        float localValXPrev = prevPoint.getX();
                        float deltaXPrev = (localValXPrev - minValX);
                        float localXPrev = injectY + deltaXPrev / rangeX * width;


                        float localValXAfter = afterPoint.getX();
                        float deltaXAfter = (localValXAfter - minValX);
                        float localXAfter = injectY + deltaXAfter / rangeX * width;


                        leftRegion = localX - (localX - localXPrev) / 2.0f;
                        rightRegion = (localX - (localX - localXAfter) / 2.0f);

                    } else if (k == 0 && line.getPoints().size() > 1) {
                        LinePoint afterPoint = line.getPoint(k + 1);


                        float localValXAfter = afterPoint.getX();
                        float deltaXAfter = (localValXAfter - minValX);
                        float localXAfter = injectY + deltaXAfter / rangeX * width;


                        rightRegion = (localX - (localX - localXAfter) / 2.0f);

                    } else if (k == (line.getPoints().size() - 1) && line.getPoints().size() > 1) {

                        LinePoint prevPoint = line.getPoint(k - 1);

                        float localValXPrev = prevPoint.getX();
                        float deltaXPrev = (localValXPrev - minValX);
                        float localXPrev = injectY + deltaXPrev / rangeX * width;

                        leftRegion = localX - (localX - localXPrev) / 2.0f;

                    }

                    Region pointRegion = new Region((int) leftRegion,
                            (int) spX,
                            (int) rightRegion,
                            (int) (getHeight() - spY));
                    point.setRegion(pointRegion);
                }
            }

            shouldUpdate = false;

            // New point positions mean the overlay must be redrawn too.
            shouldUpdateSelected = true;
        }

        canvas.drawBitmap(fullImage, 0, 0, null);


        //DRAW POINT SELECTED

        if (selectorImage == null || shouldUpdateSelected) {

            // A fresh transparent bitmap is made for each overlay rebuild, so the previous
            // highlight disappears.
            selectorImage = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas fullCanvas = new Canvas(selectorImage);

            for (int m = 0; m < this.lines.size(); m++) {
                BaseLine line = lines.get(m);

                float maxValY = line.getYAxis().getMaxLim();
                float minValY = line.getYAxis().getMinLim();

                float maxValX = line.getXAxis().getMaxLim();
                float minValX = line.getXAxis().getMinLim();

                // entry counts the points of this line. Only the point at position indexSelected
                // is drawn, after which the loop breaks, so at most one point per line is
                // highlighted.
                int entry = 0;
                for (int k = 0; k < line.getPoints().size(); k++) {
                    LinePoint point = line.getPoint(k);

                    float y = point.getY();
                    float x = point.getX();

                    float deltaX = (x - minValX);

                    // Here an X axis with equal limits places every point at the left plot edge
                    // instead of dividing by a zero range.
                    float localX = injectY + (maxValX == minValX ? 0 : deltaX / (maxValX - minValX) * width);

                    if (indexSelected != entry) {
                        entry++;
                        continue;
                    }


                    this.paint.setColor(Color.parseColor(point.getColor()));
                    this.paint.setAlpha(100);
                    // The highlight is a 4 dp wide bar over the plot height, in the point's colour
                    // at alpha 100.
                    fullCanvas.drawRect(new Rect((int) (localX - 2 * scale), (int) spX, (int) (localX + 2 * scale), (int) (getHeight() - spY)), this.paint);
                    this.paint.setAlpha(255);

                    if (this.showValuesOnSelected) {
                        this.paint.setTextSize((int) (12 * scale));
                        this.paint.setAntiAlias(true);

                        // Only the first line's X description is drawn, centred under the bar just
                        // below the plot.
                        if (point.getxDescription() != null && !point.getxDescription().isEmpty() && m == 0) {
                            float sizetextValues = 0;
                            sizetextValues = this.paint.measureText(point.getxDescription());
                            this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                            fullCanvas.drawText(point.getxDescription(), localX - sizetextValues / 2f, (getHeight() - spY + 12 * scale + scale * 5), this.paint);
                        }

                        if (point.getyDescription() != null && !point.getyDescription().isEmpty()) {
                            float sizetextValues = this.paint.measureText(point.getyDescription());

                            // When the first line's Y description would cross into a margin, a
                            // white rectangle is painted over the top of that margin, where the
                            // top axis label sits, so the two texts don't overlap. The paint is
                            // then reset, which is why antialias and text size are set again.
                            if (localX - sizetextValues / 2f - 5 * scale < injectY && m == 0) {
                                this.paint.reset();
                                this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
                                fullCanvas.drawRect(new Rect(0, (int) (spX - 4 * scale - 12 * scale), (int) (injectY - 2 * scale), (int) (spX + 4 * scale)), this.paint);

                                this.paint.reset();
                                this.paint.setAntiAlias(true);
                                this.paint.setTextSize((int) (12 * scale));
                            }

                            if (localX + sizetextValues / 2f + 5 * scale > getWidth() - injectYRight && m == 0) {
                                this.paint.reset();
                                this.paint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
                                fullCanvas.drawRect(new Rect((int) (getWidth() - injectYRight + 2 * scale), (int) (spX - 4 * scale - 12 * scale), getWidth(), (int) (spX + 4 * scale)), this.paint);

                                this.paint.reset();
                                this.paint.setAntiAlias(true);
                                this.paint.setTextSize((int) (12 * scale));
                            }

                            this.paint.setColor(line.getYAxis().getColor());
                            if (m == 0)
                                fullCanvas.drawText(point.getyDescription(), localX - sizetextValues / 2f, (spX - 5 * scale), this.paint);
                            else if (m == 1)
                                fullCanvas.drawText(point.getyDescription(), localX - sizetextValues / 2f, (12 * scale + 5 * scale), this.paint);
                        }
                    }

                    break;

                }
            }

            shouldUpdateSelected = false;
        }

        canvas.drawBitmap(selectorImage, 0, 0, null);

    }

    /**
     * onTouchEvent manages internal selection of points
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled graph returns false, leaving the event to the parent.
        if (!isEnabled())
            return false;

        ViewParent parent = getParent();

        switch (event.getAction()) {
            // On touch down, an enclosing SwipeRefreshLayout is disabled so dragging across the
            // graph doesn't trigger a refresh; its prior state is stored for restoring later.
            case MotionEvent.ACTION_DOWN:
                mDiffX = 0;
                mDiffY = 0;
                mLastX = event.getX();
                mLastY = event.getY();

                SwipeRefreshLayout swipeParent = ParentFinder.searchParent(parent, SwipeRefreshLayout.class);
                if (swipeParent != null) {
                    this.isSwipeEnabledBefore = swipeParent.isEnabled();
                    swipeParent.setEnabled(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel restore the swipe layout's state and let the parent intercept touches
            // again.
            case MotionEvent.ACTION_UP:
                SwipeRefreshLayout swipeParent2 = ParentFinder.searchParent(parent, SwipeRefreshLayout.class);
                if (swipeParent2 != null) {
                    swipeParent2.setEnabled(this.isSwipeEnabledBefore);
                }
                parent.requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // During a move the parent is first told not to intercept. Once the summed
                // vertical movement exceeds the horizontal, the gesture is handed back to the
                // parent and false is returned so the parent can scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                mDiffX += (int) (Math.abs(x - mLastX));
                mDiffY += (int) (Math.abs(y - mLastY));
                mLastX = x;
                mLastY = y;
                if (mDiffX < mDiffY) {
                    parent.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
        }

        Point p = new Point();
        p.x = (int) event.getX();
        p.y = (int) event.getY();
        Region tempRegion = new Region();

        // Lines are scanned in order. index is the point's position within its line, so the
        // highlight follows that position across all lines.
        for (BaseLine line : this.lines) {
            int index = 0;
            for (LinePoint point : line.getPoints()) {

                // Points with a Path are hit-tested on the Path clipped to their region. On up,
                // the listener is told if the point was hit, the selection is cleared, and
                // scanning continues.
                if (point.getPath() != null && point.getRegion() != null) {
                    tempRegion.setPath(point.getPath(), point.getRegion());
                    if (tempRegion.contains(p.x, p.y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.indexSelected = index;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (tempRegion.contains(p.x, p.y)) {
                            if (this.listener != null)
                                this.listener.onClick(0, index);
                        }
                        indexSelected = -1;
                    }
                } else if (point.getRegion() != null) {


                    // Points with only a region, as set in onDraw, are selected on down; on move
                    // or up the listener is also notified. Each hit redraws the overlay and
                    // consumes the event, and the listener always receives 0 as lineId.
                    tempRegion.set(point.getRegion());

                    if (tempRegion.contains(p.x, p.y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.indexSelected = index;
                        refreshGui();
                        return true;
                    } else if (tempRegion.contains(p.x, p.y) && event.getAction() == MotionEvent.ACTION_MOVE) {
                        this.indexSelected = index;

                        if (this.listener != null)
                            this.listener.onClick(0, index);

                        refreshGui();
                        return true;
                    } else if (tempRegion.contains(p.x, p.y) && event.getAction() == MotionEvent.ACTION_UP) {
                        this.indexSelected = index;
                        if (this.listener != null)
                            this.listener.onClick(0, index);
                        refreshGui();
                        return true;
                    }
                }
                index++;
            }
        }


        // A down or up that did not return above still redraws the overlay, showing the current
        // indexSelected.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            refreshGui();
        }


        // Returning true keeps move and up events coming to this view.
        return true;
    }

    /**
     * Removing all lines marks the static layer stale, so axes and margins are reset on the next
     * draw.
     */
    public void removeAllLines() {
        while (this.lines.size() > 0) {
            this.lines.remove(0);
        }
        shouldUpdate = true;
        postInvalidate();
    }

    /**
     * Resets the axis limits of every line. The cached image is not marked stale here, so it shows
     * the new limits only after its next rebuild.
     */
    public void resetLimits() {

        for (BaseLine line : lines) {
            line.getXAxis().resetLimits();
            line.getYAxis().resetLimits();

        }

    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws only the overlay; -1 clears the highlight because no position matches it.
     */
    public void setSelectedIndex(int indexSelected) {
        this.indexSelected = indexSelected;
        refreshGui();
    }

    /**
     * Takes effect on the next overlay rebuild.
     */
    public void setShowValuesOnSelected(boolean showValuesOnSelected) {
        this.showValuesOnSelected = showValuesOnSelected;
    }

    /**
     * Receives lineId and pointId as passed from onTouchEvent.
     */
    public interface OnPointClickedListener {
        void onClick(int lineId, int pointId);
    }


}
