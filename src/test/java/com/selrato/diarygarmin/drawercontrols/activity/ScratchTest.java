package com.selrato.diarygarmin.drawercontrols.activity;

import android.content.Intent;
import android.database.Cursor;
import androidx.viewpager.widget.ViewPager;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityLabsFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void scratch() throws Exception {
        long[] ids = ActivityData.uploadDays(server.server().getBaseUrl(), "running");
        ActivityData.synced();
        System.out.println("STORE splits " + server.store().toString());
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ActivityContentProvider.CONTENT_ACTIVITY_LABS_URI, null, null, null, null);
        System.out.println("LABS rows " + c.getCount());
        while (c.moveToNext()) { StringBuilder b = new StringBuilder(); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' '); System.out.println("LAB " + b); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
        intent.putExtra("ActivityDetailActivity.ActivityId", ids[0]);
        ActivityDetailActivity detail = ActivityScreens.start(ActivityDetailActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.pager);
        ActivityScreens.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) System.out.println("TAB " + pager.getAdapter().getPageTitle(i));
        pager.setCurrentItem(2, false);
        ActivityScreens.settle(() -> false, 500);
        ActivityLabsFragment f = (ActivityLabsFragment) pager.getAdapter().instantiateItem(pager, 2);
        ActivityScreens.settle(() -> f.getAdapter() != null && f.getAdapter().getCursor() != null, 5000);
        System.out.println("LOADER " + androidx.loader.app.LoaderManager.getInstance(f).getLoader(0) + " " + f.isAdded() + " " + f.getView());
        System.out.println("ADAPTER " + f.getAdapter() + " " + (f.getAdapter() == null ? null : f.getAdapter().getCount() + " " + f.getAdapter().getCursor()));
        System.out.println("TEXTS " + ActivityScreens.texts(f.getView()));
    }
}
