package com.selrato.diarygarmin.bases.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

/**
 * Base for drawer fragments. It supplies the tracker and requires back handling and GUI refresh.
 */
public abstract class BaseDrawerFragment extends Fragment {
    /**
     * Tracker used to log events and exceptions.
     */
    protected TrackerHelper tracker;

    /**
     * If this fragment has to go back in it's stack of fragments this method can be used to reset the state of the fragment if necessary.
     * @return a boolean indicating if the back press was handled by this fragment
     */
    public abstract boolean goBack();

    /**
     * This method updates the GUI of the fragment.
     */
    public abstract void refresh();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tracker is assigned here, so it is null until onCreate has run.
        tracker = ApplicationFinder.getRealApplication(getContext()).getTrackerHelper();
    }
}
