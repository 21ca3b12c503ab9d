/*
 * Lists personal record types for the sport group of the activity type chosen in the host, lets
 * the user tick several, and writes the ticked ids into a Bundle. onCreateLoader builds its query
 * from the host's selected type, so the host must be an UploadManualActivityActivity. saveChanges
 * stores the checked ids as a count plus numbered keys.
 */
package com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableRecordTypeCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;

import java.util.ArrayList;

public class UploadManualActivityRecordFragment extends BaseCursorListFragment<CheckableRecordTypeCursorAdapter> {
  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args)
  {
    final String[] projection = CheckableRecordTypeCursorAdapter.COLUMNS;

    final Activity activity = getActivity();
    if (activity == null) {
      // A detached fragment gets no loader.
      return null;
    }

    UploadManualActivityActivity activityAct = (UploadManualActivityActivity) activity;

    // create the grouping filter string
    final String filterString = "sport = ?";
    final String[] filterValues;
    // running matches RUNNING and cycling matches CYCLING, while any other group filters on an
    // empty sport value.
    switch (ActivityTypeGrouping.getGarminParentType(activityAct, activityAct.getSelectedType())) {
      case running:
        filterValues = new String[]{"RUNNING"};
        break;
      case cycling:
        filterValues = new String[]{"CYCLING"};
        break;
      default:
        filterValues = new String[]{""};
    }

    return new CursorLoader(activity, PersonalRecordContentProvider.CONTENT_PERSONAL_RECORD_TYPE_URI, projection, filterString, filterValues, null);
  }

  @Override
  protected void onItemSelected(final long id)
  {
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    listView.setItemsCanFocus(false);
    // Multiple choice lets several rows stay checked, so saveChanges can read them all through
    // getCheckedItemIds.
    listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

    return view;
  }

  @Override
  protected CheckableRecordTypeCursorAdapter createAdapter(Activity activity)
  {
    return new CheckableRecordTypeCursorAdapter(activity);
  }

  public boolean saveChanges(final Bundle bundle)
  {
    // Duplicates are skipped; checked ids 7 and 9 give link_record_types_count 2,
    // link_record_type_0 = 7 and link_record_type_1 = 9.
    ArrayList<Long> idList = new ArrayList<>();
    for (long id : listView.getCheckedItemIds()) {
      if (!idList.contains(id)) {
        idList.add(id);
      }
    }

    // With nothing checked the bundle is left untouched and the method returns false.
    if (idList.size() > 0) {
      bundle.putInt("link_record_types_count", idList.size());
      for (int i = 0; i < idList.size(); i++) {
        bundle.putLong("link_record_type_" + i, idList.get(i));
      }
    }

    return idList.size() > 0;
  }
}
