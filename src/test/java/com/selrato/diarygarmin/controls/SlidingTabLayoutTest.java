package com.selrato.diarygarmin.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.slidingtabs.SlidingTabLayout;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.Vo2MaxDrawerFragment;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tab screen (a drawer page on BaseTabDrawerFragment) switches its pages by its tabs, and
 * its tabs follow the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tabsSwitchThePagesOfADrawerPage() {
        AppCompatActivity activity = ScreenTesting.host(new Vo2MaxDrawerFragment());

        SlidingTabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);

        // One tab per page, titled by the page adapter.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(pager.getAdapter().getCount(), strip.getChildCount());
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(pager.getAdapter().getPageTitle(i).toString().toUpperCase(), ((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());

        // Paging the other way marks the tab of the page shown.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.getChildAt(1).isSelected());
        assertTrue(!strip.getChildAt(2).isSelected());
    }
}
