/*
 * Draws a line's points as one connected path in a single color, scaling each point against the
 * limits of its x and y axes. setColor also colors both axes, so axes shared by several lines take
 * the color that was set last.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.lines;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;

public class Line extends BaseLine
{

    private int strokeWidth = 2;
    private int color;

    public Line()
    {
        super();
    }

    public Line(XAxis xAxis, YAxis yAxis)
    {
        super(xAxis, yAxis);
    }

    @Override
    public void draw(Paint paint, Canvas canvas, float usableHeight, float usableWidth, float height, float width, int axisMaxY, int axisMaxX, float offsetX, float offsetY, float rightPadding, float bottomPadding, float densityRatio)
    {
        paint.setColor(this.color);
        // The stroke is scaled by screen density: width 2 at ratio 3 draws 6 pixels.
        paint.setStrokeWidth(this.strokeWidth * densityRatio);
        paint.setStyle(Paint.Style.STROKE);

        float normalizedU;
        float normalizedV;
        // The limits are read once per draw; on YAxis they rescan the points unless a user range
        // is set.
        float minY = this.getYAxis().getMinLim();
        float maxY = this.getYAxis().getMaxLim();
        float minX = this.getXAxis().getMinLim();
        float maxX = this.getXAxis().getMaxLim();
        int i = 0;

        Path path = new Path();

        for (LinePoint p : this.getPoints())
        {
            // Maps to 0..1 within the axis limits. y is flipped because canvas y grows downward,
            // so normalizedU 1 lands at height - bottomPadding - usableHeight. If min equals max,
            // the point maps to 0 on that axis.
            normalizedU = ( maxY == minY ) ? 0f : ( p.getY() - minY ) / ( maxY - minY );
            normalizedV = ( maxX == minX ) ? 0f : ( p.getX() - minX ) / ( maxX - minX );
            // The first point starts the path and each later point adds a segment, so points
            // connect in list order.
            if ( i == 0 )
            {
                // With height 500, bottomPadding 20 and usableHeight 400, a normalizedU of 0.25
                // lands at y 380.
                path.moveTo(offsetX + ( normalizedV * usableWidth ), height - bottomPadding - ( normalizedU * usableHeight ));
            }
            else
            {
                path.lineTo(offsetX + ( normalizedV * usableWidth ), height - bottomPadding - ( normalizedU * usableHeight ));
            }
            i++;
        }
        canvas.drawPath(path, paint);
        // Leaves the paint reset with FILL style for whatever draws next.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
    }

    public int getStrokeWidth()
    {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth)
    {
        // Negative widths throw; a width of 0 is accepted.
        if ( strokeWidth < 0 )
        {
            throw new IllegalArgumentException("strokeWidth must not be less than zero");
        }
        this.strokeWidth = strokeWidth;
    }

    public int getColor()
    {
        return this.color;
    }

    public void setColor(int color)
    {
        this.color = color;
        this.xAxis.setColor(color);
        this.yAxis.setColor(color);
    }

}
