/*
 * A range selector over evenly spaced ticks. The tick setters only store numbers; init rebuilds
 * tickCount and resets both thumbs, so init must follow them. Thumbs are kept as tick indices,
 * with leftIndex never above rightIndex. valueOf turns an index back into a value and textOf
 * formats it. A drag moves the nearer thumb and reports each step to the change listener, and
 * lifting the finger reports the final range to the changed listener.
 */
package com.selrato.diarygarmin.controls.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrato.diarygarmin.R;

/**
 * A bar from tickStart to tickEnd in steps of tickInterval with two thumbs that select a range.
 * The thumbs show their value as text, formatted by the FormatValueListener.
 */
public class RangeBar extends View {

    /**
     * Called on each thumb step while dragging, and from setRangePinsByValue.
     */
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText);
    }

    /**
     * Called once, when a touch gesture ends or is cancelled.
     */
    public interface OnRangeBarChangedListener {
        void onRangeChangedListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText);
    }

    public interface FormatValueListener {
        String onFormatValueListener(RangeBar rangeBar, double value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accentColor;
    private double tickStart = 0;
    private double tickEnd = 5;
    private double tickInterval = 1;
    /**
     * Counts intervals, not ticks: indices run from 0 to tickCount, so the defaults give six
     * ticks, 0 to 5.
     */
    private int tickCount = 5;
    private int leftIndex = 0;
    private int rightIndex = 5;
    /**
     * null while no drag is in progress; otherwise it tells which thumb the current gesture moves.
     */
    private Boolean draggingLeft;
    private OnRangeBarChangeListener changeListener;
    private OnRangeBarChangedListener changedListener;
    private FormatValueListener formatValueListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        accentColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    public void setTickStart(double tickStart) {
        this.tickStart = tickStart;
    }

    public void setTickEnd(double tickEnd) {
        this.tickEnd = tickEnd;
    }

    public void setTickInterval(double tickInterval) {
        this.tickInterval = tickInterval;
    }

    /**
     * Rebuilds the ticks after the setters above and selects the whole range.
     */
    public void init() {
        // Rounds a partial last step up; the epsilon keeps floating error from adding a step.
        // Start 0, end 10, interval 3 gives ceil(3.33) = 4 intervals, with ticks at 0, 3, 6, 9 and
        // 10. A non-positive interval gives 0, a single position.
        tickCount = tickInterval > 0 ? Math.max(0, (int) Math.ceil((tickEnd - tickStart) / tickInterval - 1e-9)) : 0;
        leftIndex = 0;
        rightIndex = tickCount;
        invalidate();
    }

    /**
     * Moves the thumbs to the ticks nearest the values (kept inside the bar) and reports the
     * change to the OnRangeBarChangeListener.
     */
    public void setRangePinsByValue(double leftValue, double rightValue) {
        leftIndex = indexOf(leftValue);
        // The right thumb is held at or above the left one, so swapped arguments give an empty
        // range at the left value.
        rightIndex = Math.max(leftIndex, indexOf(rightValue));
        invalidate();
        fireChange();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeBarChangedListener(OnRangeBarChangedListener listener) {
        changedListener = listener;
    }

    public void setFormatValueListener(FormatValueListener listener) {
        formatValueListener = listener;
    }

    private int indexOf(double value) {
        if (tickInterval <= 0) {
            return 0;
        }
        // the last tick is tickEnd itself, even where the range is no whole number of intervals
        long index = value >= tickEnd ? tickCount : Math.round((value - tickStart) / tickInterval);
        return (int) Math.max(0, Math.min(tickCount, index));
    }

    private double valueOf(int index) {
        return index >= tickCount ? tickEnd : Math.min(tickEnd, tickStart + index * tickInterval);
    }

    private String textOf(int index) {
        double value = valueOf(index);
        return formatValueListener != null ? formatValueListener.onFormatValueListener(this, value) : String.valueOf(value);
    }

    private void fireChange() {
        if (changeListener != null) {
            changeListener.onRangeChangeListener(this, leftIndex, rightIndex, valueOf(leftIndex), valueOf(rightIndex), textOf(leftIndex), textOf(rightIndex));
        }
    }

    private float radius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int index) {
        float margin = radius() * 2;
        float width = getWidth() - 2 * margin;
        // Thumbs are inset by twice the radius on each side so the circles fit; with no intervals,
        // both thumbs sit at the left margin.
        return margin + (tickCount == 0 ? 0 : width * index / tickCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() * 2 / 3f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(tickCount), y, paint);
        paint.setColor(accentColor);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, radius(), paint);
        canvas.drawCircle(xOf(rightIndex), y, radius(), paint);

        paint.setTextSize(11 * density);
        paint.setColor(Color.DKGRAY);
        String left = textOf(leftIndex);
        String right = textOf(rightIndex);
        float textY = y - radius() - 4 * density;
        // Labels are centred over their thumbs but clamped: the left label stops at the view's
        // left edge and the right label at its right edge.
        canvas.drawText(left, Math.max(0, xOf(leftIndex) - paint.measureText(left) / 2), textY, paint);
        canvas.drawText(right, Math.min(getWidth() - paint.measureText(right), xOf(rightIndex) - paint.measureText(right) / 2), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || tickCount == 0) {
            return false;
        }
        float margin = radius() * 2;
        // The touch x becomes a fraction of the track and is rounded to the nearest tick;
        // Math.max(1, …) keeps a very narrow view from dividing by zero or a negative width.
        float fraction = (event.getX() - margin) / Math.max(1, getWidth() - 2 * margin);
        int index = Math.max(0, Math.min(tickCount, Math.round(fraction * tickCount)));

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger.
                draggingLeft = Math.abs(index - leftIndex) <= Math.abs(index - rightIndex) && !(index > rightIndex);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touched tick
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN before it on this view is refused.
                if (draggingLeft == null) {
                    return false;
                }
                if (draggingLeft) {
                    index = Math.min(index, rightIndex);
                    // Returns early on an unchanged index, so listeners hear only about real
                    // steps.
                    if (index == leftIndex) return true;
                    leftIndex = index;
                } else {
                    index = Math.max(index, leftIndex);
                    if (index == rightIndex) return true;
                    rightIndex = index;
                }
                invalidate();
                fireChange();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingLeft = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (changedListener != null) {
                    changedListener.onRangeChangedListener(this, leftIndex, rightIndex, valueOf(leftIndex), valueOf(rightIndex), textOf(leftIndex), textOf(rightIndex));
                }
                return true;
        }
        return false;
    }
}
