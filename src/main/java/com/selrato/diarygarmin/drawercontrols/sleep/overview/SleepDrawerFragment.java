/*
 * Drives the refresh indicator of the sleep tab drawer, whose pages come from the
 * SleepPagerAdapter built in createAdapter. A pull to refresh starts the wellness services only
 * when wellness sync is not deactivated and the start call returns true. In every other case the
 * indicator is hidden, and hideRefreshing then turns the gesture off or back on depending on the
 * deactivation setting.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class SleepDrawerFragment extends BaseTabDrawerFragment<SleepPagerAdapter>
{

    @Override
    public void hideRefreshing()
    {
        super.hideRefreshing();

        if (ServiceHandler.isWellnessSyncDeactivated(getActivity()))
            disableRefreshing();
        else
            enableRefreshing();
    }

    /** Start the wellness sync services. */
    @Override
    public void onRefresh()
    {
        if (!ServiceHandler.isWellnessSyncDeactivated(getActivity()) &&
                ServiceHandler.startWellnessServices(getActivity(), null))
        {
            showRefreshing();
        }
        else
            hideRefreshing();
    }

	@Override
	public void showRefreshingOfCurrentView(Context context)
	{
		// While a wellness sync runs the indicator stays visible; otherwise either pending refresh
		// flag triggers refresh() first, and the indicator is hidden afterwards.
		if (ServiceHandler.isWellnessSyncActive(context))
			showRefreshing();
		else
		{
			if (GarminApp.MANAGER.TO_REFRESH_WELLNESS
                    || GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS)
			{
				refresh();
			}

			hideRefreshing();
		}
	}

	@Override
	protected SleepPagerAdapter createAdapter(Activity runningActivity)
	{
		return new SleepPagerAdapter(getChildFragmentManager(),
				runningActivity);
	}
}
