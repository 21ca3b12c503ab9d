/*
 * Gson model for a note tied to a calendar date. It holds the note text, a description, the note's
 * own id and a schedule id, each read from the JSON key of the same name.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_taskNote {
    /**
     * calendarDate stays the raw JSON string, and nothing here parses it into a date, so its
     * format is whatever the JSON supplies.
     */
    @Expose
    @SerializedName("calendarDate")
    private String calendarDate;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("noteDescription")
    private String noteDescription;
    /**
     * noteId and noteScheduleId are boxed Longs and are null when their keys are missing, so
     * compare them with equals rather than ==.
     */
    @Expose
    @SerializedName("noteId")
    private Long noteId;
    @Expose
    @SerializedName("noteScheduleId")
    private Long noteScheduleId;

    public JSON_taskNote() {
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public String getNote() {
        return note;
    }

    public String getNoteDescription() {
        return noteDescription;
    }

    public Long getNoteId() {
        return noteId;
    }

    public Long getNoteScheduleId() {
        return noteScheduleId;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoteDescription(String noteDescription) {
        this.noteDescription = noteDescription;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public void setNoteScheduleId(Long noteScheduleId) {
        this.noteScheduleId = noteScheduleId;
    }
}
