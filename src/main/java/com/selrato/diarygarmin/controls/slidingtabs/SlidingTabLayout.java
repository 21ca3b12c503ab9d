/*
 * Ties a row of tab labels to a ViewPager. setViewPager builds one TextView per page title inside
 * the TabStrip child and registers pageListener on the pager, taking it off any earlier pager
 * first. As the pager scrolls, the listener slides the strip's underline and scrolls the row so
 * the active tab sits about a third of the way in. On selection it restyles the tabs, and it
 * forwards each event to the delegate set by setOnPageChangeListener. A tab click asks the pager
 * to switch pages, which comes back through the same listener.
 */
package com.selrato.diarygarmin.controls.slidingtabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;

/**
 * A scrollable row of tabs, one per page title of a ViewPager. A tab click shows its page; the
 * selected tab is underlined and scrolled into view as the pager moves. The layout listens to the
 * pager itself, so other listeners go through setOnPageChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private final int textColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * A single listener object for the layout's lifetime, so setViewPager can remove it from the
     * old pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setSelection(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                // The pixel offset is the fraction of the way to the next page times the current
                // tab's width, so the row scrolls in step with a swipe.
                scrollToTab(position, (int) (positionOffset * tab.getWidth()));
            }
            if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.setSelection(position, 0);
            scrollToTab(position, 0);
            updateTabTexts(position);
            if (delegate != null) delegate.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) delegate.onPageScrollStateChanged(state);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs are narrower than the
        // view, so the weight of 1 on each tab spreads them out.
        setFillViewport(true);

        // Tab text and underline colours come from the theme, with white when an attribute is
        // missing.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.headerTextColor, R.attr.colorAccent});
        textColor = a.getColor(0, Color.WHITE);
        int indicatorColor = a.getColor(1, Color.WHITE);
        a.recycle();

        tabStrip = new TabStrip(context, indicatorColor);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /**
     * Builds one tab per page title of the pager's current adapter; call again after the adapter
     * or its pages change.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // Old tabs are cleared even when the new pager is null, which leaves an empty row.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageListener);

        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title.toString().toUpperCase());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTextColor(textColor);
            tab.setAllCaps(true);
            int padding = (int) (16 * density);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the click goes to whichever pager is set
                    // then.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the pager's current page at once, so the underline and tab styles are right
        // before any page event arrives.
        int current = viewPager.getCurrentItem();
        tabStrip.setSelection(current, 0);
        updateTabTexts(current);
    }

    private void updateTabTexts(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The cast holds because setViewPager adds only TextViews to the strip.
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(i == selected ? 1f : 0.7f);
            tab.setSelected(i == selected);
        }
    }

    private void scrollToTab(int position, int offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Keeps the tab about a third of the view's width from the left edge, clamped at 0: a
            // tab at left 600 in a 900 px view scrolls to 300.
            scrollTo(Math.max(0, tab.getLeft() + offset - getWidth() / 3), 0);
        }
    }

    /**
     * The row of tabs; it underlines the selected tab, sliding with the pager.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final float indicatorHeight;
        private int position;
        private float offset;

        TabStrip(Context context, int indicatorColor) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns drawing on so the underline
            // appears.
            setWillNotDraw(false);
            paint.setColor(indicatorColor);
            indicatorHeight = 3 * getResources().getDisplayMetrics().density;
        }

        void setSelection(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                // The underline moves between tabs in proportion: offset 0.5 between a tab at
                // 0–100 and the next at 100–250 draws it from 50 to 175.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
