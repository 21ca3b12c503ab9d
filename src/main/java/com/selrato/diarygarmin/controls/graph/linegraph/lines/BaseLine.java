/*
 * Keeps a line's points in ascending x order and ties the line to one x axis and one y axis. Each
 * constructor and axis setter adds the line to the axis's list, so the axis scans its points when
 * it works out limits. Subclasses draw the points in list order, scaled by those limits.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.lines;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseLine
{
    protected XAxis xAxis;
    protected YAxis yAxis;
    protected ArrayList<LinePoint> points = new ArrayList<>();

    /**
     * Creates a new pair of axes whose only line is this one.
     */
    public BaseLine()
    {
        super();
        this.xAxis = new XAxis();
        this.yAxis = new YAxis();
        this.xAxis.addLine(this);
        this.yAxis.addLine(this);
    }

    public BaseLine(XAxis xAxis, YAxis yAxis)
    {
        super();
        this.xAxis = xAxis;
        this.yAxis = yAxis;

        this.xAxis.addLine(this);
        this.yAxis.addLine(this);
    }

    /**
     * Inserts before the first point with a larger x, so equal x values keep insertion order. With
     * x 1 and 3 present, adding 2 goes to index 1 and adding another 3 goes to the end.
     */
    public void addPoint(LinePoint linePoint)
    {
        for (int i = 0; i < this.points.size(); i++)
        {
            LinePoint point = this.points.get(i);
            if ( linePoint.getX() < point.getX() )
            {
                this.points.add(i, linePoint);
                return;
            }
        }
        this.points.add(points.size(), linePoint);
    }


    public abstract void setColor(int color);

    public abstract void draw(Paint paint, Canvas canvas, float usableHeight, float usableWidth, float height, float width, int axisMaxY, int axisMaxX, float offsetX, float offsetY, float rightPadding, float bottomPadding, float densityRatio);

    public LinePoint getPoint(int id)
    {
        return this.points.get(id);
    }

    /**
     * Matches on exact float equality of both coordinates and returns null when no point matches.
     */
    public LinePoint getPoint(float x, float y)
    {
        Iterator<LinePoint> it = this.points.iterator();
        while (it.hasNext())
        {
            LinePoint point = it.next();
            if ( point.getX() == x && point.getY() == y )
            {
                return point;
            }
        }
        return null;
    }

    public ArrayList<LinePoint> getPoints()
    {
        return this.points;
    }

    public int getSize()
    {
        return this.points.size();
    }

    public XAxis getXAxis()
    {
        return xAxis;
    }

    public YAxis getYAxis()
    {
        return yAxis;
    }

    public void removePoint(LinePoint linePoint)
    {
        this.points.remove(linePoint);
    }

    /**
     * Keeps the given list as it is, without addPoint's ordering.
     */
    public void setPoints(ArrayList<LinePoint> points)
    {
        this.points = points;
    }

    /**
     * Removes the line from the old axis before adding it to the new one, so only the current axis
     * counts it.
     */
    public void setXAxis(XAxis xAxis) {
        this.xAxis.removeLine(this);
        this.xAxis = xAxis;
        this.xAxis.addLine(this);
    }

    public void setYAxis(YAxis yAxis)
    {
        this.yAxis.removeLine(this);
        this.yAxis = yAxis;
        this.yAxis.addLine(this);
    }
}
