/*
 * Shades the area under a line. It fills the plot rectangle with the line color at alpha 80, then
 * uses the CLEAR transfer mode to erase everything above the line up to canvas y 0. It also erases
 * the strips left of the first point and right of the last. The erasing acts on the canvas passed
 * in, so anything drawn earlier in those areas is cleared too.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.lines;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;

import java.util.List;

public class RangeLine extends BaseLine{


    private int color;

    public RangeLine()
    {
        super();
    }

    public RangeLine(XAxis xAxis, YAxis yAxis)
    {
        super(xAxis, yAxis);
    }

    @Override
    public void draw(Paint paint, Canvas canvas, float usableHeight, float usableWidth, float height, float width, int axisMaxY, int axisMaxX, float offsetX, float offsetY, float rightPadding, float bottomPadding, float densityRatio) {
        Path lines = new Path();
        float normalizedU;
        float normalizedV;

        float maxY = this.getYAxis().getMaxLim();
        float minY = this.getYAxis().getMinLim();
        float maxX = this.getXAxis().getMaxLim();
        float minX = this.getXAxis().getMinLim();

        paint.setColor(this.color);
        // Calling setAlpha after setColor replaces the color's own alpha with 80 out of 255.
        paint.setAlpha(80);
        canvas.drawRect(offsetX, offsetY, width-rightPadding, height-bottomPadding, paint);

        // clear the area above the line
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        List<LinePoint> points = this.getPoints();
        // With no points, these defaults make both side strips zero width and leave the whole
        // rectangle shaded.
        float firstX = offsetX;
        float lastX = width-rightPadding;
        float lastY = 0;
        for (int i=0; i< points.size(); i++)
        {
            LinePoint lp = points.get(i);
            normalizedU = ( maxY == minY ) ? 0f : ( lp.getY() - minY ) / ( maxY - minY );
            normalizedV = ( maxX == minX ) ? 0f : ( lp.getX() - minX ) / ( maxX - minX );
            if ( i == 0 )
            {
                lastX = offsetX + ( normalizedV * usableWidth );
                lastY = height - bottomPadding - ( usableHeight * normalizedU );
                firstX = lastX;
                lines.moveTo(lastX,lastY);
            }
            else
            {
                float x = offsetX + ( normalizedV * usableWidth );
                float y = height - bottomPadding - ( usableHeight * normalizedU );
                lines.lineTo(x,y);

                // Erases the four-sided area from the segment up to y 0. For points at (100,300)
                // and (150,250) it clears (100,300), (150,250), (150,0) and (100,0).
                Path curve = new Path();
                curve.moveTo(lastX, lastY);
                curve.lineTo(x, y);
                curve.lineTo(x, 0);
                curve.lineTo(lastX, 0);
                curve.close();
                canvas.drawPath(curve, paint);

                lastX = x;
                lastY = y;
            }
        }
        // Reuses the path for the left strip, which runs from offsetX to the first point's x.
        lines.reset();
        lines.moveTo(offsetX, height-bottomPadding);
        lines.lineTo(firstX, height-bottomPadding);
        lines.lineTo(firstX, 0);
        lines.lineTo(offsetX, 0);
        lines.close();
        canvas.drawPath(lines, paint);

        // Right strip, from the last point's x to the right edge of the plot.
        lines.reset();
        lines.moveTo(lastX,height-bottomPadding);
        lines.lineTo(width-rightPadding,height-bottomPadding);
        lines.lineTo(width-rightPadding,0);
        lines.lineTo(lastX,0);
        lines.close();
        // The paint still has the CLEAR mode set after this call, so it must be reset before it is
        // used again.
        canvas.drawPath(lines, paint);
    }

    public void setColor(int color)
    {
        this.color = color;
        this.xAxis.setColor(color);
        this.yAxis.setColor(color);
    }
}
