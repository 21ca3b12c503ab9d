/*
 * Holds the details of one activity to upload in public final fields, each set once by the
 * constructor.
 */
package com.selrato.diarygarmin.upload.data;

import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;

public class ActivityToUpload {
    public final String Name;
    public final String FileName;
    public final EventType EventType;
    public final PrivacyType PrivacyType;
    public final ActivityType ActivityType;
    public final String Note;
    public final long CourseId;

    /**
     * The constructor takes activityType before EventType, unlike the field order, so positional
     * arguments must follow this signature. CourseId is a primitive long and cannot be null.
     */
    public ActivityToUpload(String Name, String FileName, ActivityType activityType, EventType EventType, PrivacyType PrivacyType, String Note, long CourseId) {
        this.Name = Name;
        this.FileName = FileName;
        this.EventType = EventType;
        this.PrivacyType = PrivacyType;
        this.ActivityType = activityType;
        this.Note = Note;
        this.CourseId = CourseId;
    }

    /**
     * Returns only the name, so string conversion of an upload shows its Name and nothing else.
     */
    @Override
    public String toString() {
        return Name;
    }
}
