/*
 * Draws a line whose color changes with value band. For each color range it strokes the whole line
 * onto a fresh transparent bitmap in that range's color. It then erases the parts above and below
 * the range's band and draws the bitmap onto the canvas, so the bands together form one line.
 * Ranges are expected from low to high value: the first range keeps everything below it and the
 * last keeps everything above.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.lines;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;

import java.util.List;

public class MultiColorLine extends BaseLine
{

	private final List<ColorRangeDefinition> colorRanges;
	private int strokeWidth = 2;
	private int color;


	/**
	 * The implicit no-argument BaseLine constructor gives this line its own pair of axes.
	 */
	public MultiColorLine(List<ColorRangeDefinition> colorRanges) {
		this.colorRanges = colorRanges;
	}

	public MultiColorLine(XAxis xAxis, YAxis yAxis, List<ColorRangeDefinition> colorRanges) {
		super(xAxis, yAxis);
		this.colorRanges = colorRanges;
	}

	@Override
	public void draw(Paint paint, Canvas canvas, float usableHeight, float usableWidth, float height, float width, int axisMaxY, int axisMaxX, float offsetX, float offsetY, float rightPadding, float bottomPadding, float densityRatio)
	{
		float normalizedU;
		float normalizedV;
		float maxY = this.getYAxis().getMaxLim();
		float minY = this.getYAxis().getMinLim();
		float maxX = this.getXAxis().getMaxLim();
		float minX = this.getXAxis().getMinLim();

		paint.reset();
		for (int i = 0; i < this.colorRanges.size(); i++)
		{
			ColorRangeDefinition crd = this.colorRanges.get(i);

			// skip ranges lying completely outside the visible value range
			if ( minY < maxY && ( crd.getFrom() < minY && crd.getTo() < minY ) )
			{
				continue;
			}
			if ( minY < maxY && ( crd.getFrom() > maxY && crd.getTo() > maxY ) )
			{
				continue;
			}
			// These two checks cover an inverted axis where minY is above maxY. When minY equals
			// maxY, no range is skipped.
			if ( minY > maxY && ( crd.getFrom() > minY && crd.getTo() > minY ) )
			{
				continue;
			}
			if ( minY > maxY && ( crd.getFrom() < maxY && crd.getTo() < maxY ) )
			{
				continue;
			}

			//create bitmap
			Bitmap bmpBase = Bitmap.createBitmap(axisMaxX, axisMaxY, Bitmap.Config.ARGB_8888);
			// The bitmap spans axisMaxX by axisMaxY pixels and is drawn at 0,0, so its coordinates
			// match the canvas. It is recycled after each range.
			Canvas bmpCanvas = new Canvas(bmpBase);
			paint.setColor(crd.getColor());
			paint.setStrokeWidth(this.strokeWidth * densityRatio);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			int j = 0;
			Path path = new Path();
			for (LinePoint p : this.getPoints())
			{
				normalizedU = ( maxY == minY ) ? 0f : ( p.getY() - minY ) / ( maxY - minY );
				normalizedV = ( maxX == minX ) ? 0f : ( p.getX() - minX ) / ( maxX - minX );
				if ( j == 0 )
				{
					path.moveTo(offsetX + ( normalizedV * usableWidth ), height - bottomPadding - ( normalizedU * usableHeight ));
				}
				else
				{
					path.lineTo(offsetX + ( normalizedV * usableWidth ), height - bottomPadding - ( usableHeight * normalizedU ));
				}
				j++;
			}
			bmpCanvas.drawPath(path, paint);

			paint.reset();
			paint.setStyle(Paint.Style.FILL);
			// Example: from 100 with limits 0 to 200 gives 0.5. With height 500, bottomPadding 20
			// and usableHeight 400, fromY is then 280.
			double valFromNorm = ( crd.getFrom() - minY ) / ( maxY - minY );
			double valToNorm = ( crd.getTo() - minY ) / ( maxY - minY );

			float fromY = ( height - bottomPadding ) - (float) valFromNorm * usableHeight;
			float toY = ( height - bottomPadding ) - (float) valToNorm * usableHeight;

			// clear the parts of the line outside this color range
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// On a normal axis, every range except the last loses the strip above toY; on an
			// inverted axis the first range keeps that strip instead.
			if ( ( i != this.colorRanges.size() - 1 && maxY > minY ) || ( i != 0 && maxY < minY ) )
			{
				bmpCanvas.drawRect(0, 0, axisMaxX, toY, paint);
			}
			// Likewise every range except the first loses the strip below fromY, so the pixels
			// between fromY and toY remain.
			if ( ( i != 0 && maxY > minY ) || ( i != this.colorRanges.size() - 1 && maxY < minY ) )
			{
				bmpCanvas.drawRect(0, fromY, axisMaxX, axisMaxY, paint);
			}

			paint.reset();

			canvas.drawBitmap(bmpBase, 0, 0, null);
			bmpBase.recycle();
		}
	}

	public int getStrokeWidth()
	{
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth)
	{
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

	/**
	 * draw takes its colors only from the ranges; this value is stored and passed on to both axes.
	 */
	public void setColor(int color)
	{
		this.color = color;
		this.xAxis.setColor(color);
		this.yAxis.setColor(color);
	}

}
