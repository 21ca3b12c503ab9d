/*
 * Form page that collects the file to upload and its metadata: name, note, activity type, event
 * type, privacy and course. onCreate builds the spinner adapters, onCreateView binds them to
 * views, and refresh then resets the selections to defaults. The activity type spinner pushes each
 * choice into the host UploadActivityActivity, where the record page reads it. saveChanges checks
 * the file path and puts an ActivityToUpload, serialized as JSON, into the shared Bundle; a false
 * return tells the host to keep the screen open.
 */
package com.selrato.diarygarmin.drawercontrols.activity.upload.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.ActivityTypeAdapter;
import com.selrato.diarygarmin.adapter.CourseAdapter;
import com.selrato.diarygarmin.adapter.EventTypeAdapter;
import com.selrato.diarygarmin.adapter.PrivacyTypeAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.dialogs.filedialog.FileDialog;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.upload.data.ActivityToUpload;
import com.google.gson.Gson;

import java.io.File;

public class UploadActivityGeneralFragment
		extends
		RefreshFragment {

	private EditText filePath;

	private Spinner spinnerActivityType;
	private ActivityTypeAdapter adapterActivityType;

	private Spinner spinnerEventType;
	private EventTypeAdapter adapterEventType;

	private Spinner spinnerPrivacyType;
	private PrivacyTypeAdapter adapterPrivacyType;

	private Spinner spinnerCourse;
	private CourseAdapter adapterCourse;

	private EditText editName;
	private EditText editNote;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentActivity activity = getActivity();

		// The adapters are created here, before onCreateView attaches them and refresh calls
		// indexOf on them.
		adapterActivityType = new ActivityTypeAdapter(activity);
		adapterEventType = new EventTypeAdapter(activity);
		adapterPrivacyType = new PrivacyTypeAdapter(activity);
		adapterCourse = new CourseAdapter(activity);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_upload_activity, container, false);

		filePath = v.findViewById(R.id.upload_dialog_file);

		Button buttonChooseFile = v.findViewById(R.id.upload_dialog_choosepath);

		editName = v.findViewById(R.id.name);
		editNote = v.findViewById(R.id.note);

		spinnerActivityType = v.findViewById(R.id.activity_type_spinner);
		spinnerActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
			public void onItemSelected(AdapterView<?> parent, View view,
			    int position, long id) {
				// The selected item is cast to ActivityType and stored in the host. This cast, and
				// the cast of getActivity, assume the page lives only inside
				// UploadActivityActivity.
				ActivityType selectedType = (ActivityType) parent.getAdapter().getItem(position);
				UploadActivityActivity activity = (UploadActivityActivity) getActivity();
				if (activity != null) {
					activity.setSelectedType(selectedType);
				}
			}

            @Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerPrivacyType = v.findViewById(R.id.privacy_type);
		spinnerCourse = v.findViewById(R.id.course);
		spinnerEventType = v.findViewById(R.id.event_type);

		spinnerActivityType.setAdapter(adapterActivityType);
		spinnerEventType.setAdapter(adapterEventType);
		spinnerPrivacyType.setAdapter(adapterPrivacyType);

		spinnerCourse.setAdapter(adapterCourse);

		buttonChooseFile.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {

				// Browsing starts at the external storage root; the parent is used only if that
				// path turns out to be a file.
				String rootPath = Environment.getExternalStorageDirectory()
				    + "//";
				File file = new File(rootPath);
				File startDirectory = file;
				if (file.isFile()) {
					startDirectory = file.getParentFile();
				}
				// The dialog is limited to the pipe-separated extensions .fit, .tcx and .gpx.
				FileDialog dialog = new FileDialog(getActivity(), startDirectory, ".fit|.tcx|.gpx");
				dialog.addFileListener(new FileDialog.FileSelectedListener() {

                    @Override
					public void fileSelected(File file) {
						filePath.setText(file.getPath());

						// The default name is the file name without its last extension, e.g.
						// "morning.ride.fit" becomes "morning.ride". Because index must be above
						// 0, a name such as ".fit" is kept whole.
						String name = file.getName();
						int index = name.lastIndexOf(".");
						if(index > 0) {
							name = name.substring(0, index);
						}
						editName.setText(name);
					}
				});
				dialog.showDialog();
			}
		});

		// Runs last so that every spinner already has its adapter before refresh selects defaults.
		refresh();

		return v;
	}

    @Override
    public void refresh() {
        super.refresh();

        // Resets to activity type all, event uncategorized and the course entry with id -1. The
        // activity type listener above then passes the default on to the host.
        spinnerActivityType.setSelection(adapterActivityType.indexOf(ActivityType.all), true);
        spinnerEventType.setSelection(adapterEventType.indexOf(EventType.uncategorized), true);
        spinnerCourse.setSelection(adapterCourse.indexOf(-1L), true);

        MultiprocessPreferences.MultiProcessSharedPreferences sp = getSharedPreference();
        if (sp != null) {
            // The privacy default comes from the stored user preference and falls back to
            // Private's string when it is unset. If no preferences are available, the privacy
            // spinner keeps its current position.
            String privacySettings = sp.getString("garmin_connect_user_privacy",
                    PrivacyType.Private.toString());
            PrivacyType type = TypeStringConverter.getPrivacyType(privacySettings);
            spinnerPrivacyType.setSelection(adapterPrivacyType.indexOf(type), true);
        }
    }

    /**
     * Returns false if the page is detached, the path is empty, or the path does not point to an
     * existing regular file. The host then stops before starting the upload.
     */
    public boolean saveChanges(Bundle args) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return false;
		}

		String name = editName.getText().toString();
		String _filePath = filePath.getText().toString();
		ActivityType activityType = (ActivityType) spinnerActivityType.getSelectedItem();
		PrivacyType privacyType = (PrivacyType) spinnerPrivacyType.getSelectedItem();
		EventType eventType = (EventType) spinnerEventType.getSelectedItem();
		// Unboxing a null selected course would throw NullPointerException.
		long courseID = (Long) spinnerCourse.getSelectedItem();
		String note = editNote.getText().toString();

		if (_filePath.isEmpty()) {
			Toast.makeText(activity, R.string.filename_not_valid, Toast.LENGTH_SHORT).show();
			return false;
		}
		File file = new File(_filePath);
		if (!file.exists() || file.isDirectory()) {
			Toast.makeText(activity, R.string.filename_not_valid, Toast.LENGTH_SHORT).show();
			return false;
		}

        ActivityToUpload activitiesToUpload = new ActivityToUpload(name, _filePath, activityType,
                eventType, privacyType, note, courseID);

        // The JSON is written under activitiesToUpload only after every check has passed.
        Gson gson = new Gson();
        String json = gson.toJson(activitiesToUpload);

        args.putString("activitiesToUpload", json);
        return true;
	}
}
